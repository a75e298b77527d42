// Part of the app server's stand-in (see StubServer): the user center's paths (members, SMS codes,
// third-party login, configs, popups, adverts, invites, downloads, update check, articles), over user.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class UserRoutes {
    /** The last SMS code "sent" to each mobile: a test reads it here. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static JsonObject db;
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(StubServer s) {
        db = StubServer.seed("user.json");
        db.add("downloads", new JsonObject());
        s.route("/Member/sendMsgV2", r -> {
            String mobile = str(params(r), "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Reply.fail(400, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(mobile, code);
            return Reply.ok(obj("mobile", mobile));
        });
        s.route("/Member/thirdLogin", r -> thirdLogin(params(r), false));
        s.route("/Member/thirdLoginNotRequestPhone", r -> thirdLogin(params(r), true));
        s.route("/Member/getBackground", r -> Reply.ok(obj("background", db.get("background").getAsString())));
        s.route("/Member/getMemberPageOne", r -> Reply.ok(db.get("memberPage")));
        s.route("/Popup/getPopupList", r -> Reply.ok(filter("popups", p -> str(p, "position").equals(r.param("position"))
                && (str(p, "unit_id").isEmpty() || str(p, "unit_id").equals(r.param("unit_id"))))));
        s.route("/Adv/getAdvList", r -> Reply.ok(db.get("advs")));
        s.route("/Invite/getUnitInviteCode", r -> {
            String unit = r.param("unit_id");
            JsonObject invites = db.getAsJsonObject("unitInvites");
            if (unit == null || !invites.has(unit)) {
                return Reply.fail(404, "站点不存在");
            }
            JsonObject data = obj("unit_id", unit);
            data.addProperty("invite_code", invites.get(unit).getAsString());
            return Reply.ok(data);
        });
        s.route("/Config/getConfigs", r -> {
            String type = r.param("type_code");
            JsonArray list = new JsonArray();
            for (JsonElement e : filter("configs", c -> type == null || type.isEmpty() || str(c, "type_code").equals(type))) {
                JsonObject c = obj("key", str(e.getAsJsonObject(), "key"));
                c.add("value", e.getAsJsonObject().get("value"));
                list.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return Reply.ok(data);
        });
        s.route("/App/addDownload", r -> {
            String app = r.param("app_id");
            if (app == null || app.isEmpty()) {
                return Reply.fail(400, "缺少app_id");
            }
            synchronized (db) {
                JsonObject downloads = db.getAsJsonObject("downloads");
                int count = downloads.has(app) ? downloads.get(app).getAsInt() + 1 : 1;
                downloads.addProperty(app, count);
                JsonObject data = obj("app_id", app);
                data.addProperty("count", count);
                return Reply.ok(data);
            }
        });
        s.route("/App/checkUpdateClient", r -> {
            JsonObject latest = db.getAsJsonObject("versions").getAsJsonObject(String.valueOf(r.param("platform")));
            if (latest == null) {
                return Reply.fail(404, "未知平台");
            }
            int current;
            try {
                current = Integer.parseInt(r.param("version_code"));
            } catch (NumberFormatException e) {
                return Reply.fail(400, "版本号不正确");
            }
            JsonObject data = new JsonObject();
            data.add("version_code", latest.get("version_code"));
            data.add("title", latest.get("title"));
            data.add("content", latest.get("content"));
            data.addProperty("is_must", current < latest.get("min_version_code").getAsInt() ? 1 : 0);
            data.addProperty("url", "http://" + r.headers.get("host") + latest.get("url").getAsString());
            return Reply.ok(data);
        });
        s.route("/Article/getArticle", r -> {
            JsonObject article = db.getAsJsonObject("articles").getAsJsonObject(String.valueOf(r.param("type")));
            return article == null ? Reply.fail(404, "文章不存在") : Reply.ok(article);
        });
    }

    /** Third-party login: the member bound to that platform's openid, or (when asked) a new member. */
    private static Object thirdLogin(JsonObject p, boolean createMember) {
        String type = str(p, "type");
        String openid = str(p, "openid");
        if (type.isEmpty() || openid.isEmpty()) {
            return Reply.fail(400, "缺少第三方登录信息");
        }
        synchronized (db) {
            JsonArray found = filter("members", m -> openid.equals(str(m.getAsJsonObject("binds"), type)));
            if (found.size() > 0) {
                return Reply.ok(member(found.get(0).getAsJsonObject(), true));
            }
            if (!createMember) {
                return Reply.fail(402, "请先绑定手机号");
            }
            JsonArray members = db.getAsJsonArray("members");
            int id = members.size() + 1;
            JsonObject m = obj("member_code", String.format("M%04d", id));
            m.addProperty("member_id", id);
            m.addProperty("mobile", "");
            m.addProperty("nickname", str(p, "nickname"));
            m.addProperty("avatar", str(p, "avatar"));
            m.addProperty("site_code", "S01");
            m.addProperty("point", 0);
            m.addProperty("fans", 0);
            m.addProperty("signature", "");
            m.addProperty("token", UUID.randomUUID().toString());
            m.addProperty("password", "");
            m.add("binds", obj(type, openid));
            members.add(m);
            return Reply.ok(member(m, true));
        }
    }

    /** A member as the app sees it: no password, and the token only for its own login. */
    static JsonObject member(JsonObject m, boolean withToken) {
        JsonObject copy = m.deepCopy();
        copy.remove("password");
        if (!withToken) {
            copy.remove("token");
        }
        return copy;
    }

    /** The request's "params" field, a JSON object. */
    static JsonObject params(StubServer.Request r) {
        String params = r.param("params");
        if (params == null || params.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(params);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonArray filter(String list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }
}
