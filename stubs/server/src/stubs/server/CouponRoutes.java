// Part of the app server's stand-in (see StubServer): the coupon paths under /cl01yhq_kusqs/, over
// the "coupons" part of user.json (categories, banners, hot words, coupons and their clicks).
package stubs.server;

import static stubs.server.UserRoutes.obj;
import static stubs.server.UserRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CouponRoutes {

    private CouponRoutes() {
    }

    static void register(StubServer s) {
        s.route("/cl01yhq_kusqs/category/index", r -> Reply.ok(coupons().get("categories")));
        s.route("/cl01yhq_kusqs/banners/index", r -> Reply.ok(coupons().get("banners")));
        s.route("/cl01yhq_kusqs/search/hot", r -> Reply.ok(coupons().get("hot")));
        s.route("/cl01yhq_kusqs/search/index", r -> Reply.ok(find(r.param("keyword"), 0, 0)));
        s.route("/cl01yhq_kusqs/coupons/index", r -> {
            List<JsonElement> found = new ArrayList<>();
            find(r.param("keyword"), num(r.param("cat_id")), num(r.param("sort"))).forEach(found::add);
            int page = Math.max(1, num(r.param("page")));
            int size = num(r.param("page_size")) > 0 ? num(r.param("page_size")) : 10;
            JsonArray list = new JsonArray();
            found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", found.size());
            return Reply.ok(data);
        });
        s.route("/cl01yhq_kusqs/coupons/click", r -> {
            synchronized (UserRoutes.db) {
                for (JsonElement e : coupons().getAsJsonArray("items")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "id").equals(r.param("id"))) {
                        c.addProperty("clicks", c.get("clicks").getAsInt() + 1);
                        return Reply.ok(obj("clicks", str(c, "clicks")));
                    }
                }
            }
            return Reply.fail(404, "优惠券不存在");
        });
    }

    private static JsonObject coupons() {
        return UserRoutes.db.getAsJsonObject("coupons");
    }

    /** Coupons whose title holds keyword, of category catId (0: any), sorted 1 by clicks, 2 by price (high first). */
    private static JsonArray find(String keyword, int catId, int sort) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : coupons().getAsJsonArray("items")) {
            JsonObject c = e.getAsJsonObject();
            if ((keyword == null || str(c, "title").contains(keyword)) && (catId == 0 || c.get("cat_id").getAsInt() == catId)) {
                found.add(c);
            }
        }
        if (sort == 1 || sort == 2) {
            String key = sort == 1 ? "clicks" : "price";
            found.sort(Comparator.comparingInt((JsonObject c) -> c.get(key).getAsInt()).reversed());
        }
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    private static int num(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
