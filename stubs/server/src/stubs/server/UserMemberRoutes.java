// Part of the app server's stand-in (see StubServer): the user center's paths for a logged-in member
// (found by the "token" header): member info, mobile, favourites and footprints, addresses, reminders,
// notices and messages, feedback, ID check, uploads, password, bindings, invites, points, follow.
package stubs.server;

import static stubs.server.UserRoutes.db;
import static stubs.server.UserRoutes.filter;
import static stubs.server.UserRoutes.member;
import static stubs.server.UserRoutes.obj;
import static stubs.server.UserRoutes.params;
import static stubs.server.UserRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserMemberRoutes {
    /** Uploaded files by name. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private UserMemberRoutes() {
    }

    static void register(StubServer s) {
        s.route("/Member/getMemberInfoNew", auth((r, m) -> {
            JsonObject data = member(m, true);
            data.addProperty("identity_code", r.param("identity_code"));
            return Reply.ok(data);
        }));
        s.route("/Member/bindMobile", auth((r, m) -> bindMobile(m, r.param("mobile"))));
        s.route("/Member/changeMobile", auth((r, m) -> {
            JsonObject p = params(r);
            String mobile = str(p, "mobile");
            if (str(p, "code").isEmpty() || !str(p, "code").equals(UserRoutes.SMS_CODES.get(mobile))) {
                return Reply.fail(400, "验证码错误");
            }
            UserRoutes.SMS_CODES.remove(mobile);
            return bindMobile(m, mobile);
        }));
        s.route("/Upload/getUploadConfig", auth((r, m) -> {
            JsonObject data = obj("org_id", str(params(r), "orgId"));
            data.addProperty("type", "local");
            data.addProperty("url", "/tenma01hyzx_uc/Upload/uploadFile");
            return Reply.ok(data);
        }));
        s.route("/Star/getStarAndFoot", auth((r, m) -> {
            JsonObject data = new JsonObject();
            JsonArray stars = sorted(mine("stars", m, x -> true));
            if ("1".equals(str(params(r), "type"))) {
                JsonObject byType = new JsonObject();
                for (JsonElement e : stars) {
                    String type = str(e.getAsJsonObject(), "type");
                    if (!byType.has(type)) {
                        byType.add(type, new JsonArray());
                    }
                    byType.getAsJsonArray(type).add(e);
                }
                data.add("star", byType);
            } else {
                data.add("star", stars);
            }
            data.add("foot", sorted(mine("footprints", m, x -> true)));
            return Reply.ok(data);
        }));
        s.route("/Star/getFootprintList", auth((r, m) -> page(r, sorted(mine("footprints", m, f -> same(r, f, "app_id")
                && same(r, f, "org_id") && same(r, f, "mid"))))));
        s.route("/Star/getStarList", auth((r, m) -> page(r, sorted(mine("stars", m, f -> same(r, f, "app_id") && same(r, f, "mid"))))));
        s.route("/Star/deleteStarList", auth((r, m) -> removed(remove("stars", m, ids(r)))));
        s.route("/Address/addAddress", auth((r, m) -> {
            JsonObject a = params(r);
            String wrong = checkAddress(a);
            if (wrong != null) {
                return Reply.fail(400, wrong);
            }
            JsonArray all = db.getAsJsonArray("addresses");
            int id = all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
            a.addProperty("id", id);
            a.add("member_id", m.get("member_id"));
            all.add(a);
            return Reply.ok(a);
        }));
        s.route("/Address/editAddress", auth((r, m) -> {
            JsonObject a = params(r);
            JsonArray found = mine("addresses", m, x -> str(x, "id").equals(str(a, "id")));
            String wrong = checkAddress(a);
            if (found.size() == 0) {
                return Reply.fail(404, "地址不存在");
            } else if (wrong != null) {
                return Reply.fail(400, wrong);
            }
            a.entrySet().forEach(e -> found.get(0).getAsJsonObject().add(e.getKey(), e.getValue()));
            return Reply.ok(found.get(0));
        }));
        s.route("/Address/getAddressList", auth((r, m) -> page(r, mine("addresses", m, x -> true))));
        s.route("/Address/deleteAddress", auth((r, m) -> removed(remove("addresses", m, ids(r)))));
        s.route("/Address/getRegionList", r -> Reply.ok(db.get("regions")));
        s.route("/Member/addLocationInfo", auth((r, m) -> {
            m.addProperty("location_info", str(params(r), "location_info"));
            return Reply.ok(obj("location_info", str(m, "location_info")));
        }));
        s.route("/Remind/getRemindList", auth((r, m) -> page(r, mine("reminds", m, x -> "0".equals(r.param("type"))
                || str(x, "type").equals(r.param("type"))))));
        s.route("/Remind/markReadingStatus", auth((r, m) -> {
            List<String> ids = ids(r);
            return markRead(mine("reminds", m, x -> ids.contains(str(x, "id"))));
        }));
        s.route("/Remind/remindReading", auth((r, m) -> {
            String type = str(params(r), "type");
            return markRead(mine("reminds", m, x -> type.isEmpty() || "0".equals(type) || str(x, "type").equals(type)));
        }));
        s.route("/History/clearHistory", auth((r, m) -> {
            String org = str(params(r), "orgId");
            List<String> ids = new ArrayList<>();
            mine("footprints", m, f -> org.isEmpty() || str(f, "org_id").equals(org)).forEach(f -> ids.add(str(f.getAsJsonObject(), "id")));
            return Reply.ok(obj("deleted", String.valueOf(remove("footprints", m, ids))));
        }));
        s.route("/History/deleteHistory", auth((r, m) -> removed(remove("footprints", m, ids(r)))));
        s.route("/Member/setRemindMessage", auth((r, m) -> {
            m.addProperty("device_id", raw(r));
            return Reply.ok(obj("device_id", raw(r)));
        }));
        s.route("/Notice/getNoticeList", auth((r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : filter("notices", n -> str(n, "org_id").equals(r.param("org_id")))) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("read", m.has("notice_read") && m.getAsJsonArray("notice_read").contains(n.get("id")) ? 1 : 0);
                list.add(n);
            }
            return page(r, list);
        }));
        s.route("/Notice/setNoticeRead", auth((r, m) -> {
            JsonArray read = new JsonArray();
            db.getAsJsonArray("notices").forEach(n -> read.add(n.getAsJsonObject().get("id")));
            m.add("notice_read", read);
            return Reply.ok(obj("read", String.valueOf(read.size())));
        }));
        s.route("/Message/setMessageRead", auth((r, m) -> {
            List<String> ids = ids(r);
            return markRead(mine("messages", m, x -> ids.contains(str(x, "id"))));
        }));
        s.route("/Opinion/addOpinionInfo", auth((r, m) -> {
            String content = params(r).has("content") ? str(params(r), "content") : raw(r);
            if (content.trim().isEmpty()) {
                return Reply.fail(400, "请填写反馈内容");
            }
            JsonObject opinion = obj("content", content);
            opinion.add("member_id", m.get("member_id"));
            if (!db.has("opinions")) {
                db.add("opinions", new JsonArray());
            }
            db.getAsJsonArray("opinions").add(opinion);
            return Reply.ok(opinion);
        }));
        s.route("/Message/getAllMessageCount", auth((r, m) -> {
            JsonObject data = new JsonObject();
            JsonArray unread = mine("messages", m, x -> str(x, "read").equals("0"));
            for (JsonElement e : unread) {
                String flags = str(e.getAsJsonObject(), "flags");
                data.addProperty(flags, data.has(flags) ? data.get(flags).getAsInt() + 1 : 1);
            }
            data.addProperty("total", unread.size());
            return Reply.ok(data);
        }));
        s.route("/Message/getMessageCount", auth((r, m) -> Reply.ok(obj("count", String.valueOf(mine("messages", m,
                x -> str(x, "read").equals("0") && ("0".equals(r.param("flags")) || str(x, "flags").equals(r.param("flags")))).size())))));
        s.route("/Message/messageList", auth((r, m) -> page(r, mine("messages", m, x -> true))));
        s.route("/Member/putAuth", auth((r, m) -> {
            if (raw(r).trim().isEmpty() || !idCardValid(String.valueOf(r.param("id_card_num")))) {
                return Reply.fail(400, "姓名或身份证号不正确");
            }
            m.addProperty("real_name", raw(r));
            m.addProperty("id_card", r.param("id_card_num"));
            m.addProperty("check_status", 1);
            return Reply.ok(obj("check_status", "1"));
        }));
        s.route("/Upload/uploadFile", auth((r, m) -> upload(r)));
        s.route("/Upload/getFile", r -> FILES.getOrDefault(String.valueOf(r.param("name")), new byte[0]));
        s.route("/Member/getMemberCheck", auth((r, m) -> Reply.ok(obj("check_status", str(m, "check_status")))));
        s.route("/Member/isNeedMemberCheck", auth((r, m) -> Reply.ok(obj("need_check", "2".equals(str(m, "check_status")) ? "0" : "1"))));
        s.route("/Member/updateMemberCheckStatus", auth((r, m) -> {
            String status = str(params(r), "check_status");
            if (!status.matches("[0-3]")) {
                return Reply.fail(400, "状态不正确");
            }
            m.addProperty("check_status", Integer.parseInt(status));
            return Reply.ok(obj("check_status", status));
        }));
        s.route("/Member/getMessageStyle", auth((r, m) -> {
            JsonObject data = obj("style_codes", str(m, "style_codes"));
            data.add("styles", db.get("messageStyles"));
            return Reply.ok(data);
        }));
        s.route("/Member/setMessageStyle", auth((r, m) -> {
            for (String code : raw(r).split(",")) {
                if (!code.isEmpty() && filter("messageStyles", x -> str(x, "code").equals(code)).size() == 0) {
                    return Reply.fail(400, "未知的提醒方式: " + code);
                }
            }
            m.addProperty("style_codes", raw(r));
            return Reply.ok(obj("style_codes", raw(r)));
        }));
        s.route("/Member/updatePassword", auth((r, m) -> {
            if (raw(r).length() < 6 || raw(r).length() > 20) {
                return Reply.fail(400, "密码长度为6-20位");
            }
            m.addProperty("password", raw(r));
            return Reply.ok(null);
        }));
        s.route("/Member/cancelBindInfo", auth((r, m) -> {
            String type = str(params(r), "type");
            if (!m.getAsJsonObject("binds").has(type)) {
                return Reply.fail(404, "未绑定");
            }
            m.getAsJsonObject("binds").remove(type);
            return Reply.ok(m.get("binds"));
        }));
        s.route("/Member/bindOtherLoginInfo", auth((r, m) -> {
            String type = str(params(r), "type");
            String openid = str(params(r), "openid");
            if (type.isEmpty() || openid.isEmpty()) {
                return Reply.fail(400, "缺少第三方信息");
            } else if (filter("members", x -> x != m && openid.equals(str(x.getAsJsonObject("binds"), type))).size() > 0) {
                return Reply.fail(409, "该账号已绑定其他会员");
            }
            m.getAsJsonObject("binds").addProperty(type, openid);
            return Reply.ok(m.get("binds"));
        }));
        s.route("/Invite/addInvite", auth((r, m) -> {
            String code = str(params(r), "invite_code");
            JsonArray inviter = filter("members", x -> str(x, "member_code").equals(code));
            if (inviter.size() == 0) {
                return Reply.fail(404, "邀请码不存在");
            } else if (inviter.get(0) == m || m.has("invited_by")) {
                return Reply.fail(400, "不能填写该邀请码");
            }
            m.addProperty("invited_by", code);
            JsonObject who = inviter.get(0).getAsJsonObject();
            int reward = filter("configs", c -> str(c, "key").equals("invite_point")).get(0).getAsJsonObject().get("value").getAsInt();
            who.addProperty("point", who.get("point").getAsInt() + reward);
            return Reply.ok(obj("invited_by", code));
        }));
        s.route("/Invite/getMyInviteInfo", auth((r, m) -> {
            JsonArray list = new JsonArray();
            filter("members", x -> str(x, "invited_by").equals(str(m, "member_code"))).forEach(x -> {
                JsonObject o = obj("member_code", str(x.getAsJsonObject(), "member_code"));
                o.addProperty("nickname", str(x.getAsJsonObject(), "nickname"));
                list.add(o);
            });
            return Reply.ok(list);
        }));
        s.route("/Member/getOtherMemberInfo", auth((r, m) -> {
            JsonArray found = filter("members", x -> str(x, "member_id").equals(r.param("user_id")));
            if (found.size() == 0) {
                return Reply.fail(404, "会员不存在");
            }
            JsonObject other = found.get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"member_id", "member_code", "nickname", "avatar", "signature", "fans"}) {
                data.add(key, other.get(key));
            }
            data.addProperty("is_focus", focus(m).contains(other.get("member_code")) ? 1 : 0);
            return Reply.ok(data);
        }));
        s.route("/Point/memberPointSign", auth((r, m) -> {
            JsonArray days = signDays(m);
            if (days.contains(new JsonPrimitive(LocalDate.now().toString()))) {
                return Reply.fail(400, "今天已签到");
            }
            days.add(LocalDate.now().toString());
            m.addProperty("point", m.get("point").getAsInt() + 5);
            return pointSign(m);
        }));
        s.route("/Point/getMemberPointSign", auth((r, m) -> pointSign(m)));
        s.route("/Member/getPersonalHomePageConfig", auth((r, m) -> Reply.ok(db.get("homePageConfig"))));
        s.route("/Member/focusOn", auth((r, m) -> follow(m, raw(r), true)));
        s.route("/Member/focusOff", auth((r, m) -> follow(m, raw(r), false)));
    }

    /** Runs handler with the member whose token the request carries, or answers 401. */
    private static Function<StubServer.Request, Object> auth(BiFunction<StubServer.Request, JsonObject, Object> handler) {
        return r -> {
            String token = r.headers.get("token");
            synchronized (db) {
                JsonArray found = filter("members", m -> token != null && token.equals(str(m, "token")));
                return found.size() == 0 ? Reply.fail(401, "请先登录") : handler.apply(r, found.get(0).getAsJsonObject());
            }
        };
    }

    private static Object bindMobile(JsonObject m, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail(400, "手机号格式不正确");
        } else if (filter("members", x -> x != m && mobile.equals(str(x, "mobile"))).size() > 0) {
            return Reply.fail(409, "手机号已被其他会员绑定");
        }
        m.addProperty("mobile", mobile);
        return Reply.ok(member(m, true));
    }

    private static String checkAddress(JsonObject a) {
        for (String key : new String[]{"province", "city", "detailAddress", "userName", "mobilePhone"}) {
            if (str(a, key).trim().isEmpty()) {
                return "请填写" + key;
            }
        }
        return str(a, "mobilePhone").matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    /** 18 characters, the last one the ISO 7064 check character of the first 17 digits. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Keeps the bytes of the multipart body's "file" part under its file name. */
    private static Object upload(StubServer.Request r) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Matcher part = Pattern.compile("filename=\"([^\"]*)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n").matcher(body);
        String boundary = r.headers.getOrDefault("content-type", "").replaceAll(".*boundary=", "");
        if (!part.find() || boundary.isEmpty()) {
            return Reply.fail(400, "没有文件");
        }
        int end = body.indexOf("\r\n--" + boundary, part.end());
        String name = System.currentTimeMillis() + "_" + part.group(1);
        FILES.put(name, body.substring(part.end(), end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject data = obj("url", "/tenma01hyzx_uc/Upload/getFile?name=" + name);
        data.addProperty("size", FILES.get(name).length);
        return Reply.ok(data);
    }

    private static Object pointSign(JsonObject m) {
        JsonObject data = obj("signed_today", signDays(m).contains(new JsonPrimitive(LocalDate.now().toString())) ? "1" : "0");
        data.addProperty("days", signDays(m).size());
        data.add("point", m.get("point"));
        return Reply.ok(data);
    }

    private static Object follow(JsonObject m, String code, boolean on) {
        JsonArray found = filter("members", x -> str(x, "member_code").equals(code));
        if (found.size() == 0) {
            return Reply.fail(404, "会员不存在");
        }
        JsonObject other = found.get(0).getAsJsonObject();
        boolean following = focus(m).contains(other.get("member_code"));
        if (other == m || following == on) {
            return Reply.fail(400, on ? "不能关注" : "未关注");
        }
        other.addProperty("fans", other.get("fans").getAsInt() + (on ? 1 : -1));
        if (on) {
            focus(m).add(other.get("member_code"));
        } else {
            focus(m).remove(other.get("member_code"));
        }
        return Reply.ok(obj("is_focus", on ? "1" : "0"));
    }

    private static JsonArray focus(JsonObject m) {
        if (!m.has("focus")) {
            m.add("focus", new JsonArray());
        }
        return m.getAsJsonArray("focus");
    }

    private static JsonArray signDays(JsonObject m) {
        if (!m.has("sign_days")) {
            m.add("sign_days", new JsonArray());
        }
        return m.getAsJsonArray("sign_days");
    }

    private static JsonArray mine(String list, JsonObject m, Predicate<JsonObject> keep) {
        return filter(list, x -> str(x, "member_id").equals(str(m, "member_id")) && keep.test(x));
    }

    /** A query value of 0 or none matches any. */
    private static boolean same(StubServer.Request r, JsonObject x, String key) {
        String want = r.param(key);
        return want == null || want.isEmpty() || "0".equals(want) || want.equals(str(x, key));
    }

    private static JsonArray sorted(JsonArray list) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        items.sort((a, b) -> Long.compare(b.getAsJsonObject().get("time").getAsLong(), a.getAsJsonObject().get("time").getAsLong()));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** The page ("page" from 1, "size" or "page_size", 20 by default) of list, with the total. */
    private static Object page(StubServer.Request r, JsonArray list) {
        int page = Math.max(1, num(r.param("page"), 1));
        int size = num(r.param("size") != null ? r.param("size") : r.param("page_size"), 20);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        data.addProperty("total", list.size());
        return Reply.ok(data);
    }

    private static int num(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String raw(StubServer.Request r) {
        return r.param("params") == null ? "" : r.param("params");
    }

    /** Every number in "params" (501|502, [501,502], {"userAddressId":3}). */
    private static List<String> ids(StubServer.Request r) {
        List<String> ids = new ArrayList<>();
        Matcher digits = Pattern.compile("\\d+").matcher(raw(r));
        while (digits.find()) {
            ids.add(digits.group());
        }
        return ids;
    }

    private static int remove(String list, JsonObject m, List<String> ids) {
        JsonArray all = db.getAsJsonArray(list);
        int removed = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject x = all.get(i).getAsJsonObject();
            if (ids.contains(str(x, "id")) && str(x, "member_id").equals(str(m, "member_id"))) {
                all.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private static Object removed(int count) {
        return count == 0 ? Reply.fail(404, "记录不存在") : Reply.ok(obj("deleted", String.valueOf(count)));
    }

    private static Object markRead(JsonArray items) {
        items.forEach(x -> x.getAsJsonObject().addProperty("read", 1));
        return Reply.ok(obj("marked", String.valueOf(items.size())));
    }
}
