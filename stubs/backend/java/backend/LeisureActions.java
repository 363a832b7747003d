/*
 * Part of the backend stand-in (see Backend): the actions of community articles, services, tickets, travel and trips.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

final class LeisureActions {
    /** Top type of the pet stores (LaunchUtil code 131); the service stores are the other types it opens. */
    private static final String PET_TYPE = "131";

    private LeisureActions() {
    }

    static void register() {
        // services (S1, S2)
        Backend.on("App.Serve.Home", LeisureActions::serveHome);
        Backend.on("App.Serve.GetStoreDetail", r -> array(storeDetail(r, false)));
        Backend.on("App.Pet.GetStoreDetail", r -> array(storeDetail(r, true)));
        Backend.on("App.Serve.GetAllServe", LeisureActions::allServe);
        Backend.on("App.Pet.GetAllPet", LeisureActions::allServe);
        Backend.on("App.Serve.GetProductDetail", r -> array(serviceDetail(r, false)));
        Backend.on("App.Pet.GetProductDetail", r -> array(serviceDetail(r, true)));
        // tickets (T1, T2)
        Backend.on("App.Ticket.Home", LeisureActions::ticketHome);
        Backend.on("App.Ticket.Search", LeisureActions::ticketSearch);
        Backend.on("App.Ticket.GetTicketDetail", LeisureActions::ticketDetail);
        Backend.on("App.Ticket.Order", LeisureActions::ticketOrder);
        // community (C2, C3, C4, C6); Article.Detail also answers the help and store article screens (UserActions had it)
        Backend.on("App.Article.Detail", LeisureActions::articleDetail);
        Backend.on("App.Article.Comment_list", LeisureActions::commentList);
        Backend.on("App.Article.Comment", LeisureActions::comment);
        Backend.on("App.Article.Comment_operate", LeisureActions::commentLike);
        Backend.on("App.Article.Operate", LeisureActions::articleLike);
        Backend.on("App.Social.Follow", LeisureActions::follow);
        Backend.on("App.Social.Me", r -> profile(r, r.user()));
        Backend.on("App.Social.View_userinfo", r -> {
            JsonObject u = byId("users", r.required("view_uid"));
            if (u == null) throw fail("The user does not exist");
            return profile(r, u);
        });
        Backend.on("App.Social.Update_profile", LeisureActions::updateProfile);
        Backend.on("App.Social.Article_type", r -> list(rows("article_types")));
        Backend.on("App.Social.Article_list", LeisureActions::articleList);
        Backend.on("App.Social.Search", LeisureActions::articleSearch);
        Backend.on("App.Home.Searchs", LeisureActions::searchAll);
        // publishing an article (C5, findstore's guide form) and its store picker
        Backend.on("App.Article.Add", LeisureActions::articleAdd);
        Backend.on("App.Article.Merchant_list", LeisureActions::merchantList);
        // travel (V1); Car.Search is ErrandActions'
        Backend.on("App.Travel.Home", LeisureActions::travelHome);
        Backend.on("App.Travel.Computed", r -> rideQuote(r, rideCar(r, productId(r))));
        Backend.on("App.Travel.Order", LeisureActions::rideOrder);
        // trips (P1-P4)
        Backend.on("App.Ctrip.Home", LeisureActions::tripHome);
        Backend.on("App.Ctrip.Search", LeisureActions::tripSearch);
        Backend.on("App.Ctrip.GetTripDetail", LeisureActions::tripDetail);
        Backend.on("App.Ctrip.GetProductDetail", LeisureActions::tripProductDetail);
        Backend.on("App.Ctrip.ReplyList", LeisureActions::tripReplies);
        Backend.on("App.Ctrip.TripPoiLike", LeisureActions::tripLike);
        // the trip search's award filter, the ranking and a place's photos
        Backend.on("App.Trip.AwardList", LeisureActions::awardList);
        Backend.on("App.Trip.RankingList", LeisureActions::tripRanking);
        Backend.on("App.Trip.SendPhoto", LeisureActions::tripPhotos);
        // trip booking and orders (P5, P6)
        Backend.on("App.Ctrip.PriceCalendar", LeisureActions::priceCalendar);
        Backend.on("App.Ctrip.OrderCheck", LeisureActions::orderCheck);
        Backend.on("App.Ctrip.CheckOrderSubmit", r -> checkTripOrder(r) == null ? Boolean.FALSE : Boolean.TRUE);
        Backend.on("App.Ctrip.CreateOrder", LeisureActions::createTripOrder);
        Backend.on("App.MerchantStoreOrder.CancelOrder", LeisureActions::cancelTripOrder);
    }

    // ---------------------------------------------------------------- shared bits

    /** "1.2km" from the request's lat/lng to the row's, or "" when the request has no position. */
    static String distance(Req r, JsonObject row) {
        double lat = r.num("lat", 0);
        double lng = r.num("lng", 0);
        if (lat == 0 && lng == 0) return "";
        return String.format(Locale.ROOT, "%.1fkm", Backend.km(lat, lng, num(row, "lat"), num(row, "lng")));
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** The user's lines of the "carts" table (StoreActions) for a store: {count, price}. */
    static JsonObject cartOf(JsonObject user, String storeId) {
        int count = 0;
        double price = 0;
        if (user != null) {
            for (JsonObject c : where("carts", "store_id", storeId)) {
                if (!str(user, "id").equals(str(c, "user_id"))) continue;
                int n = (int) num(c, "cart_num");
                count += n;
                price += n * num(c, "price");
            }
        }
        return obj("count", count, "price", String.format(Locale.ROOT, "%.2f", price));
    }

    // ---------------------------------------------------------------- services

    private static JsonObject storeRow(Req r, JsonObject s) {
        return obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"), "name", str(s, "name"),
                "distance", distance(r, s), "stars", str(s, "stars"), "per_capita", str(s, "per_capita"),
                "comment", bestComment(str(s, "id")), "comment_count", String.valueOf(where("evaluations", "store_id", str(s, "id")).size()),
                "operating_state", s.get("operating_state"), "next_open_time", s.get("next_open_time"));
    }

    /** Home of one service type: banners, its sub-types, recommended stores and stores nearest first. */
    private static Object serveHome(Req r) {
        String type = r.str("type_id", "3");
        JsonArray banner = new JsonArray();
        for (JsonObject b : where("banners", "top_type_id", type)) banner.add(obj("image", str(b, "image")));
        JsonArray types = new JsonArray();
        for (JsonObject t : where("store_types", "top_type_id", type)) types.add(copy(t));
        List<JsonObject> stores = where("stores", "top_type_id", type);
        double lat = r.num("lat", 0);
        double lng = r.num("lng", 0);
        stores.sort((a, b) -> Double.compare(Backend.km(lat, lng, num(a, "lat"), num(a, "lng")),
                Backend.km(lat, lng, num(b, "lat"), num(b, "lng"))));
        JsonArray recommend = new JsonArray();
        JsonArray near = new JsonArray();
        for (JsonObject s : stores) {
            JsonObject row = storeRow(r, s);
            if (num(s, "stars") >= 4.5) recommend.add(row);
            near.add(row);
        }
        return array(obj("banner", banner, "store_type", types, "recommend", recommend, "distance_store", near));
    }

    private static JsonObject serviceStore(Req r, boolean pet) throws Fail {
        JsonObject s = byId("stores", r.str("id", r.str("store_id", "")));
        if (s == null || pet != PET_TYPE.equals(str(s, "top_type_id"))) throw fail("The store does not exist");
        return s;
    }

    private static Object storeDetail(Req r, boolean pet) throws Fail {
        JsonObject s = serviceStore(r, pet);
        JsonArray banner = new JsonArray();
        banner.add(obj("image", str(s, "thumb")));
        return obj("id", str(s, "id"), "use_name", str(s, "use_name"), "banner", banner,
                "environment", new JsonArray(), "operating_state", s.get("operating_state"),
                "cart", cartOf(r.userOrNull(), str(s, "id")), "distance", distance(r, s),
                "remark", String.valueOf(where("evaluations", "store_id", str(s, "id")).size()),
                "stars", str(s, "stars"), "lat", s.get("lat"), "lng", s.get("lng"), "about", str(s, "about"),
                "address", str(s, "address"), "open_date", str(s, "open_date"), "open_time", str(s, "open_time"));
    }

    /** The store's goods grouped by goods type: info[0] is the list of groups. */
    private static Object allServe(Req r) throws Fail {
        JsonObject s = byId("stores", r.required("store_id"));
        if (s == null) throw fail("The store does not exist");
        JsonArray groups = new JsonArray();
        for (JsonObject t : where("goods_types", "store_id", str(s, "id"))) {
            JsonArray product = new JsonArray();
            for (JsonObject g : where("goods", "type_id", str(t, "id"))) {
                if (!str(s, "id").equals(str(g, "store_id"))) continue;
                product.add(obj("id", str(g, "id"), "image", str(g, "image"), "name", str(g, "name"),
                        "use_name", str(g, "use_name"), "des", str(g, "des"), "sales", str(g, "monthly_sales"),
                        "price_scope", str(g, "price_scope"), "use_price", str(g, "use_price")));
            }
            groups.add(obj("id", Integer.parseInt(str(t, "id")), "use_name", str(t, "use_name"), "product", product));
        }
        return array(groups);
    }

    /** One service (or pet) item with its store, its attributes (table goods_attrs) and the user's cart count. */
    private static Object serviceDetail(Req r, boolean pet) throws Fail {
        JsonObject g = byId("goods", r.required("id"));
        JsonObject s = g == null ? null : byId("stores", str(g, "store_id"));
        if (s == null || pet != PET_TYPE.equals(str(s, "top_type_id"))) throw fail("The service does not exist");
        JsonArray attrs = new JsonArray();
        for (JsonObject a : where("goods_attrs", "product_id", str(g, "id"))) {
            if (!"0".equals(str(a, "pid"))) continue;
            JsonArray children = new JsonArray();
            for (JsonObject c : where("goods_attrs", "pid", str(a, "id"))) {
                children.add(obj("id", Integer.parseInt(str(c, "id")), "use_attr_name", str(c, "attr_name")));
            }
            attrs.add(obj("id", str(a, "id"), "attr_name", str(a, "attr_name"), "th_attr_name", str(a, "attr_name"), "use_attr_name", str(a, "attr_name"),
                    "use_price", str(a, "use_price"), "children", children));
        }
        int inCart = 0;
        JsonObject user = r.userOrNull();
        for (JsonObject c : where("carts", "product_id", str(g, "id"))) {
            if (user != null && str(user, "id").equals(str(c, "user_id"))) inCart += (int) num(c, "cart_num");
        }
        return obj("id", str(g, "id"), "store_id", str(s, "id"), "name", str(g, "name"), "use_name", str(g, "use_name"),
                "use_price", str(g, "use_price"), "des", str(g, "des"), "image", str(g, "image"),
                "repertory", (int) num(g, "repertory"), "cart_num", inCart,
                "store", obj("id", str(s, "id"), "use_name", str(s, "use_name"), "lat", str(s, "lat"), "lng", str(s, "lng")),
                "attr", attrs);
    }

    // ---------------------------------------------------------------- tickets

    /** The start times of a ticket as the app reads "numbers": a JSON array text of "yyyy-MM-dd HH:mm:ss". */
    private static String numbers(JsonObject t) {
        JsonArray a = new JsonArray();
        for (JsonElement s : t.getAsJsonArray("sessions")) a.add(str(s.getAsJsonObject(), "name") + ":00");
        return a.toString();
    }

    private static JsonObject ticketInfo(JsonObject t) {
        return obj("address", str(t, "address"), "numbers", numbers(t), "duration", str(t, "duration"),
                "product_lat", str(t, "lat"), "product_lng", str(t, "lng"));
    }

    private static JsonObject ticketCard(JsonObject t) {
        return obj("id", str(t, "id"), "image", str(t, "thumb"), "use_name", str(t, "use_name"),
                "store_type_name", typeName(t), "tags", t.get("tags"), "ticket_info", ticketInfo(t));
    }

    private static String typeName(JsonObject t) {
        JsonObject type = byId("ticket_types", str(t, "ticket_type_id"));
        return type == null ? "" : str(type, "name");
    }

    /** Tickets by start time, the soonest first. */
    private static List<JsonObject> ticketsByTime() {
        List<JsonObject> l = rows("tickets");
        l.sort((a, b) -> str(a, "show_time").compareTo(str(b, "show_time")));
        return l;
    }

    /** Types, areas, this week's days (each with its first show if any), and upcoming shows. */
    private static Object ticketHome(Req r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : rows("ticket_types")) types.add(obj("id", str(t, "id"), "name", str(t, "name"), "thumb", str(t, "thumb")));
        JsonArray areas = new JsonArray();
        for (JsonObject a : rows("areas")) areas.add(obj("id", str(a, "id"), "name", str(a, "use_name")));
        JsonArray week = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 0; i < 7; i++) {
            String day = today.plusDays(i).toString();
            JsonObject product = null;
            for (JsonObject t : ticketsByTime()) {
                if (product == null && str(t, "show_time").startsWith(day)) {
                    product = obj("id", str(t, "id"), "ticket_name", str(t, "use_name"), "ticket_address", str(t, "address"));
                }
            }
            week.add(obj("day", day, "product", product));
        }
        JsonArray products = new JsonArray();
        for (JsonObject t : ticketsByTime()) products.add(ticketCard(t));
        return array(obj("ticket_type", types, "area_list", areas, "weeks_recommend", week, "product_list", products));
    }

    /** Filters by type, area, day (yyyy-MM-dd, any session) and keywords; paged with p. */
    private static Object ticketSearch(Req r) {
        String type = r.str("ticket_type", "");
        String area = r.str("area_id", "");
        String day = r.str("day", "");
        String key = r.str("keywords", "").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : ticketsByTime()) {
            if (!type.isEmpty() && !type.equals(str(t, "ticket_type_id"))) continue;
            if (!area.isEmpty() && !area.equals(str(t, "area_id"))) continue;
            if (!day.isEmpty() && !numbers(t).contains(day)) continue;
            if (!key.isEmpty() && !str(t, "use_name").toLowerCase(Locale.ROOT).contains(key)) continue;
            hits.add(obj("id", str(t, "id"), "image", str(t, "thumb"), "ticket_name", str(t, "use_name"),
                    "numbers", numbers(t), "ticket_address", str(t, "address"), "tags", t.get("tags"),
                    "ticket_type_name", typeName(t)));
        }
        return page(hits, r);
    }

    /** A favourite of the user (table "store_likes" of StoreActions: user_id, store_id, product_id) as its id, or 0. */
    static int likeId(JsonObject user, String storeId, String productId) {
        if (user == null) return 0;
        for (JsonObject l : where("store_likes", "user_id", str(user, "id"))) {
            if (storeId.equals(str(l, "store_id")) && (productId == null ? "" : productId).equals(str(l, "product_id") == null ? "" : str(l, "product_id"))) {
                return (int) num(l, "id");
            }
        }
        return 0;
    }

    private static Object ticketDetail(Req r) throws Fail {
        JsonObject t = byId("tickets", r.required("id"));
        if (t == null) throw fail("The event does not exist");
        JsonObject m = byId("stores", str(t, "store_id"));
        JsonObject user = r.userOrNull();
        JsonArray session = new JsonArray();
        JsonArray sessions = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            session.add(str(s, "name"));
            sessions.add(obj("id", str(s, "id"), "name", str(s, "name"), "value", str(t, "price")));
        }
        JsonArray levels = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            levels.add(obj("id", str(l, "id"), "name", str(l, "name"), "value", str(l, "value"), "currency", "VND"));
        }
        // the event itself first (its place is read from product_list[0]), then the merchant's other events
        JsonArray products = new JsonArray();
        products.add(ticketCard(t));
        List<JsonObject> same = where("tickets", "store_id", str(t, "store_id"));
        for (JsonObject o : same) {
            if (!str(o, "id").equals(str(t, "id"))) products.add(ticketCard(o));
        }
        JsonArray avatars = new JsonArray();
        int fans = 0;
        for (JsonObject l : where("store_likes", "store_id", str(t, "store_id"))) {
            if (!str(t, "id").equals(str(l, "product_id"))) continue;
            fans++;
            JsonObject u = byId("users", str(l, "user_id"));
            if (u != null) avatars.add(str(u, "avatar"));
        }
        // the share of the other events with fewer fans than this one
        int fewer = 0;
        for (JsonObject o : rows("tickets")) {
            int n = 0;
            for (JsonObject l : where("store_likes", "product_id", str(o, "id"))) n++;
            if (!str(o, "id").equals(str(t, "id")) && n < fans) fewer++;
        }
        JsonObject area = byId("areas", str(t, "area_id"));
        String dist = distance(r, t);
        JsonObject merchant = obj("id", str(m, "id"), "name", str(m, "use_name"), "logo", str(m, "thumb"),
                "address", str(m, "address"), "about", str(m, "about"), "phone", str(m, "mobile"),
                "notice", "Tickets are not refundable.", "location", array(str(m, "lng"), str(m, "lat")),
                "product_total", String.valueOf(same.size()),
                "like_total", String.valueOf(where("store_likes", "store_id", str(m, "id")).size()),
                "favorited_id", likeId(user, str(m, "id"), null));
        return obj("id", str(t, "id"), "name", str(t, "use_name"), "video", str(t, "video"),
                "images", array(str(t, "thumb")), "tags", t.get("tags"), "session", session,
                "duration", str(t, "duration"), "price_text", str(t, "price") + " VND", "city_name", area == null ? "" : str(area, "use_name"),
                "address", str(t, "address"), "distance", dist.isEmpty() ? "" : dist.replace("km", ""), "des", str(t, "des"),
                "favorited_id", likeId(user, str(m, "id"), str(t, "id")),
                "follow", obj("quantity", fans, "accountForPercentage", fewer * 100 / Math.max(1, rows("tickets").size() - 1) + "%", "avatar", avatars),
                "product_list", products, "merchant", merchant,
                "prices", obj("session", sessions, "level", levels));
    }

    // ---------------------------------------------------------------- travel

    /** The car rental stores (top type 51), the car types, and the fee for a return trip (doc travel_rules). */
    private static Object travelHome(Req r) {
        JsonArray stores = new JsonArray();
        for (JsonObject s : where("stores", "top_type_id", "51")) {
            stores.add(obj("id", str(s, "id"), "name", str(s, "use_name"), "thumb", str(s, "thumb"),
                    "store_attr_type", str(s, "store_attr_type") == null ? "0" : str(s, "store_attr_type")));
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : rows("car_types")) {
            types.add(obj("id", str(t, "id"), "name", str(t, "name"), "desc", str(t, "desc"), "image", str(t, "image")));
        }
        return array(obj("return_fee", str(Backend.doc("travel_rules"), "return_fee"), "recommend", stores, "car_type", types));
    }

    private static JsonObject entry(JsonObject row, String arrayField, String id) {
        for (JsonElement e : row.getAsJsonArray(arrayField)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A ticket order (orders row of order_type 130): level price times number, paid in cash (99) or from the balance (0). */
    private static Object ticketOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject t = byId("tickets", r.required("id"));
        if (t == null) throw fail("The event does not exist");
        JsonObject session = entry(t, "sessions", r.str("session_id", ""));
        if (session == null) throw fail("Please select a session");
        JsonObject level = entry(t, "levels", r.str("level_id", ""));
        if (level == null) throw fail("Please select a ticket level");
        int n = r.integer("number", 0);
        if (n < 1) throw fail("Please select the number of tickets");
        if (n > num(t, "stock")) throw fail("Not enough tickets left");
        String name = r.str("contacts", "").trim();
        String phone = r.str("phone", "").trim();
        if (name.isEmpty() || phone.isEmpty()) throw fail("Please select a contact");
        double total = num(level, "value") * n;
        int payType = r.integer("pay_type", -1);
        if (payType == 0) {
            if (num(u, "balance") < total) throw fail("Insufficient balance");
            u.addProperty("balance", String.format(Locale.ROOT, "%.2f", num(u, "balance") - total));
        } else if (payType != 99) {
            throw fail("Please select a payment method");
        }
        t.addProperty("stock", (int) num(t, "stock") - n);
        String price = String.format(Locale.ROOT, "%.2f", num(level, "value"));
        String sum = String.format(Locale.ROOT, "%.2f", total);
        JsonObject area = byId("areas", str(t, "area_id"));
        JsonObject order = Backend.insert("orders", obj("user_id", str(u, "id"), "category", "merchant",
                "order_type", "130", "type", "130", "order_no", "T" + System.currentTimeMillis(),
                "store_id", str(t, "store_id"), "status", 0, "add_time", String.valueOf(System.currentTimeMillis() / 1000),
                "pay_type", String.valueOf(payType), "shipping_type", "3",
                "product", array(obj("id", str(t, "id"), "name", str(t, "name"), "use_name", str(t, "use_name"),
                        "image", str(t, "thumb"), "price", price, "cart_num", n)),
                "total_num", String.valueOf(n), "total_price", sum, "freight_price", "0.00", "coupon_price", "0.00",
                "pay_price", sum, "des", "", "address", obj("name", name, "mobile", phone),
                "ticket", obj("area_name", area == null ? "" : str(area, "use_name"), "address", str(t, "address"),
                        "session_name", str(session, "name"), "level_name", str(level, "name"))));
        return array(obj("order_id", str(order, "id")));
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** The car id of Computed's products ([{id, number}]). */
    private static String productId(Req r) throws Fail {
        try {
            return str(com.google.gson.JsonParser.parseString(r.required("products")).getAsJsonArray().get(0).getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            throw fail("Please select a car");
        }
    }

    /** A car that comes with a driver. */
    private static JsonObject rideCar(Req r, String id) throws Fail {
        JsonObject c = byId("cars", id);
        if (c == null || num(c, "with_driver") != 1) throw fail("Please select a car");
        return c;
    }

    /**
     * A ride: base_price + price_per_km times the straight-line km from from_lat/lng to to_lat/lng
     * (doc travel_rules); a return trip adds return_fee (a fraction) of that.
     */
    private static JsonObject rideQuote(Req r, JsonObject car) throws Fail {
        double fromLat = r.num("from_lat", 0);
        double fromLng = r.num("from_lng", 0);
        double toLat = r.num("to_lat", 0);
        double toLng = r.num("to_lng", 0);
        if ((fromLat == 0 && fromLng == 0) || (toLat == 0 && toLng == 0)) throw fail("Please select the addresses");
        if (r.str("start_time", "").isEmpty()) throw fail("Please select the time");
        JsonObject rules = Backend.doc("travel_rules");
        double km = Math.round(Backend.km(fromLat, fromLng, toLat, toLng) * 10) / 10.0;
        double oneWay = num(rules, "base_price") + num(rules, "price_per_km") * km;
        boolean back = r.integer("is_return", 0) == 1;
        double products = oneWay;
        double returnFee = back ? oneWay * num(rules, "return_fee") : 0;
        return obj("products", array(obj("id", str(car, "id"), "price", money(oneWay))),
                "product_total_amount", money(products), "return_total_amount", money(returnFee),
                "coupon_total_amount", "0.00", "paid_total_amount", money(products + returnFee), "km", km);
    }

    /** Books the ride as a car order (orders row of order_type 51) paid in cash (99) or from the balance (0). */
    private static Object rideOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject car = rideCar(r, r.required("id"));
        JsonObject q = rideQuote(r, car);
        double total = num(q, "paid_total_amount");
        int payType = r.integer("pay_type", -1);
        if (payType == 0) {
            if (num(u, "balance") < total) throw fail("Insufficient balance");
            u.addProperty("balance", money(num(u, "balance") - total));
        } else if (payType != 99) {
            throw fail("Please select a payment method");
        }
        JsonObject s = byId("stores", str(car, "store_id"));
        JsonObject order = Backend.insert("orders", obj("user_id", str(u, "id"), "category", "merchant",
                "order_type", "51", "type", "51", "order_no", "R" + System.currentTimeMillis(),
                "store_id", str(s, "id"), "status", 0, "add_time", String.valueOf(System.currentTimeMillis() / 1000),
                "pay_type", String.valueOf(payType), "shipping_type", "3",
                "product", array(obj("id", str(car, "id"), "name", str(car, "name"), "use_name", str(car, "use_name"),
                        "image", str(car, "thumb"), "price", str(q.getAsJsonArray("products").get(0).getAsJsonObject(), "price"), "cart_num", 1)),
                "total_num", "1", "total_price", str(q, "paid_total_amount"), "freight_price", "0.00", "coupon_price", "0.00",
                "pay_price", str(q, "paid_total_amount"), "des", "",
                "address", obj("name", str(u, "user_nickname"), "mobile", str(u, "mobile"), "place", r.str("from_address", ""),
                        "addr", "", "lat", r.num("from_lat", 0), "lng", r.num("from_lng", 0)),
                "extra", Backend.GSON.toJson(obj("start_time", r.str("start_time", ""), "end_time", r.str("end_time", ""),
                        "from_address", r.str("from_address", ""), "to_address", r.str("to_address", ""),
                        "is_return", r.integer("is_return", 0), "km", q.get("km")))));
        return array(obj("order_id", str(order, "id")));
    }

    // ---------------------------------------------------------------- trips

    private static String fmt1(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    /** Average overall_star of the replies to a place or product ("0.0" without replies). */
    private static String rating(String targetId) {
        List<JsonObject> l = where("trip_replies", "target_id", targetId);
        double sum = 0;
        for (JsonObject o : l) sum += num(o, "overall_star");
        return fmt1(l.isEmpty() ? 0 : sum / l.size());
    }

    /** The lowest adult price of a product's packages. */
    private static double minPrice(JsonObject p) {
        double min = Double.MAX_VALUE;
        for (JsonElement pk : p.getAsJsonArray("packages")) {
            for (JsonElement rs : pk.getAsJsonObject().getAsJsonArray("resources")) {
                min = Math.min(min, num(rs.getAsJsonObject(), "price"));
            }
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    private static String sales(JsonObject p) {
        return String.valueOf(where("orders", "trip_product_id", str(p, "id")).size());
    }

    /** The user's like of a place (and product, when given): its id, or 0. */
    private static int tripLikeId(JsonObject user, String poiId, String productId) {
        if (user == null) return 0;
        for (JsonObject l : where("trip_likes", "user_id", str(user, "id"))) {
            if (poiId.equals(str(l, "poi_id")) && String.valueOf(productId).equals(String.valueOf(str(l, "product_id")))) {
                return (int) num(l, "id");
            }
        }
        return 0;
    }

    private static Object tripHome(Req r) {
        JsonArray cats = new JsonArray();
        for (JsonObject c : rows("trip_categories")) cats.add(obj("id", str(c, "id"), "name", str(c, "name"),
                "use_name", str(c, "use_name"), "thumb", str(c, "thumb")));
        List<JsonObject> pois = new ArrayList<>();
        for (JsonObject p : rows("trip_pois")) {
            pois.add(obj("id", str(p, "id"), "image", p.getAsJsonArray("image").get(0).getAsString(), "name", str(p, "name"),
                    "rating", rating(str(p, "id")), "city_name", str(p, "city_name"), "top_text", str(p, "top_text"),
                    "tag_list", p.get("tag_list")));
        }
        return array(obj("category", cats, "poi_list", page(pois, r)));
    }

    /** Products by category (type_id), within distance km of the request's position, matching keywords. */
    private static Object tripSearch(Req r) {
        String type = r.str("type_id", "");
        String key = r.str("keywords", "").toLowerCase(Locale.ROOT);
        double within = r.num("distance", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : rows("trip_products")) {
            JsonObject poi = byId("trip_pois", str(p, "poi_id"));
            if (!type.isEmpty() && !type.equals(str(p, "category_id"))) continue;
            if (!key.isEmpty() && !(str(p, "name") + " " + str(poi, "name")).toLowerCase(Locale.ROOT).contains(key)) continue;
            String dist = distance(r, poi);
            if (within > 0 && !dist.isEmpty() && Double.parseDouble(dist.replace("km", "")) > within) continue;
            String rate = rating(str(p, "id"));
            hits.add(obj("id", str(p, "id"), "image", str(p, "image"), "name", str(p, "name"),
                    "city_name", str(poi, "city_name"), "distance", dist.replace("km", ""), "rating", rate, "starts", rate));
        }
        return page(hits, r);
    }

    private static JsonArray labels(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonElement l : p.getAsJsonArray("labels")) a.add(obj("labelName", l.getAsString()));
        return a;
    }

    private static Object tripDetail(Req r) throws Fail {
        JsonObject poi = byId("trip_pois", r.required("id"));
        if (poi == null) throw fail("The place does not exist");
        String id = str(poi, "id");
        JsonArray tickets = new JsonArray();
        JsonArray oneDay = new JsonArray();
        double min = Double.MAX_VALUE;
        for (JsonObject p : where("trip_products", "poi_id", id)) {
            min = Math.min(min, minPrice(p));
            String price = String.valueOf((int) minPrice(p));
            if ("ticket".equals(str(p, "kind"))) {
                tickets.add(obj("id", str(p, "id"), "name", str(p, "name"), "th_price", price,
                        "usage_time", str(p, "usage_time"), "sales", sales(p), "product_labels", labels(p)));
            } else {
                oneDay.add(obj("id", str(p, "id"), "image", str(p, "image"), "th_name", str(p, "th_name"),
                        "usage_time", str(p, "usage_time"), "rating", rating(str(p, "id")), "sales", sales(p),
                        "departure", str(p, "departure"), "th_price", price, "product_labels", labels(p)));
            }
        }
        JsonArray nearby = new JsonArray();
        for (JsonObject o : rows("trip_pois")) {
            if (o == poi) continue;
            nearby.add(obj("id", str(o, "id"), "image", o.getAsJsonArray("image").get(0).getAsString(), "name", str(o, "name"),
                    "distance", fmt1(Backend.km(num(poi, "lat"), num(poi, "lng"), num(o, "lat"), num(o, "lng"))),
                    "rating", rating(str(o, "id")), "city_name", str(o, "city_name"), "top_text", str(o, "top_text")));
        }
        JsonArray avatars = new JsonArray();
        int fans = 0;
        for (JsonObject l : where("trip_likes", "poi_id", id)) {
            if (str(l, "product_id") != null) continue;
            fans++;
            JsonObject u = byId("users", str(l, "user_id"));
            if (u != null) avatars.add(str(u, "avatar"));
        }
        String dist = distance(r, poi);
        return obj("name", str(poi, "name"), "address", str(poi, "address"), "lat", str(poi, "lat"), "lng", str(poi, "lng"),
                "favorited_id", tripLikeId(r.userOrNull(), id, null), "image", poi.get("image"), "tag_list", poi.get("tag_list"),
                "top_text", str(poi, "top_text"), "min_price", String.valueOf((int) (min == Double.MAX_VALUE ? 0 : min)),
                "city_name", str(poi, "city_name"), "distance", dist.replace("km", ""), "desc", str(poi, "desc"),
                "reply", obj("rating", rating(id), "total", String.valueOf(where("trip_replies", "target_id", id).size())),
                "follow", obj("total", String.valueOf(fans), "avatar", avatars),
                "ticket", tickets, "one_day", oneDay, "nearby", nearby);
    }

    private static Object tripProductDetail(Req r) throws Fail {
        JsonObject p = byId("trip_products", r.required("id"));
        if (p == null) throw fail("The product does not exist");
        JsonObject poi = byId("trip_pois", str(p, "poi_id"));
        JsonArray packages = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("packages")) {
            JsonObject pk = e.getAsJsonObject();
            JsonArray res = new JsonArray();
            for (JsonElement x : pk.getAsJsonArray("resources")) {
                JsonObject rs = x.getAsJsonObject();
                res.add(obj("resource_id", str(rs, "resource_id"), "name", str(rs, "name"), "localNum", 0,
                        "price", str(rs, "price"), "net_price", str(rs, "net_price"),
                        "resource_addition_info_list", array(obj("contentList", array(str(rs, "info"))))));
            }
            packages.add(obj("package_id", str(pk, "package_id"), "package_name", str(pk, "package_name"),
                    "advance_booking", obj("description", str(pk, "advance_booking")), "resource_list", res));
        }
        return obj("name", str(p, "name"), "th_name", str(p, "th_name"), "image", array(str(p, "image")),
                "rating", rating(str(p, "id")), "th_price", String.valueOf((int) minPrice(p)), "city_name", str(poi, "city_name"),
                "distance", distance(r, poi).replace("km", ""), "des", str(p, "des"),
                "favorited_id", tripLikeId(r.userOrNull(), str(poi, "id"), str(p, "id")),
                "attention", str(p, "attention"), "inclusion", str(p, "inclusion"), "instruction", str(p, "instruction"),
                "trip_product_id", str(p, "id"),
                "poi", obj("id", str(poi, "id"), "name", str(poi, "name"), "address", str(poi, "address"),
                        "lat", str(poi, "lat"), "lng", str(poi, "lng")),
                "package_list", packages);
    }

    /** Replies to a place or product (poi_id names either), newest first, with their averages. */
    private static Object tripReplies(Req r) {
        String target = r.str("poi_id", "");
        String key = r.str("keywords", "").toLowerCase(Locale.ROOT);
        List<JsonObject> all = where("trip_replies", "target_id", target);
        all.sort((a, b) -> str(b, "comment_time").compareTo(str(a, "comment_time")));
        List<JsonObject> shown = new ArrayList<>();
        double overall = 0;
        double taste = 0;
        double service = 0;
        for (JsonObject o : all) {
            overall += num(o, "overall_star");
            taste += num(o, "taste_score");
            service += num(o, "service_score");
            if (!key.isEmpty() && !str(o, "comment").toLowerCase(Locale.ROOT).contains(key)) continue;
            JsonObject u = byId("users", str(o, "user_id"));
            shown.add(obj("avatar", str(u, "avatar"), "user_nickname", str(u, "user_nickname"), "comment", str(o, "comment"),
                    "comment_time", str(o, "comment_time"), "overall_star", str(o, "overall_star")));
        }
        int n = Math.max(1, all.size());
        return obj("list", page(shown, r), "total", obj("total", String.valueOf(all.size()),
                "overall_star", fmt1(overall / n), "taste_score", fmt1(taste / n), "service_score", fmt1(service / n)));
    }

    /** type 1 likes a place (or a product of it), type 2 takes the like back; login required. */
    private static Object tripLike(Req r) throws Fail {
        JsonObject user = r.user();
        String poi = r.required("id");
        if (byId("trip_pois", poi) == null) throw fail("The place does not exist");
        String product = r.str("product_id", null);
        int have = tripLikeId(user, poi, product);
        if (r.integer("type", 1) == 1) {
            if (have == 0) Backend.insert("trip_likes", obj("user_id", str(user, "id"), "poi_id", poi, "product_id", product));
        } else if (have != 0) {
            Backend.delete("trip_likes", String.valueOf(have));
        }
        return new JsonArray();
    }

    /** The awards the places hold (trip_pois.awards), the newest first. */
    private static Object awardList(Req r) {
        java.util.TreeSet<String> ids = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonObject p : rows("trip_pois")) {
            for (JsonElement a : p.getAsJsonArray("awards")) ids.add(a.getAsString());
        }
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(obj("id", id));
        return out;
    }

    /** The places by rating, the best first, of one category (trip_type) when asked; paged with p. */
    private static Object tripRanking(Req r) {
        String type = r.str("trip_type", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : rows("trip_pois")) {
            if (!type.isEmpty() && !type.equals(str(p, "category_id"))) continue;
            l.add(obj("id", str(p, "id"), "image", p.getAsJsonArray("image").get(0).getAsString(), "use_name", str(p, "name"),
                    "rating", rating(str(p, "id"))));
        }
        l.sort((a, b) -> Double.compare(num(b, "rating"), num(a, "rating")));
        return page(l, r);
    }

    /** Photos of a place (product_id) a user posts: banner is a JSON array of uploaded paths; title and comment are optional. */
    private static Object tripPhotos(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject poi = byId("trip_pois", r.required("product_id"));
        if (poi == null) throw fail("The place does not exist");
        JsonElement banner = jsonParam(r, "banner");
        if (!banner.isJsonArray() || banner.getAsJsonArray().size() == 0) throw fail("Please select photos");
        return Backend.insert("trip_photos", obj("poi_id", str(poi, "id"), "user_id", str(user, "id"), "images", banner,
                "title", r.str("title", ""), "comment", r.str("comment", ""), "add_time", nowText()));
    }

    // ---------------------------------------------------------------- community

    /** "yyyy-MM-dd HH:mm:ss" as unix seconds text (the app formats update_time from seconds). */
    static String seconds(String time) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            return String.valueOf(f.parse(time).getTime() / 1000);
        } catch (Exception e) {
            return "0";
        }
    }

    static String nowText() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private static JsonObject article(String id) throws Fail {
        JsonObject a = byId("articles", id);
        if (a == null) throw fail("Article not found");
        return a;
    }

    private static boolean has(JsonObject row, String arrayField, JsonObject user) {
        if (user == null || row.getAsJsonArray(arrayField) == null) return false;
        for (JsonElement e : row.getAsJsonArray(arrayField)) {
            if (e.getAsString().equals(str(user, "id"))) return true;
        }
        return false;
    }

    /** Adds (on) or takes (off) the user's id in a row's id array, keeping count in countField. */
    private static void toggle(JsonObject row, String arrayField, String countField, JsonObject user, boolean on) {
        if (row.getAsJsonArray(arrayField) == null) row.add(arrayField, new JsonArray());
        JsonArray a = row.getAsJsonArray(arrayField);
        boolean had = has(row, arrayField, user);
        if (on && !had) {
            a.add(str(user, "id"));
            if (countField != null) row.addProperty(countField, (int) num(row, countField) + 1);
        } else if (!on && had) {
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).getAsString().equals(str(user, "id"))) a.remove(i--);
            }
            if (countField != null) row.addProperty(countField, Math.max(0, (int) num(row, countField) - 1));
        }
    }

    private static boolean follows(JsonObject user, String otherId) {
        if (user == null) return false;
        for (JsonObject f : where("social_follows", "user_id", str(user, "id"))) {
            if (otherId.equals(str(f, "follow_uid"))) return true;
        }
        return false;
    }

    private static JsonObject card(JsonObject a, JsonObject viewer) {
        JsonObject u = byId("users", str(a, "user_id"));
        JsonArray pics = a.getAsJsonArray("thumbnail");
        return obj("id", str(a, "id"), "user_id", str(a, "user_id"), "title", str(a, "title"),
                "thumbnail", pics != null && pics.size() > 0 ? pics.get(0).getAsString() : str(a, "thumb"),
                "more", obj("title", str(a, "title")), "post_like", String.valueOf((int) num(a, "like_num")),
                "post_hits", String.valueOf((int) num(a, "view_num")), "is_like", has(a, "liked_by", viewer) ? 1 : 0,
                "update_time", seconds(str(a, "addtime")),
                "user", obj("user_nickname", str(u, "user_nickname"), "avatar", str(u, "avatar")));
    }

    /** The article row with what the detail screens read; each view counts one hit. */
    private static Object articleDetail(Req r) throws Fail {
        JsonObject a = article(r.required("article_id"));
        a.addProperty("view_num", (int) num(a, "view_num") + 1);
        JsonObject viewer = r.userOrNull();
        JsonObject u = byId("users", str(a, "user_id"));
        JsonObject out = copy(a);
        out.remove("liked_by");
        JsonArray pics = a.getAsJsonArray("thumbnail");
        out.add("thumbnail", pics == null ? array(str(a, "thumb")) : pics.deepCopy());
        out.addProperty("share_thumbnail", str(a, "thumb"));
        JsonObject type = byId("article_types", str(a, "article_type_id"));
        out.addProperty("category_name", type == null ? "" : str(type, "name"));
        out.add("user_info", obj("full_name", str(u, "user_nickname"), "avatar", str(u, "avatar")));
        out.addProperty("is_follow", follows(viewer, str(a, "user_id")));
        out.addProperty("is_like", has(a, "liked_by", viewer) ? 1 : 0);
        out.add("more", obj("street", str(a, "street") == null ? "" : str(a, "street")));
        out.addProperty("update_time", seconds(str(a, "addtime")));
        out.addProperty("post_hits", String.valueOf((int) num(a, "view_num")));
        out.addProperty("post_like", String.valueOf((int) num(a, "like_num")));
        out.addProperty("comment_count", String.valueOf(where("article_comments", "article_id", str(a, "id")).size()));
        out.addProperty("share_count", String.valueOf((int) num(a, "share_num")));
        JsonObject s = str(a, "store_id") == null ? null : byId("stores", str(a, "store_id"));
        if (s != null) {
            out.addProperty("store_name", str(s, "use_name"));
            out.addProperty("top_type_id", str(s, "top_type_id"));
            out.addProperty("distance", distance(r, s).replace("km", ""));
            out.addProperty("stars", str(s, "stars"));
            out.addProperty("sales", String.valueOf((int) num(s, "monthly_sales")));
            out.addProperty("thumb", str(s, "thumb"));
        }
        return out;
    }

    private static JsonObject commentRow(JsonObject c, JsonObject article, JsonObject viewer) {
        JsonObject u = byId("users", str(c, "user_id"));
        return obj("id", str(c, "id"), "user_info", obj("avatar", str(u, "avatar"), "full_name", str(u, "user_nickname")),
                "is_pubisher", str(c, "user_id").equals(str(article, "user_id")) ? "1" : "0",
                "content", str(c, "content"), "create_time", str(c, "create_time"),
                "comment_like", String.valueOf(c.getAsJsonArray("likes") == null ? 0 : c.getAsJsonArray("likes").size()),
                "is_like", has(c, "likes", viewer) ? 1 : 0);
    }

    /** Top comments, oldest first, each with every reply below it (replies to replies included). */
    private static Object commentList(Req r) throws Fail {
        JsonObject a = article(r.required("article_id"));
        JsonObject viewer = r.userOrNull();
        List<JsonObject> all = where("article_comments", "article_id", str(a, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (!"0".equals(str(c, "parent_id"))) continue;
            JsonArray children = new JsonArray();
            List<String> thread = new ArrayList<>();
            thread.add(str(c, "id"));
            for (JsonObject x : all) {
                if (thread.contains(str(x, "parent_id"))) {
                    thread.add(str(x, "id"));
                    children.add(commentRow(x, a, viewer));
                }
            }
            JsonObject row = commentRow(c, a, viewer);
            row.add("children", children);
            out.add(row);
        }
        return out;
    }

    private static Object comment(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject a = article(r.required("article_id"));
        String content = r.str("content", "").trim();
        if (content.isEmpty()) throw fail("Please enter a comment");
        String parent = r.str("parent_id", "0");
        if (!"0".equals(parent)) {
            JsonObject p = byId("article_comments", parent);
            if (p == null || !str(a, "id").equals(str(p, "article_id"))) throw fail("The comment does not exist");
        }
        Backend.insert("article_comments", obj("article_id", str(a, "id"), "parent_id", parent, "user_id", str(user, "id"),
                "content", content, "create_time", nowText(), "likes", new JsonArray()));
        return new JsonArray();
    }

    /** type 1 likes a comment, 0 takes the like back. */
    private static Object commentLike(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject c = byId("article_comments", r.required("id"));
        if (c == null) throw fail("The comment does not exist");
        toggle(c, "likes", null, user, r.integer("type", 1) == 1);
        return new JsonArray();
    }

    /** type 1 likes the article, 0 takes the like back. */
    private static Object articleLike(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject a = article(r.required("article_id"));
        toggle(a, "liked_by", "like_num", user, r.integer("type", 1) == 1);
        return new JsonArray();
    }

    /** type 1 follows follow_uid, 2 unfollows. */
    private static Object follow(Req r) throws Fail {
        JsonObject user = r.user();
        String other = r.required("follow_uid");
        if (byId("users", other) == null) throw fail("The user does not exist");
        if (other.equals(str(user, "id"))) throw fail("You cannot follow yourself");
        boolean on = r.integer("type", 1) == 1;
        if (on && !follows(user, other)) {
            Backend.insert("social_follows", obj("user_id", str(user, "id"), "follow_uid", other));
        } else if (!on) {
            for (JsonObject f : where("social_follows", "user_id", str(user, "id"))) {
                if (other.equals(str(f, "follow_uid"))) Backend.delete("social_follows", str(f, "id"));
            }
        }
        return new JsonArray();
    }

    private static Object profile(Req r, JsonObject u) {
        int likes = 0;
        for (JsonObject a : where("articles", "user_id", str(u, "id"))) likes += (int) num(a, "like_num");
        return obj("avatar", str(u, "avatar"), "user_nickname", str(u, "user_nickname"),
                "signature", str(u, "signature") == null ? "" : str(u, "signature"),
                "follow_number", String.valueOf(where("social_follows", "user_id", str(u, "id")).size()),
                "fans_number", String.valueOf(where("social_follows", "follow_uid", str(u, "id")).size()),
                "like_number", String.valueOf(likes), "is_follow", follows(r.userOrNull(), str(u, "id")));
    }

    private static Object updateProfile(Req r) throws Fail {
        JsonObject user = r.user();
        String signature = r.str("signature");
        String avatar = r.str("avatar");
        if (signature == null && (avatar == null || avatar.isEmpty())) throw fail("Nothing to update");
        if (signature != null) user.addProperty("signature", signature);
        if (avatar != null && !avatar.isEmpty()) user.addProperty("avatar", avatar);
        return new JsonArray();
    }

    /** Community articles (category 0): of one author (show_uid), store, type, or of the followed (item_type 1); order=view by hits. */
    private static Object articleList(Req r) {
        JsonObject viewer = r.userOrNull();
        String uid = r.str("show_uid", "");
        String store = r.str("store_id", "");
        String type = r.str("article_type_id", "");
        boolean followed = r.integer("item_type", 0) == 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : where("articles", "category_id", "0")) {
            if (!uid.isEmpty() && !uid.equals(str(a, "user_id"))) continue;
            if (!store.isEmpty() && !store.equals(str(a, "store_id"))) continue;
            if (!type.isEmpty() && !type.equals(str(a, "article_type_id"))) continue;
            if (followed && !follows(viewer, str(a, "user_id"))) continue;
            l.add(a);
        }
        sortArticles(l, r.str("order", ""));
        JsonArray out = new JsonArray();
        for (JsonObject a : l) out.add(card(a, viewer));
        return page(toObjects(out), r);
    }

    private static List<JsonObject> toObjects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** "view" (or 1) most viewed first, "like" (or 2) most liked first, else newest first. */
    private static void sortArticles(List<JsonObject> l, String order) {
        if (order.equals("view") || order.equals("1")) {
            l.sort((a, b) -> Double.compare(num(b, "view_num"), num(a, "view_num")));
        } else if (order.equals("like") || order.equals("2")) {
            l.sort((a, b) -> Double.compare(num(b, "like_num"), num(a, "like_num")));
        } else {
            l.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        }
    }

    private static List<JsonObject> articlesMatching(String key, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : where("articles", "category_id", "0")) {
            if ((str(a, "title") + " " + str(a, "content")).toLowerCase(Locale.ROOT).contains(key)) l.add(a);
        }
        return l;
    }

    private static Object articleSearch(Req r) {
        JsonObject viewer = r.userOrNull();
        List<JsonObject> l = articlesMatching(r.str("keywords", "").toLowerCase(Locale.ROOT), viewer);
        sortArticles(l, r.str("order", ""));
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject a : l) cards.add(card(a, viewer));
        return page(cards, r);
    }

    /** The store's best rated review text (table evaluations of StoreActions), or "". */
    private static String bestComment(String storeId) {
        JsonObject best = null;
        for (JsonObject e : where("evaluations", "store_id", storeId)) {
            if (num(e, "stars") >= 4 && (best == null || num(e, "stars") > num(best, "stars"))) best = e;
        }
        return best == null ? "" : str(best, "comment");
    }

    /** A community article of the user: its type (category_id), pictures (thumb, a JSON array of URLs), store and street. */
    private static Object articleAdd(Req r) throws Fail {
        JsonObject user = r.user();
        String title = r.str("title", "").trim();
        String content = r.str("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) throw fail("Please enter the title and the content");
        JsonObject type = byId("article_types", r.str("category_id", ""));
        if (type == null) throw fail("Please select a category");
        String store = r.str("store_id", "");
        if (!store.isEmpty() && byId("stores", store) == null) throw fail("The store does not exist");
        JsonElement pics = jsonParam(r, "thumb");
        if (!pics.isJsonArray()) throw fail("Invalid thumb");
        JsonArray thumbnail = pics.getAsJsonArray();
        JsonObject a = Backend.insert("articles", obj("category_id", "0", "article_type_id", str(type, "id"),
                "store_id", store.isEmpty() ? null : store, "title", title, "content", content,
                "thumb", thumbnail.size() > 0 ? thumbnail.get(0).getAsString() : "", "thumbnail", thumbnail,
                "street", r.str("street", ""), "user_id", str(user, "id"), "addtime", nowText(),
                "like_num", 0, "view_num", 0, "share_num", 0));
        return array(obj("id", str(a, "id")));
    }

    /** Stores an article can name, matching keywords, paged with p; is_me 1 asks for the user's own store (stores.user_id). */
    private static Object merchantList(Req r) {
        JsonObject user = r.userOrNull();
        boolean mine = r.integer("is_me", 0) == 1;
        String key = r.str("keywords", "").toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : rows("stores")) {
            if (mine && (user == null || !str(user, "id").equals(str(s, "user_id")))) continue;
            if (!str(s, "use_name").toLowerCase(Locale.ROOT).contains(key)) continue;
            l.add(obj("id", str(s, "id"), "name", str(s, "use_name")));
        }
        return page(l, r);
    }

    /** Stores (with a few products) and community articles matching keywords. */
    private static Object searchAll(Req r) {
        String key = r.str("keywords", "").toLowerCase(Locale.ROOT);
        JsonObject viewer = r.userOrNull();
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject s : rows("stores")) {
            if (!str(s, "use_name").toLowerCase(Locale.ROOT).contains(key)) continue;
            JsonArray products = new JsonArray();
            for (JsonObject g : where("goods", "store_id", str(s, "id"))) {
                if (products.size() < 3) products.add(obj("id", str(g, "id"), "image", str(g, "image"),
                        "use_price", str(g, "use_price"), "use_name", str(g, "use_name")));
            }
            stores.add(obj("id", str(s, "id"), "name", str(s, "use_name"), "thumb", str(s, "thumb"), "stars", str(s, "stars"),
                    "distance", distance(r, s), "default_positive_comments", bestComment(str(s, "id")),
                    "operating_state", s.get("operating_state"), "next_open_time", s.get("next_open_time"),
                    "top_type_id", str(s, "top_type_id"), "product_list", products));
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject a : articlesMatching(key, viewer)) cards.add(card(a, viewer));
        return obj("common", obj("total", stores.size(), "list", page(stores, r)),
                "articles", obj("total", cards.size(), "list", page(cards, r)));
    }

    // ---------------------------------------------------------------- trip booking and orders

    private static JsonObject tripPackage(JsonObject p, String packageId) throws Fail {
        for (JsonElement e : p.getAsJsonArray("packages")) {
            if (str(e.getAsJsonObject(), "package_id").equals(packageId)) return e.getAsJsonObject();
        }
        throw fail("The package does not exist");
    }

    /** The bookable dates: the next 7 days from tomorrow, each at the resource's price. */
    private static List<String> bookableDates() {
        List<String> l = new ArrayList<>();
        java.time.LocalDate d = java.time.LocalDate.now();
        for (int i = 1; i <= 7; i++) l.add(d.plusDays(i).toString());
        return l;
    }

    private static Object priceCalendar(Req r) throws Fail {
        JsonObject p = byId("trip_products", r.required("product_id"));
        if (p == null) throw fail("The product does not exist");
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("packages")) {
            JsonObject pk = e.getAsJsonObject();
            JsonArray res = new JsonArray();
            for (JsonElement x : pk.getAsJsonArray("resources")) {
                JsonObject rs = x.getAsJsonObject();
                JsonArray prices = new JsonArray();
                for (String day : bookableDates()) {
                    prices.add(obj("date", day, "price", str(rs, "price"), "net_price", str(rs, "net_price"), "check", false));
                }
                res.add(obj("resource_id", str(rs, "resource_id"), "price_list", prices));
            }
            out.add(obj("package_id", str(pk, "package_id"), "package_name", str(pk, "package_name"), "resource_list", res));
        }
        return out;
    }

    private static Object orderCheck(Req r) throws Fail {
        JsonObject p = byId("trip_products", r.required("product_id"));
        if (p == null) throw fail("The product does not exist");
        tripPackage(p, r.required("package_id"));
        JsonArray questions = new JsonArray();
        for (JsonObject q : rows("trip_questions")) {
            JsonObject c = copy(q);
            c.remove("id");
            c.add("questionItemList", new JsonArray());
            questions.add(c);
        }
        return obj("contact", obj("nameRequried", true, "mobileRequried", true, "emailRequried", false),
                "passengerQuestionList", questions);
    }

    private static JsonElement jsonParam(Req r, String name) throws Fail {
        try {
            return com.google.gson.JsonParser.parseString(r.required(name));
        } catch (RuntimeException e) {
            throw fail("Invalid " + name);
        }
    }

    /**
     * Checks a trip order (the JSON body of CheckOrderSubmit / CreateOrder): the resources of the
     * package on a bookable date, a contact name and mobile, one passenger with every required
     * answer per ticket, and the amount (whole units) matching the price. Returns the order row to
     * make, or null when only the amount differs from the current price.
     */
    private static JsonObject checkTripOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject p = byId("trip_products", r.required("product_id"));
        if (p == null) throw fail("The product does not exist");
        JsonObject pk = tripPackage(p, r.required("package_id"));
        JsonObject contact = jsonParam(r, "contact").getAsJsonObject();
        JsonObject mobile = contact.getAsJsonObject("mobile");
        String contactName = str(contact, "name");
        String contactMobile = mobile == null ? null : str(mobile, "mobilenumber");
        if (contactName == null || contactName.trim().isEmpty()) throw fail("Please enter the contact name");
        if (contactMobile == null || contactMobile.trim().isEmpty()) throw fail("Please enter the contact phone");
        double total = 0;
        int count = 0;
        JsonArray lines = new JsonArray();
        JsonArray products = new JsonArray();
        for (JsonElement e : jsonParam(r, "order_resource_list").getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject rs = null;
            for (JsonElement x : pk.getAsJsonArray("resources")) {
                if (str(x.getAsJsonObject(), "resource_id").equals(str(line, "resource_id"))) rs = x.getAsJsonObject();
            }
            if (rs == null) throw fail("The ticket type does not exist");
            int n = (int) num(line, "quantity");
            if (n <= 0) continue;
            String date = str(line, "useStartDate");
            if (date == null) date = str(line, "useDate");
            if (date == null || !bookableDates().contains(date)) throw fail("The date can not be booked");
            total += n * num(rs, "price");
            count += n;
            lines.add(obj("useDate", date, "title", str(pk, "package_name"), "name", str(rs, "name"), "quantity", n));
            products.add(obj("id", str(p, "id"), "name", str(p, "name"), "use_name", str(p, "name"), "image", str(p, "image"),
                    "price", str(rs, "price"), "cart_num", n));
        }
        if (count == 0) throw fail("Please select the number of tickets");
        JsonArray passengers = jsonParam(r, "passenger_list").getAsJsonArray();
        if (passengers.size() != count) throw fail("Please fill in every traveller");
        for (JsonElement e : passengers) {
            JsonArray answers = e.getAsJsonObject().getAsJsonArray("question_answer");
            for (JsonObject q : rows("trip_questions")) {
                boolean answered = false;
                for (JsonElement a : answers == null ? new JsonArray() : answers) {
                    JsonObject ao = a.getAsJsonObject();
                    JsonArray values = ao.getAsJsonArray("value");
                    if (str(q, "questionID").equals(str(ao, "questionID")) && values != null && values.size() > 0
                            && !values.get(0).isJsonNull() && !values.get(0).getAsString().trim().isEmpty()) {
                        answered = true;
                    }
                }
                if (!answered) throw fail("Please fill in " + str(q, "title"));
            }
        }
        if (r.integer("amount", -1) != (int) total) {
            r.replyMsg = "The price has changed, please book again";
            return null;
        }
        String sum = String.format(Locale.ROOT, "%.2f", total);
        return obj("user_id", str(u, "id"), "category", "merchant", "order_type", "194", "type", "194",
                "order_no", "P" + System.currentTimeMillis(), "store_id", "", "status", 0,
                "add_time", String.valueOf(System.currentTimeMillis() / 1000), "pay_type", r.str("pay_type", ""),
                "shipping_type", "3", "trip_product_id", str(p, "id"), "product", products,
                "total_num", String.valueOf(count), "total_price", sum, "freight_price", "0.00", "coupon_price", "0.00",
                "pay_price", sum, "des", "", "address", obj("name", contactName, "mobile", contactMobile),
                "trip", obj("status", "PENDING_BOOKING", "refund_description", "Free cancellation before the booking is confirmed."),
                "extra", Backend.GSON.toJson(obj("resource_list", lines,
                        "contact", obj("name", contactName, "mobile", obj("mobilenumber", contactMobile)))));
    }

    /** Makes the trip order (cash 99, or the balance 0); the booking then waits for confirmation. */
    private static Object createTripOrder(Req r) throws Fail {
        JsonObject row = checkTripOrder(r);
        if (row == null) throw fail(r.replyMsg);
        JsonObject u = r.user();
        int payType = r.integer("pay_type", -1);
        double total = num(row, "pay_price");
        if (payType == 0) {
            if (num(u, "balance") < total) throw fail("Insufficient balance");
            u.addProperty("balance", String.format(Locale.ROOT, "%.2f", num(u, "balance") - total));
        } else if (payType != 99) {
            throw fail("Please select a payment method");
        }
        JsonObject order = Backend.insert("orders", row);
        return array(obj("order_id", str(order, "id")));
    }

    /** Cancels a trip order of the user while its booking is not confirmed yet. */
    private static Object cancelTripOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject o = byId("orders", r.required("id"));
        if (o == null || !str(u, "id").equals(str(o, "user_id")) || o.getAsJsonObject("trip") == null) {
            throw fail("Order does not exist");
        }
        JsonObject trip = o.getAsJsonObject("trip");
        String status = str(trip, "status");
        if (!"PENDING_BOOKING".equals(status) && !"AWAITING_PAYMENT".equals(status)) {
            throw fail("The order can no longer be cancelled");
        }
        trip.addProperty("status", "CANCELLED");
        trip.addProperty("refund_description", "Cancelled" + (r.str("reason", "").isEmpty() ? "" : ": " + r.str("reason")));
        o.addProperty("status", 7);
        return new JsonArray();
    }
}
