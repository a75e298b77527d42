// Part of the app server's stand-in (see StubServer): the Discover page's special topic groups and advanced modules.
package stubs.server;

import com.google.gson.JsonObject;

final class DiscoverRoutes {
    private static final JsonObject DISCOVER = StubServer.seed("discover.json");

    private DiscoverRoutes() {
    }

    static void register(StubServer s) {
        s.route("/tenma01own_find/Discover/index", r -> Reply.ok(DISCOVER));
    }
}
