/*
 * Part of the backend stand-in (see Backend): the actions of the personal area: profile, addresses, favourites, coupons, balance, invite, help, messages, ratings, merchant sign-up, feedback.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Backend.array;
import static backend.Backend.byId;
import static backend.Backend.copy;
import static backend.Backend.doc;
import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.page;
import static backend.Backend.rows;
import static backend.Backend.str;
import static backend.Backend.where;

final class UserActions {
    /** An address farther than this from the store is out of its delivery range. */
    private static final double DELIVERY_KM = 10;

    private UserActions() {
    }

    static void register() {
        Backend.on("App.User.UpUserInfo", UserActions::upUserInfo);
        Backend.on("App.User.ThirdList", UserActions::thirdList);
        Backend.on("App.User.BindByThird", UserActions::bindByThird);
        Backend.on("App.User.RemoveBindByThird", UserActions::removeBindByThird);
        Backend.on("App.User.UpMobile", UserActions::upMobile);
        Backend.on("App.User.WriteOff", UserActions::writeOff);
        Backend.on("App.Addr.GetList", UserActions::addressList);
        Backend.on("App.Addr.Set", UserActions::addressAdd);
        Backend.on("App.Addr.Up", UserActions::addressUpdate);
        Backend.on("App.Addr.Del", UserActions::addressDelete);
        Backend.on("App.Addr.CheckExceedAddress", UserActions::checkExceed);
        Backend.on("App.Addr.RecentlyAddr", UserActions::recentAddresses);
        Backend.on("App.MerchantStoreLike.Index", r -> array(storeRows("store_likes", r)));
        Backend.on("App.MerchantStoreFoot.Index", r -> storeRows("store_foots", r));
        Backend.on("App.MerchantStoreLike.ListDelete", r -> listDelete("store_likes", r));
        Backend.on("App.MerchantStoreFoot.ListDelete", r -> listDelete("store_foots", r));
        Backend.on("App.Couponuser.GetList", UserActions::couponList);
        Backend.on("App.Couponuser.GetNums", UserActions::couponNums);
        Backend.on("App.Balance.GetRecord", UserActions::balanceLog);
        Backend.on("App.Charge.GetRule", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : rows("charge_rules")) out.add(obj("money", str(c, "money"), "check", false));
            return out;
        });
        Backend.on("App.Agent.MyAgent", UserActions::myAgent);
        Backend.on("App.Agent.GetShareImage", r -> array(obj("poster_url",
                Backend.ORIGIN + "/img/banner.png?code=" + inviteCode(r.user()))));
        Backend.on("App.Article.Category_list", r -> Backend.table("questions"));
        Backend.on("App.Article.List", UserActions::articleList);
        Backend.on("App.Message.Index", UserActions::messageList);
        Backend.on("App.Message.Read", UserActions::messageRead);
        Backend.on("App.Message.Delete", UserActions::messageDelete);
        Backend.on("App.Feedback.Add", UserActions::feedback);
        Backend.on("App.MerchantEnter.Read", r -> array(obj("status", enterStatus(r.user(), r.str("type", "1")))));
        Backend.on("App.MerchantEnter.GetBanner", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : where("banners", "position", "settle_in_" + r.str("type", "1"))) list.add(obj("image", str(b, "image")));
            return array(list);
        });
        Backend.on("App.MerchantEnter.GetCode", AccountActions::getCode);
        Backend.on("App.MerchantEnter.Save", UserActions::saveMerchantEnter);
        Backend.on("App.Message.GetUnreadMessage", r -> {
            int n = 0;
            JsonObject u = r.user();
            for (JsonObject m : myMessages(u)) if (!isRead(m, str(u, "id"))) n++;
            return n;
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- profile and account

    /** fields is a JSON object of user_nickname / sex / avatar. */
    private static Object upUserInfo(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject fields;
        try {
            fields = JsonParser.parseString(r.required("fields")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("Invalid fields");
        }
        for (String k : fields.keySet()) {
            if (!k.equals("user_nickname") && !k.equals("sex") && !k.equals("avatar")) throw fail("Unknown field " + k);
        }
        if (fields.has("user_nickname")) {
            String nick = fields.get("user_nickname").getAsString().trim();
            if (nick.isEmpty()) throw fail("The nickname cannot be empty");
            if (nick.length() > 20) throw fail("The nickname is too long");
            u.addProperty("user_nickname", nick);
        }
        if (fields.has("sex")) {
            String sex = fields.get("sex").getAsString();
            if (!sex.matches("[012]")) throw fail("Invalid gender");
            u.addProperty("sex", sex);
        }
        if (fields.has("avatar")) u.addProperty("avatar", fields.get("avatar").getAsString());
        return new JsonArray();
    }

    /** One list of rows: the phone (type -1), WeChat (2) and Google (7; it is bound as type 8). */
    private static Object thirdList(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject third = third(u);
        String mobile = str(u, "mobile");
        boolean phone = mobile != null && !mobile.isEmpty();
        JsonArray list = new JsonArray();
        list.add(obj("name", "Phone", "status_txt", phone ? mobile : "Not bound", "status", phone ? 1 : 0, "type", -1));
        list.add(thirdRow("WeChat", third.has("2"), 2));
        list.add(thirdRow("Google", third.has("8"), 7));
        return array(list);
    }

    private static JsonObject thirdRow(String name, boolean bound, int type) {
        return obj("name", name, "status_txt", bound ? "Bound" : "Not bound", "status", bound ? 1 : 0, "type", type);
    }

    private static JsonObject third(JsonObject u) {
        if (!u.has("third") || !u.get("third").isJsonObject()) u.add("third", new JsonObject());
        return u.getAsJsonObject("third");
    }

    private static Object bindByThird(Req r) throws Fail {
        JsonObject u = r.user();
        String openid = r.str("openid", "");
        String type = r.str("type", "");
        if (openid.isEmpty() || !(type.equals("2") || type.equals("8"))) throw fail("Missing openid or type");
        for (JsonObject o : rows("users")) {
            if (o != u && openid.equals(str(third(o), type))) throw fail("This account is bound to another user");
        }
        third(u).addProperty(type, openid);
        return new JsonArray();
    }

    private static Object removeBindByThird(Req r) throws Fail {
        JsonObject u = r.user();
        String type = r.str("type", "");
        if (third(u).remove(type) == null) throw fail("This account is not bound");
        return new JsonArray();
    }

    /** new_mobile is "area-phone"; the code is the one GetCode sent to the phone. */
    private static Object upMobile(Req r) throws Fail {
        JsonObject u = r.user();
        String all = r.required("new_mobile");
        String mobile = all.substring(all.indexOf('-') + 1).trim();
        String kept = Backend.smsCodeOf(mobile);
        if (kept == null || !kept.equals(r.str("code", "").trim())) throw fail("Wrong verification code");
        for (JsonObject o : where("users", "mobile", mobile)) {
            if (o != u) throw fail("This phone number is used by another account");
        }
        Backend.dropSmsCode(mobile);
        u.addProperty("mobile", mobile);
        return new JsonArray();
    }

    /** Deletes the account; its token then counts as expired. */
    private static Object writeOff(Req r) throws Fail {
        Backend.delete("users", str(r.user(), "id"));
        return new JsonArray();
    }

    // ---------------------------------------------------------------- addresses

    private static List<JsonObject> myAddresses(JsonObject u) {
        return where("addresses", "user_id", str(u, "id"));
    }

    private static JsonObject addressOut(JsonObject a, Req r) {
        JsonObject o = copy(a);
        o.remove("user_id");
        int exceed = 0;
        if (hasStore(r)) {
            double d = Backend.km(r.num("store_lat", 0), r.num("store_lng", 0), Backend.num(a, "lat"), Backend.num(a, "lng"));
            exceed = d > DELIVERY_KM ? 1 : 0;
        }
        o.addProperty("exceed", exceed);
        return o;
    }

    /** The user's addresses, the default first; with store_lng/lat each says whether it is out of range. */
    private static Object addressList(Req r) throws Fail {
        JsonObject u = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : myAddresses(u)) if (a.get("is_default").getAsInt() == 1) l.add(addressOut(a, r));
        for (JsonObject a : myAddresses(u)) if (a.get("is_default").getAsInt() != 1) l.add(addressOut(a, r));
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(o);
        return out;
    }

    private static void fillAddress(JsonObject a, Req r, boolean all) throws Fail {
        String[] need = {"place", "addr", "name", "mobile"};
        for (String k : need) {
            String v = r.str(k, "");
            if (all && v.trim().isEmpty()) throw fail("Please fill in " + k);
            if (!v.trim().isEmpty()) a.addProperty(k, v.trim());
        }
        if (r.str("lng") != null) a.addProperty("lng", r.num("lng", 0));
        if (r.str("lat") != null) a.addProperty("lat", r.num("lat", 0));
        for (String k : new String[]{"tag", "photo", "wx"}) {
            if (r.str(k) != null) a.addProperty(k, r.str(k, ""));
            else if (all) a.addProperty(k, "");
        }
        String captcha = r.str("captcha", "");
        if (!captcha.isEmpty()) {
            String mobile = str(a, "mobile").replace(" ", "");
            String kept = Backend.smsCodeOf(mobile);
            if (kept == null || !kept.equals(captcha)) throw fail("Wrong verification code");
            Backend.dropSmsCode(mobile);
        }
    }

    private static void setDefault(JsonObject u, JsonObject a, Req r) {
        int def = r.integer("default", 0) == 1 ? 1 : 0;
        if (def == 1) for (JsonObject o : myAddresses(u)) o.addProperty("is_default", 0);
        a.addProperty("is_default", def);
    }

    private static Object addressAdd(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject a = obj("user_id", str(u, "id"));
        fillAddress(a, r, true);
        setDefault(u, a, r);
        Backend.insert("addresses", a);
        return array(addressOut(a, r));
    }

    private static JsonObject myAddress(JsonObject u, Req r) throws Fail {
        JsonObject a = byId("addresses", r.required("addrid"));
        if (a == null || !str(u, "id").equals(str(a, "user_id"))) throw fail("Address not found");
        return a;
    }

    private static Object addressUpdate(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject a = myAddress(u, r);
        fillAddress(a, r, false);
        setDefault(u, a, r);
        return array(addressOut(a, r));
    }

    private static Object addressDelete(Req r) throws Fail {
        JsonObject a = myAddress(r.user(), r);
        Backend.delete("addresses", str(a, "id"));
        return new JsonArray();
    }

    /** A store position to measure from: the errand screens open the form with 0,0, i.e. none. */
    private static boolean hasStore(Req r) {
        return r.num("store_lat", 0) != 0 || r.num("store_lng", 0) != 0;
    }

    /** Fails when the point lng/lat is out of the store's range; without a store position there is no range. */
    private static Object checkExceed(Req r) throws Fail {
        r.user();
        if (!hasStore(r)) return new JsonArray();
        double d = Backend.km(r.num("store_lat", 0), r.num("store_lng", 0), r.num("lat", 0), r.num("lng", 0));
        if (d > DELIVERY_KM) throw fail("This address is out of the delivery range");
        return new JsonArray();
    }

    /** The user's latest addresses, newest first; addr_name is the receiver's name (SelectAddressActivity passes it on as such). */
    private static Object recentAddresses(Req r) throws Fail {
        JsonObject u = r.user();
        List<JsonObject> l = myAddresses(u);
        JsonArray out = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject a = l.get(i);
            out.add(obj("addr", str(a, "place") + " " + str(a, "addr"), "addr_name", str(a, "name"),
                    "phone", str(a, "mobile"), "lat", str(a, "lat"), "lng", str(a, "lng")));
        }
        return out;
    }

    // ---------------------------------------------------------------- favourites and footprints

    /** A page of the user's rows of store_likes / store_foots, each with its store. */
    private static JsonArray storeRows(String table, Req r) throws Fail {
        JsonObject u = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject row : where(table, "user_id", str(u, "id"))) {
            JsonObject s = byId("stores", str(row, "store_id"));
            // a like of one of the store's products (a car) is no favourite store
            if (s == null || (str(row, "product_id") != null && !str(row, "product_id").isEmpty())) continue;
            JsonObject store = obj("id", str(s, "id"), "thumb", str(s, "thumb"), "th_name", str(s, "th_name"),
                    "use_name", str(s, "use_name") != null ? str(s, "use_name") : str(s, "name"),
                    "stars", str(s, "stars"), "distance", StoreActions.distance(s, r), "circle_name", StoreActions.circleName(s),
                    "type_name", StoreActions.typeName(s), "top_type_id", str(s, "top_type_id"));
            l.add(obj("id", str(row, "id"), "store_id", str(row, "store_id"), "store", store));
        }
        // footprints: the latest visit (StoreActions adds it as the last row) first
        if (table.equals("store_foots")) java.util.Collections.reverse(l);
        return page(l, r);
    }

    /** json_id is a JSON array of row ids. */
    private static Object listDelete(String table, Req r) throws Fail {
        JsonObject u = r.user();
        JsonArray ids;
        try {
            ids = JsonParser.parseString(r.required("json_id")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("Invalid json_id");
        }
        if (ids.size() == 0) throw fail("Nothing selected");
        for (JsonElement id : ids) {
            JsonObject row = byId(table, id.getAsString());
            if (row != null && str(u, "id").equals(str(row, "user_id"))) Backend.delete(table, id.getAsString());
        }
        return new JsonArray();
    }

    // ---------------------------------------------------------------- coupons, balance, invite

    /** usetype 0: unused coupons of the user (a page); 1 / 2: those usable / not usable in store_id for money, as GetStoreCoupon. */
    private static Object couponList(Req r) throws Fail {
        JsonObject u = r.user();
        int usetype = r.integer("usetype", 0);
        if (usetype != 0) return page(HomeActions.storeCoupons(u, r.str("store_id", ""), r.num("money", 0), usetype == 1), r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject uc : where("user_coupons", "user_id", str(u, "id"))) {
            int status = uc.has("status") ? uc.get("status").getAsInt() : 0;
            JsonObject c = byId("coupons", str(uc, "coupon_id"));
            if (status != usetype || c == null) continue;
            l.add(StoreActions.couponRow(c));
        }
        return page(l, r);
    }

    /** ok: unused coupons usable for money (all when money is 0 or missing); no: the others. */
    private static Object couponNums(Req r) throws Fail {
        JsonObject u = r.user();
        double money = r.num("money", -1);
        int ok = 0;
        int no = 0;
        for (JsonObject uc : where("user_coupons", "user_id", str(u, "id"))) {
            if (uc.has("status") && uc.get("status").getAsInt() != 0) continue;
            JsonObject c = byId("coupons", str(uc, "coupon_id"));
            if (c == null) continue;
            if (StoreActions.reaches(c, money)) ok++;
            else no++;
        }
        return array(obj("ok", ok, "no", no));
    }

    private static Object balanceLog(Req r) throws Fail {
        JsonObject u = r.user();
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> mine = where("balance_log", "user_id", str(u, "id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject b = mine.get(i);
            l.add(obj("type", str(b, "type"), "action", str(b, "action"), "total", str(b, "total"),
                    "action_txt", str(b, "action_txt"), "add_time", str(b, "add_time")));
        }
        return page(l, r);
    }

    private static String inviteCode(JsonObject u) {
        return "MK" + str(u, "id").toUpperCase(Locale.ROOT) + "8";
    }

    /** The user's invite code and how many users signed up with it. */
    private static Object myAgent(Req r) throws Fail {
        JsonObject u = r.user();
        String code = inviteCode(u);
        int nums = where("users", "invited_by", str(u, "id")).size();
        JsonObject invite = doc("config").getAsJsonObject("invite");
        double reward = invite == null ? 0 : Backend.num(invite, "reward");
        return array(obj("tips", invite == null ? "" : str(invite, "tips"), "total", String.format(Locale.ROOT, "%.2f", nums * reward),
                "nums", String.valueOf(nums), "code", code,
                "coupon", obj("desc", invite == null ? "" : str(invite, "coupon_desc"),
                        "limit_money", invite == null ? "" : str(invite, "coupon_limit_money"))));
    }

    // ---------------------------------------------------------------- help articles (App.Article.Detail is LeisureActions')

    private static Object articleList(Req r) {
        String cat = r.str("category_id", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows("articles")) {
            if (cat.isEmpty() || cat.equals(str(a, "category_id"))) l.add(copy(a));
        }
        return page(l, r);
    }

    // ---------------------------------------------------------------- feedback and applications (merchant, rider, partner)

    /** content, and thumb: the uploaded pictures' urls joined with commas. */
    private static Object feedback(Req r) throws Fail {
        JsonObject u = r.user();
        String content = r.str("content", "").trim();
        if (content.isEmpty()) throw fail("Please describe the problem");
        JsonArray thumbs = new JsonArray();
        for (String t : r.str("thumb", "").split(",")) if (!t.trim().isEmpty()) thumbs.add(t.trim());
        Backend.insert("feedbacks", obj("user_id", str(u, "id"), "content", content, "thumbs", thumbs, "addtime", now()));
        return new JsonArray();
    }

    /** The state of the user's latest application of this type: -2 none, -1 refused, 0 under review, 1 passed. */
    private static String enterStatus(JsonObject u, String type) {
        String status = "-2";
        for (JsonObject e : where("merchant_enters", "user_id", str(u, "id"))) if (type.equals(str(e, "type"))) status = str(e, "status");
        return status;
    }

    /** type, name, mobile and the code MerchantEnter.GetCode sent to it; the application then waits for review. */
    private static Object saveMerchantEnter(Req r) throws Fail {
        JsonObject u = r.user();
        String type = r.str("type", "1");
        String name = r.str("name", "").trim();
        String mobile = r.str("mobile", "").trim();
        if (name.isEmpty()) throw fail("Please fill in your name");
        String kept = Backend.smsCodeOf(mobile);
        if (kept == null || !kept.equals(r.str("code", "").trim())) throw fail("Wrong verification code");
        String status = enterStatus(u, type);
        if (status.equals("0") || status.equals("1")) throw fail("You have applied already");
        Backend.dropSmsCode(mobile);
        Backend.insert("merchant_enters", obj("user_id", str(u, "id"), "type", type, "name", name, "mobile", mobile,
                "status", "0", "addtime", now()));
        return new JsonArray();
    }

    // ---------------------------------------------------------------- messages

    /** Messages to everyone (user_id "0") or to this user, that this user has not deleted. */
    private static List<JsonObject> myMessages(JsonObject u) {
        String uid = str(u, "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("messages")) {
            String to = str(m, "user_id");
            if (!("0".equals(to) || uid.equals(to))) continue;
            if (m.has("deleted_by") && m.getAsJsonArray("deleted_by").contains(new com.google.gson.JsonPrimitive(uid))) continue;
            l.add(m);
        }
        return l;
    }

    private static boolean isRead(JsonObject m, String uid) {
        return m.has("read_by") && m.getAsJsonArray("read_by").contains(new com.google.gson.JsonPrimitive(uid));
    }

    private static Object messageList(Req r) throws Fail {
        JsonObject u = r.user();
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> mine = myMessages(u);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject m = mine.get(i);
            l.add(obj("id", str(m, "id"), "thumb", str(m, "thumb"), "title", str(m, "title"), "content", str(m, "content"),
                    "addtime", str(m, "addtime"), "is_read", isRead(m, str(u, "id")) ? 1 : 0,
                    "is_article", Backend.num(m, "article_id") > 0 ? 1 : 0, "article_id", str(m, "article_id")));
        }
        return array(page(l, r));
    }

    private static JsonObject myMessage(JsonObject u, Req r) throws Fail {
        String id = r.required("id");
        for (JsonObject m : myMessages(u)) if (id.equals(str(m, "id"))) return m;
        throw fail("Message not found");
    }

    /** The message; it is marked read for this user. */
    private static Object messageRead(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject m = myMessage(u, r);
        if (!isRead(m, str(u, "id"))) {
            if (!m.has("read_by")) m.add("read_by", new JsonArray());
            m.getAsJsonArray("read_by").add(str(u, "id"));
        }
        return array(obj("thumb", str(m, "thumb"), "title", str(m, "title"), "addtime", str(m, "addtime"),
                "type", (int) Backend.num(m, "type"), "content", str(m, "content")));
    }

    private static Object messageDelete(Req r) throws Fail {
        JsonObject u = r.user();
        JsonObject m = myMessage(u, r);
        if (!m.has("deleted_by")) m.add("deleted_by", new JsonArray());
        m.getAsJsonArray("deleted_by").add(str(u, "id"));
        return new JsonArray();
    }
}
