/*
 * Part of the backend stand-in (see Backend): the actions of errands (send, fetch, buy, queue, do for me), car rental, phone top-up and pets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static backend.Backend.array;
import static backend.Backend.copy;
import static backend.Backend.doc;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.rows;
import static backend.Backend.str;
import static backend.Backend.where;

final class ErrandActions {
    /** Stores of the pet home (top type 131). */
    private static final String PET_TYPE = "131";

    private ErrandActions() {
    }

    static void register() {
        Backend.on("App.Pet.Home", ErrandActions::petHome);
        Backend.on("App.Recharge.Index", ErrandActions::rechargeIndex);
        Backend.on("App.Recharge.Get_service", ErrandActions::rechargeService);
        Backend.on("App.Recharge.Topup", ErrandActions::topup);
        Backend.on("App.Recharge.List", ErrandActions::rechargeList);
        Backend.on("App.Car.GetTypes", r -> idNames("car_types"));
        Backend.on("App.Car.GetCitys", r -> idNames("car_cities"));
        Backend.on("App.Car.GetRecommendedMerchants", ErrandActions::carMerchants);
        Backend.on("App.Car.GetMerchantDetail", ErrandActions::carMerchantDetail);
        Backend.on("App.Car.GetCarDetail", ErrandActions::carDetail);
        Backend.on("App.Car.Search", ErrandActions::carSearch);
        Backend.on("App.MerchantStoreProduct.Computed", ErrandActions::carComputed);
        Backend.on("App.Car.Order", ErrandActions::carOrder);
        Backend.on("App.Helpsend.Car_type_list", ErrandActions::vehicleList);
        Backend.on("App.Helpsend.Computed", ErrandActions::sendComputed);
        Backend.on("App.Helpsend.Create", ErrandActions::sendCreate);
        Backend.on("App.Helpsend.GetLength", ErrandActions::sendLength);
        Backend.on("App.Helpsend.GetCate", r -> rules().get("send_cates"));
        Backend.on("App.Tip.GetRule", ErrandActions::tips);
        Backend.on("App.Helpbuy.Computed", ErrandActions::buyComputed);
        Backend.on("App.Helpbuy.Create", ErrandActions::buyCreate);
        Backend.on("App.Helpwork.Computed", r -> array(obj("money_basic", money(num(city(r), "work_base")))));
        Backend.on("App.Helpwork.Create", ErrandActions::workCreate);
        Backend.on("App.Helpqueue.Computed", ErrandActions::queueComputed);
        Backend.on("App.Helpqueue.Create", ErrandActions::queueCreate);
        // the app sends the queue and work slot lists without "App." (PhalApi's default namespace)
        for (String group : new String[]{"Helpsend", "Helpbuy", "Helpwork", "Helpqueue"}) {
            Backend.on("App." + group + ".GetTimes", ErrandActions::times);
            Backend.on("App." + group + ".CheckTime", ErrandActions::checkTime);
        }
        Backend.on("Helpwork.GetTimes", ErrandActions::times);
        Backend.on("Helpqueue.GetTimes", ErrandActions::times);
        for (String group : new String[]{"Helpbuy", "Helpwork", "Helpqueue"}) {
            Backend.on("App." + group + ".GetCate", r -> cates(r, group));
        }
        Backend.on("App.City.Match", ErrandActions::cityMatch);
        Backend.on("App.Rider.GetNearby", ErrandActions::nearbyRiders);
        Backend.on("App.User.GetLikes", ErrandActions::carLikes);
    }

    // ---------------------------------------------------------------- helpers

    /** "1.2 km" from the request's lat/lng to the row's, or "" when the request has no position. */
    static String distance(Req r, JsonObject row) {
        double lat = r.num("lat", 0);
        double lng = r.num("lng", 0);
        if (lat == 0 && lng == 0) return "";
        return String.format(Locale.US, "%.1f km", Backend.km(lat, lng, num(row, "lat"), num(row, "lng")));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- pets

    /** info[0]: the pet banners, pet categories, pet stores (recommended and nearby) and their goods. */
    private static Object petHome(Req r) {
        JsonArray banner = new JsonArray();
        for (JsonObject b : where("banners", "position", "pet")) banner.add(obj("image", str(b, "image")));
        JsonArray types = new JsonArray();
        for (JsonObject t : where("store_types", "top_type_id", PET_TYPE)) {
            types.add(obj("id", str(t, "id"), "name", str(t, "use_name"), "use_name", str(t, "use_name"),
                    "th_name", str(t, "th_name"), "font_color", str(t, "font_color"), "thumb", str(t, "thumb"), "images", ""));
        }
        JsonArray recommend = new JsonArray();
        JsonArray near = new JsonArray();
        JsonArray goods = new JsonArray();
        for (JsonObject s : where("stores", "top_type_id", PET_TYPE)) {
            String d = distance(r, s);
            int comments = where("evaluations", "store_id", str(s, "id")).size();
            recommend.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "name", str(s, "use_name"),
                    "stars", str(s, "stars"), "comment_count", String.valueOf(comments), "distance", d));
            near.add(obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"), "distance", d,
                    "stars", str(s, "stars"), "per_capita", str(s, "per_capita"), "comment", String.valueOf(comments),
                    "operating_state", s.get("operating_state"), "next_open_time", 0));
            for (JsonObject g : where("goods", "store_id", str(s, "id"))) {
                goods.add(obj("id", str(g, "id"), "store_id", str(g, "store_id"), "image", str(g, "image"),
                        "use_price", str(g, "use_price"), "use_name", str(g, "use_name")));
            }
        }
        return array(obj("banner", banner, "store_type", types, "business_scope", new JsonArray(),
                "recommend", recommend, "recommend_product", goods, "distance_store", near));
    }

    // ---------------------------------------------------------------- phone top-up

    /** The amounts and data packages sit in data itself (desc, amount_list, traffic_list), as ChargeActivity reads them. */
    private static Object rechargeIndex(Req r) {
        JsonObject c = doc("recharge");
        r.dataFields = obj("desc", str(c, "desc"), "amount_list", c.get("amount_list"), "traffic_list", c.get("traffic_list"));
        return new JsonArray();
    }

    /** The operator of a 10-digit number starting with 0, from its prefix. */
    private static Object rechargeService(Req r) throws Fail {
        String mobile = r.str("mobile", "").trim();
        if (!mobile.matches("0[0-9]{9}")) throw fail("Please enter a valid mobile number");
        JsonElement op = doc("recharge").getAsJsonObject("operators").get(mobile.substring(0, 3));
        if (op == null) throw fail("Unknown operator, please pick one");
        return obj("service", op.getAsString());
    }

    /** Makes a top-up record of the user's: a listed amount or package, an operator, and cash (99) or balance (0). */
    private static Object topup(Req r) throws Fail {
        JsonObject user = r.user();
        String mobile = r.str("mobile", "").trim();
        String amount = r.str("amount", "").trim();
        String service = r.str("servicecode", "").trim();
        String chargeType = r.str("charge_type", "0");
        int payType = r.integer("pay_type", -1);
        if (!mobile.matches("0[0-9]{9}")) throw fail("Please enter a valid mobile number");
        JsonObject c = doc("recharge");
        boolean listed = false;
        if ("0".equals(chargeType)) {
            for (JsonElement e : c.getAsJsonArray("amount_list")) listed |= e.getAsString().equals(amount);
        } else {
            // data packages are listed per operator
            for (java.util.Map.Entry<String, JsonElement> g : c.getAsJsonObject("traffic_list").entrySet()) {
                if (!g.getKey().equalsIgnoreCase(service)) continue;
                for (JsonElement e : g.getValue().getAsJsonArray()) listed |= str(e.getAsJsonObject(), "amount").equals(amount);
            }
        }
        if (!listed) throw fail("Please select a recharge amount");
        boolean known = false;
        for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject("operators").entrySet()) {
            known |= e.getValue().getAsString().equalsIgnoreCase(service);
        }
        if (!known) throw fail("Please select the operator");
        String status = "0";
        if (payType == 0) {
            double balance = num(user, "balance");
            if (balance < Double.parseDouble(amount)) throw fail("Insufficient balance");
            user.addProperty("balance", money(balance - Double.parseDouble(amount)));
            status = "1";
        } else if (payType != 99) {
            throw fail("Unsupported payment method");
        }
        JsonObject row = Backend.insert("recharges", obj("user_id", str(user, "id"), "mobile", mobile, "amount", amount,
                "servicecode", service, "charge_type", chargeType, "pay_type", String.valueOf(payType), "status", status,
                "note", "", "paytime", String.valueOf(now())));
        return array(obj("orderid", str(row, "id")));
    }

    /** The user's top-ups, newest first, paged by p. */
    private static Object rechargeList(Req r) throws Fail {
        JsonObject user = r.user();
        List<JsonObject> mine = new ArrayList<>(where("recharges", "user_id", str(user, "id")));
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonElement e : Backend.page(mine, r)) {
            JsonObject o = copy(e.getAsJsonObject());
            o.remove("user_id");
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- car rental

    /** Car rental stores (top type 51). */
    private static final String CAR_TYPE = "51";
    private static final String CURRENCY = "\u20ab";
    private static final String[] PERIODS = {"day", "week", "month"};
    private static final int[] PERIOD_DAYS = {1, 7, 30};

    private static JsonArray idNames(String table) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(table)) out.add(obj("id", Integer.parseInt(str(o, "id")), "name", str(o, "name")));
        return out;
    }

    private static JsonObject carStore(String id) throws Fail {
        JsonObject s = Backend.byId("stores", id);
        if (s == null || !CAR_TYPE.equals(str(s, "top_type_id"))) throw fail("The merchant does not exist");
        return s;
    }

    private static JsonObject car(String id) throws Fail {
        JsonObject c = Backend.byId("cars", id);
        if (c == null) throw fail("The car does not exist");
        return c;
    }

    /** The id of the user's like of this store (car "" for the store itself), or 0. */
    private static int likeId(Req r, String storeId, String carId) {
        JsonObject u = r.userOrNull();
        if (u == null) return 0;
        for (JsonObject o : where("store_likes", "user_id", str(u, "id"))) {
            if (storeId.equals(str(o, "store_id")) && carId.equals(str(o, "product_id") == null ? "" : str(o, "product_id"))) {
                return Integer.parseInt(str(o, "id"));
            }
        }
        return 0;
    }

    private static JsonObject price(JsonObject car, int period) {
        return obj("currency", CURRENCY, "value", money(num(car, "price") * PERIOD_DAYS[period]), "period", PERIODS[period]);
    }

    private static JsonArray carAttributes(JsonObject c) {
        return array(obj("key", "riders_number", "value", str(c, "seats")),
                obj("key", "transmission", "value", str(c, "transmission")),
                obj("key", "doors_number", "value", str(c, "doors")),
                obj("key", "trunk_volume", "value", str(c, "trunk_volume")));
    }

    private static Object carMerchants(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : where("stores", "top_type_id", CAR_TYPE)) {
            out.add(obj("id", Integer.parseInt(str(s, "id")), "logo", str(s, "thumb"), "name", str(s, "use_name")));
        }
        return out;
    }

    private static Object carMerchantDetail(Req r) throws Fail {
        JsonObject s = carStore(r.required("id"));
        JsonArray types = new JsonArray();
        JsonArray cars = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : where("cars", "store_id", str(s, "id"))) {
            JsonObject t = Backend.byId("car_types", str(c, "type_id"));
            if (t != null && !seen.contains(str(t, "id"))) {
                seen.add(str(t, "id"));
                types.add(obj("id", Integer.parseInt(str(t, "id")), "name", str(t, "name")));
            }
            cars.add(obj("id", Integer.parseInt(str(c, "id")), "favorited_id", likeId(r, str(s, "id"), str(c, "id")),
                    "name", str(c, "use_name"), "recommend", str(c, "recommend"), "image", str(c, "thumb"),
                    "score", str(c, "score"), "price", price(c, 0)));
        }
        return obj("id", Integer.parseInt(str(s, "id")), "name", str(s, "use_name"), "status", s.get("operating_state"),
                "contact", str(s, "mobile"), "lat", str(s, "lat"), "lng", str(s, "lng"), "address", str(s, "address"),
                "favorited_id", likeId(r, str(s, "id"), ""), "types", types, "cars", cars);
    }

    private static Object carDetail(Req r) throws Fail {
        JsonObject c = car(r.required("id"));
        JsonObject s = carStore(str(c, "store_id"));
        JsonArray services = new JsonArray();
        for (JsonObject a : where("car_services", "store_id", str(s, "id"))) {
            services.add(obj("id", Integer.parseInt(str(a, "id")), "name", str(a, "name"), "desc", str(a, "desc"),
                    "image", str(a, "image"), "price", obj("value", str(a, "price"), "count", 0)));
        }
        JsonArray prices = new JsonArray();
        for (int i = 0; i < PERIODS.length; i++) prices.add(price(c, i));
        List<JsonObject> reviews = where("evaluations", "store_id", str(s, "id"));
        double stars = 0;
        for (JsonObject e : reviews) stars += num(e, "stars");
        double score = reviews.isEmpty() ? num(c, "score") : stars / reviews.size();
        // location is [lng, lat], as the supplier tab reads it
        return obj("name", str(c, "use_name"), "images", array(str(c, "thumb")), "attributes", carAttributes(c),
                "merchant", obj("id", Integer.parseInt(str(s, "id")), "logo", str(s, "thumb"), "name", str(s, "use_name"),
                        "address", str(s, "address"), "location", array(num(s, "lng"), num(s, "lat")),
                        "business_hours", array(obj("key", "Mon - Sun", "value", "08:00 - 20:00"))),
                "prices", prices, "favorited_id", likeId(r, str(s, "id"), str(c, "id")), "added_service", services,
                "score", obj("comment", String.valueOf(reviews.size()), "value", score,
                        "services", array(obj("name", "Car condition", "value", score), obj("name", "Service", "value", score))));
    }

    /** type, city, merchant, keyword, is_travel/filter 1 (with driver); sort 1 price, 2 recommended, 3 score; period 0/1/2. */
    private static Object carSearch(Req r) {
        String type = r.str("type", "");
        String city = r.str("city", "");
        String merchant = r.str("merchant", "");
        String keyword = r.str("keyword", "").toLowerCase(Locale.ROOT);
        boolean driver = "1".equals(r.str("is_travel")) || "1".equals(r.str("filter"));
        int period = Math.max(0, Math.min(2, r.integer("period", 0)));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : rows("cars")) {
            if (!type.isEmpty() && !type.equals(str(c, "type_id"))) continue;
            if (!city.isEmpty() && !city.equals(str(c, "city_id"))) continue;
            if (!merchant.isEmpty() && !merchant.equals(str(c, "store_id"))) continue;
            if (!keyword.isEmpty() && !str(c, "use_name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (driver && num(c, "with_driver") != 1) continue;
            found.add(c);
        }
        int sort = r.integer("sort", 0);
        if (sort == 1) found.sort((a, b) -> Double.compare(num(a, "price"), num(b, "price")));
        if (sort == 2) found.sort((a, b) -> Double.compare(num(b, "recommend"), num(a, "recommend")));
        if (sort == 3) found.sort((a, b) -> Double.compare(num(b, "score"), num(a, "score")));
        if (r.integer("order", 0) == 1) Collections.reverse(found);
        JsonArray cars = new JsonArray();
        for (JsonObject c : found) {
            JsonObject s = Backend.byId("stores", str(c, "store_id"));
            cars.add(obj("id", Integer.parseInt(str(c, "id")), "favorited_id", likeId(r, str(c, "store_id"), str(c, "id")),
                    "name", str(c, "use_name"), "recommend", str(c, "recommend"), "image", str(c, "thumb"),
                    "score", str(c, "score"), "store_attr_type", s == null || str(s, "store_attr_type") == null ? "0" : str(s, "store_attr_type"),
                    "merchant", obj("name", str(s, "use_name"), "logo", str(s, "thumb")),
                    "price", price(c, period), "attributes", carAttributes(c),
                    "travel_price", str(Backend.doc("travel_rules"), "price_per_km")));
        }
        return obj("total", cars.size(), "cars", cars);
    }

    /** Whole days from start to end ("yyyy-MM-dd HH:mm:ss"), at least 1. */
    private static int rentDays(String start, String end) throws Fail {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long ms = f.parse(end).getTime() - f.parse(start).getTime();
            if (ms <= 0) throw fail("The return time must be after the pick-up time");
            return (int) Math.max(1, Math.ceil(ms / 86400000.0));
        } catch (java.text.ParseException e) {
            throw fail("Please select the rental dates");
        }
    }

    /** The price lines of a rental: the car per day (products' price) times the days, and each added service times its count. */
    private static JsonObject carQuote(JsonObject c, String start, String end, String servicesJson) throws Fail {
        int days = rentDays(start, end);
        double product = num(c, "price") * days;
        JsonArray services = new JsonArray();
        double total = product;
        JsonArray chosen = servicesJson == null || servicesJson.isEmpty() ? new JsonArray()
                : com.google.gson.JsonParser.parseString(servicesJson).getAsJsonArray();
        for (JsonElement e : chosen) {
            JsonObject a = Backend.byId("car_services", str(e.getAsJsonObject(), "id"));
            if (a == null || !str(a, "store_id").equals(str(c, "store_id"))) throw fail("The service does not exist");
            double line = num(a, "price") * num(e.getAsJsonObject(), "number");
            total += line;
            services.add(obj("name", str(a, "name"), "total_price", money(line), "id", str(a, "id"), "number", num(e.getAsJsonObject(), "number")));
        }
        return obj("services", services, "products", array(obj("price", money(num(c, "price")))), "days", days,
                "product_total_amount", money(product), "paid_total_amount", money(total));
    }

    /** type 9 (car rental): products [{id, number}] holds the car. */
    private static Object carComputed(Req r) throws Fail {
        if (r.integer("type", 0) != 9) throw fail("Unsupported order type");
        JsonArray products = com.google.gson.JsonParser.parseString(r.required("products")).getAsJsonArray();
        if (products.size() != 1) throw fail("Please select a car");
        JsonObject c = car(str(products.get(0).getAsJsonObject(), "id"));
        JsonObject q = carQuote(c, r.str("start_time"), r.str("end_time"), r.str("services"));
        q.remove("days");
        for (JsonElement e : q.getAsJsonArray("services")) {
            e.getAsJsonObject().remove("id");
            e.getAsJsonObject().remove("number");
        }
        return q;
    }

    /** Books the car for the user, paid in cash (99) or from the balance (0); the order goes to orders. */
    private static Object carOrder(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject c = car(r.required("id"));
        JsonObject s = carStore(str(c, "store_id"));
        String start = r.str("start_time");
        String end = r.str("end_time");
        JsonObject q = carQuote(c, start, end, r.str("services"));
        int payType = r.integer("pay_type", -1);
        double total = num(q, "paid_total_amount");
        if (payType == 0) {
            if (num(u, "balance") < total) throw fail("Insufficient balance");
            u.addProperty("balance", money(num(u, "balance") - total));
        } else if (payType != 99) {
            throw fail("Please select a payment method");
        }
        JsonObject addr = null;
        String addressId = r.str("address_id", "");
        for (JsonObject a : where("addresses", "user_id", str(u, "id"))) {
            if (addressId.equals(str(a, "id"))) addr = a;
        }
        // the car and each service charged are lines of the order, so its totals count them
        JsonArray lines = array(obj("id", str(c, "id"), "name", str(c, "name"), "use_name", str(c, "use_name"),
                "image", str(c, "thumb"), "price", q.get("product_total_amount").getAsString(),
                "cart_num", 1));
        for (JsonElement e : q.getAsJsonArray("services")) {
            JsonObject a = Backend.byId("car_services", str(e.getAsJsonObject(), "id"));
            lines.add(obj("id", str(a, "id"), "name", str(a, "name"), "use_name", str(a, "name"), "image", str(a, "image"),
                    "price", money(num(a, "price")), "cart_num", (int) num(e.getAsJsonObject(), "number")));
        }
        JsonObject order = Backend.insert("orders", obj("user_id", str(u, "id"), "category", "merchant",
                "order_type", CAR_TYPE, "type", CAR_TYPE, "order_no", "C" + System.currentTimeMillis(),
                "store_id", str(s, "id"), "status", 0, "add_time", String.valueOf(now()),
                "pay_type", String.valueOf(payType), "shipping_type", "3",
                "product", lines, "total_num", String.valueOf(lines.size()), "total_price", q.get("paid_total_amount").getAsString(), "freight_price", "0.00",
                "coupon_price", "0.00", "pay_price", q.get("paid_total_amount").getAsString(), "des", "",
                "address", addr == null ? null : obj("name", str(addr, "name"), "mobile", str(addr, "mobile"),
                        "place", str(addr, "place"), "addr", str(addr, "addr"), "lat", num(addr, "lat"), "lng", num(addr, "lng")),
                "extra", Backend.GSON.toJson(obj("start_time", start, "end_time", end, "services", q.get("services")))));
        // no address picked: the order's detail shows the store's
        if (addr == null) order.remove("address");
        return array(obj("order_id", str(order, "id"), "orderid", str(order, "id")));
    }

    /** type 2: the user's liked cars (store_likes rows with a car's product_id), newest first, paged by p. */
    private static Object carLikes(Req r) throws Fail {
        JsonObject u = r.user();
        if (r.integer("type", 0) != 2) throw fail("Unsupported like type");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject like : where("store_likes", "user_id", str(u, "id"))) {
            JsonObject c = Backend.byId("cars", str(like, "product_id"));
            if (c == null || !str(c, "store_id").equals(str(like, "store_id"))) continue;
            JsonObject s = carStore(str(c, "store_id"));
            l.add(0, obj("favorited_id", str(like, "id"), "product_id", str(c, "id"), "product_zh_name", str(c, "use_name"),
                    "product_th_name", str(c, "use_name"), "product_images", array(str(c, "thumb")),
                    "car_riders_number", str(c, "seats"), "car_trunk_volume", str(c, "trunk_volume"),
                    "car_fuel_policy", str(c, "fuel_policy"), "store_logo", str(s, "thumb"), "store_stars", str(s, "stars"),
                    "product_price", money(num(c, "price"))));
        }
        return Backend.page(l, r);
    }

    // ---------------------------------------------------------------- errands (rules in errand_rules.json)

    private static final int SEND = 1;
    private static final int FETCH = 2;
    private static final int BUY = 3;
    private static final int QUEUE = 4;
    private static final int WORK = 5;
    private static final String[] ERRAND_NAMES = {"", "Send", "Fetch", "Buy", "Queue", "Do for me"};

    private static JsonObject rules() {
        return doc("errand_rules");
    }

    private static JsonObject rule(String name) {
        return rules().getAsJsonObject(name);
    }

    /** The errand city of the request's city_id (table errand_cities). */
    private static JsonObject city(Req r) throws Fail {
        JsonObject c = Backend.byId("errand_cities", r.str("city_id", ""));
        if (c == null) throw fail("Errands are not offered in this city yet");
        return c;
    }

    /** cityid of the errand city with the given adcode, 0 where errands are not offered. */
    private static Object cityMatch(Req r) {
        List<JsonObject> l = where("errand_cities", "adcode", r.str("adcode", ""));
        return array(obj("cityid", l.isEmpty() ? 0 : Integer.parseInt(str(l.get(0), "id"))));
    }

    /** The city's riders within rider_km of lat/lng (else the city centre); time: minutes for the nearest to come. */
    private static Object nearbyRiders(Req r) throws Fail {
        JsonObject c = city(r);
        double lat = r.num("lat", 0) == 0 ? num(c, "lat") : r.num("lat", 0);
        double lng = r.num("lng", 0) == 0 ? num(c, "lng") : r.num("lng", 0);
        JsonArray list = new JsonArray();
        double nearest = Double.MAX_VALUE;
        for (JsonObject d : where("riders", "city_id", str(c, "id"))) {
            double km = Backend.km(lat, lng, num(d, "lat"), num(d, "lng"));
            if (km > num(rules(), "rider_km")) continue;
            nearest = Math.min(nearest, km);
            list.add(obj("id", str(d, "id"), "user_nickname", str(d, "user_nickname"), "lat", num(d, "lat"), "lng", num(d, "lng")));
        }
        int minutes = list.size() == 0 ? 0 : (int) Math.max(1, Math.ceil(nearest * num(rules(), "minutes_per_km")));
        return array(obj("list", list, "time", String.valueOf(minutes)));
    }

    /** The banner and category tabs (with their quick tags) of buy, queue or do for me, in an errand city. */
    private static Object cates(Req r, String group) throws Fail {
        city(r);
        return array(rules().getAsJsonObject("cates").get(group));
    }

    /** The vehicles of the multi-stop delivery, grouped, with the extras each offers. */
    private static Object vehicleList(Req r) {
        JsonObject groups = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> g : rules().getAsJsonObject("vehicles").entrySet()) {
            JsonArray cars = new JsonArray();
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonObject special = new JsonObject();
                for (java.util.Map.Entry<String, JsonElement> x : v.getAsJsonObject("special").entrySet()) {
                    JsonObject o = x.getValue().getAsJsonObject();
                    special.add(x.getKey(), obj("desc", str(o, "desc"), "enable", o.get("enable")));
                }
                cars.add(obj("thumb", str(v, "thumb"), "name", str(v, "name"), "type_name", str(v, "type_name"),
                        "weight", str(v, "weight"), "size", str(v, "size"), "special", special));
            }
            groups.add(g.getKey(), cars);
        }
        return obj("thumbs", rules().get("thumbs"), "car_type", groups, "other", rules().get("other"));
    }

    private static JsonObject vehicle(String typeName) throws Fail {
        for (java.util.Map.Entry<String, JsonElement> g : rules().getAsJsonObject("vehicles").entrySet()) {
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "type_name").equals(typeName)) return e.getAsJsonObject();
            }
        }
        throw fail("Please select a vehicle");
    }

    private static double coord(Req r, String k) throws Fail {
        double v = r.num(k, 0);
        if (v == 0) throw fail("Please select the addresses");
        return v;
    }

    /** The send/fetch fee lines for a distance in km and a weight in kg. */
    private static JsonObject sendFees(double km, double kg) {
        JsonObject s = rule("send");
        double distance = Math.max(0, km - num(s, "base_km")) * num(s, "per_km");
        double weight = Math.max(0, kg - num(s, "base_kg")) * num(s, "per_kg");
        // the total is the sum of the lines as shown, so it matches the app's own sum
        double total = num(s, "base") + Double.parseDouble(money(distance)) + Double.parseDouble(money(weight));
        return obj("money_basic", money(num(s, "base")), "money_distance", money(distance), "money_weight", money(weight),
                "special_price", "0.00", "payment_amount", money(total));
    }

    /** The weight as the app sends it, e.g. "25KG". */
    private static double kilos(Req r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(r.str("weight", ""));
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /** The distance param in metres, else the straight line between start and end, in km. */
    private static double km(Req r, String param, double factor) throws Fail {
        double d = r.num(param, 0);
        if (d > 0) return d / factor;
        return Backend.km(coord(r, "start_lat"), coord(r, "start_lng"), coord(r, "end_lat"), coord(r, "end_lng"));
    }

    /**
     * Two forms: the multi-stop vehicle quote (lalamove_server_type, stops, special) kept under a
     * quotations_id, or the send/fetch price from distance (m) and weight (kg).
     */
    private static Object sendComputed(Req r) throws Fail {
        String vehicleType = r.str("lalamove_server_type", "");
        if (vehicleType.isEmpty()) {
            return array(sendFees(km(r, "distance", 1000), kilos(r)));
        }
        JsonObject v = vehicle(vehicleType);
        double lat = coord(r, "start_lat");
        double lng = coord(r, "start_lng");
        double km = 0;
        String stops = r.str("stops", "");
        if (!stops.isEmpty()) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(stops).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                km += Backend.km(lat, lng, num(p, "lat"), num(p, "lng"));
                lat = num(p, "lat");
                lng = num(p, "lng");
            }
        }
        km += Backend.km(lat, lng, coord(r, "end_lat"), coord(r, "end_lng"));
        double special = 0;
        String specials = r.str("special", "");
        if (!specials.isEmpty()) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(specials).getAsJsonArray()) {
                JsonObject x = v.getAsJsonObject("special").getAsJsonObject(e.getAsString());
                if (x == null || num(x, "enable") == 0) throw fail("This extra is not offered for the vehicle");
                special += num(x, "price");
            }
        }
        double distance = Double.parseDouble(money(km * num(v, "per_km")));
        double total = num(v, "base") + distance + special;
        JsonObject quote = Backend.insert("quotations", obj("vehicle", vehicleType, "km", km, "amount", money(total),
                "start_addr", r.str("start_addr"), "end_addr", r.str("end_addr"), "stops", stops, "special", specials,
                "time", now()));
        return array(obj("money_basic", money(num(v, "base")), "money_distance", money(distance), "money_weight", "0.00",
                "special_price", money(special), "payment_amount", money(total), "quotations_id", str(quote, "id")));
    }

    /** Minutes to cover the route (distance in m), at the rules' minutes per km. */
    private static Object sendLength(Req r) {
        double km = r.num("distance", 0) / 1000;
        return array(obj("length", String.valueOf((int) Math.ceil(km * num(rules(), "minutes_per_km")))));
    }

    private static Object tips(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rules().getAsJsonArray("tips")) out.add(obj("money", e.getAsString()));
        return out;
    }

    /** Pickup slots every slot_minutes from the next one, today and the following days; servetime in epoch seconds. */
    private static Object times(Req r) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        int step = (int) num(rules(), "slot_minutes");
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.MINUTE, step - c.get(java.util.Calendar.MINUTE) % step);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd", Locale.US);
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm", Locale.US);
        JsonArray out = new JsonArray();
        for (int d = 0; d < num(rules(), "slot_days"); d++) {
            JsonArray list = new JsonArray();
            String name = day.format(c.getTime()).equals(day.format(new java.util.Date())) ? "Today" : day.format(c.getTime());
            int today = c.get(java.util.Calendar.DAY_OF_YEAR);
            while (c.get(java.util.Calendar.DAY_OF_YEAR) == today) {
                list.add(obj("servetime", c.getTimeInMillis() / 1000, "time", hm.format(c.getTime())));
                c.add(java.util.Calendar.MINUTE, step);
            }
            if (list.size() > 0) out.add(obj("name", name, "list", list));
        }
        return out;
    }

    /** The night surcharge of a slot; a slot already past is refused. */
    private static double timeMoney(long serviceTime) throws Fail {
        if (serviceTime <= 0) throw fail("Please select the service time");
        if (serviceTime < now() - 300) throw fail("This time has passed, please select another");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(serviceTime * 1000);
        int h = c.get(java.util.Calendar.HOUR_OF_DAY);
        JsonObject n = rule("night");
        return h >= num(n, "from") || h < num(n, "to") ? num(n, "money") : 0;
    }

    private static Object checkTime(Req r) throws Fail {
        return array(obj("timemoney", timeMoney((long) r.num("servicetime", 0))));
    }

    private static double tip(Req r) throws Fail {
        double fee = r.num("fee", 0);
        if (fee < 0 || fee > num(rules(), "max_tip")) throw fail("The tip can be at most " + str(rules(), "max_tip"));
        return fee;
    }

    /** Buy for me: 1 at a named place (start to end), 2 nearby (the rules' nearby distance); distance in m when given. */
    private static JsonObject buyFees(Req r) throws Fail {
        JsonObject b = rule("buy");
        double km;
        if (r.integer("type", 1) == 2) {
            km = num(b, "nearby_km");
        } else {
            km = km(r, "distance", 1000);
        }
        return obj("money_basic", money(num(b, "base")), "money_distance", money(Math.max(0, km - num(b, "base_km")) * num(b, "per_km")));
    }

    private static Object buyComputed(Req r) throws Fail {
        return array(buyFees(r));
    }

    private static Object queueComputed(Req r) throws Fail {
        int hours = r.integer("length", 0);
        if (hours <= 0) throw fail("Please select how long to queue");
        return array(obj("money_basic", money(hours * num(rule("queue"), "per_hour"))));
    }

    /** The user's errand order: cash (99) is paid to the rider, balance (0) at once; either way it waits for a rider. */
    private static JsonObject errandOrder(Req r, JsonObject u, int type, double total, JsonObject computed, double timemoney,
                                          double prepaid, Object... fields) throws Fail {
        int payId = r.integer("payid", -1);
        if (payId == 0) {
            if (num(u, "balance") < total) throw fail("Insufficient balance");
            u.addProperty("balance", money(num(u, "balance") - total));
        } else if (payId != 99) {
            throw fail("Please select a payment method");
        }
        long serviceTime = (long) r.num("servicetime", 0);
        JsonObject o = obj("user_id", str(u, "id"), "category", "delivery", "order_type", "2", "type", type,
                "order_no", "E" + System.currentTimeMillis(), "status", 2, "add_time", String.valueOf(now()),
                "pay_type", String.valueOf(payId), "money_total", money(total), "fee", money(tip(r)),
                "tips", money(tip(r)), "des", r.str("des", ""), "discount_money", "0.00", "substation_rate", "0",
                "way", ERRAND_NAMES[type], "service_time", String.valueOf(serviceTime),
                "forecast_time", String.valueOf(serviceTime), "code", String.valueOf(1000 + Backend.RANDOM.nextInt(9000)),
                "extra", obj("computed", computed, "timemoney", money(timemoney), "prepaid", money(prepaid)));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            o.add((String) fields[i], fields[i + 1] == null ? com.google.gson.JsonNull.INSTANCE : Backend.GSON.toJsonTree(fields[i + 1]));
        }
        JsonObject row = Backend.insert("orders", o);
        return obj("orderid", str(row, "id"), "order_id", str(row, "id"));
    }

    private static Object[] route(Req r) {
        return new Object[]{"f_name", r.str("start_name", ""), "f_addr", r.str("start_addr", ""),
                "f_lat", r.str("start_lat", ""), "f_lng", r.str("start_lng", ""),
                "t_name", r.str("end_name", ""), "t_addr", r.str("end_addr", ""),
                "t_lat", r.str("end_lat", ""), "t_lng", r.str("end_lng", ""),
                "pick_name", r.str("pick_name", ""), "pick_phone", r.str("pick_phone", ""),
                "recip_name", r.str("recip_name", ""), "recip_phone", r.str("recip_phone", "")};
    }

    private static Object[] with(Object[] a, Object... more) {
        Object[] out = java.util.Arrays.copyOf(a, a.length + more.length);
        System.arraycopy(more, 0, out, a.length, more.length);
        return out;
    }

    /** A multi-stop delivery from its quotation, or a send/fetch priced from distance, weight, time and tip. */
    private static Object sendCreate(Req r) throws Fail {
        JsonObject u = r.user();
        String quoteId = r.str("quotations_id", "");
        if (!quoteId.isEmpty()) {
            JsonObject q = Backend.byId("quotations", quoteId);
            if (q == null) throw fail("The quotation has expired, please try again");
            double tm = timeMoney((long) r.num("servicetime", 0));
            JsonObject computed = obj("money_basic", str(q, "amount"), "money_distance", "0.00", "money_weight", "0.00");
            return array(errandOrder(r, u, SEND, num(q, "amount"), computed, 0, 0,
                    with(route(r), "vehicle", str(q, "vehicle"), "stops", str(q, "stops"), "special", str(q, "special"),
                            "night_fee", money(tm))));
        }
        int type = r.integer("type", SEND) == FETCH ? FETCH : SEND;
        double tm = timeMoney((long) r.num("servicetime", 0));
        JsonObject fees = sendFees(km(r, "distance", 1000), kilos(r));
        double total = num(fees, "payment_amount") + tm + tip(r);
        JsonObject computed = obj("money_basic", str(fees, "money_basic"), "money_distance", str(fees, "money_distance"),
                "money_weight", str(fees, "money_weight"));
        return array(errandOrder(r, u, type, total, computed, tm, 0,
                with(route(r), "cateid", r.str("cateid", ""), "weight", r.str("weight", ""))));
    }

    private static Object buyCreate(Req r) throws Fail {
        JsonObject u = r.user();
        double tm = timeMoney((long) r.num("servicetime", 0));
        JsonObject fees = buyFees(r);
        double prepaid = r.num("prepaid", 0);
        if (prepaid < 0) throw fail("Please enter the estimated price");
        // the estimated goods price is paid for the goods on top, so the fee total leaves it out
        double total = num(fees, "money_basic") + num(fees, "money_distance") + tm + tip(r);
        JsonObject computed = obj("money_basic", str(fees, "money_basic"), "money_distance", str(fees, "money_distance"), "money_weight", "0.00");
        return array(errandOrder(r, u, BUY, total, computed, tm, prepaid, with(route(r), "cateid", r.str("cateid", ""))));
    }

    private static Object workCreate(Req r) throws Fail {
        JsonObject u = r.user();
        double tm = timeMoney((long) r.num("servicetime", 0));
        double base = num(city(r), "work_base");
        double prepaid = r.num("prepaid", 0);
        if (r.str("end_addr", "").isEmpty()) throw fail("Please select the address");
        double total = base + prepaid + tm + tip(r);
        return array(errandOrder(r, u, WORK, total, obj("money_basic", money(base), "money_distance", "0.00", "money_weight", "0.00"),
                tm, prepaid, with(route(r))));
    }

    private static Object queueCreate(Req r) throws Fail {
        JsonObject u = r.user();
        double tm = timeMoney((long) r.num("servicetime", 0));
        int hours = r.integer("length", 0);
        if (hours <= 0) throw fail("Please select how long to queue");
        if (r.str("end_addr", "").isEmpty()) throw fail("Please select the address");
        double base = hours * num(rule("queue"), "per_hour");
        double total = base + tm + tip(r);
        return array(errandOrder(r, u, QUEUE, total, obj("money_basic", money(base), "money_distance", "0.00", "money_weight", "0.00"),
                tm, 0, with(route(r), "length", String.valueOf(hours))));
    }
}
