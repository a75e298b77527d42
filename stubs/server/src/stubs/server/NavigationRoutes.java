// Part of the app server's stand-in (see StubServer): the app config (bottom navigation and other pages).
package stubs.server;

import com.google.gson.JsonObject;

final class NavigationRoutes {
    private static final JsonObject APP_CONFIG = StubServer.seed("app_config.json");

    private NavigationRoutes() {
    }

    static void register(StubServer s) {
        s.route("/tenma01app_config/config.json", r -> Reply.ok(APP_CONFIG));
    }
}
