/*
 * Part of the backend stand-in (see Backend): the actions of stores, supermarkets, food and the store guide.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Backend.array;
import static backend.Backend.byId;
import static backend.Backend.copy;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.page;
import static backend.Backend.rows;
import static backend.Backend.str;
import static backend.Backend.where;

final class StoreActions {
    /** Where distances are measured from when the app sends no position (District 1). */
    private static final double CITY_LAT = 10.7756;
    private static final double CITY_LNG = 106.7019;

    private StoreActions() {
    }

    static void register() {
        // food channel and restaurants
        Backend.on("App.FineFood.GetStoreDetail", StoreActions::foodStoreDetail);
        Backend.on("App.FineFood.GetClassOfFood", StoreActions::classOfFood);
        Backend.on("App.Couponuser.Index", StoreActions::storeCoupons);
        Backend.on("App.Couponuser.ReceiveCoupon", StoreActions::receiveCoupon);
        Backend.on("App.MerchantStoreOrderEvaluate.OrderIndex", r -> array(evaluations(r)));
        Backend.on("App.MerchantStoreLike.Save", StoreActions::likeSave);
        // supermarkets
        Backend.on("App.Supermarket.Home", StoreActions::supermarketHome);
        Backend.on("App.Supermarket.GetStoreDetail", StoreActions::supermarketStoreDetail);
        Backend.on("App.Supermarket.StoreHome", StoreActions::supermarketStoreHome);
        Backend.on("App.Supermarket.GetStoreType", StoreActions::supermarketStoreType);
        Backend.on("App.Supermarket.StoreSearchProduct", StoreActions::supermarketSearchProduct);
        Backend.on("App.Supermarket.GetProductDetail", StoreActions::productDetail);
        // store guide
        Backend.on("App.LookingShop.Home", StoreActions::lookingHome);
        Backend.on("App.LookingShop.GetStoreDetail", StoreActions::lookingStoreDetail);
        Backend.on("App.LookingShop.PunchCard", StoreActions::punchCard);
        Backend.on("App.LookingShop.GetEvaluateOptions", r -> array(Backend.table("evaluate_options")));
        Backend.on("App.LookingShop.ReplySave", StoreActions::replySave);
        Backend.on("App.LookingShop.ProductSave", StoreActions::productSave);
        Backend.on("App.LookingShop.SpecialCategory", StoreActions::specialPosts);
        // called by other areas too: store-level requests (no product_id) are answered here, the
        // rest by the area that registered the action before
        storeLevel("App.MerchantStoreOrderEvaluate.Index", r -> array(evaluations(r)));
        storeLevel("App.MerchantStoreOrderEvaluate.GetProductNumber", StoreActions::evaluationNumbers);
    }

    private static void storeLevel(String action, Backend.Action handler) {
        Backend.Action before = Backend.action(action);
        Backend.on(action, r -> before == null || r.str("product_id", "").isEmpty() ? handler.run(r) : before.run(r));
    }

    // ---------------------------------------------------------------- common

    private static double lat(Req r) {
        double v = r.num("lat", 0);
        return v == 0 ? CITY_LAT : v;
    }

    private static double lng(Req r) {
        double v = r.num("lng", 0);
        return v == 0 ? CITY_LNG : v;
    }

    private static double km(JsonObject s, Req r) {
        return Backend.km(lat(r), lng(r), num(s, "lat"), num(s, "lng"));
    }

    static String distance(JsonObject s, Req r) {
        return String.format(Locale.ROOT, "%.1fkm", km(s, r));
    }

    /** Delivery time in seconds: 15 minutes plus 3 per km. */
    private static int duration(JsonObject s, Req r) {
        return (int) Math.round((15 + 3 * km(s, r)) * 60);
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static String name(JsonObject o) {
        return str(o, "use_name") != null ? str(o, "use_name") : str(o, "name");
    }

    private static JsonObject store(String id) throws Fail {
        JsonObject s = byId("stores", id);
        if (s == null) throw fail("The store does not exist");
        return s;
    }

    static String typeName(JsonObject s) {
        JsonObject t = byId("store_types", str(s, "type_id"));
        return t == null ? "" : name(t);
    }

    private static List<JsonObject> storesOf(String topType) {
        return where("stores", "top_type_id", topType);
    }

    /** Stores nearest first. */
    private static List<JsonObject> byDistance(List<JsonObject> l, Req r) {
        l.sort(Comparator.comparingDouble(s -> km(s, r)));
        return l;
    }

    private static JsonArray banners(String position) {
        JsonArray a = new JsonArray();
        for (JsonObject b : where("banners", "position", position)) a.add(copy(b));
        return a;
    }

    private static JsonArray storeTypes(String topType) {
        JsonArray a = new JsonArray();
        for (JsonObject t : where("store_types", "top_type_id", topType)) a.add(copy(t));
        return a;
    }

    private static String userId(Req r) {
        JsonObject u = r.userOrNull();
        return u == null ? null : str(u, "id");
    }

    // ---------------------------------------------------------------- cart (table carts, filled by App.MerchantStoreCart.Save)

    private static List<JsonObject> cartRows(String userId) {
        return userId == null ? new ArrayList<>() : where("carts", "user_id", userId);
    }

    private static int productCartNum(String userId, String productId) {
        int n = 0;
        for (JsonObject c : cartRows(userId)) {
            if (productId.equals(str(c, "product_id"))) n += (int) num(c, "cart_num");
        }
        return n;
    }

    /** {count, price} of the user's cart in one store. */
    private static JsonObject cartOf(String userId, String storeId) {
        int count = 0;
        double price = 0;
        for (JsonObject c : cartRows(userId)) {
            if (!storeId.equals(str(c, "store_id"))) continue;
            count += (int) num(c, "cart_num");
            price += num(c, "cart_num") * num(c, "price");
        }
        return obj("count", count, "price", money(price));
    }

    // ---------------------------------------------------------------- food channel

    /** A row of a store list (StoreBean). */
    private static JsonObject storeRow(JsonObject s, Req r, String userId) {
        return obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", name(s), "name", str(s, "name"),
                "stars", str(s, "stars"), "monthly_sales", str(s, "monthly_sales"), "type_name", typeName(s),
                "duration", duration(s, r), "distance", distance(s, r), "again_number", "0",
                "operating_state", (int) num(s, "operating_state"), "next_open_time", 0,
                "open_reserve", str(s, "open_reserve"), "open_delivery", str(s, "open_delivery"),
                "store_shipping_type", 0, "default_positive_comments", "", "freight_price", str(s, "freight_price"),
                "store_attr_type", 0, "cart_num", cartOf(userId, str(s, "id")).get("count").getAsInt(),
                "up_to_send", str(s, "up_to_send"), "time", (duration(s, r) / 60) + "min",
                "circle_name", circleName(s), "per_capita", str(s, "per_capita"), "comment", evaluationsOf(str(s, "id")).size());
    }

    static String circleName(JsonObject s) {
        JsonObject a = byId("areas", str(s, "circle_id"));
        return a == null ? "" : name(a);
    }

    private static Object foodStoreDetail(Req r) throws Fail {
        JsonObject s = store(r.required("id"));
        String uid = userId(r);
        String id = str(s, "id");
        footprint(uid, id);
        List<JsonObject> ev = evaluationsOf(id);
        String stars = str(s, "stars");
        JsonObject info = obj("id", id, "name", str(s, "name"), "use_name", name(s), "thumb", str(s, "thumb"),
                "background", str(s, "thumb"), "stars", stars, "month_sales", str(s, "monthly_sales"),
                "time", (duration(s, r) / 60) + "min", "distance", distance(s, r), "circle_ranking", circleName(s),
                "operating_state", (int) num(s, "operating_state"), "open_reserve", str(s, "open_reserve"),
                "open_delivery", str(s, "open_delivery"), "free_shipping", str(s, "up_to_send"), "group_rate", "",
                "is_like", likeId(uid, id), "cart", cartOf(uid, id), "open_time", openTime(s), "open_date", openDate(s),
                "address", str(s, "address"), "phone", str(s, "mobile"), "about", str(s, "about"),
                "lat", num(s, "lat"), "lng", num(s, "lng"), "evaluate_count", String.valueOf(ev.size()),
                "evaluate", obj("stars", stars, "taste_star", stars, "packaging_star", stars, "distribution_star", stars),
                "industry", obj("business_image", new JsonArray(), "license_image", new JsonArray()),
                "service", obj("im_uid", "store" + id), "banner", array(str(s, "thumb")), "open_grab", 0,
                "group_date", new JsonArray(), "group_times", HomeActions.groupTimes(s));
        return array(info);
    }

    private static String openTime(JsonObject s) {
        return str(s, "open_time") != null ? str(s, "open_time") : "08:00-22:00";
    }

    private static String openDate(JsonObject s) {
        return str(s, "open_date") != null ? str(s, "open_date") : "Mon-Sun";
    }

    private static JsonObject goodsRow(JsonObject g, String uid) {
        return obj("id", str(g, "id"), "image", str(g, "image"), "use_name", name(g), "name", str(g, "name"),
                "evaluate", "", "month_sales", str(g, "monthly_sales"), "monthly_sales", str(g, "monthly_sales"),
                "starts_rate", "100%", "use_price", str(g, "use_price"), "price", str(g, "price"),
                "cart_num", productCartNum(uid, str(g, "id")), "repertory", (int) num(g, "repertory"),
                "sku_type", HomeActions.skuType(g), "attr", HomeActions.attrTree(g));
    }

    /** The menu: info[0] is the list of categories, each with its goods and the cart count. */
    private static Object classOfFood(Req r) throws Fail {
        JsonObject s = store(r.required("id"));
        String uid = userId(r);
        JsonArray types = new JsonArray();
        for (JsonObject t : where("goods_types", "store_id", str(s, "id"))) {
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonObject g : where("goods", "type_id", str(t, "id"))) {
                JsonObject row = goodsRow(g, uid);
                n += row.get("cart_num").getAsInt();
                list.add(row);
            }
            types.add(obj("id", str(t, "id"), "use_name", name(t), "cart_num", n, "list", list));
        }
        return array(types);
    }

    /** The store's coupons and those for every store, is_get 1 when the user holds one. */
    private static Object storeCoupons(Req r) {
        String storeId = r.str("store_id", "");
        String uid = userId(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("coupons")) {
            if (!forStore(c, storeId)) continue;
            JsonObject o = couponRow(c);
            o.addProperty("is_get", held(uid, str(c, "id")) != null ? 1 : 0);
            out.add(o);
        }
        return array(out);
    }

    /** A coupon as the app reads it: the seed's fields (limit_money off orders from limit_val), couponid its id, limit the amount. */
    static JsonObject couponRow(JsonObject c) {
        JsonObject o = copy(c);
        o.addProperty("couponid", str(c, "id"));
        o.addProperty("limit", str(c, "limit_money"));
        return o;
    }

    /** Whether an order of money reaches the coupon's limit_val (money 0 or less: not known yet, so it does). */
    static boolean reaches(JsonObject c, double money) {
        return money <= 0 || money >= num(c, "limit_val");
    }

    static boolean forStore(JsonObject c, String storeId) {
        return "0".equals(str(c, "store_id")) || storeId.equals(str(c, "store_id"));
    }

    /** The user's row of user_coupons for a coupon (id of coupons), or null. */
    static JsonObject held(String uid, String couponId) {
        for (JsonObject uc : where("user_coupons", "coupon_id", couponId)) {
            if (str(uc, "user_id").equals(uid)) return uc;
        }
        return null;
    }

    /** The user claims a coupon (id of coupons) once: a row of user_coupons. */
    private static Object receiveCoupon(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject c = byId("coupons", r.required("id"));
        if (c == null) throw fail("The coupon does not exist");
        if (held(str(u, "id"), str(c, "id")) != null) throw fail("You already have this coupon");
        Backend.insert("user_coupons", obj("user_id", str(u, "id"), "coupon_id", str(c, "id"), "status", 0));
        return new JsonArray();
    }

    // ---------------------------------------------------------------- favourites (table store_likes)

    /** The user's likes of a store (productId "") or of one of its products: different rows. */
    private static List<JsonObject> likesOf(String uid, String storeId, String productId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : where("store_likes", "user_id", uid)) {
            if (storeId.equals(str(o, "store_id")) && productId.equals(str(o, "product_id") == null ? "" : str(o, "product_id"))) l.add(o);
        }
        return l;
    }

    /** is_like of the detail replies: the id of the user's favourite row (the app deletes by it), or 0. */
    private static int likeId(String uid, String storeId) {
        List<JsonObject> l = uid == null ? new ArrayList<>() : likesOf(uid, storeId, "");
        return l.isEmpty() ? 0 : Integer.parseInt(str(l.get(0), "id"));
    }

    private static Object likeSave(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject s = store(r.required("store_id"));
        List<JsonObject> had = likesOf(str(u, "id"), str(s, "id"), r.str("product_id", ""));
        JsonObject row = had.isEmpty()
                ? Backend.insert("store_likes", obj("user_id", str(u, "id"), "store_id", str(s, "id"),
                        "product_id", r.str("product_id", "")))
                : had.get(0);
        return array(obj("id", Integer.parseInt(str(row, "id"))));
    }

    // ---------------------------------------------------------------- footprints (table store_foots, listed by UserActions)

    /** A logged-in user's visit of a store detail: the user's one row of the store, made anew so the latest visit is the last row. */
    private static void footprint(String uid, String storeId) {
        if (uid == null) return;
        for (JsonObject f : where("store_foots", "user_id", uid)) {
            if (storeId.equals(str(f, "store_id"))) Backend.delete("store_foots", str(f, "id"));
        }
        Backend.insert("store_foots", obj("user_id", uid, "store_id", storeId));
    }

    // ---------------------------------------------------------------- reviews (table evaluations)

    private static List<JsonObject> evaluationsOf(String storeId) {
        return where("evaluations", "store_id", storeId);
    }

    private static boolean hasPics(JsonObject e) {
        return e.get("pics") != null && e.get("pics").isJsonArray() && e.getAsJsonArray("pics").size() > 0;
    }

    /** type 0 all, 1 newest first, 2 with pictures, 3 good (4-5 stars), 4 poor (1-2 stars). */
    private static boolean ofType(JsonObject e, int type) {
        double stars = num(e, "stars");
        if (type == 2) return hasPics(e);
        if (type == 3) return stars >= 4;
        if (type == 4) return stars <= 2;
        return true;
    }

    private static JsonArray evaluations(Req r) throws Fail {
        String storeId = r.required("store_id");
        String productId = r.str("product_id", "");
        int type = r.integer("type", 0);
        String uid = userId(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : evaluationsOf(storeId)) {
            if (!productId.isEmpty() && !productId.equals(str(e, "product_id"))) continue;
            if (ofType(e, type)) l.add(e);
        }
        if (type == 1) l.sort(Comparator.comparing((JsonObject e) -> String.valueOf(str(e, "addtime"))).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : l) {
            JsonObject user = byId("users", str(e, "user_id"));
            boolean liked = uid != null && e.get("liked_by") != null && e.get("liked_by").toString().contains("\"" + uid + "\"");
            JsonElement reply = e.get("reply");
            out.add(obj("id", str(e, "id"), "user", obj("avatar", str(user, "avatar"), "user_nickname", str(user, "user_nickname")),
                    "addtime", str(e, "addtime"), "overall_star", str(e, "stars"), "overall_star_txt", str(e, "stars"),
                    "comment", str(e, "comment"), "like", (int) num(e, "like"), "is_like", liked ? 1 : 0,
                    "pics", e.get("pics") == null ? new JsonArray() : e.get("pics"),
                    "reply", reply == null ? new JsonArray() : reply));
        }
        return page(out, r);
    }

    private static Object evaluationNumbers(Req r) throws Fail {
        String storeId = r.required("store_id");
        String productId = r.str("product_id", "");
        int[] n = new int[5];
        for (JsonObject e : evaluationsOf(storeId)) {
            if (!productId.isEmpty() && !productId.equals(str(e, "product_id"))) continue;
            for (int t = 0; t < 5; t++) if (ofType(e, t)) n[t]++;
        }
        return array(obj("all", n[0], "newX", n[1], "figure", n[2], "good", n[3], "poor", n[4]));
    }

    // ---------------------------------------------------------------- supermarkets (top types 5/6/7)

    private static Object supermarketHome(Req r) {
        String topType = r.str("type_id", "5");
        String uid = userId(r);
        List<JsonObject> stores = byDistance(storesOf(topType), r);
        JsonArray recommend = new JsonArray();
        JsonArray recommendProduct = new JsonArray();
        JsonArray near = new JsonArray();
        for (JsonObject s : stores) {
            recommend.add(obj("id", str(s, "id"), "thumb", str(s, "thumb")));
            for (JsonObject g : where("goods", "store_id", str(s, "id"))) {
                recommendProduct.add(obj("id", str(g, "id"), "image", str(g, "image")));
            }
            near.add(storeRow(s, r, uid));
        }
        return array(obj("banner", banners("supermarket"), "store_type", storeTypes(topType), "recommend", recommend,
                "recommend_product", recommendProduct, "distance_store", near));
    }

    private static Object supermarketStoreDetail(Req r) throws Fail {
        JsonObject s = store(r.required("id"));
        String id = str(s, "id");
        footprint(userId(r), id);
        return array(obj("id", id, "name", str(s, "name"), "use_name", name(s), "thumb", str(s, "thumb"),
                "banner", array(str(s, "thumb")), "environment", array(str(s, "thumb")),
                "cart", cartOf(userId(r), id), "stars", str(s, "stars"), "monthly_sales", str(s, "monthly_sales"),
                "up_to_send", str(s, "up_to_send"), "free_shipping", str(s, "up_to_send"),
                "lat", num(s, "lat"), "lng", num(s, "lng"), "address", str(s, "address"), "phone", str(s, "mobile"),
                "open_date", openDate(s), "open_time", openTime(s), "about", str(s, "about"),
                "industry", obj("business_image", new JsonArray(), "license_image", new JsonArray())));
    }

    /** Categories, the best sellers as recommended and the cheapest as promoted goods. */
    private static Object supermarketStoreHome(Req r) throws Fail {
        JsonObject s = store(r.required("id"));
        String uid = userId(r);
        JsonArray types = new JsonArray();
        for (JsonObject t : where("goods_types", "store_id", str(s, "id"))) {
            types.add(obj("id", str(t, "id"), "name", str(t, "name"), "use_name", name(t), "thumb", str(s, "thumb")));
        }
        List<JsonObject> goods = where("goods", "store_id", str(s, "id"));
        goods.sort(Comparator.comparingDouble(g -> -num(g, "monthly_sales")));
        JsonArray recommend = new JsonArray();
        for (JsonObject g : goods) recommend.add(goodsRow(g, uid));
        goods.sort(Comparator.comparingDouble(g -> num(g, "use_price")));
        JsonArray promote = new JsonArray();
        for (JsonObject g : goods) promote.add(goodsRow(g, uid));
        JsonArray typeProduct = new JsonArray();
        for (JsonElement t : types) typeProduct.add(obj("use_name", str(t.getAsJsonObject(), "use_name")));
        return array(obj("store_type", types, "recommend_product", recommend, "promote_product", promote,
                "store_type_product", typeProduct));
    }

    /**
     * The store's categories as [{id, use_name}]; with an id, the sub-categories of that category
     * (a category without any is its own only tab; 214 is the store's best sellers).
     */
    private static Object supermarketStoreType(Req r) throws Fail {
        JsonObject s = store(r.required("store_id"));
        String parent = r.str("id", "0");
        JsonArray out = new JsonArray();
        if (parent.equals("214")) return array(array(obj("id", 214, "use_name", "Hot")));
        List<JsonObject> types = where("goods_types", "store_id", str(s, "id"));
        for (JsonObject t : types) {
            if (parent.equals("0") ? str(t, "pid") == null : parent.equals(str(t, "pid"))) {
                out.add(obj("id", Integer.parseInt(str(t, "id")), "use_name", name(t)));
            }
        }
        JsonObject self = byId("goods_types", parent);
        if (out.size() == 0 && self != null && str(s, "id").equals(str(self, "store_id"))) {
            out.add(obj("id", Integer.parseInt(parent), "use_name", name(self)));
        }
        return array(out);
    }

    /**
     * Goods of a category (store_type_id; 214 = the store's best sellers), or the store search's goods whose
     * name holds the keywords, in the sort asked as HomeActions' searches; a page.
     */
    private static Object supermarketSearchProduct(Req r) throws Fail {
        JsonObject s = store(r.required("id"));
        String typeId = r.str("store_type_id", "0");
        String keywords = HomeActions.keywords(r);
        String uid = userId(r);
        List<JsonObject> goods = where("goods", "store_id", str(s, "id"));
        goods.sort(HomeActions.sorter(r, g -> num(g, "use_price"), g -> 0, g -> 0, g -> num(g, "monthly_sales")));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!keywords.isEmpty() && !(str(g, "use_name") + " " + str(g, "name")).toLowerCase(Locale.ROOT).contains(keywords)) continue;
            if (typeId.equals("214") || typeId.equals("0") || typeId.equals(str(g, "type_id"))) {
                JsonObject row = goodsRow(g, uid);
                int[] reviews = HomeActions.reviewCounts(g);
                row.addProperty("starts", String.valueOf(reviews[0]));
                row.addProperty("good_starts", String.valueOf(reviews[1]));
                l.add(row);
            }
        }
        return array(page(l, r));
    }

    private static Object productDetail(Req r) throws Fail {
        JsonObject g = byId("goods", r.required("id"));
        if (g == null) throw fail("The product does not exist");
        JsonObject s = byId("stores", str(g, "store_id"));
        JsonObject info = goodsRow(g, userId(r));
        info.addProperty("th_name", str(g, "th_name"));
        info.addProperty("des", str(g, "des"));
        info.addProperty("store_id", str(g, "store_id"));
        info.add("store", obj("id", str(s, "id"), "name", str(s, "name"), "top_type_id", str(s, "top_type_id"),
                "lng", num(s, "lng"), "lat", num(s, "lat")));
        return array(info);
    }

    // ---------------------------------------------------------------- store guide (top type 4)

    private static Object lookingHome(Req r) {
        List<JsonObject> stores = byDistance(storesOf("4"), r);
        JsonArray near = new JsonArray();
        JsonArray hotel = new JsonArray();
        JsonArray beer = new JsonArray();
        for (JsonObject s : stores) {
            near.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "name", str(s, "name"), "use_name", name(s),
                    "type_name", typeName(s), "stars", str(s, "stars"), "distance", distance(s, r),
                    "comment", evaluationsOf(str(s, "id")).size(), "circle_name", circleName(s),
                    "per_capita", str(s, "per_capita")));
            hotel.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "name", name(s),
                    "comment_count", evaluationsOf(str(s, "id")).size(), "stars", str(s, "stars"),
                    "default_positive_comments", ""));
            beer.add(obj("id", str(s, "id"), "thumb", str(s, "thumb")));
        }
        return array(obj("banner", banners("findstore"), "store_type", storeTypes("4"), "special", Backend.table("specials"),
                "beer_and_skittles", beer, "recommend", new JsonArray(), "distance_store", near,
                "hotel_and_play", obj("play", hotel, "hotel", hotel), "strategy", Backend.table("article_types")));
    }

    /** A page of the posts of a special topic (id of specials). */
    private static Object specialPosts(Req r) throws Fail {
        JsonObject t = byId("specials", r.required("id"));
        if (t == null) throw fail("The topic does not exist");
        return array(page(where("special_posts", "special_id", str(t, "id")), r));
    }

    private static double average(List<JsonObject> ev, String field, String def) {
        if (ev.isEmpty()) return Double.parseDouble(def);
        double sum = 0;
        for (JsonObject e : ev) sum += num(e, field) == 0 ? num(e, "stars") : num(e, field);
        return sum / ev.size();
    }

    private static Object lookingStoreDetail(Req r) throws Fail {
        JsonObject s = store(r.required("store_id"));
        String id = str(s, "id");
        String uid = userId(r);
        footprint(uid, id);
        List<JsonObject> ev = evaluationsOf(id);
        String stars = str(s, "stars");
        int cards = 0;
        for (JsonObject c : where("store_cards", "store_id", id)) if (str(c, "user_id").equals(uid)) cards++;
        JsonArray gallery = array(str(s, "thumb"));
        for (JsonObject p : where("store_pics", "store_id", id)) gallery.add(str(p, "image"));
        JsonArray dishes = new JsonArray();
        for (JsonObject d : where("store_dishes", "store_id", id)) {
            dishes.add(obj("image", str(d, "image"), "use_name", str(d, "name"), "th_name", str(d, "name")));
        }
        return array(obj("id", id, "name", str(s, "name"), "use_name", name(s), "stars", stars,
                "per_capita", str(s, "per_capita"),
                "taste_score", String.format(Locale.ROOT, "%.1f", average(ev, "taste_score", stars)),
                "environment_score", String.format(Locale.ROOT, "%.1f", average(ev, "service_score", stars)),
                "service_score", String.format(Locale.ROOT, "%.1f", average(ev, "service_score", stars)),
                "circle_name", circleName(s), "type_name", typeName(s), "address", str(s, "address"),
                "phone", str(s, "mobile"), "open_date", openDate(s), "open_time", openTime(s), "about", str(s, "about"),
                "thumb", str(s, "thumb"), "lat", num(s, "lat"), "lng", num(s, "lng"),
                "is_like", likeId(uid, id), "card", cards > 0 ? 1 : 0,
                "count_like", String.valueOf(where("store_likes", "store_id", id).size()), "gallery", gallery,
                "recommend", obj("count", dishes.size(), "list", dishes)));
    }

    /** A check-in (once a day per store), or with "banner" the photos a user posts. */
    private static Object punchCard(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject s = store(r.required("store_id"));
        String banner = r.str("banner", "");
        if (!banner.isEmpty()) {
            JsonArray urls = urls(banner);
            if (urls.size() == 0) throw fail("Please add a picture");
            for (JsonElement url : urls) {
                Backend.insert("store_pics", obj("store_id", str(s, "id"), "user_id", str(u, "id"), "image", url.getAsString()));
            }
            return new JsonArray();
        }
        String today = java.time.LocalDate.now().toString();
        for (JsonObject c : where("store_cards", "store_id", str(s, "id"))) {
            if (str(c, "user_id").equals(str(u, "id")) && today.equals(str(c, "date"))) {
                throw fail("You have already checked in here today");
            }
        }
        Backend.insert("store_cards", obj("store_id", str(s, "id"), "user_id", str(u, "id"), "date", today));
        return new JsonArray();
    }

    /** Picture urls as the app sends them: a JSON array of uploaded paths. */
    private static JsonArray urls(String text) throws Fail {
        if (text == null || text.trim().isEmpty()) return new JsonArray();
        try {
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) out.add(e.getAsString());
            }
            return out;
        } catch (RuntimeException e) {
            throw fail("Invalid picture list");
        }
    }

    private static Object replySave(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject s = store(r.required("store_id"));
        String comment = r.str("comment", "").trim();
        if (comment.isEmpty()) throw fail("Please write your review");
        int stars = r.integer("overall_star", 0);
        if (stars < 1 || stars > 5) throw fail("Please rate the store");
        JsonArray pics = urls(r.str("pics", ""));
        Backend.insert("evaluations", obj("store_id", str(s, "id"), "product_id", "", "user_id", str(u, "id"),
                "comment", comment, "pics", pics, "stars", stars, "taste_score", r.integer("taste_score", stars),
                "service_score", r.integer("service_score", stars),
                "addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '),
                "like", 0, "liked_by", new JsonArray()));
        return new JsonArray();
    }

    private static Object productSave(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject s = store(r.required("store_id"));
        String name = r.str("name", "").trim();
        JsonArray images = urls(r.str("image", ""));
        if (name.isEmpty()) throw fail("Please name the dish");
        if (images.size() == 0) throw fail("Please add a picture");
        Backend.insert("store_dishes", obj("store_id", str(s, "id"), "user_id", str(u, "id"), "name", name,
                "image", images.get(0).getAsString()));
        return new JsonArray();
    }
}
