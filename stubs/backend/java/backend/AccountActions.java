/*
 * Part of the backend stand-in (see Backend): the actions of the start, of logging in, and uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static backend.Backend.array;
import static backend.Backend.copy;
import static backend.Backend.doc;
import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.str;
import static backend.Backend.where;

final class AccountActions {
    /** The key LoginActivity appends when it signs a third-party login. */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private AccountActions() {
    }

    static void register() {
        Backend.on("App.Serve.Banner", AccountActions::banner);
        Backend.on("App.Home.GetConfig", r -> array(obj(
                "apk_ver", str(doc("config"), "apk_ver"),
                "apk_des", str(doc("config"), "apk_des"),
                "apk_url", str(doc("config"), "apk_url"))));
        Backend.on("App.Login.GetLoginType", r -> doc("config").get("login_types"));
        Backend.on("App.Login.GetCountryCode", r -> doc("country_codes"));
        Backend.on("App.Login.GetCode", AccountActions::getCode);
        Backend.on("App.Login.LoginByCode", AccountActions::loginByCode);
        Backend.on("App.Login.LoginByThird", AccountActions::loginByThird);
        Backend.on("App.User.Iftoken", r -> array(baseInfo(r.user())));
        Backend.on("App.User.GetBaseInfo", r -> array(baseInfo(r.user())));
        Backend.on("App.Upload.Upload", AccountActions::upload);
    }

    /** The start-up advert: info is an object holding the "splash" banners. */
    private static Object banner(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : where("banners", "position", r.str("position", "splash"))) list.add(copy(b));
        return obj("banner", list);
    }

    /** type 1 login, 5 new phone, 6 address check (none: a merchant application); "code" carries the area/language, not a code. */
    static Object getCode(Req r) throws Fail {
        String mobile = r.required("mobile").trim();
        if (!mobile.matches("[0-9]{6,15}")) throw fail("Please enter a valid mobile number");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(Backend.RANDOM.nextInt(10));
        Backend.keepSmsCode(mobile, code.toString());
        Backend.message("SMS to +" + r.str("code", "") + " " + mobile + " (type " + r.str("type", "")
                + "): your verification code is " + code);
        r.replyMsg = "The verification code has been sent";
        return new JsonArray();
    }

    private static Object loginByCode(Req r) throws Fail {
        String mobile = r.str("mobile", "").trim();
        String code = r.str("code", "").trim();
        String kept = Backend.smsCodeOf(mobile);
        if (kept == null || !kept.equals(code)) throw fail("Wrong verification code");
        Backend.dropSmsCode(mobile);
        JsonObject user = userForMobile(mobile);
        return array(loginInfo(user, Backend.issueToken(user)));
    }

    /** openid + type (2 WeChat, 8 Google); sign = md5("openid=…&type=…&" + key) as LoginActivity makes it. */
    private static Object loginByThird(Req r) throws Fail {
        String openid = r.str("openid", "");
        String type = r.str("type", "");
        if (openid.isEmpty() || type.isEmpty()) throw fail("Missing openid or type");
        if (!md5("openid=" + openid + "&type=" + type + "&" + SIGN_KEY).equalsIgnoreCase(r.str("sign", ""))) {
            throw fail("Invalid sign");
        }
        JsonObject user = null;
        for (JsonObject u : Backend.rows("users")) {
            JsonObject third = u.getAsJsonObject("third");
            if (third != null && openid.equals(str(third, type))) user = u;
        }
        if (user == null) {
            String avatar = r.str("avatar", "");
            user = newUser("", r.str("nicename", "User"),
                    avatar.equals("null") || avatar.isEmpty() ? str(doc("config"), "default_avatar") : avatar);
            user.getAsJsonObject("third").addProperty(type, openid);
        }
        return array(loginInfo(user, Backend.issueToken(user)));
    }

    /** Keeps the "file" part and answers [{url, url_all}]; the server then serves it. */
    private static Object upload(Req r) throws Fail {
        r.user();
        Req.Part p = r.files.get("file");
        if (p == null && !r.files.isEmpty()) p = r.files.values().iterator().next();
        if (p == null || p.data.length == 0) throw fail("No file uploaded");
        String path = Backend.keepUpload(p);
        return array(obj("url", path, "url_all", Backend.ORIGIN + path));
    }

    static JsonObject userForMobile(String mobile) {
        for (JsonObject u : where("users", "mobile", mobile)) return u;
        String tail = mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile;
        return newUser(mobile, "User" + tail, str(doc("config"), "default_avatar"));
    }

    private static JsonObject newUser(String mobile, String nickname, String avatar) {
        JsonObject u = obj("mobile", mobile, "user_nickname", nickname, "avatar", avatar,
                "sex", "0", "balance", "0.00", "third", new JsonObject());
        return Backend.insert("users", u);
    }

    private static JsonObject loginInfo(JsonObject u, String token) {
        String imId = "user" + str(u, "id");
        return obj("token", token, "id", str(u, "id"), "user_nickname", str(u, "user_nickname"),
                "avatar", str(u, "avatar"), "mobile", str(u, "mobile"),
                "im", obj("userId", imId, "UserSig", md5("usersig:" + imId)));
    }

    private static JsonObject baseInfo(JsonObject u) {
        int coupons = 0;
        for (JsonObject c : where("user_coupons", "user_id", str(u, "id"))) {
            JsonElement s = c.get("status");
            if (s == null || s.getAsInt() == 0) coupons++;
        }
        return obj("id", str(u, "id"), "avatar", str(u, "avatar"), "user_nickname", str(u, "user_nickname"),
                "sex", str(u, "sex"), "mobile", str(u, "mobile"), "balance", str(u, "balance"),
                "welcome", str(doc("config"), "welcome"), "coupon_num", coupons);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
