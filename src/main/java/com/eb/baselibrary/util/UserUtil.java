/*
 * Stores and reads per-user and per-device settings as key/value pairs through PreferenceManager.
 * The singleton instance holds no state of its own, so every value lives in preferences. Most
 * methods are thin setter and getter pairs over one fixed key. Others build the key from arguments
 * (order ids, IM user ids, the current user id or a pair of coordinates) or convert numbers to and
 * from strings. Search history is kept as Gson-serialized JSON lists of SearchLogBean, one per
 * type and user plus one shared list, and each change reads, updates, sorts and rewrites a whole
 * list.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {
    /**
     * Sole reference to the shared instance; getInstanse sets it once and nothing resets it.
     */
    private static UserUtil userUtil = null;

    /**
     * Creates the instance lazily on the first call; the null test is repeated inside the lock so
     * threads that both saw null before entering do not each build one.
     */
    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }

    /**
     * Wipes every entry in the private preferences file named mika_kungfu_user; commit writes
     * synchronously, and its success flag is ignored.
     */
    public void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mika_kungfu_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public void setDefLanguage(int language) {
        PreferenceManager.getInstance().spSaveInt("defLanguage", language);
    }

    /**
     * Returns -1 when nothing has been saved under defLanguage.
     */
    public int getDefLanguage() {
        return PreferenceManager.getInstance().spLoadInt("defLanguage", -1);
    }

    public String getUserId() {
        return PreferenceManager.getInstance().spLoadString("userId");
    }

    public void setUserId(String userId) {
        PreferenceManager.getInstance().spSaveString("userId", userId);
    }

    public String getOpenId() {
        return PreferenceManager.getInstance().spLoadString("OpenId");
    }

    public void setOpenId(String openId) {
        PreferenceManager.getInstance().spSaveString("OpenId", openId);
    }

    public String getUserName() {
        return PreferenceManager.getInstance().spLoadString("UserName");
    }

    public void setUserName(String userName) {
        PreferenceManager.getInstance().spSaveString("UserName", userName);
    }

    public String getUserPortrait() {
        return PreferenceManager.getInstance().spLoadString("Portrait");
    }

    public void setUserPortrait(String userPortrait) {
        PreferenceManager.getInstance().spSaveString("Portrait", userPortrait);
    }

    public String getUserGender() {
        return PreferenceManager.getInstance().spLoadString("Gender");
    }

    public void setUserGender(String userGender) {
        PreferenceManager.getInstance().spSaveString("Gender", userGender);
    }

    public String getUserPhone() {
        return PreferenceManager.getInstance().spLoadString("Phone");
    }

    public void setUserPhone(String userPhone) {
        PreferenceManager.getInstance().spSaveString("Phone", userPhone);
    }


    /**
     * Normalizes the stored balance for display: an empty or missing value gives "0"; otherwise it
     * is parsed as a float and, when FormatUtil.isInteger accepts it, printed without decimals, so
     * "12.0" becomes "12" while "12.5" is returned exactly as stored. A non-numeric stored string
     * makes Float.valueOf throw NumberFormatException.
     */
    public String getBalance() {
        String balance=PreferenceManager.getInstance().spLoadString("Balance");
        if(TextUtils.isEmpty(balance)){
            return "0";
        }else {
            float balanceFloat=Float.valueOf(balance);
            if(FormatUtil.isInteger(balanceFloat)){
                return (int) balanceFloat+"";
            }else{
                return balance;
            }
        }
    }

    public void setBalance(String balance) {
        PreferenceManager.getInstance().spSaveString("Balance", balance);
    }

    /**
     * Flags are kept per order, e.g. orderId "A7" is stored under "OrderComplete_A7".
     */
    public void setOrderComplete(String orderId, boolean isComplete) {
        PreferenceManager.getInstance().spSaveBoolean("OrderComplete_" + orderId, isComplete);
    }

    /**
     * Passes true as the default, so an order with no saved flag reads as complete.
     */
    public boolean getOrderComplete(String orderId) {
        return PreferenceManager.getInstance().spLoadBoolean("OrderComplete_" + orderId,true);
    }

    public void setToken(String token) {
        PreferenceManager.getInstance().spSaveString("token", token);
    }
    public String getToken() {
       return PreferenceManager.getInstance().spLoadString("token");
    }
    public void setTokenTime(long tokenTime) {
        PreferenceManager.getInstance().spSaveLong("tokenTime", tokenTime);
    }
    public long getTokenTime() {
        return PreferenceManager.getInstance().spLoadLong("tokenTime");
    }
    public void setIsAgreeYS(boolean isAgreeYS) {
        PreferenceManager.getInstance().spSaveBoolean("isAgreeYS", isAgreeYS);
    }
    public boolean getIsAgreeYS() {
        return PreferenceManager.getInstance().spLoadBoolean("isAgreeYS");
    }



    /**
     * Converts entries to a JSONArray of objects carrying only their text, dropping the time; an
     * entry whose put throws is logged and left out of the array.
     */
    private JSONArray list2Json(List<SearchLogBean> list) {
        JSONArray array = new JSONArray();
        for (SearchLogBean bean : list) {
            JSONObject object = new JSONObject();
            try {
                object.put("text", bean.getText());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public void setLastLocationAddress(String locationAddress) {
        PreferenceManager.getInstance().spSaveString("lastLocationAddress",locationAddress);
    }

    public String getLastLocationAddress() {
        return PreferenceManager.getInstance().spLoadString("lastLocationAddress");
    }

    public void setLastLocationAddressRoute(String locationAddressRoute) {
        PreferenceManager.getInstance().spSaveString("lastLocationAddressRoute",locationAddressRoute);
    }

    /**
     * Unlike getLastLocationAddress, this passes "" as an explicit default.
     */
    public String getLastLocationAddressRoute() {
        return PreferenceManager.getInstance().spLoadString("lastLocationAddressRoute","");
    }

    /**
     * Coordinates are saved as Double.toString text, which Double.valueOf in the matching getter
     * parses back to the same double.
     */
    public void setLastLocationLat(double lastLat) {
        PreferenceManager.getInstance().spSaveString("LastLocationLat", lastLat + "");
    }

    public void setLastLocationLng(double lastLng) {
        PreferenceManager.getInstance().spSaveString("LastLocationLng", lastLng + "");
    }

    /**
     * With "0" passed as the default, a location never saved reads as 0.0.
     */
    public double getLastLocationLat() {
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("LastLocationLat", "0"));
    }

    public double getLastLocationLng() {
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("LastLocationLng", "0"));
    }

    public void setSelectAddressId(int id){
        PreferenceManager.getInstance().spSaveInt("selectAddressId",id);
    }

    public int getSelectAddressId() {
        return PreferenceManager.getInstance().spLoadInt("selectAddressId", 0);
    }
    public void setSelectAddressName(String name) {
        PreferenceManager.getInstance().spSaveString("SelectAddressName", name);
    }
    public String getSelectAddressName() {
        return PreferenceManager.getInstance().spLoadString("SelectAddressName", "");
    }

    public void setOrderAddressJson(String json) {
        PreferenceManager.getInstance().spSaveString("OrderAddressJson", json);
    }

    public String getOrderAddressJson() {
        return PreferenceManager.getInstance().spLoadString("OrderAddressJson", "");
    }

    public void setIndexAddressJson(String json) {
        PreferenceManager.getInstance().spSaveString("IndexAddressJson", json);
    }

    public String getIndexAddressJson() {
        return PreferenceManager.getInstance().spLoadString("IndexAddressJson", "");
    }

    public void setSelectCity(String city) {
        PreferenceManager.getInstance().spSaveString("SelectCity", city);
    }

    public String getSelectCity() {
        return PreferenceManager.getInstance().spLoadString("SelectCity", "");
    }


    public void setSelectAddressReceiverName(String name) {
        PreferenceManager.getInstance().spSaveString("SelectAddressNameReceiverName", name);
    }
    public String getSelectAddressNameReceiverName() {
        return PreferenceManager.getInstance().spLoadString("SelectAddressNameReceiverName", "");
    }
    public void setSelectAddressReceiverPhone(String phone) {
        PreferenceManager.getInstance().spSaveString("SelectAddressNameReceiverPhone", phone);
    }
    public String getSelectAddressNameReceiverPhone() {
        return PreferenceManager.getInstance().spLoadString("SelectAddressNameReceiverPhone", "");
    }

    public void setLastLocationCity(String city) {
        PreferenceManager.getInstance().spSaveString("LastLocationCity", city);
    }

    public String getLastLocationCity() {
        return PreferenceManager.getInstance().spLoadString("LastLocationCity","");
    }

    public void setIpCountry(String country) {
        PreferenceManager.getInstance().spSaveString("IpCountry", country);
    }

    /**
     * Falls back to the literal "未知" rather than an empty string when no country has been saved.
     */
    public String getIpCountry() {
        return PreferenceManager.getInstance().spLoadString("IpCountry", "未知");
    }

    public void setSelectAddress(String address) {
        PreferenceManager.getInstance().spSaveString("SelectAddress", address);
    }

    public String getSelectAddress() {
        return PreferenceManager.getInstance().spLoadString("SelectAddress");
    }

    public void setSelectAddressLat(double lastLat) {
        PreferenceManager.getInstance().spSaveString("SelectAddressLat", lastLat + "");
    }

    public void setSelectAddressLng(double lastLng) {
        PreferenceManager.getInstance().spSaveString("SelectAddressLng", lastLng + "");
    }

    /**
     * Same string round trip and "0" default as the last-location getters.
     */
    public double getSelectAddressLat() {
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("SelectAddressLat", "0"));
    }

    public double getSelectAddressLng() {
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("SelectAddressLng", "0"));
    }


    public void setIMuserId(String userId) {
        PreferenceManager.getInstance().spSaveString("IMuserId", userId);
    }

    public String getIMuserId() {
        return PreferenceManager.getInstance().spLoadString("IMuserId");
    }

    /**
     * The IM user id is appended with no separator, e.g. "u9" gives "IMuserTypeu9"; getIMuserType
     * returns -1 for ids never saved.
     */
    public void setIMuserType(String imUserId, int type) {
        PreferenceManager.getInstance().spSaveInt("IMuserType" + imUserId, type);
    }

    public int getIMuserType(String imUserId) {
        return PreferenceManager.getInstance().spLoadInt("IMuserType" + imUserId, -1);
    }

    /**
     * The counter is scoped to whatever getUserId returns at call time, so switching users
     * switches counters; a null user id makes Java string concatenation produce the key
     * "CustomerServiceMsgCount_null".
     */
    public void setCustomerServiceMsgCount(int count) {
        PreferenceManager.getInstance().spSaveInt("CustomerServiceMsgCount_" + getUserId(), count);
    }

    /**
     * Reads 0 for a user with no saved count.
     */
    public int getCustomerServiceMsgCount() {
        return PreferenceManager.getInstance().spLoadInt("CustomerServiceMsgCount_" + getUserId(), 0);
    }



    public void setIMuserSig(String userSig) {
        PreferenceManager.getInstance().spSaveString("IMuserSig", userSig);
    }

    public String getIMuserSig() {
        return PreferenceManager.getInstance().spLoadString("IMuserSig");
    }

    public void setPushId(String userId) {
        PreferenceManager.getInstance().spSaveString("PushId", userId);
    }

    public String getPushId() {
        return PreferenceManager.getInstance().spLoadString("PushId");
    }


    /**
     * Caches a route polyline keyed by the exact text of both points, e.g. (1.5, 2.0, 3.25, 4.0)
     * gives "1.5,2.0,3.25,4.0,overviewPolyline_box_map". The getter must receive the same doubles
     * in the same order, since swapped points or any rounding difference yields another key.
     */
    public void setOverviewPolyline(double lat1, double lng1, double lat2, double lng2, String overviewPolyline) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "overviewPolyline_box_map";
        PreferenceManager.getInstance().spSaveString(key, overviewPolyline);
    }

    public String getOverviewPolyline(double lat1, double lng1, double lat2, double lng2) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "overviewPolyline_box_map";
        return PreferenceManager.getInstance().spLoadString(key);
    }

    public void setAppVersion(String appVersion) {
        PreferenceManager.getInstance().spSaveString("AppVersion", appVersion);
    }

    public String getAppVersion() {
        return PreferenceManager.getInstance().spLoadString("AppVersion");
    }

    /**
     * Uses the polyline's coordinate key scheme with its own suffix, so a distance and a polyline
     * for the same two points never share a key.
     */
    public void setPointDistance(double lat1, double lng1, double lat2, double lng2, int distance) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "distance_box_map";
        PreferenceManager.getInstance().spSaveInt(key, distance);
    }

    public int getPointDistance(double lat1, double lng1, double lat2, double lng2) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "distance_box_map";
        return PreferenceManager.getInstance().spLoadInt(key);
    }

    /**
     * Travel time for the point pair is kept as a string under the time_box_map suffix.
     */
    public void setPointTime(double lat1, double lng1, double lat2, double lng2, String time) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "time_box_map";
        PreferenceManager.getInstance().spSaveString(key, time);
    }

    public String getPointTime(double lat1, double lng1, double lat2, double lng2) {
        String key = lat1 + "," + lng1 + "," + lat2 + "," + lng2 + "," + "time_box_map";
        return PreferenceManager.getInstance().spLoadString(key);
    }


    /**
     *  搜索日志
     * **/
    public List<SearchLogBean> getSearchLog(int type,String userId) {
        // History for one type and user lives under "SearchLog_" + type + "_" + userId + "_json",
        // e.g. type 2 and user "u1" give "SearchLog_2_u1_json". An empty or missing value yields a
        // new empty list; otherwise Gson decodes the JSON as a list of SearchLogBean.
        List<SearchLogBean> list = new ArrayList<>();
        String json = PreferenceManager.getInstance().spLoadString("SearchLog_" + type + "_"+userId+"_json");
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        Type listType = new TypeToken<List<SearchLogBean>>(){}.getType();
        list = new Gson().fromJson(json, listType);
        return list;
    }

    public void deleteSearchLog(int type,String userId) {
        // Clears by storing an empty string rather than removing the key, which getSearchLog then
        // treats as no history.
        PreferenceManager.getInstance().spSaveString("SearchLog_" + type + "_"+userId+"_json", "");
    }
    /**
     * Removes only the first entry whose text equals key and keeps the remaining order; the list
     * is saved again even when nothing matched.
     */
    public void deleteSearchLogKey(int type,String userId,String key) {
        List<SearchLogBean> list = getSearchLog( type,userId);
        for (int i = 0; i < list.size(); i++) {
            SearchLogBean searchLogBean = list.get(i);
            if (searchLogBean.text.equals(key)) {
                list.remove(i);
                break;
            }
        }
        String json =new Gson().toJson(list);
        PreferenceManager.getInstance().spSaveString("SearchLog_" + type + "_"+userId+"_json", json);
    }


    public void deleteAllSearchLog() {
        // The prefix test matches every per-type list and also the shared "SearchLog_all_json"
        // list; each is blanked to an empty string, while the keys themselves remain.
        Map<String, ?> allData = PreferenceManager.getInstance().getAllData();
        // 遍历所有数据
        for (String key : allData.keySet()) {
            Log.e("xing", "key:" + key);
            if(key.startsWith("SearchLog")){
                PreferenceManager.getInstance().spSaveString(key, "");
            }
        }

    }

    /**
     * Concatenates every non-empty SearchLog list, the shared one included. Entries are not
     * deduplicated and the combined result is not re-sorted, so a term saved both per type and in
     * the shared list appears more than once.
     */
    public List<SearchLogBean> getAllSearchLog() {
        List<SearchLogBean> list=new ArrayList<>();
        Map<String, ?> allData = PreferenceManager.getInstance().getAllData();
        // 遍历所有数据
        for (String key : allData.keySet()) {
            Log.e("xing", "key:" + key);
            if(key.startsWith("SearchLog")){
                String json = PreferenceManager.getInstance().spLoadString(key);
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                Type listType = new TypeToken<List<SearchLogBean>>(){}.getType();
                List<SearchLogBean> listType1 = new Gson().fromJson(json, listType);
                list.addAll(listType1);
            }

        }
        return list;
    }

    /**
     * An empty key is ignored. Each entry whose text equals key gets the current time; if none
     * matched, a new entry is appended. The list is then sorted newest first and saved whole, e.g.
     * [a@100, b@50] with "b" saved at 200 becomes [b@200, a@100]. The list is never trimmed.
     */
    public void saveSearchLog(String key, int type,String userId) {
        Log.e("xing", "saveSearchLog key " + key + "    type " + type);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        boolean exist=false;
        List<SearchLogBean> list = getSearchLog(type,userId);
        for (int i = 0; i < list.size(); i++) {
            SearchLogBean searchLogBean = list.get(i);
            if (searchLogBean.text.equals(key)) {
                searchLogBean.time = System.currentTimeMillis();
                exist=true;
            }
        }
        if (!exist) {
            list.add(new SearchLogBean(key, System.currentTimeMillis()));
        }
        Collections.sort(list);
        String json =new Gson().toJson(list);
        PreferenceManager.getInstance().spSaveString("SearchLog_" + type + "_"+userId+"_json", json);
    }

    /**
     * Keeps the shared list under "SearchLog_all_json", with no type or user in the key. Gson
     * returns null for a null or empty string, and the else branch replaces that with a new list.
     * Unlike saveSearchLog, there is no empty-key check, so an empty key is recorded too.
     */
    public void saveSearchLogAll(String key) {
        String json = PreferenceManager.getInstance().spLoadString("SearchLog_all_json");
        Type listType = new TypeToken<List<SearchLogBean>>(){}.getType();
        List<SearchLogBean> list = new Gson().fromJson(json, listType);
        boolean exist=false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).text.equals(key)) {
                    list.get(i).time = System.currentTimeMillis();
                    exist=true;
                }
            }
        }else {
            list =new ArrayList<>();
        }

        if (!exist) {
            list.add(new SearchLogBean(key, System.currentTimeMillis()));
        }
        Collections.sort(list);
        json =new Gson().toJson(list);
        PreferenceManager.getInstance().spSaveString("SearchLog_all_json", json);
    }

    /**
     * 搜索日志item
     */
    public class SearchLogBean implements Comparable<SearchLogBean> {
        /**
         * Gson uses these field names as JSON keys, and UserUtil reads them directly, so renaming
         * either stops already stored histories from filling that field.
         */
        String text;//内容
        long time;//时间

        public SearchLogBean(String text, long time) {
            this.text = text;
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        // newest first
        @Override
        public int compareTo(SearchLogBean o) {
            // Arguments are reversed so larger timestamps sort first: an entry at 200 compared
            // with one at 100 gives Long.compare(100, 200) = -1, placing it ahead.
            return Long.compare(o.time, this.time);
        }
    }

}
