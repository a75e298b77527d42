// Part of the app server's stand-in (see StubServer): the disclose (readers' posts) paths, over the
// columns and posts seeded from data/disclose.json. The user is the member holding the "token" header
// (as the user-center routes find it); each post comes back with that member's vote and collection.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class DiscloseRoutes {
    private static final String API = "/api/disclose/";
    private final JsonObject seed;
    private final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    /** "user|news_id" to the vote type (1 like, 2 dislike). */
    private final Map<String, Integer> votes = new ConcurrentHashMap<>();
    private final Set<String> collects = ConcurrentHashMap.newKeySet();
    /** Points given to each user. */
    final Map<String, Integer> points = new ConcurrentHashMap<>();

    private final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> dynamics = new CopyOnWriteArrayList<>();
    private final Set<String> commentLikes = ConcurrentHashMap.newKeySet();
    private final AtomicInteger attachments = new AtomicInteger();
    /** Registered attachments by att_id: id, type (1 image, 2 video) and url. */
    private final Map<String, Map<String, Object>> registered = new ConcurrentHashMap<>();
    private final AtomicInteger newsIds = new AtomicInteger(1000);
    /** Newest first; posts of the same second by id, the later first. */
    private static final Comparator<Map<String, Object>> NEWEST = Comparator.<Map<String, Object>, String>comparing(p -> String.valueOf(p.get("created_at")))
            .thenComparing(p -> Long.parseLong(String.valueOf(p.get("news_id")))).reversed();

    /** Uploaded files by name. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private DiscloseRoutes() {
        seed = StubServer.seed("disclose.json");
        posts.addAll(new Gson().fromJson(seed.get("posts"), new TypeToken<List<Map<String, Object>>>() { }.getType()));
        dynamics.addAll(new Gson().fromJson(seed.get("dynamics"), new TypeToken<List<Map<String, Object>>>() { }.getType()));
        for (Map<String, Object> post : posts) {
            for (Object a : (List<?>) post.getOrDefault("attchment", new ArrayList<>())) {
                Map<String, Object> att = new LinkedHashMap<>((Map<String, Object>) a);
                att.put("type", post.get("type"));
                registered.put(String.valueOf(att.get("id")), att);
            }
        }
    }

    static void register(StubServer s) {
        DiscloseRoutes d = new DiscloseRoutes();
        s.route(API + "config", r -> Reply.ok(d.seed.get("config")));
        s.route(API + "categories", r -> Reply.ok(d.seed.get("categories")));
        s.route(API + "column/categories", r -> Reply.ok(d.seed.get("categories")));
        s.route(API + "columns", r -> Reply.ok(d.seed.get("columns")));
        s.route(API + "column", r -> d.column(r.param("id")));
        s.route(API + "newest", r -> d.page(r, d.inColumn(r).sorted(NEWEST).collect(Collectors.toList())));
        s.route(API + "hot", r -> d.page(r, d.inColumn(r).sorted(Comparator.comparing(p -> -num(p.get("agree")))).collect(Collectors.toList())));
        s.route(API + "mine", r -> user(r) == null ? Reply.fail(401, "未登录")
                : d.page(r, d.posts.stream().filter(p -> user(r).equals(p.get("uid"))).sorted(NEWEST).collect(Collectors.toList())));
        s.route(API + "search", r -> d.page(r, d.posts.stream().filter(p -> String.valueOf(p.get("burst_content")).contains(r.param("key")))
                .collect(Collectors.toList())));
        s.route(API + "detail", r -> d.find(r.param("news_id")) == null ? Reply.fail(404, "爆料不存在") : Reply.ok(d.view(d.find(r.param("news_id")), user(r))));
        s.route(API + "vote", d::vote);
        s.route(API + "collect", r -> d.collect(r, true));
        s.route(API + "collect/cancel", r -> d.collect(r, false));
        s.route(API + "delete", r -> user(r) == null ? Reply.fail(401, "未登录")
                : d.posts.removeIf(p -> p.get("news_id").equals(r.param("news_id")) && user(r).equals(p.get("uid"))) ? Reply.ok(null) : Reply.fail(404, "爆料不存在"));
        s.route(API + "edit_detail", r -> d.find(r.param("news_id")) == null ? Reply.fail(404, "爆料不存在") : Reply.ok(d.find(r.param("news_id"))));
        s.route(API + "create", d::save);
        s.route(API + "modify", d::save);
        s.route(API + "upload", d::upload);
        s.route(API + "file", r -> d.files.containsKey(r.param("name")) ? d.files.get(r.param("name")) : Reply.fail(404, "no such file"));
        s.route(API + "attachment", r -> Reply.ok(d.register(Integer.parseInt(r.param("type")), r.param("url"))));
        s.route(API + "comment", r -> {
            if (user(r) == null) return Reply.fail(401, "未登录");
            if (d.find(r.param("news_id")) == null) return Reply.fail(404, "爆料不存在");
            Map<String, Object> c = new LinkedHashMap<>(r.params);
            c.put("id", "c" + d.comments.size());
            c.put("comment_id", c.get("id"));
            c.put("uid", user(r));
            c.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            d.comments.add(c);
            boolean reply = r.param("parent_id") != null && !r.param("parent_id").isEmpty() && !"0".equals(r.param("parent_id"));
            d.feed(reply ? r.param("to_uid") : String.valueOf(d.find(r.param("news_id")).get("uid")), reply ? 7 : 5, r.param("news_id"), r.param("content"), r);
            return Reply.ok(null);
        });
        s.route(API + "comments", r -> d.page(r, d.comments.stream().filter(c -> c.get("news_id").equals(r.param("news_id"))
                && String.valueOf(c.get("parent_id")).equals(String.valueOf(r.param("parent_id")))).map(c -> d.commentView(c, user(r))).collect(Collectors.toList())));
        s.route(API + "comment/like", r -> user(r) == null ? Reply.fail(401, "未登录")
                : d.commentLikes.add(user(r) + "|" + r.param("comment_id")) ? Reply.ok(null) : Reply.fail(400, "你已参与过，不能再次投票"));
        s.route(API + "dynamics", r -> user(r) == null ? Reply.fail(401, "未登录")
                : d.page(r, d.dynamics.stream().filter(x -> user(r).equals(x.get("uid"))).map(d::dynamicView).collect(Collectors.toList())));
        s.route(API + "dynamic/newest", r -> d.dynamics.stream().filter(x -> x.get("uid").equals(user(r))).reduce((a, b) -> b)
                .<Object>map(x -> Reply.ok(d.dynamicView(x))).orElse(Reply.fail(404, "暂无动态")));
        s.route("/api/points/edit", r -> {
            if (user(r) == null) return Reply.fail(401, "未登录");
            JsonObject body = new Gson().fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
            return Reply.ok(d.points.merge(user(r), body.get("point").getAsInt(), Integer::sum));
        });
    }

    /** The member_id of the member holding the request's token, or null. */
    private static String user(StubServer.Request r) {
        String token = r.headers.get("token");
        synchronized (UserRoutes.db) {
            JsonArray found = UserRoutes.filter("members", m -> token != null && token.equals(UserRoutes.str(m, "token")));
            return found.size() == 0 ? null : UserRoutes.str(found.get(0).getAsJsonObject(), "member_id");
        }
    }

    /** The field of the seed's entry (in list) with that id, or null. */
    private String named(String list, Object id, String field) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id))) return e.getAsJsonObject().get(field).getAsString();
        }
        return null;
    }

    /** Keeps an uploaded file as an attachment; answers its att_id and path. */
    private Map<String, Object> register(int type, String url) {
        Map<String, Object> att = new LinkedHashMap<>();
        att.put("id", "att" + attachments.incrementAndGet());
        att.put("type", type);
        att.put("url", url);
        registered.put((String) att.get("id"), att);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("att_id", att.get("id"));
        out.put("path", url);
        return out;
    }

    /** The attachments registered under ids (comma-separated) or at url, as the app reads them: an image
     *  with its url as thumb, a video with the post's cover. */
    private List<Map<String, Object>> media(String ids, String url, Object cover) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (url != null) registered.values().stream().filter(a -> url.equals(a.get("url"))).findFirst().ifPresent(a -> out.add(new LinkedHashMap<>(a)));
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (registered.containsKey(id)) out.add(new LinkedHashMap<>(registered.get(id)));
        }
        for (Map<String, Object> a : out) a.put("thumb", num(a.get("type")) == 2 ? cover : a.get("url"));
        return out;
    }

    private static double num(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    private Object column(String id) {
        for (Object c : new Gson().fromJson(seed.get("columns"), List.class)) {
            if (String.valueOf(((Map<?, ?>) c).get("id")).replace(".0", "").equals(id)) return Reply.ok(c);
        }
        return Reply.fail(404, "专栏不存在");
    }

    private Stream<Map<String, Object>> inColumn(StubServer.Request r) {
        return posts.stream().filter(p -> String.valueOf(p.get("special_column_id")).equals(r.param("special_column_id")));
    }

    private Map<String, Object> find(String newsId) {
        return posts.stream().filter(p -> p.get("news_id").equals(newsId)).findFirst().orElse(null);
    }

    /** The post as user sees it. */
    private Map<String, Object> view(Map<String, Object> post, String user) {
        Map<String, Object> v = new LinkedHashMap<>(post);
        Integer vote = votes.get(user + "|" + post.get("news_id"));
        v.put("fabulousStatus", vote == null ? 0 : 1);
        v.put("fabulousStatusType", vote == null ? 0 : vote);
        v.put("collectionStatus", collects.contains(user + "|" + post.get("news_id")) ? 1 : 0);
        return v;
    }

    private Object page(StubServer.Request r, List<Map<String, Object>> all) {
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
            data.add(all.get(i).containsKey("burst_content") ? view(all.get(i), user(r)) : all.get(i));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("current_page", page);
        out.put("total", all.size());
        out.put("data", data);
        return Reply.ok(out);
    }

    /** A new post (no news_id) or the user's edit of their own, from the form's fields. */
    private Object save(StubServer.Request r) {
        if (user(r) == null) return Reply.fail(401, "未登录");
        if (r.param("burst_content") == null || r.param("burst_content").isEmpty()) return Reply.fail(400, "请输入内容");
        Map<String, Object> post = r.param("news_id") == null ? new LinkedHashMap<>() : find(r.param("news_id"));
        if (post == null || (post.containsKey("uid") && !user(r).equals(post.get("uid")))) return Reply.fail(404, "爆料不存在");
        post.putAll(r.params);
        post.put("type", Integer.parseInt(r.param("type")));
        post.put("anonymous", Integer.parseInt(r.param("anonymous")));
        if (r.param("attchment") != null || r.param("attchment_url") != null) {
            post.put("attchment", media(r.param("attchment"), r.param("attchment_url"), post.get("cover_map")));
        }
        String category = named("categories", post.get("category_id"), "name");
        String column = named("columns", post.get("special_column_id"), "title");
        if (category != null) post.put("categoryName", category);
        if (column != null) post.put("special_column_title", column);
        if (!post.containsKey("news_id")) {
            post.put("news_id", String.valueOf(newsIds.incrementAndGet()));
            post.put("uid", user(r));
            post.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            posts.add(post);
        }
        return Reply.ok(null);
    }

    /** A multipart upload: its "file" part is kept, served back at file?name= and registered with its "type". */
    private Object upload(StubServer.Request r) {
        if (user(r) == null) return Reply.fail(401, "未登录");
        String type = r.headers.getOrDefault("content-type", "");
        String raw = new String(r.body, StandardCharsets.ISO_8859_1);
        String name = null;
        int kind = 1;
        for (String part : raw.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("name=\"type\"")) kind = Integer.parseInt(part.substring(head + 4).trim());
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            name = "up" + files.size() + "_" + part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            files.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return name == null ? Reply.fail(400, "no file") : Reply.ok(register(kind, "http://127.0.0.1:" + StubServer.PORT + API + "file?name=" + name));
    }

    /** An entry in owner's activity feed, done by the user of r. */
    private void feed(String owner, int type, String newsId, String content, StubServer.Request r) {
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("id", "d" + dynamics.size());
        x.put("uid", owner);
        x.put("type", type);
        x.put("news_id", newsId);
        x.put("content", content);
        x.put("comment_content", content);
        x.put("f_nickname", r.param("nickname"));
        x.put("nickname", r.param("nickname"));
        x.put("photo", r.param("photo"));
        x.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        dynamics.add(x);
    }

    /** A feed entry with its post's text, cover and column, and the post's comments and replies. */
    private Map<String, Object> dynamicView(Map<String, Object> x) {
        Map<String, Object> v = new LinkedHashMap<>(x);
        Map<String, Object> post = find(String.valueOf(x.get("news_id")));
        if (post != null) {
            for (String k : new String[] {"burst_content", "cover_map", "special_column_id"}) v.put(k, post.get(k));
        }
        v.put("comment", comments.stream().filter(c -> c.get("news_id").equals(x.get("news_id"))).collect(Collectors.toList()));
        return v;
    }

    /** A comment as user sees it: its likes, whether user liked it, and its replies. */
    private Map<String, Object> commentView(Map<String, Object> c, String user) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("praise_num", commentLikes.stream().filter(k -> k.endsWith("|" + c.get("id"))).count());
        v.put("fabulousStatus", commentLikes.contains(user + "|" + c.get("id")) ? 1 : 0);
        v.put("reply_count", comments.stream().filter(x -> c.get("id").equals(x.get("parent_id"))).count());
        return v;
    }

    /** One vote a user and post; a like after a dislike (or back) moves the vote. */
    private Object vote(StubServer.Request r) {
        Map<String, Object> post = find(r.param("news_id"));
        if (user(r) == null) return Reply.fail(401, "未登录");
        if (post == null) return Reply.fail(404, "爆料不存在");
        int type = Integer.parseInt(r.param("type"));
        Integer old = votes.put(user(r) + "|" + post.get("news_id"), type);
        if (old != null && old == type) return Reply.fail(400, "你已参与过，不能再次投票");
        if (old != null) post.put(old == 1 ? "agree" : "oppose", num(post.get(old == 1 ? "agree" : "oppose")) - 1);
        post.put(type == 1 ? "agree" : "oppose", num(post.get(type == 1 ? "agree" : "oppose")) + 1);
        feed(String.valueOf(post.get("uid")), type == 1 ? 3 : 4, r.param("news_id"), null, r);
        return Reply.ok(null);
    }

    private Object collect(StubServer.Request r, boolean add) {
        if (user(r) == null) return Reply.fail(401, "未登录");
        if (find(r.param("news_id")) == null) return Reply.fail(404, "爆料不存在");
        String key = user(r) + "|" + r.param("news_id");
        if (add) collects.add(key);
        else collects.remove(key);
        return Reply.ok(null);
    }
}
