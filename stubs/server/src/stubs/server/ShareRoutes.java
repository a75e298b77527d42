// Part of the app server's stand-in (see StubServer): reports sent from the share panel.
package stubs.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShareRoutes {
    /** The reports received: url and title of the shared content. */
    public static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();

    private ShareRoutes() {
    }

    static void register(StubServer s) {
        s.route("/share/report", r -> {
            String url = r.param("url");
            if (url == null || url.isEmpty()) {
                return Reply.fail(400, "url is required");
            }
            REPORTS.add(Map.of("url", url, "title", String.valueOf(r.param("title"))));
            return Reply.ok(REPORTS.size());
        });
    }
}
