// Part of the app server's stand-in (see StubServer): the shapes of its replies.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    /** The server's usual reply: {"code":200,"msg":"success","data":...}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
