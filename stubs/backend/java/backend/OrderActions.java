/*
 * Part of the backend stand-in (see Backend): the actions of orders: lists, details, refunds, rider tracking and order ratings.
 *
 * Table orders (data/orders.json), one row per order of any kind, owned by user_id:
 *   category "merchant" (store, car, service, trip, ticket) or "delivery" (errand);
 *   order_type: merchant = the store's top_type_id (1 food, 3 service, 4 find-store, 5 supermarket,
 *   51 car, 130 ticket, 194 trip), delivery = "2"; type: merchant = order_type, delivery = errand
 *   kind 1 send, 2 fetch, 3 buy, 4 queue, 5 do for me; status (int, see MERCHANT_STATUS /
 *   DELIVERY_STATUS); add_time in epoch seconds as text; is_evaluate (true once rated; the list
 *   answers it as the app reads it: merchant rows "rated", errand rows "can be rated"); review_dropped
 *   (true once the user cleared the list of orders waiting for a rating).
 * Merchant rows: store_id, shipping_type ("1" delivery, "2" pickup, "3" in store), product
 *   [{id, name, use_name, image, price, cart_num}], total_num, total_price, freight_price,
 *   coupon_price, pay_price, address {name, mobile, place, addr, lat, lng}, rider, thumbs, extra (JSON text).
 * Delivery rows: the fields of the errand detail (f_*, t_*, pick_*, recip_*, tips, des, fees,
 *   money_total, extra {computed, timemoney, prepaid}, code), rider, thumbs.
 * Replies are computed from a row: the list shape (OrderListNewBean), the store order detail
 * (OrderDetailBean) and the errand detail (WorkOrderDetailBean).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Backend.array;
import static backend.Backend.byId;
import static backend.Backend.copy;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.obj;
import static backend.Backend.rows;
import static backend.Backend.str;

final class OrderActions {
    private static final String[] MERCHANT_STATUS = {"Waiting for the store", "Order received", "Preparing",
            "Delivering", "Completed", "Refunded", "Ready for pickup", "Cancelled"};
    private static final String[] DELIVERY_STATUS = {"", "Unpaid", "Waiting for a rider", "Rider on the way to pick up",
            "Delivering", "", "Delivered", "Refund pending", "Refunded", "Awaiting refund", "Closed"};
    private static final String[] DELIVERY_DES = {"", "Pay to place the order", "Looking for a rider near you",
            "The rider is heading to the pickup address", "The rider is bringing your order", "",
            "Your order was delivered", "The platform is handling your refund request", "The money was refunded",
            "The order can be refunded", "The order was closed"};
    private static final String[] ERRAND_TYPES = {"", "Send", "Fetch", "Buy", "Queue", "Do for me"};
    private static final List<Integer> MERCHANT_ONGOING = Arrays.asList(0, 1, 2, 3, 6);
    private static final List<Integer> DELIVERY_ONGOING = Arrays.asList(1, 2, 3, 4, 7, 9);
    /** Minutes an errand order may stay unpaid. */
    private static final int PAY_MINUTES = 15;

    private OrderActions() {
    }

    static void register() {
        Backend.on("App.Orders.Orders", OrderActions::orders);
        Backend.on("App.Orders.GetList", OrderActions::errands);
        Backend.on("App.MerchantStoreOrder.Search", OrderActions::search);
        Backend.on("App.MerchantStoreOrder.Read", r -> array(merchantDetail(mine(r, r.required("id")))));
        Backend.on("App.Orders.GetDetail", r -> array(deliveryDetail(mine(r, r.required("orderid")))));
        Backend.on("App.Orders.GetLocation", OrderActions::location);
        Backend.on("App.Orders.Repay", OrderActions::repay);
        Backend.on("App.Orders.Reminder", OrderActions::reminder);
        Backend.on("App.MerchantStoreOrder.Reminder", OrderActions::reminder);
        Backend.on("App.Orders.Del", OrderActions::delete);
        Backend.on("App.Orders.Cancel", OrderActions::cancel);
        Backend.on("App.Orders.Cancelrefund", OrderActions::cancelRefund);
        Backend.on("App.Orders.GetRefundReason", r -> refundReasons());
        Backend.on("App.Orders.Refund", OrderActions::refund);
        Backend.on("App.MerchantStoreOrder.Again", OrderActions::again);
        Backend.on("App.MerchantStoreOrderEvaluate.Save", OrderActions::saveEvaluation);
        Backend.on("App.MerchantStoreOrderEvaluate.GetEvaluate", OrderActions::evaluateInfo);
        Backend.on("App.Orders.Evaluate", OrderActions::riderEvaluation);
        Backend.on("App.MerchantStoreOrder.GetToEvaluate", OrderActions::toEvaluateList);
        Backend.on("App.MerchantStoreOrder.CancelToBeEvaluated", r -> {
            for (JsonObject o : ofUser(r.user())) if (toEvaluate(o)) o.addProperty("review_dropped", true);
            return new JsonArray();
        });
        Backend.on("App.User.RealtimeOrder", OrderActions::realtime);
    }

    // ---------------------------------------------------------------- lists

    /** status 0 all, 1 under way, 2 finished; type 0 all, 2 errands, else the merchant order_type. */
    private static Object orders(Req r) throws Fail {
        JsonObject user = r.user();
        int status = r.integer("status", 0);
        String type = r.str("type", "0");
        long from = day(r.str("start_date", ""), 0);
        long to = day(r.str("end_date", ""), 24 * 3600 - 1);
        String keywords = r.str("keywords", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofUser(user)) {
            if (status == 1 && !ongoing(o) || status == 2 && ongoing(o)) continue;
            if (!"0".equals(type)) {
                if ("2".equals(type) ? !isDelivery(o) : isDelivery(o) || !type.equals(str(o, "order_type"))) continue;
            }
            long t = (long) num(o, "add_time");
            if (from > 0 && t < from || to > 0 && t > to) continue;
            if (!keywords.isEmpty() && !matches(o, keywords)) continue;
            found.add(listRow(o));
        }
        return Backend.page(found, r);
    }

    /** The user's errands (top_type_id 2; type 0 all kinds, else one kind) holding the keywords, a page (WorkOrderListBean). */
    private static Object errands(Req r) throws Fail {
        JsonObject user = r.user();
        String type = r.str("type", "0");
        String keywords = r.str("keywords", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofUser(user)) {
            if (!isDelivery(o) || !"2".equals(r.str("top_type_id", "2"))) continue;
            if (!"0".equals(type) && !type.equals(str(o, "type")) || !keywords.isEmpty() && !matches(o, keywords)) continue;
            found.add(obj("id", str(o, "id"), "status", status(o), "type_t", typeName(o), "status_des", statusText(o),
                    "add_time", time((long) num(o, "add_time")), "complete_time", time((long) num(o, "complete_time")),
                    "f_addr", str(o, "f_addr"), "t_addr", str(o, "t_addr"), "pick_name", str(o, "pick_name"),
                    "pick_phone", str(o, "pick_phone"), "recip_name", str(o, "recip_name"), "recip_phone", str(o, "recip_phone"),
                    "money_total", str(o, "money_total"), "isevaluate", status(o) == 6 && !evaluated(o) ? "0" : "1"));
        }
        return Backend.page(found, r);
    }

    /** Store orders whose store, goods or number hold the keywords; info is one page, wrapped in a list. */
    private static Object search(Req r) throws Fail {
        JsonObject user = r.user();
        String keywords = r.str("keywords", "");
        String top = r.str("top_type_id", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofUser(user)) {
            if (isDelivery(o)) continue;
            if (!"0".equals(top) && !top.equals(str(o, "order_type"))) continue;
            if (!keywords.isEmpty() && !matches(o, keywords)) continue;
            JsonObject s = store(o);
            JsonArray products = new JsonArray();
            for (JsonObject p : products(o)) products.add(obj("image", str(p, "image"), "use_name", str(p, "use_name")));
            found.add(obj("id", str(o, "id"), "top_type_id", str(o, "order_type"), "status", status(o),
                    "status_txt", statusText(o), "des", statusText(o), "pay_price", str(o, "pay_price"),
                    "total_num", str(o, "total_num"), "store_id", str(o, "store_id"),
                    "product_id", products.size() > 0 ? str(products(o).get(0), "id") : "",
                    "evaluated", evaluated(o),
                    "store", obj("thumb", str(s, "thumb"), "use_name", title(o), "operating_state", str(s, "operating_state")),
                    "product", products));
        }
        return array(Backend.page(found, r));
    }

    /** The user's delivered orders still under way, oldest first, for the home screen's float: type "6" marks a store order. */
    private static Object realtime(Req r) {
        JsonObject user = r.userOrNull();
        JsonArray list = new JsonArray();
        if (user == null) return array(list);
        List<JsonObject> mine = ofUser(user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            int st = status(o);
            boolean live = isDelivery(o) ? st >= 2 && st <= 4 : st <= 3 && "1".equals(str(o, "shipping_type"));
            if (!live) continue;
            JsonObject rider = o.getAsJsonObject("rider");
            double km = 0;
            if (rider != null) {
                double[] to = destination(o);
                km = Backend.km(num(rider, "lat"), num(rider, "lng"), to[0], to[1]);
            }
            int meters = (int) Math.round(km * 1000);
            list.add(obj("id", str(o, "id"), "type", isDelivery(o) ? str(o, "type") : "6", "status", st,
                    "status_des", statusText(o),
                    "localion", obj("distance", meters, "duration", (int) Math.round(km / 25 * 3600),
                            "distance_text", String.format(Locale.ROOT, "%.1f km", km))));
        }
        return array(list);
    }

    // ---------------------------------------------------------------- tracking

    /** The rider's last position; type "1" a store order, "0" an errand. */
    private static Object location(Req r) throws Fail {
        JsonObject o = mine(r, r.required("orderid"));
        JsonObject rider = o.getAsJsonObject("rider");
        if (rider == null) throw fail("No rider has taken this order yet");
        return array(obj("lat", num(rider, "lat"), "lng", num(rider, "lng")));
    }

    // ---------------------------------------------------------------- changes

    /** Pays an unpaid errand: payid 0 from the balance, 99 in cash to the rider. */
    private static Object repay(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject o = mine(r, r.required("orderid"));
        if (status(o) != 1) throw fail("This order does not need payment");
        String payId = r.required("payid");
        if ("0".equals(payId)) {
            double balance = num(user, "balance");
            double total = num(o, "money_total");
            if (total > balance) throw fail("Insufficient balance");
            user.addProperty("balance", String.format(Locale.ROOT, "%.2f", balance - total));
        } else if (!"99".equals(payId)) {
            throw fail("This payment method is not available");
        }
        o.addProperty("pay_type", payId);
        o.addProperty("status", 2);
        return array(new JsonObject());
    }

    private static Object reminder(Req r) throws Fail {
        JsonObject o = mine(r, r.required("id"));
        String content = r.required("content");
        if (!ongoing(o)) throw fail("This order is no longer under way");
        JsonArray list = o.has("reminders") ? o.getAsJsonArray("reminders") : new JsonArray();
        list.add(obj("content", content, "time", String.valueOf(System.currentTimeMillis() / 1000)));
        o.add("reminders", list);
        Backend.message("Reminder for order " + str(o, "order_no") + ": " + content);
        return new JsonArray();
    }

    /** Only finished orders can be deleted. */
    private static Object delete(Req r) throws Fail {
        JsonObject o = mine(r, r.required("id"));
        if (ongoing(o)) throw fail("An order under way cannot be deleted");
        Backend.delete("orders", str(o, "id"));
        return new JsonArray();
    }

    /** Before it is taken: a store order until accepted (status 0), an errand until a rider takes it (1, 2). */
    private static Object cancel(Req r) throws Fail {
        JsonObject o = mine(r, r.required("id"));
        int st = status(o);
        if (isDelivery(o) ? st != 1 && st != 2 : st != 0) throw fail("This order can no longer be cancelled");
        o.addProperty("status", isDelivery(o) ? 10 : 7);
        o.addProperty("canceltime", time(System.currentTimeMillis() / 1000));
        return new JsonArray();
    }

    private static Object refundReasons() {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows("refund_reasons")) out.add(obj("name", str(o, "name"), "isSelected", false));
        return out;
    }

    /** Asks for a refund of a paid errand; it stays pending (status 7) until the platform decides. */
    private static Object refund(Req r) throws Fail {
        JsonObject o = mine(r, r.required("orderid"));
        String reason = r.str("reason", "");
        if (reason.isEmpty()) throw fail("Please choose a reason");
        int st = status(o);
        if (!isDelivery(o) || !Arrays.asList(2, 3, 4, 6, 9).contains(st)) throw fail("This order cannot be refunded");
        o.addProperty("refund_from", st);
        o.addProperty("refund_reason", reason);
        o.addProperty("status", 7);
        return new JsonArray();
    }

    /** Withdraws a pending refund request: the order goes back to the state it was in. */
    private static Object cancelRefund(Req r) throws Fail {
        JsonObject o = mine(r, r.required("orderid"));
        if (!isDelivery(o) || status(o) != 7) throw fail("There is no refund request to cancel");
        o.addProperty("status", o.has("refund_from") ? o.get("refund_from").getAsInt() : 2);
        o.remove("refund_from");
        o.remove("refund_reason");
        return new JsonArray();
    }

    /** Ordering again needs the store to be open; the app then opens the store page. */
    private static Object again(Req r) throws Fail {
        JsonObject o = mine(r, r.required("id"));
        JsonObject s = store(o);
        if (s == null) throw fail("The store is no longer available");
        if (!"1".equals(str(s, "operating_state"))) throw fail("The store is closed now");
        return new JsonArray();
    }

    // ---------------------------------------------------------------- ratings (table evaluations)

    /** A rated store order: the store review and one review per goods (product_json) go to evaluations. */
    private static Object saveEvaluation(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject o = mine(r, r.str("order_id", r.required("id")));
        if (isDelivery(o) || status(o) != 4) throw fail("This order cannot be rated yet");
        if (evaluated(o)) throw fail("This order has already been rated");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        int stars = r.integer("order_overall_star", 5);
        Backend.insert("evaluations", obj("store_id", str(o, "store_id"), "product_id", "", "order_id", str(o, "id"),
                "user_id", str(user, "id"), "comment", r.str("comment", ""), "pics", list(r.str("order_pics", "")),
                "stars", stars, "rider_id", r.str("rider_id", ""), "rider_star", r.str("rider_star", ""),
                "addtime", now, "like", 0, "liked_by", new JsonArray()));
        for (JsonElement e : list(r.str("product_json", ""))) {
            if (!e.isJsonObject()) continue;
            JsonObject g = e.getAsJsonObject();
            Backend.insert("evaluations", obj("store_id", str(o, "store_id"), "product_id", str(g, "id"),
                    "order_id", str(o, "id"), "user_id", str(user, "id"), "comment", str(g, "comment") == null ? "" : str(g, "comment"),
                    "pics", g.get("pics") != null && g.get("pics").isJsonArray() ? g.get("pics") : new JsonArray(),
                    "stars", "1".equals(str(g, "is_goods")) ? 5 : 1, "addtime", now, "like", 0, "liked_by", new JsonArray()));
        }
        o.addProperty("is_evaluate", true);
        return new JsonArray();
    }

    /** What the comment screen rates: rider, store and the goods of the order. */
    private static Object evaluateInfo(Req r) throws Fail {
        JsonObject o = mine(r, r.required("id"));
        JsonObject s = store(o);
        JsonObject rider = o.getAsJsonObject("rider");
        JsonArray goods = new JsonArray();
        for (JsonObject p : products(o)) {
            goods.add(obj("product_id", str(p, "id"), "product_attr_id", "0", "comment", "", "goodImg", new JsonArray(),
                    "product", obj("image", str(p, "image"), "use_name", str(p, "use_name"))));
        }
        return array(obj("rider", rider == null ? null : obj("id", str(rider, "id"), "avatar", str(rider, "avatar"),
                        "end_time", time((long) num(o, "add_time")), "shipping_type_txt", shippingText(o)),
                "store", obj("thumb", str(s, "thumb"), "use_name", title(o), "top_type_id", str(o, "order_type")),
                "product_cart", goods));
    }

    /** Finished and not rated, unless the user cleared the list: a completed store order or a delivered errand. */
    private static boolean toEvaluate(JsonObject o) {
        return !evaluated(o) && !o.has("review_dropped") && status(o) == (isDelivery(o) ? 6 : 4);
    }

    /** The orders waiting for a rating (CommentListBean, a page wrapped in a list): order_type "1" a store order, "2" an errand. */
    private static Object toEvaluateList(Req r) throws Fail {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofUser(r.user())) {
            if (!toEvaluate(o)) continue;
            boolean delivery = isDelivery(o);
            JsonObject s = store(o);
            found.add(obj("id", str(o, "id"), "title_txt", delivery ? typeName(o) : title(o), "order_type", delivery ? "2" : "1",
                    "image", s == null ? "" : str(s, "thumb"), "total_num", or(str(o, "total_num"), "1"),
                    "pay_price", str(o, delivery ? "money_total" : "pay_price"), "addtime", time((long) num(o, "add_time")),
                    "top_type_id", delivery ? 2 : (int) num(o, "order_type"), "store_id", str(o, "store_id")));
        }
        return array(Backend.page(found, r));
    }

    /** The rider rating of an errand (star 1-5). */
    private static Object riderEvaluation(Req r) throws Fail {
        JsonObject o = mine(r, r.required("orderid"));
        int star = r.integer("star", 0);
        if (star < 1 || star > 5) throw fail("Please rate the rider");
        if (evaluated(o)) throw fail("This order has already been rated");
        o.add("rider_rating", obj("star", star, "content", r.str("content", "")));
        o.addProperty("is_evaluate", true);
        return new JsonArray();
    }

    // ---------------------------------------------------------------- reply shapes

    /** A row of the order list (OrderListNewBean). */
    private static JsonObject listRow(JsonObject o) {
        boolean delivery = isDelivery(o);
        JsonObject s = store(o);
        JsonArray products = new JsonArray();
        for (JsonObject p : products(o)) {
            products.add(obj("id", str(p, "id"), "name", str(p, "name"), "th_name", str(p, "name"),
                    "use_name", str(p, "use_name"), "image", str(p, "image"), "price", str(p, "price"),
                    "use_price", str(p, "price")));
        }
        JsonElement extra = o.get("extra");
        return obj("id", str(o, "id"), "order_id", str(o, "order_id") == null ? str(o, "id") : str(o, "order_id"),
                "uid", str(o, "user_id"), "category", str(o, "category"), "order_type", str(o, "order_type"),
                "type", str(o, "type"), "order_no", str(o, "order_no"), "status", status(o),
                "status_category", ongoing(o) ? "1" : "2",
                "is_evaluate", delivery ? status(o) == 6 && !evaluated(o) : evaluated(o),
                "shipping_type", str(o, "shipping_type"), "store_id", str(o, "store_id"),
                "add_time", str(o, "add_time"), "extra", extra == null || extra.isJsonNull() ? "" : extra.isJsonPrimitive() ? extra.getAsString() : extra.toString(),
                "total_num", str(o, "total_num"), "total_price", delivery ? str(o, "money_total") : str(o, "total_price"),
                "pay_price", delivery ? str(o, "money_total") : str(o, "pay_price"),
                "pick_name", str(o, "pick_name"), "pick_phone", str(o, "pick_phone"), "pick_addr", str(o, "f_addr"),
                "recip_name", str(o, "recip_name"), "recip_phone", str(o, "recip_phone"), "recip_addr", str(o, "t_addr"),
                "desc", str(o, "des"), "product", products, "trip", o.get("trip"), "ticket", o.get("ticket"),
                "header", obj("name", delivery ? typeName(o) : title(o), "logo", s == null ? "" : str(s, "thumb"),
                        "start_time", time((long) num(o, "add_time")), "status", String.valueOf(status(o)),
                        "status_txt", statusText(o), "status_text", statusText(o),
                        "merchant_status", s == null ? null : (int) num(s, "operating_state")));
    }

    /** A store order's detail (OrderDetailBean). */
    static JsonObject merchantDetail(JsonObject o) throws Fail {
        if (isDelivery(o)) throw fail("Order does not exist");
        JsonObject s = store(o);
        JsonArray cart = new JsonArray();
        for (JsonObject p : products(o)) {
            int n = (int) Math.max(1, num(p, "cart_num"));
            String line = String.format(Locale.ROOT, "%.2f", num(p, "price") * n);
            JsonObject product = obj("image", str(p, "image"), "name", str(p, "name"), "use_name", str(p, "use_name"));
            String options = or(str(p, "attr_name"), "");
            cart.add(obj("product_id", str(p, "id"), "product_attr_id", "0", "cart_num", String.valueOf(n),
                    "use_price", line, "product", product, "attr", obj("use_attr_name", options),
                    "cart_info", Backend.GSON.toJson(obj("product", product, "cart", obj("cart_num", n),
                            "product_attr", obj("use_attr_name", options)))));
        }
        JsonObject address = o.getAsJsonObject("address");
        if (address == null) {
            address = obj("name", "", "mobile", "", "place", s == null ? "" : str(s, "use_name"),
                    "addr", s == null ? "" : str(s, "address"), "lat", num(s, "lat"), "lng", num(s, "lng"));
        }
        JsonObject rider = o.getAsJsonObject("rider");
        JsonObject extra = parse(str(o, "extra"));
        long added = (long) num(o, "add_time");
        return obj("order_id", str(o, "order_no"), "store_id", str(o, "store_id"), "top_type_id", str(o, "order_type"),
                "status", status(o), "status_txt", statusText(o),
                "shipping_type", (int) num(o, "shipping_type"), "shipping_type_txt", shippingText(o),
                "show_reminder", ongoing(o) ? 1 : 0, "pay_type_txt", payText(str(o, "pay_type")),
                "pay_price", str(o, "pay_price"), "coupon_price", or(str(o, "coupon_price"), "0.00"),
                "freight_price", or(str(o, "freight_price"), "0.00"), "add_time", time(added),
                "end_time", time(o.has("end_time") ? (long) num(o, "end_time") : added),
                "service_time", str(o, "service_time"), "scheduled_time", str(o, "scheduled_time"),
                "pickup_date", str(o, "pickup_date"), "preset_time", or(str(o, "preset_time"), ""),
                "des", or(str(o, "des"), ""), "code", str(o, "code"), "verify_code", str(o, "verify_code"),
                "extra", or(str(o, "extra"), ""), "thumbs", o.has("thumbs") ? o.get("thumbs") : new JsonArray(),
                "store", s == null ? obj("id", "", "thumb", "", "use_name", title(o), "address", "", "phone", "", "lat", 0, "lng", 0)
                        : obj("id", str(s, "id"), "thumb", str(s, "thumb"), "use_name", str(s, "use_name"),
                        "address", str(s, "address"), "phone", str(s, "mobile"), "lat", num(s, "lat"), "lng", num(s, "lng")),
                "address", address,
                "car", extra.has("start_time") ? obj("start_time", str(extra, "start_time"), "end_time", str(extra, "end_time")) : null,
                "pickup", o.get("pickup"),
                "rider", rider == null ? null : obj("id", str(rider, "id"), "user_nickname", str(rider, "user_nickname"),
                        "avatar", str(rider, "avatar"), "mobile", str(rider, "mobile"), "star", str(rider, "star"),
                        "plate", str(rider, "plate")),
                "rider_im", rider == null ? null : obj("uid", "rider" + str(rider, "id")),
                "im", obj("uid", "store" + str(o, "store_id")),
                "ticket", o.get("ticket"), "trip", o.get("trip"),
                "cart_info", cart, "out_of_stock", o.has("out_of_stock") ? o.get("out_of_stock") : new JsonArray());
    }

    /** An errand's detail (WorkOrderDetailBean). */
    static JsonObject deliveryDetail(JsonObject o) throws Fail {
        if (!isDelivery(o)) throw fail("Order does not exist");
        JsonObject d = copy(o);
        for (String k : new String[]{"user_id", "category", "order_type", "rider", "reminders", "refund_from", "rider_rating"}) {
            d.remove(k);
        }
        JsonObject rider = o.getAsJsonObject("rider");
        long added = (long) num(o, "add_time");
        long left = PAY_MINUTES - (System.currentTimeMillis() / 1000 - added) / 60;
        d.addProperty("type", (int) num(o, "type"));
        d.addProperty("status", String.valueOf(status(o)));
        d.addProperty("status_text", statusText(o));
        d.addProperty("status_des", DELIVERY_DES[Math.min(status(o), DELIVERY_DES.length - 1)]);
        d.addProperty("type_t", typeName(o));
        d.addProperty("orderno", str(o, "order_no"));
        d.addProperty("add_time", time(added));
        d.addProperty("pay_type", payText(str(o, "pay_type")));
        d.addProperty("prepaytime", String.valueOf(Math.max(0, left)));
        d.addProperty("complete_time2", o.has("complete_time") ? time((long) num(o, "complete_time")) : "");
        d.add("rinfo", rider == null ? null : obj("avatar", str(rider, "avatar"), "avatar_thumb", str(rider, "avatar"),
                "user_nickname", str(rider, "user_nickname"), "star", str(rider, "star"), "mobile", str(rider, "mobile")));
        d.add("rinfo_im", rider == null ? null : obj("user_id", "rider" + str(rider, "id")));
        return d;
    }

    // ---------------------------------------------------------------- helpers

    /** The user's order with this id; "Order does not exist" for another user's or a missing one. */
    static JsonObject mine(Req r, String id) throws Fail {
        JsonObject user = r.user();
        JsonObject o = byId("orders", id);
        if (o == null || !str(user, "id").equals(str(o, "user_id"))) throw fail("Order does not exist");
        return o;
    }

    /** The user's orders, newest first. */
    private static List<JsonObject> ofUser(JsonObject user) {
        List<JsonObject> l = Backend.where("orders", "user_id", str(user, "id"));
        l.sort((a, b) -> Double.compare(num(b, "add_time"), num(a, "add_time")));
        return l;
    }

    private static boolean isDelivery(JsonObject o) {
        return "delivery".equals(str(o, "category"));
    }

    private static int status(JsonObject o) {
        return (int) num(o, "status");
    }

    private static boolean ongoing(JsonObject o) {
        return (isDelivery(o) ? DELIVERY_ONGOING : MERCHANT_ONGOING).contains(status(o));
    }

    private static boolean evaluated(JsonObject o) {
        return "true".equals(str(o, "is_evaluate"));
    }

    private static String statusText(JsonObject o) {
        String[] names = isDelivery(o) ? DELIVERY_STATUS : MERCHANT_STATUS;
        int st = status(o);
        return st >= 0 && st < names.length ? names[st] : "";
    }

    private static String typeName(JsonObject o) {
        int t = (int) num(o, "type");
        return t > 0 && t < ERRAND_TYPES.length ? ERRAND_TYPES[t] : "";
    }

    private static String shippingText(JsonObject o) {
        String t = str(o, "shipping_type");
        return "1".equals(t) ? "Delivery" : "2".equals(t) ? "Pickup" : "3".equals(t) ? "In store" : "";
    }

    private static String payText(String payId) {
        return "0".equals(payId) ? "Balance" : "99".equals(payId) ? "Cash" : "";
    }

    private static JsonObject store(JsonObject o) {
        String id = str(o, "store_id");
        return id == null || id.isEmpty() ? null : byId("stores", id);
    }

    /** The name the order shows: its store, else its own name (trips). */
    private static String title(JsonObject o) {
        JsonObject s = store(o);
        return s != null ? str(s, "use_name") : or(str(o, "name"), "");
    }

    private static List<JsonObject> products(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = o.getAsJsonArray("product");
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static boolean matches(JsonObject o, String keywords) {
        String k = keywords.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder(title(o)).append(' ').append(or(str(o, "order_no"), ""));
        for (JsonObject p : products(o)) text.append(' ').append(str(p, "use_name"));
        text.append(' ').append(or(str(o, "des"), "")).append(' ').append(or(str(o, "tips"), ""));
        return text.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    /** Where the rider is heading: the receiver of an errand, else the order's address or store. */
    private static double[] destination(JsonObject o) {
        if (isDelivery(o)) return new double[]{num(o, "t_lat"), num(o, "t_lng")};
        JsonObject a = o.getAsJsonObject("address");
        if (a != null) return new double[]{num(a, "lat"), num(a, "lng")};
        JsonObject s = store(o);
        return new double[]{num(s, "lat"), num(s, "lng")};
    }

    /** yyyy-MM-dd as epoch seconds plus offset; 0 when empty or malformed. */
    private static long day(String date, long offset) {
        if (date.isEmpty()) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setLenient(false);
            return f.parse(date).getTime() / 1000 + offset;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String time(long seconds) {
        return seconds <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonArray list(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String or(String s, String def) {
        return s == null ? def : s;
    }
}
