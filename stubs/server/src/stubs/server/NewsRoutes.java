// Part of the app server's stand-in (see StubServer): the news header's publish menu and the weather.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StubServer s) {
        JsonObject news = StubServer.seed("news.json");
        // identity 0: the user has no matrix account (or is not logged in); effect 0: the account is frozen
        s.route("/matrix/api/getPublishMenu", r -> {
            JsonObject account = news.getAsJsonObject("matrix_accounts").getAsJsonObject(String.valueOf(r.param("user_id")));
            Map<String, Object> menu = new LinkedHashMap<>();
            menu.put("identity", account == null ? 0 : 1);
            menu.put("effect", account == null ? 1 : account.get("effect").getAsInt());
            menu.put("matrix_id", account == null ? 0 : account.get("matrix_id").getAsInt());
            menu.put("list", news.getAsJsonArray("publish_menu"));
            return Reply.ok(menu);
        });
        // the weather host that the app names reaches here through the JVM's http proxy setting
        s.route("/saas/api/getweather", r -> {
            JsonObject now = news.getAsJsonObject("weather").getAsJsonObject(String.valueOf(r.param("area")));
            if (now == null) {
                return Reply.fail(404, "no weather for " + r.param("area"));
            }
            return Reply.ok(Map.of("weather", Map.of("now", now)));
        });
    }
}
