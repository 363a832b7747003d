/*
 * Part of the backend stand-in (see Backend): the actions of the home page, search, ranking, goods, cart and checkout.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

final class HomeActions {
    /** Stores farther than this from the asked position are not "nearby" on the home page. */
    private static final double NEARBY_KM = 30;
    /** Where a request without a position is taken to be (Ho Chi Minh City centre). */
    private static final double CITY_LAT = 10.7756;
    private static final double CITY_LNG = 106.7019;
    /** Comments newer than this count as "new". */
    private static final long NEW_COMMENT_MS = 7L * 24 * 3600 * 1000;
    /** Top-level store types sold as supermarket goods. */
    private static final List<String> MART_TYPES = Arrays.asList("5", "6", "7", "8");

    private HomeActions() {
    }

    static void register() {
        // home page
        Backend.on("App.Home.Home", HomeActions::home);
        Backend.on("App.FineFood.Home", HomeActions::foodHome);
        Backend.on("App.Home.GetHomeRecommendStore", HomeActions::recommendStore);
        Backend.on("App.Home.GetHomeRecommendArticle", HomeActions::recommendArticle);
        Backend.on("App.Home.ReorderStoreList", HomeActions::reorderStores);
        Backend.on("App.Home.GetHomeRecommendBrandStore", HomeActions::brandStores);
        Backend.on("App.FineFood.GetCateCircle", HomeActions::cateCircle);
        Backend.on("App.Site.HotSearchTags", HomeActions::hotSearchTags);
        // search, categories, ranking
        Backend.on("App.FineFood.Search", r -> goodsSearch(r, Arrays.asList("1")));
        Backend.on("App.Supermarket.Search", r -> goodsSearch(r, MART_TYPES));
        Backend.on("App.Serve.Search", r -> goodsSearch(r, Arrays.asList("3")));
        Backend.on("App.Pet.Search", r -> goodsSearch(r, Arrays.asList("131")));
        Backend.on("App.Home.Search", r -> goodsSearch(r, null));
        Backend.on("App.LookingShop.Search", HomeActions::findStoreSearch);
        Backend.on("App.FineFood.FoodType", HomeActions::foodType);
        Backend.on("App.FineFood.FoodTypeSearch", r -> storeTypeSearch(r, "1"));
        Backend.on("App.Supermarket.SearchStore", r -> storeTypeSearch(r, "5"));
        Backend.on("App.FineFood.CircleRanking", r -> ranking(r, "1"));
        Backend.on("App.LookingShop.RankingList", r -> ranking(r, "4"));
        // goods and comments
        Backend.on("App.MerchantStoreProduct.Read", HomeActions::productRead);
        Backend.on("App.MerchantStoreOrderEvaluate.GetProductNumber", HomeActions::commentNumbers);
        Backend.on("App.MerchantStoreOrderEvaluate.Index", HomeActions::comments);
        Backend.on("App.MerchantStoreOrderEvaluate.SetLike", HomeActions::setCommentLike);
        Backend.on("App.MerchantStoreCart.Save", HomeActions::cartSave);
        // cart, confirm and pay
        Backend.on("App.MerchantStoreCart.Index", HomeActions::cartIndex);
        Backend.on("App.MerchantStoreCart.Recommend", HomeActions::cartRecommend);
        Backend.on("App.MerchantStoreCart.Clear", HomeActions::cartClear);
        Backend.on("App.MerchantStoreCart.GetPresetTime", HomeActions::presetTime);
        Backend.on("App.Helpsend.GetTakeOutTimes", HomeActions::takeOutTimes);
        Backend.on("App.Helpsend.GetPickUpTimes", HomeActions::pickUpTimes);
        Backend.on("App.MerchantStoreCart.GetServeList", HomeActions::serveList);
        Backend.on("App.Couponuser.GetStoreCoupon", HomeActions::storeCoupons);
        Backend.on("App.MerchantStoreCart.Confirm", HomeActions::cartConfirm);
        Backend.on("App.MerchantStoreCart.Computed", HomeActions::cartComputed);
        Backend.on("App.MerchantStoreOrder.Save", HomeActions::orderSave);
    }

    // ---------------------------------------------------------------- home page

    /** Merchant types, all in the second group (the one the home grid reads), and the two home banners. */
    private static Object home(Req r) {
        JsonArray second = new JsonArray();
        for (JsonObject t : rows("merchant_types")) {
            second.add(obj("id", str(t, "id"), "use_name", str(t, "use_name"), "name", str(t, "name"),
                    "thumb", str(t, "thumb")));
        }
        JsonArray groups = new JsonArray();
        groups.add(new JsonArray());
        groups.add(second);
        return array(obj("merchant_type", groups, "banner", banners("home"), "home_banner", banners("home_middle")));
    }

    private static JsonArray banners(String position) {
        JsonArray list = new JsonArray();
        for (JsonObject b : where("banners", "position", position)) list.add(copy(b));
        return list;
    }

    /** Food home: food store types and the food stores near the asked position, filtered and sorted. */
    private static Object foodHome(Req r) {
        String typeId = r.str("type_id", "");
        String order = r.str("order", "0");
        JsonObject user = r.userOrNull();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject s : where("stores", "top_type_id", "1")) {
            if (!typeId.isEmpty() && !typeId.equals(str(s, "type_id"))) continue;
            if (km(r, s) > NEARBY_KM) continue;
            near.add(s);
        }
        if (order.equals("1")) {
            near.sort(Comparator.comparingDouble(s -> km(r, s)));
        } else if (order.equals("2")) {
            near.sort((a, b) -> Double.compare(num(b, "stars"), num(a, "stars")));
        } else {
            near.sort((a, b) -> Double.compare(num(b, "monthly_sales"), num(a, "monthly_sales")));
        }
        JsonArray stores = new JsonArray();
        for (JsonObject s : near) stores.add(storeRow(r, s, user));
        JsonArray types = new JsonArray();
        for (JsonObject t : where("store_types", "top_type_id", "1")) types.add(copy(t));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject s : where("stores", "top_type_id", "1")) goods.addAll(where("goods", "store_id", str(s, "id")));
        goods.sort((a, b) -> Double.compare(num(b, "monthly_sales"), num(a, "monthly_sales")));
        JsonArray top = new JsonArray();
        for (int i = 0; i < goods.size() && i < 2; i++) {
            top.add(obj("id", str(goods.get(i), "id"), "image", str(goods.get(i), "image"), "name", str(goods.get(i), "use_name")));
        }
        return array(obj("banner", banners("food"), "top_product", top, "store_type", types, "distance_store", stores));
    }

    /** The best-rated food store near the asked position, as the home card. */
    private static Object recommendStore(Req r) {
        JsonObject best = null;
        for (JsonObject s : where("stores", "top_type_id", "1")) {
            if (km(r, s) > NEARBY_KM) continue;
            if (best == null || num(s, "stars") > num(best, "stars")) best = s;
        }
        if (best == null) return new JsonArray();
        return array(obj("image", str(best, "thumb"), "title", str(best, "use_name"), "content", str(best, "about"),
                "button_text", "Order now", "store_type", str(best, "top_type_id"), "store_id", str(best, "id")));
    }

    /** Community articles (category 0), most viewed first. */
    private static Object recommendArticle(Req r) {
        List<JsonObject> list = where("articles", "category_id", "0");
        list.sort((a, b) -> Double.compare(num(b, "view_num"), num(a, "view_num")));
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(obj("id", str(a, "id"), "post_title", str(a, "title")));
        return out;
    }

    /** The stores the logged-in user ordered from, most ordered first; none when logged out. */
    private static Object reorderStores(Req r) {
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        if (user == null) return out;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : where("orders", "user_id", str(user, "id"))) {
            String storeId = str(o, "store_id");
            if (storeId != null && byId("stores", storeId) != null) counts.merge(storeId, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> e : list) {
            JsonObject s = byId("stores", e.getKey());
            out.add(obj("store_id", e.getKey(), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"),
                    "buy_count", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** Brand stores (store_attr_type 1) near the asked position. */
    private static Object brandStores(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : where("stores", "store_attr_type", "1")) {
            double km = km(r, s);
            if (km > NEARBY_KM) continue;
            out.add(obj("id", str(s, "id"), "use_name", str(s, "use_name"), "thumb", str(s, "thumb"),
                    "duration", duration(km)));
        }
        return out;
    }

    /** Areas; for a type other than "0", only areas holding a store of that type. */
    private static Object cateCircle(Req r) {
        String typeId = r.str("type_id", "0");
        JsonArray list = new JsonArray();
        for (JsonObject a : rows("areas")) {
            boolean has = typeId.equals("0");
            for (JsonObject s : where("stores", "circle_id", str(a, "id"))) {
                if (typeId.equals(str(s, "top_type_id")) || typeId.equals(str(s, "type_id"))) has = true;
            }
            if (has) list.add(copy(a));
        }
        return array(list);
    }

    /** The hot search words of the asked city, most searched first. */
    private static Object hotSearchTags(Req r) {
        List<JsonObject> tags = where("hot_search_tags", "city_id", r.str("city_id", "1"));
        tags.sort((a, b) -> Double.compare(num(b, "count"), num(a, "count")));
        JsonArray out = new JsonArray();
        for (JsonObject t : tags) out.add(str(t, "word"));
        return out;
    }

    // ---------------------------------------------------------------- search, categories, ranking

    /** Goods whose name holds the keywords, in stores of the given top types (null: any); type_id, store id filter. */
    private static Object goodsSearch(Req r, List<String> topTypes) {
        String keywords = r.str("keywords", "").trim().toLowerCase(Locale.ROOT);
        if (keywords.equals("null")) keywords = "";
        String typeId = r.str("type_id", "");
        String storeId = r.str("store_id", r.str("id", ""));
        JsonObject user = r.userOrNull();
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject g : rows("goods")) {
            JsonObject s = byId("stores", str(g, "store_id"));
            if (s == null) continue;
            if (topTypes != null && !topTypes.contains(str(s, "top_type_id"))) continue;
            if (!storeId.isEmpty() && !storeId.equals(str(s, "id"))) continue;
            if (!typeId.isEmpty() && !typeId.equals(str(s, "top_type_id")) && !typeId.equals(str(s, "type_id"))) continue;
            if (!keywords.isEmpty() && !(str(g, "use_name") + " " + str(g, "name")).toLowerCase(Locale.ROOT).contains(keywords)) continue;
            found.add(new JsonObject[]{g, s});
        }
        found.sort(sorter(r, x -> num(x[0], "use_price"), x -> km(r, x[1]), x -> num(x[1], "stars"),
                x -> num(x[0], "monthly_sales")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] x : found) out.add(goodsRow(r, x[0], x[1], user));
        return array(page(out, r));
    }

    /** Discover stores (top type 4) by keyword, type, area; sorted by distance or rating. */
    private static Object findStoreSearch(Req r) {
        String keywords = keywords(r);
        String typeId = r.str("type_id", "");
        String circleId = r.str("circle_id", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : where("stores", "top_type_id", "4")) {
            if (!typeId.isEmpty() && !typeId.equals("4") && !typeId.equals(str(s, "type_id"))) continue;
            if (!circleId.equals("0") && !circleId.equals(str(s, "circle_id"))) continue;
            if (!keywords.isEmpty() && !str(s, "use_name").toLowerCase(Locale.ROOT).contains(keywords)) continue;
            found.add(s);
        }
        found.sort(sorter(r, s -> num(s, "per_capita"), s -> km(r, s), s -> num(s, "stars"), s -> num(s, "stars")));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            JsonObject s = found.get(i);
            int count = where("evaluations", "store_id", str(s, "id")).size();
            out.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"),
                    "stars", str(s, "stars"), "comment_count", String.valueOf(count), "per_capita", str(s, "per_capita"),
                    "circle_name", StoreActions.circleName(s), "type_name", StoreActions.typeName(s), "distance", distanceText(r, s),
                    "rank", String.valueOf(i + 1), "comment", lastComment(s)));
        }
        return array(page(out, r));
    }

    /** Sub-types of a type (level 1): the store types under it. */
    private static Object foodType(Req r) {
        String typeId = r.str("type_id", "1");
        JsonArray list = new JsonArray();
        for (JsonObject t : where("store_types", "top_type_id", typeId)) {
            list.add(obj("id", str(t, "id"), "name", str(t, "name"), "th_name", str(t, "th_name"),
                    "use_name", str(t, "use_name"), "thumb", str(t, "thumb")));
        }
        return array(list);
    }

    /** Stores of a type (top type or store type; default the given top type), keyword, sort, paged. */
    private static Object storeTypeSearch(Req r, String defaultTop) {
        String typeId = r.str("type_id", defaultTop);
        String keywords = keywords(r);
        JsonObject user = r.userOrNull();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : rows("stores")) {
            if (!typeId.equals(str(s, "top_type_id")) && !typeId.equals(str(s, "type_id"))) continue;
            if (!keywords.isEmpty() && !str(s, "use_name").toLowerCase(Locale.ROOT).contains(keywords)) continue;
            found.add(s);
        }
        found.sort(sorter(r, s -> num(s, "per_capita"), s -> km(r, s), s -> num(s, "stars"),
                s -> num(s, "monthly_sales")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : found) {
            JsonObject row = storeRow(r, s, user);
            row.addProperty("next_open_time_long", 0);
            out.add(row);
        }
        return array(page(out, r));
    }

    /** Stores of a top type ranked by rating, optionally of one store type and one area. */
    private static Object ranking(Req r, String top) {
        String typeId = r.str("type_id", "0");
        String circleId = r.str("circle_id", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : where("stores", "top_type_id", top)) {
            if (!typeId.equals("0") && !typeId.equals(top) && !typeId.equals(str(s, "type_id"))) continue;
            if (!circleId.equals("0") && !circleId.equals(str(s, "circle_id"))) continue;
            found.add(s);
        }
        found.sort((a, b) -> Double.compare(num(b, "stars"), num(a, "stars")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : found) {
            out.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "name", str(s, "use_name"),
                    "distance", distanceText(r, s), "stars", str(s, "stars"), "circle_name", StoreActions.circleName(s),
                    "type_name", StoreActions.typeName(s), "remark", String.valueOf(where("evaluations", "store_id", str(s, "id")).size()),
                    "per_capita", str(s, "per_capita")));
        }
        return page(out, r);
    }

    // ---------------------------------------------------------------- goods and comments

    private static Object productRead(Req r) throws Fail {
        JsonObject g = byId("goods", r.str("id", ""));
        JsonObject s = g == null ? null : byId("stores", str(g, "store_id"));
        if (s == null) throw fail("The product does not exist");
        JsonObject d = goodsRow(r, g, s, r.userOrNull());
        d.addProperty("th_name", str(g, "th_name"));
        d.addProperty("des", str(g, "des"));
        d.addProperty("price", str(g, "price"));
        d.addProperty("repertory", (int) num(g, "repertory"));
        d.add("store", obj("id", str(s, "id"), "name", str(s, "use_name"), "top_type_id", str(s, "top_type_id"),
                "lng", num(s, "lng"), "lat", num(s, "lat")));
        return array(d);
    }

    private static Object commentNumbers(Req r) {
        List<JsonObject> all = productComments(r);
        int fresh = 0;
        int pics = 0;
        for (JsonObject c : all) {
            if (isNew(c)) fresh++;
            if (c.getAsJsonArray("pics") != null && c.getAsJsonArray("pics").size() > 0) pics++;
        }
        return array(obj("all", String.valueOf(all.size()), "new", String.valueOf(fresh), "figure", String.valueOf(pics)));
    }

    /** type 0 all, 1 new, 2 with pictures; newest first, paged. */
    private static Object comments(Req r) {
        int type = r.integer("type", 0);
        JsonObject user = r.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = productComments(r);
        all.sort((a, b) -> String.valueOf(str(b, "addtime")).compareTo(String.valueOf(str(a, "addtime"))));
        for (JsonObject c : all) {
            JsonArray pics = c.getAsJsonArray("pics") == null ? new JsonArray() : c.getAsJsonArray("pics");
            if (type == 1 && !isNew(c)) continue;
            if (type == 2 && pics.size() == 0) continue;
            JsonObject u = byId("users", str(c, "user_id"));
            out.add(obj("id", str(c, "id"), "user", u == null ? null : obj("avatar", str(u, "avatar"), "user_nickname", str(u, "user_nickname")),
                    "addtime", str(c, "addtime"), "comment", str(c, "comment"), "pics", pics,
                    "like", String.valueOf((int) num(c, "like")), "is_like", likedBy(c, user) ? 1 : 0));
        }
        return array(page(out, r));
    }

    /** status 1 likes the comment, 0 takes the like back. */
    private static Object setCommentLike(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject c = byId("evaluations", r.str("id", ""));
        if (c == null) throw fail("The comment does not exist");
        boolean like = r.integer("status", 1) == 1;
        JsonArray by = c.getAsJsonArray("liked_by");
        if (by == null) {
            by = new JsonArray();
            c.add("liked_by", by);
        }
        boolean had = likedBy(c, user);
        if (like && !had) {
            by.add(str(user, "id"));
            c.addProperty("like", (int) num(c, "like") + 1);
        } else if (!like && had) {
            for (int i = 0; i < by.size(); i++) {
                if (by.get(i).getAsString().equals(str(user, "id"))) by.remove(i--);
            }
            c.addProperty("like", (int) num(c, "like") - 1);
        }
        return new JsonArray();
    }

    private static List<JsonObject> productComments(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where("evaluations", "product_id", r.str("product_id", ""))) {
            String storeId = r.str("store_id", "");
            if (storeId.isEmpty() || storeId.equals(str(c, "store_id"))) list.add(c);
        }
        return list;
    }

    private static boolean isNew(JsonObject c) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(str(c, "addtime"));
            return System.currentTimeMillis() - d.getTime() < NEW_COMMENT_MS;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean likedBy(JsonObject c, JsonObject user) {
        JsonArray by = c.getAsJsonArray("liked_by");
        if (user == null || by == null) return false;
        for (JsonElement e : by) {
            if (e.getAsString().equals(str(user, "id"))) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- cart

    /**
     * Adds cart_num (negative: takes off) of a product, with the chosen specs (attrs_list JSON) or
     * one spec (product_attr_id), to the user's cart line of that product and specs (table carts,
     * read by the store screens too: price is the unit price with the specs).
     */
    private static Object cartSave(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject g = byId("goods", r.str("product_id", ""));
        if (g == null) throw fail("The product does not exist");
        int delta = r.integer("cart_num", 0);
        if (delta == 0) throw fail("Please choose a quantity");
        String attrsList = r.str("attrs_list", "");
        JsonArray attrs = new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(attrsList.isEmpty() ? "[]" : attrsList);
            if (e.isJsonArray()) attrs = e.getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("Invalid specs");
        }
        String attrId = r.str("product_attr_id", "");
        if (attrId.equals("null") || attrId.equals("[]")) attrId = "";
        // the line's key (product_attr_id): its options' ids (with their number when more than one), as a cart row sends it back
        StringBuilder key = new StringBuilder();
        for (JsonElement e : attrs) {
            if (key.length() > 0) key.append(',');
            key.append(str(e.getAsJsonObject(), "product_attr_id"));
            if (num(e.getAsJsonObject(), "number") > 1) key.append('x').append(str(e.getAsJsonObject(), "number"));
        }
        String attrKey = key.length() > 0 ? key.toString() : attrId.isEmpty() ? "0" : attrId;
        JsonObject line = null;
        for (JsonObject c : where("carts", "user_id", str(user, "id"))) {
            if (str(g, "id").equals(str(c, "product_id")) && attrKey.equals(str(c, "product_attr_id"))) line = c;
        }
        int now = (line == null ? 0 : (int) num(line, "cart_num")) + delta;
        if (now < 0) throw fail("The product is not in the cart");
        if (now > num(g, "repertory")) throw fail("Not enough stock");
        if (line == null) {
            if (!attrId.isEmpty() && !attrId.equals("0") && attrs.size() == 0) {
                JsonObject a = byId("goods_attrs", attrId);
                if (a == null) throw fail("Invalid specs");
                attrs.add(obj("product_attr_id", attrId, "product_attr_name", str(a, "attr_name"), "number", 1, "pid", str(a, "pid")));
            }
            for (JsonElement e : attrs) {
                JsonObject a = byId("goods_attrs", str(e.getAsJsonObject(), "product_attr_id"));
                if (a == null || !str(g, "id").equals(str(a, "product_id"))) throw fail("Invalid specs");
            }
            StringBuilder names = new StringBuilder();
            for (JsonElement e : attrs) {
                if (names.length() > 0) names.append(", ");
                names.append(str(e.getAsJsonObject(), "product_attr_name"));
            }
            line = Backend.insert("carts", obj("user_id", str(user, "id"), "store_id", str(g, "store_id"),
                    "product_id", str(g, "id"), "product_attr_id", attrKey, "attrs_list", attrsList, "attrs", attrs,
                    "attr_name", names.toString(), "name", str(g, "use_name"), "image", str(g, "image"),
                    "price", money(unitPrice(g, attrs)), "cart_num", 0));
        }
        if (now == 0) {
            Backend.delete("carts", str(line, "id"));
        } else {
            line.addProperty("cart_num", now);
        }
        return array(obj("cart_num", now));
    }

    private static List<JsonObject> cartLines(JsonObject user, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("carts", "user_id", str(user, "id"))) {
            if (storeId.equals(str(c, "store_id")) && num(c, "cart_num") > 0) out.add(c);
        }
        return out;
    }

    /** The user's cart in one store: use_price is the line total, product.use_price the unit price. */
    private static Object cartIndex(Req r) throws Fail {
        JsonObject user = r.user();
        String storeId = r.required("store_id");
        JsonArray out = new JsonArray();
        for (JsonObject c : cartLines(user, storeId)) {
            JsonObject g = byId("goods", str(c, "product_id"));
            int n = (int) num(c, "cart_num");
            out.add(obj("id", str(c, "id"), "product_id", str(c, "product_id"), "product_attr_id", str(c, "product_attr_id"),
                    "use_name", str(c, "name"), "use_price", money(num(c, "price") * n), "cart_num", String.valueOf(n),
                    "shipping_type", g.has("shipping_type") ? (int) num(g, "shipping_type") : 1, "product", obj("image", str(g, "image"), "use_name", str(g, "use_name"), "use_price", str(c, "price")),
                    "attr", obj("use_attr_name", str(c, "attr_name") == null ? "" : str(c, "attr_name"))));
        }
        if (out.size() == 0) throw fail("Your cart is empty");
        return array(out);
    }

    /** Other goods of the store without options, best sellers first (not those already in the cart: product_ids). */
    private static Object cartRecommend(Req r) {
        JsonObject user = r.userOrNull();
        String inCart = r.str("product_ids", "");
        List<JsonObject> list = where("goods", "store_id", r.str("store_id", ""));
        list.sort((a, b) -> Double.compare(num(b, "monthly_sales"), num(a, "monthly_sales")));
        JsonArray out = new JsonArray();
        for (JsonObject g : list) {
            if (Arrays.asList(inCart.replaceAll("[\\[\\]\" ]", "").split(",")).contains(str(g, "id"))) continue;
            if (!where("goods_attrs", "product_id", str(g, "id")).isEmpty()) continue; // options can't be chosen here
            int n = 0;
            if (user != null) {
                for (JsonObject c : where("carts", "user_id", str(user, "id"))) {
                    if (str(g, "id").equals(str(c, "product_id"))) n += (int) num(c, "cart_num");
                }
            }
            out.add(obj("id", str(g, "id"), "image", str(g, "image"), "use_name", str(g, "use_name"),
                    "use_price", str(g, "use_price"), "cart_num", n, "repertory", (int) num(g, "repertory")));
        }
        return array(out);
    }

    private static Object cartClear(Req r) throws Fail {
        JsonObject user = r.user();
        for (JsonObject c : cartLines(user, r.required("store_id"))) Backend.delete("carts", str(c, "id"));
        return new JsonArray();
    }

    /** "Now": delivery in the store's time for the distance to the address (org_time in epoch seconds). */
    private static Object presetTime(Req r) throws Fail {
        JsonObject s = byId("stores", r.str("store_id", ""));
        if (s == null) throw fail("The store does not exist");
        double km = Backend.km(r.num("target_lat", num(s, "lat")), r.num("target_lng", num(s, "lng")), num(s, "lat"), num(s, "lng"));
        long at = System.currentTimeMillis() / 1000 + duration(km);
        return array(obj("time", "Now (about " + (duration(km) / 60) + " min)", "org_time", String.valueOf(at)));
    }

    /** Booking slots every 30 minutes: the rest of today from the preset time, then tomorrow 09:00-22:00. */
    private static Object takeOutTimes(Req r) {
        return slots(r.integer("preset_time", (int) (System.currentTimeMillis() / 1000)), 9, 22);
    }

    /** Slots to come to the store: in its opening hours, from 20 minutes on. */
    private static Object pickUpTimes(Req r) throws Fail {
        JsonObject s = byId("stores", r.str("store_id", ""));
        if (s == null) throw fail("The store does not exist");
        int[] hours = openHours(s);
        return slots(System.currentTimeMillis() / 1000 + 20 * 60, hours[0], hours[1]);
    }

    /** Opening and closing hour of the store (open_time "HH:mm-HH:mm", else 08:00-22:00). */
    private static int[] openHours(JsonObject s) {
        String[] hours = (str(s, "open_time") == null ? "08:00-22:00" : str(s, "open_time")).split("-");
        return new int[]{Integer.parseInt(hours[0].substring(0, 2)), Integer.parseInt(hours[1].substring(0, 2))};
    }

    /** The store's pickup hours for the food cart (its store detail's group_times): one slot an hour while open. */
    static JsonArray groupTimes(JsonObject s) {
        int[] hours = openHours(s);
        JsonArray out = new JsonArray();
        for (int h = hours[0]; h < hours[1]; h++) {
            out.add(obj("start", h * 60, "start_txt", String.format(Locale.ROOT, "%02d:00", h),
                    "end_txt", String.format(Locale.ROOT, "%02d:00", h + 1), "isopen", 1));
        }
        return out;
    }

    /** Half-hour slots (servetime in epoch seconds) from `from` to `close` o'clock that day, not before `open`; then the next day. */
    private static JsonArray slots(long from, int open, int close) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(from * 1000);
        int day = c.get(java.util.Calendar.DAY_OF_YEAR);
        c.set(java.util.Calendar.MINUTE, c.get(java.util.Calendar.MINUTE) < 30 ? 30 : 60);
        c.set(java.util.Calendar.SECOND, 0);
        JsonArray out = new JsonArray();
        for (String name : new String[]{"Today", "Tomorrow"}) {
            JsonArray list = new JsonArray();
            while (c.get(java.util.Calendar.DAY_OF_YEAR) == day && c.get(java.util.Calendar.HOUR_OF_DAY) < close) {
                if (c.get(java.util.Calendar.HOUR_OF_DAY) >= open) {
                    list.add(obj("servetime", (int) (c.getTimeInMillis() / 1000), "time", hm.format(c.getTime())));
                }
                c.add(java.util.Calendar.MINUTE, 30);
            }
            if (list.size() > 0) out.add(obj("name", name, "list", list));
            c.setTimeInMillis(from * 1000);
            c.add(java.util.Calendar.DAY_OF_YEAR, 1);
            c.set(java.util.Calendar.HOUR_OF_DAY, open);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            day = c.get(java.util.Calendar.DAY_OF_YEAR);
        }
        return out;
    }

    /** The store's extras the cart can add (table store_serves), in the list the cart reads first. */
    private static Object serveList(Req r) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonObject v : where("store_serves", "store_id", r.required("store_id"))) {
            out.add(obj("id", str(v, "id"), "use_name", str(v, "use_name") + " (+" + str(v, "price") + ")"));
        }
        return array(out);
    }

    /** The user's unused coupons for the store: usetype 1 those the amount (money; 0: not known yet) reaches, 2 the others. */
    private static Object storeCoupons(Req r) throws Fail {
        return array(storeCoupons(r.user(), r.required("store_id"), r.num("money", 0), !"2".equals(r.str("usetype", "1"))));
    }

    static List<JsonObject> storeCoupons(JsonObject user, String storeId, double money, boolean usable) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : where("user_coupons", "user_id", str(user, "id"))) {
            JsonObject c = byId("coupons", str(uc, "coupon_id"));
            if (c == null || num(uc, "status") != 0 || !StoreActions.forStore(c, storeId)) continue;
            if (StoreActions.reaches(c, money) != usable) continue;
            out.add(StoreActions.couponRow(c));
        }
        return out;
    }

    /** Checks the cart lines and the coupon, keeps the order as asked and answers its key. */
    private static Object cartConfirm(Req r) throws Fail {
        JsonObject user = r.user();
        String storeId = r.required("store_id");
        List<JsonObject> lines = new ArrayList<>();
        for (String id : r.str("cart_id", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
            JsonObject c = byId("carts", id);
            if (c == null || !str(user, "id").equals(str(c, "user_id")) || !storeId.equals(str(c, "store_id"))) {
                throw fail("The cart has changed, please check it again");
            }
            lines.add(c);
        }
        // type 1 is delivered at scheduled_time; any other type is collected or served at its pickup_date
        String when = "1".equals(r.str("type", "1")) ? r.str("scheduled_time", "") : r.str("pickup_date", r.str("scheduled_time", ""));
        if (when.isEmpty()) throw fail("Please choose a delivery time");
        double subtotal = 0;
        JsonArray ids = new JsonArray();
        for (JsonObject c : lines) {
            subtotal += num(c, "price") * num(c, "cart_num");
            ids.add(str(c, "id"));
        }
        JsonObject coupon = usableCoupon(user, storeId, r.str("coupon_id", ""), subtotal);
        JsonObject serve = byId("store_serves", r.str("serve_id", ""));
        if (serve != null && !storeId.equals(str(serve, "store_id"))) throw fail("The store does not offer this service");
        String key = AccountActions.md5("order:" + str(user, "id") + ":" + System.nanoTime());
        Backend.insert("order_confirms", obj("order_key", key, "user_id", str(user, "id"), "store_id", storeId,
                "cart_ids", ids, "type", r.str("type", "1"), "scheduled_time", when,
                "coupon_id", coupon == null ? "" : str(coupon, "id"), "shipping_server_type", r.str("shipping_server_type", "1"),
                "serve_id", serve == null ? "" : str(serve, "id"),
                "address", obj("name", r.str("target_name", ""), "mobile", r.str("target_phone", r.str("pickup_phone", "")),
                        "place", r.str("target_place", ""), "addr", r.str("target_addr", ""),
                        "lat", r.num("target_lat", 0), "lng", r.num("target_lng", 0)),
                "delivery_tips", r.str("delivery_tips", ""), "placed_door", r.str("placed_door", "0")));
        return array(obj("order_key", key));
    }

    /** The coupon (id of coupons) for this store and amount, unused or not yet claimed by the user; none asked: null. */
    private static JsonObject usableCoupon(JsonObject user, String storeId, String id, double subtotal) throws Fail {
        if (id.isEmpty() || id.equals("0") || id.equals("null")) return null;
        JsonObject c = byId("coupons", id);
        JsonObject uc = StoreActions.held(str(user, "id"), id);
        if (c == null || (uc != null && num(uc, "status") != 0)
                || !StoreActions.forStore(c, storeId) || subtotal < num(c, "limit_val")) {
            throw fail("This coupon can no longer be used");
        }
        return c;
    }

    private static JsonObject confirmed(JsonObject user, String key) throws Fail {
        for (JsonObject o : where("order_confirms", "order_key", key)) {
            if (str(user, "id").equals(str(o, "user_id"))) return o;
        }
        throw fail("The order has expired, please confirm it again");
    }

    /** Prices a confirmed order: goods, delivery (the store's fee; free for pickup), the chosen extra, coupon, total. */
    private static Object cartComputed(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject o = confirmed(user, r.required("order_key"));
        double goods = 0;
        for (JsonElement id : o.getAsJsonArray("cart_ids")) {
            JsonObject c = byId("carts", id.getAsString());
            if (c == null) throw fail("The cart has changed, please check it again");
            goods += num(c, "price") * num(c, "cart_num");
        }
        JsonObject s = byId("stores", str(o, "store_id"));
        double freight = "1".equals(r.str("type", str(o, "type"))) ? num(s, "freight_price") : 0;
        JsonObject c = str(o, "coupon_id").isEmpty() ? null : byId("coupons", str(o, "coupon_id"));
        double coupon = c == null ? 0 : Math.min(num(c, "limit_money"), goods);
        double pay = goods + freight + num(byId("store_serves", str(o, "serve_id")), "price") - coupon;
        o.addProperty("product_price", money(goods));
        o.addProperty("freight_price", money(freight));
        o.addProperty("coupon_price", money(coupon));
        o.addProperty("pay_price", money(pay));
        return array(obj("product_price", money(goods), "take_out_price", money(freight), "coupon_price", money(coupon),
                "pay_price", money(pay), "take_out", obj("quotations_id", "q" + str(o, "id"))));
    }

    /** Places the priced order: cash (99) or balance (0); the cart lines go, the coupon is used (claimed with it if the user had not). */
    private static Object orderSave(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject o = confirmed(user, r.required("order_key"));
        if (str(o, "pay_price") == null) throw fail("The order has not been priced yet");
        String payType = r.str("pay_type", "");
        double pay = num(o, "pay_price");
        if (payType.equals("0")) {
            if (num(user, "balance") < pay) throw fail("Your balance is not enough");
            user.addProperty("balance", money(num(user, "balance") - pay));
        } else if (!payType.equals("99")) {
            throw fail("This payment method is not available");
        }
        JsonObject s = byId("stores", str(o, "store_id"));
        JsonArray product = new JsonArray();
        int count = 0;
        for (JsonElement id : o.getAsJsonArray("cart_ids")) {
            JsonObject c = byId("carts", id.getAsString());
            if (c == null) throw fail("The cart has changed, please check it again");
            JsonObject g = byId("goods", str(c, "product_id"));
            int n = (int) num(c, "cart_num");
            count += n;
            product.add(obj("id", str(c, "product_id"), "name", str(g, "name"), "use_name", str(c, "name"),
                    "image", str(c, "image"), "price", str(c, "price"), "cart_num", n, "attr_name", str(c, "attr_name")));
        }
        for (JsonElement id : o.getAsJsonArray("cart_ids")) Backend.delete("carts", id.getAsString());
        if (!str(o, "coupon_id").isEmpty()) {
            JsonObject uc = StoreActions.held(str(user, "id"), str(o, "coupon_id"));
            if (uc == null) uc = Backend.insert("user_coupons", obj("user_id", str(user, "id"), "coupon_id", str(o, "coupon_id"), "status", 0));
            uc.addProperty("status", 1);
        }
        JsonObject order = Backend.insert("orders", obj("user_id", str(user, "id"), "category", "merchant",
                "order_type", str(s, "top_type_id"), "type", str(s, "top_type_id"), "status", 0,
                "add_time", String.valueOf(System.currentTimeMillis() / 1000), "is_evaluate", false,
                "store_id", str(s, "id"), "shipping_type", str(o, "type"), "product", product, "total_num", count,
                "total_price", str(o, "product_price"), "freight_price", str(o, "freight_price"),
                "coupon_price", str(o, "coupon_price"), "pay_price", str(o, "pay_price"), "pay_type", payType,
                "address", o.get("address"), "scheduled_time", str(o, "scheduled_time")));
        Backend.delete("order_confirms", str(o, "id"));
        return array(obj("order_id", str(order, "id")));
    }

    /** Single-spec goods cost their spec's price; otherwise the base price plus each option times its number. */
    static double unitPrice(JsonObject g, JsonArray attrs) {
        if (attrs.size() == 0) return num(g, "use_price");
        if ("0".equals(skuType(g))) return num(byId("goods_attrs", str(attrs.get(0).getAsJsonObject(), "product_attr_id")), "use_price");
        double p = num(g, "price");
        for (JsonElement e : attrs) {
            JsonObject a = byId("goods_attrs", str(e.getAsJsonObject(), "product_attr_id"));
            p += num(a, "use_price") * num(e.getAsJsonObject(), "number");
        }
        return p;
    }

    // ---------------------------------------------------------------- rows and helpers

    /** A store as the store lists read it (StoreBean, FoodTypeSearchBean). */
    private static JsonObject storeRow(Req r, JsonObject s, JsonObject user) {
        double km = km(r, s);
        int cartNum = 0;
        if (user != null) {
            for (JsonObject c : where("carts", "user_id", str(user, "id"))) {
                if (str(s, "id").equals(str(c, "store_id"))) cartNum += (int) num(c, "cart_num");
            }
        }
        return obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"), "stars", str(s, "stars"),
                "monthly_sales", str(s, "monthly_sales"), "type_name", StoreActions.typeName(s), "duration", duration(km),
                "distance", distanceText(r, s), "operating_state", (int) num(s, "operating_state"),
                "next_open_time", 0, "open_reserve", str(s, "open_reserve"), "open_delivery", str(s, "open_delivery"),
                "store_shipping_type", 1, "default_positive_comments", lastComment(s),
                "freight_price", str(s, "freight_price"), "store_attr_type", (int) num(s, "store_attr_type"),
                "cart_num", cartNum, "name", str(s, "name"), "again_number", "0", "up_to_send", str(s, "up_to_send"),
                "time", (duration(km) / 60) + "min", "circle_name", StoreActions.circleName(s), "per_capita", str(s, "per_capita"),
                "comment", where("evaluations", "store_id", str(s, "id")).size());
    }

    /** A product with its store, as the goods lists read it (SearchFoodBean). */
    /** A product's reviews and, of them, the good ones (4 stars or more). */
    static int[] reviewCounts(JsonObject g) {
        List<JsonObject> ev = where("evaluations", "product_id", str(g, "id"));
        int good = 0;
        for (JsonObject e : ev) if (num(e, "stars") >= 4) good++;
        return new int[] {ev.size(), good};
    }

    private static JsonObject goodsRow(Req r, JsonObject g, JsonObject s, JsonObject user) {
        int[] reviews = reviewCounts(g);
        int comments = reviews[0];
        int good = reviews[1];
        int inCart = 0;
        if (user != null) {
            for (JsonObject c : where("carts", "user_id", str(user, "id"))) {
                if (str(g, "id").equals(str(c, "product_id"))) inCart += (int) num(c, "cart_num");
            }
        }
        double km = km(r, s);
        return obj("id", str(g, "id"), "name", str(g, "name"), "store_id", str(s, "id"), "image", str(g, "image"),
                "use_name", str(g, "use_name"), "use_price", str(g, "use_price"), "starts", String.valueOf(comments),
                "good_starts", String.valueOf(good), "monthly_sales", str(g, "monthly_sales"), "cart_num", inCart,
                "sku_type", skuType(g), "attr", attrTree(g), "price", str(g, "price"), "repertory", (int) num(g, "repertory"),
                "month_sales", str(g, "monthly_sales"), "evaluate", String.valueOf(comments),
                "starts_rate", comments == 0 ? "100%" : (good * 100 / comments) + "%",
                "store", obj("id", str(s, "id"), "top_type_id", str(s, "top_type_id"), "thumb", str(s, "thumb"),
                        "name", str(s, "use_name"), "stars", str(s, "stars"), "distance", distanceText(r, s),
                        "up_to_send", str(s, "up_to_send"), "time", (duration(km) / 60) + "min"));
    }

    /** "1" when a spec group has options (multi-spec), else "0". */
    static String skuType(JsonObject g) {
        for (JsonObject a : where("goods_attrs", "product_id", str(g, "id"))) {
            if (!"0".equals(str(a, "pid"))) return "1";
        }
        return "0";
    }

    /** The product's specs: top-level rows (pid "0") with their options as children. */
    static JsonArray attrTree(JsonObject g) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = where("goods_attrs", "product_id", str(g, "id"));
        for (JsonObject a : all) {
            if (!"0".equals(str(a, "pid"))) continue;
            JsonObject top = attrRow(a);
            JsonArray children = new JsonArray();
            for (JsonObject c : all) {
                if (str(a, "id").equals(str(c, "pid"))) children.add(attrRow(c));
            }
            top.add("children", children);
            out.add(top);
        }
        return out;
    }

    private static JsonObject attrRow(JsonObject a) {
        return obj("id", str(a, "id"), "pid", str(a, "pid"), "attr_name", str(a, "attr_name"),
                "th_attr_name", str(a, "attr_name"), "use_attr_name", str(a, "attr_name"), "price", str(a, "use_price"),
                "use_price", str(a, "use_price"), "selected_type", str(a, "selected_type") == null ? "0" : str(a, "selected_type"),
                "selected_limit", str(a, "selected_limit") == null ? "1" : str(a, "selected_limit"), "cart_num", 0);
    }

    /** The sort the list headers ask for: a "price", "distanc", "evaluate" or "overall" parameter holding ASC/DESC. */
    static <T> Comparator<T> sorter(Req r, java.util.function.ToDoubleFunction<T> price,
                                   java.util.function.ToDoubleFunction<T> distance,
                                   java.util.function.ToDoubleFunction<T> rating,
                                   java.util.function.ToDoubleFunction<T> overall) {
        if (r.str("price") != null) {
            Comparator<T> c = Comparator.comparingDouble(price);
            return "ASC".equalsIgnoreCase(r.str("price")) ? c : c.reversed();
        }
        if (r.str("distanc") != null) {
            return Comparator.comparingDouble(distance);
        }
        if (r.str("evaluate") != null) return Comparator.comparingDouble(rating).reversed();
        return Comparator.comparingDouble(overall).reversed();
    }

    static String keywords(Req r) {
        String k = r.str("keywords", "").trim().toLowerCase(Locale.ROOT);
        return k.equals("null") ? "" : k;
    }

    /** Km from the asked position (lat/lng; the city centre when the app has none) to the store. */
    static double km(Req r, JsonObject s) {
        double lat = r.num("lat", 0);
        double lng = r.num("lng", 0);
        if (lat == 0 && lng == 0) {
            lat = CITY_LAT;
            lng = CITY_LNG;
        }
        return Backend.km(lat, lng, num(s, "lat"), num(s, "lng"));
    }

    private static String distanceText(Req r, JsonObject s) {
        return String.format(Locale.ROOT, "%.1fkm", km(r, s));
    }

    /** Delivery time in seconds: 10 min to prepare plus 3 min a km. */
    private static int duration(double km) {
        return 600 + (int) (Math.max(km, 0) * 180);
    }

    /** The store's newest comment, or "". */
    private static String lastComment(JsonObject s) {
        String text = "";
        String at = "";
        for (JsonObject c : where("evaluations", "store_id", str(s, "id"))) {
            if (String.valueOf(str(c, "addtime")).compareTo(at) > 0) {
                at = str(c, "addtime");
                text = str(c, "comment");
            }
        }
        return text;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
