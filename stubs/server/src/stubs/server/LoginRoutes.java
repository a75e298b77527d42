// Part of the app server's stand-in (see StubServer): login by mobile with the SMS code that
// /Member/sendMsgV2 "sent" (a new mobile becomes a member) or with the member's password.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StubServer s) {
        s.route("/Member/login", r -> {
            JsonObject p = UserRoutes.params(r);
            String mobile = UserRoutes.str(p, "mobile");
            String code = UserRoutes.str(p, "code");
            String password = UserRoutes.str(p, "password");
            synchronized (UserRoutes.db) {
                JsonArray found = UserRoutes.filter("members", m -> mobile.equals(UserRoutes.str(m, "mobile")));
                JsonObject m = found.size() == 0 ? null : found.get(0).getAsJsonObject();
                if (password.isEmpty()) {
                    if (code.isEmpty() || !code.equals(UserRoutes.SMS_CODES.get(mobile))) {
                        return Reply.fail(400, "验证码错误");
                    }
                    UserRoutes.SMS_CODES.remove(mobile);
                    if (m == null) {
                        JsonArray members = UserRoutes.db.getAsJsonArray("members");
                        m = UserRoutes.obj("member_code", String.format("M%04d", members.size() + 1));
                        m.addProperty("member_id", members.size() + 1);
                        m.addProperty("mobile", mobile);
                        m.addProperty("nickname", mobile.substring(7));
                        m.addProperty("avatar", "");
                        m.addProperty("site_code", "S01");
                        m.addProperty("point", 0);
                        m.addProperty("fans", 0);
                        m.addProperty("signature", "");
                        m.addProperty("password", "");
                        m.add("binds", new JsonObject());
                        members.add(m);
                    }
                } else if (m == null || !password.equals(UserRoutes.str(m, "password"))) {
                    return Reply.fail(400, "手机号或密码错误");
                }
                m.addProperty("token", UUID.randomUUID().toString());
                return Reply.ok(UserRoutes.member(m, true));
            }
        });
    }
}
