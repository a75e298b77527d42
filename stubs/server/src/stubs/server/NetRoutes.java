// Part of the app server's stand-in (see StubServer): tasks and uploads (upload config, storage).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class NetRoutes {
    /** Members that have an open task. */
    static final Set<String> TASK_MEMBERS = ConcurrentHashMap.newKeySet();

    private NetRoutes() {
    }

    static void register(StubServer server) {
        TASK_MEMBERS.add("1");
        server.route("/Task/getHaveTask", r -> {
            String params = r.param("params");
            JsonObject json = params == null || params.isEmpty() ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
            String member = json.has("member_id") ? json.get("member_id").getAsString() : "";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("have_task", TASK_MEMBERS.contains(member) ? 1 : 0);
            return Data.ok(data);
        });
    }
}
