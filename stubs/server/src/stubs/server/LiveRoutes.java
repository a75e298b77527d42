// Part of the app server's stand-in (see StubServer): lives (status and countdown from their start
// and end, counts, reservations), video categories, the live module's config, graphic-live posts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveRoutes {
    private static final JsonObject SEED = StubServer.seed("live.json");
    /** The statistics events received: event, id, type, platform. */
    public static final List<Map<String, String>> EVENTS = new CopyOnWriteArrayList<>();
    private static final long LOADED = System.currentTimeMillis() / 1000;

    private LiveRoutes() {
    }

    private static JsonObject live(String id) {
        for (JsonElement e : SEED.getAsJsonArray("lives")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A live as the app sees it: its status and countdown worked out from now. */
    private static JsonObject view(JsonObject live) {
        JsonObject v = live.deepCopy();
        long now = System.currentTimeMillis() / 1000;
        long start = LOADED + live.get("start_in").getAsLong();
        long end = start + live.get("duration").getAsLong();
        v.addProperty("liveStatus", now < start ? 0 : now < end ? 1 : 2);
        v.addProperty("countdown", Math.max(0, start - now));
        v.addProperty("startTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(start * 1000)));
        return v;
    }

    private static synchronized Object inc(JsonObject live, String field) {
        int n = live.has(field) ? live.get(field).getAsInt() + 1 : 1;
        live.addProperty(field, n);
        return Reply.ok(n);
    }

    static void register(StubServer s) {
        s.route("/live/config", r -> Reply.ok(SEED.get("config")));
        s.route("/live/categories", r -> Reply.ok(SEED.get("categories")));
        s.route("/live/list", r -> {
            List<JsonObject> lives = new ArrayList<>();
            for (JsonElement e : SEED.getAsJsonArray("lives")) {
                if (e.getAsJsonObject().get("plate_id").getAsString().equals(r.param("plate_id"))) {
                    lives.add(view(e.getAsJsonObject()));
                }
            }
            return Reply.ok(lives);
        });
        s.route("/live/detail", r -> {
            JsonObject live = live(r.param("id"));
            return live == null ? Reply.fail(404, "no such live") : Reply.ok(view(live));
        });
        s.route("/live/reserve", r -> {
            JsonObject live = live(r.param("id"));
            if (live == null || view(live).get("liveStatus").getAsInt() != 0 || live.get("openSubscribe").getAsInt() != 1) {
                return Reply.fail(400, "不可预约");
            }
            return inc(live, "subscribe_count");
        });
        s.route("/live/inc", r -> {
            JsonObject live = live(r.param("id"));
            return live == null ? Reply.fail(404, "no such live") : inc(live, r.param("field"));
        });
        s.route("/live/track", r -> {
            EVENTS.add(Map.of("event", "" + r.param("event"), "id", "" + r.param("id"), "type", "" + r.param("type"),
                    "platform", "" + r.param("platform")));
            return Reply.ok(EVENTS.size());
        });
        s.route("/live/graphic/list", r -> {
            JsonArray posts = new JsonArray();
            for (JsonElement e : SEED.getAsJsonArray("graphics")) {
                if (e.getAsJsonObject().get("live_id").getAsString().equals(r.param("live_id"))) {
                    posts.add(e);
                }
            }
            return Reply.ok(posts);
        });
        s.route("/live/graphic/edit", r -> {
            JsonObject post = graphic(r.param("id"));
            if (post == null) {
                return Reply.fail(404, "no such post");
            }
            synchronized (LiveRoutes.class) {
                JsonArray blocks = new JsonArray();
                JsonObject text = new JsonObject();
                text.addProperty("type", 1);
                text.add("content", new JsonArray());
                text.getAsJsonArray("content").add(r.param("text"));
                blocks.add(text);
                for (JsonElement block : post.getAsJsonArray("content")) {
                    if (block.getAsJsonObject().get("type").getAsInt() != 1) {
                        blocks.add(block);
                    }
                }
                post.add("content", blocks);
                post.addProperty("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            return Reply.ok(post);
        });
        s.route("/live/graphic/delete", r -> {
            JsonObject post = graphic(r.param("id"));
            if (post == null) {
                return Reply.fail(404, "no such post");
            }
            SEED.getAsJsonArray("graphics").remove(post);
            return Reply.ok(null);
        });
    }

    private static JsonObject graphic(String id) {
        for (JsonElement e : SEED.getAsJsonArray("graphics")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
