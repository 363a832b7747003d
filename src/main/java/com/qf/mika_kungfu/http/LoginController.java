/*
 * Wraps the app server's login and account calls. Each public method puts an action name under key
 * s, plus its own arguments, into a parameter map. It sends the map through NetWorkModel.get, tied
 * to the given LifecycleOwner, and reports back through onCallBack. Replies pass two checks in
 * turn: the envelope code must equal NetWorkLink.SUCCESS_CODE, then the typed body's data.code
 * must be 0; otherwise the envelope message or data.msg goes to onFail. Code login and third-party
 * login add a third step, loginIM, which must succeed before the session is stored and success is
 * reported.
 */
package com.qf.mika_kungfu.http;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qf.mika_kungfu.bean.AdvBean;
import com.qf.mika_kungfu.bean.CommBean;
import com.qf.mika_kungfu.bean.CountryCodeBean;
import com.qf.mika_kungfu.bean.LoginBean;
import com.qf.mika_kungfu.bean.LoginTypeBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.util.IMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginController {
    /**
     * Builds a flat list of country entries from a reply whose data.info object maps each group
     * key to an array of entries; each CountryCodeBean keeps its group key next to the entry's id,
     * code and country.
     */
    public void getCountryCode(LifecycleOwner owner, onCallBack<List<CountryCodeBean>> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Login.GetCountryCode");

        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Parses only the envelope first; the data part is examined below only when the
                // envelope code equals NetWorkLink.SUCCESS_CODE, otherwise the envelope message
                // goes to onFail.
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    JsonObject dataJson = gson.fromJson(s, JsonObject.class).getAsJsonObject("data");
                    // Unlike the typed methods, data.code is checked by hand here and only when
                    // present: a missing code counts as success, and a non-zero one sends data.msg
                    // to onFail, or null when msg is absent or JSON null.
                    if (dataJson.has("code") && dataJson.get("code").getAsInt() != 0) {
                        JsonElement msg = dataJson.get("msg");
                        onCallBack.onFail(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                        return;
                    }
                    // The body is parsed a second time into nested maps and lists so that info,
                    // whose keys are not fixed, can be walked generically.
                    Map<String, Object> json2Map = JsonToMap.toMap(s);
                    Map<String, Object> dataMap = (Map<String, Object>) json2Map.get("data");
                    Log.e("xing", "data = " + dataMap);
                    Map<String, Object> infoMap = (Map<String, Object>) dataMap.get("info");
                    List<CountryCodeBean> list = new ArrayList<>();
                    Set<String> keySet = infoMap.keySet();
                    // List order follows the key iteration order of the map JsonToMap returns,
                    // then array order within each key; for example, two keys holding 3 and 2
                    // entries yield 5 beans.
                    for (String key : keySet) {
                        List<Map<String, Object>> countryList = (List<Map<String, Object>>) infoMap.get(key);
                        Log.e("xing", "key = " + key + "    value = " + countryList);
                        for (int i = 0; i < countryList.size(); i++) {
                            Map<String, Object> values = countryList.get(i);
                            Set<String> keyJb = values.keySet();
                            // Logging only: prints every field of the entry and has no effect on
                            // the result.
                            for (String s1 : keyJb) {
                                Log.e("xing", "keyJb = " + s1 + "    value = " + values.get(s1));
                            }
                            // Each value is turned into its string form with double-quote
                            // characters removed, so a form like "X" becomes X; every entry needs
                            // id, code and country, because a missing key gives null and the
                            // toString call then throws.
                            String countryId = values.get("id").toString().replace("\"", "");
                            Log.e("xing", "id = " + countryId);
                            String countryCode = values.get("code").toString().replace("\"", "");
                            Log.e("xing", "code = " + countryCode);
                            String country = values.get("country").toString().replace("\"", "");
                            Log.e("xing", "country = " + country);
                            CountryCodeBean countryCodeBean = new CountryCodeBean(key, countryId, countryCode, country);
                            list.add(countryCodeBean);
                        }
                    }
                    Log.e("xing", "list = " + list.toString());
                    onCallBack.onSuccess(list);
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * The language argument travels under the key code, and type is passed through unchanged
     * alongside the phone number under mobile.
     */
    public void getSms(int type, String phone, String language, LifecycleOwner owner, onCallBack<SmsCodeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Login.GetCode");
        map.put("type", type);
        map.put("mobile", phone);
        map.put("code", language);

        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is parsed again as SmsCodeBean: data.code 0 means the action
                    // itself succeeded, and any other value sends data.msg to onFail even though
                    // the envelope succeeded.
                    SmsCodeBean smsCodeBean = gson.fromJson(s, SmsCodeBean.class);
                    if (smsCodeBean.data.code == 0) {
                        onCallBack.onSuccess(smsCodeBean);
                    } else {
                        onCallBack.onFail(smsCodeBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Sends only the action name, with no other parameters.
     */
    public void getLoginType(LifecycleOwner owner, onCallBack<LoginTypeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Login.GetLoginType");


        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LoginTypeBean loginTypeBean = gson.fromJson(s, LoginTypeBean.class);
                    if (loginTypeBean.data.code == 0) {
                        onCallBack.onSuccess(loginTypeBean);
                    } else {
                        onCallBack.onFail(loginTypeBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * A successful reply is not handed straight to the caller but goes through loginIM, so
     * onSuccess fires only after the IM login also succeeds.
     */
    public void login(String phone, String smsCode, LifecycleOwner owner, onCallBack<LoginBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Login.LoginByCode");
        map.put("mobile", phone);
        map.put("code", smsCode);


        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LoginBean loginBean = gson.fromJson(s, LoginBean.class);
                    if (loginBean.data.code == 0) {
                        loginIM(loginBean, onCallBack);
                    } else {
                        onCallBack.onFail(loginBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Logs into IM with the userId and UserSig of the first info entry, using AppManager's current
     * activity as context; info must hold at least one entry, or get(0) throws.
     */
    private void loginIM(LoginBean bean, onCallBack<LoginBean> onCallBack) {
        IMUtil.loginIM(AppManager.getAppManager().currentActivity(), bean.data.info.get(0).im.userId, bean.data.info.get(0).im.UserSig, new IMUtil.IMloginCallBack() {
            @Override
            public void onSuccess() {
                // Session data is written only after IM login succeeds, so a failed IM login
                // leaves stored user data untouched and reports the IM error through onFail.
                UserUtil.getInstanse().setIsAgreeYS(true);
                UserUtil.getInstanse().setToken(bean.data.info.get(0).token);
                // Records when the token was saved, as current wall-clock milliseconds.
                UserUtil.getInstanse().setTokenTime(System.currentTimeMillis());
                UserUtil.getInstanse().setUserId(bean.data.info.get(0).id);
                UserUtil.getInstanse().setUserName(bean.data.info.get(0).user_nickname);
                UserUtil.getInstanse().setUserPortrait(bean.data.info.get(0).avatar);
                UserUtil.getInstanse().setUserPhone(bean.data.info.get(0).mobile);
                // Pushes the avatar and nickname to the IM profile of the same user before the
                // caller is told of success.
                IMUtil.notifyMyPortroit(bean.data.info.get(0).im.userId, bean.data.info.get(0).avatar);
                IMUtil.notifyMyNickName(bean.data.info.get(0).im.userId, bean.data.info.get(0).user_nickname);
                onCallBack.onSuccess(bean);
            }

            @Override
            public void onError(String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Sends openid, type, sign, the avatar, and the nickname under the key nicename, then follows
     * the same path as login, including loginIM and the session write.
     */
    public void loginByThird(String openId, int type, String nickName, String avatar, String sign, LifecycleOwner owner, onCallBack<LoginBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Login.LoginByThird");
        map.put("openid", openId);
        map.put("type", type);
        map.put("nicename", nickName);
        map.put("avatar", avatar);
        map.put("sign", sign);


        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LoginBean loginBean = gson.fromJson(s, LoginBean.class);
                    if (loginBean.data.code == 0) {
                        loginIM(loginBean, onCallBack);
                    } else {
                        onCallBack.onFail(loginBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Sends the same fields as loginByThird except sign, under an App.User action; success returns
     * the CommBean without touching stored session data.
     */
    public void bindByThird(String openId, int type, String nickName, String avatar, LifecycleOwner owner, onCallBack<CommBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.User.BindByThird");
        map.put("openid", openId);
        map.put("type", type);
        map.put("nicename", nickName);
        map.put("avatar", avatar);


        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommBean commBean = gson.fromJson(s, CommBean.class);
                    if (commBean.data.code == 0) {
                        onCallBack.onSuccess(commBean);
                    } else {
                        onCallBack.onFail(commBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Sends only the type; the reply is read as LoginBean and returned as it is, with no IM login
     * or session update.
     */
    public void removeBindByThird(int type, LifecycleOwner owner, onCallBack<LoginBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.User.RemoveBindByThird");
        map.put("type", type);


        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LoginBean commBean = gson.fromJson(s, LoginBean.class);
                    if (commBean.data.code == 0) {
                        onCallBack.onSuccess(commBean);
                    } else {
                        onCallBack.onFail(commBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * The new number goes under new_mobile and the verification code under code; the LoginBean
     * reply is returned without updating UserUtil.
     */
    public void upMobile(String mobile, String code, LifecycleOwner owner, onCallBack<LoginBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.User.UpMobile");
        map.put("new_mobile", mobile);
        map.put("code", code);


        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    LoginBean commBean = gson.fromJson(s, LoginBean.class);
                    if (commBean.data.code == 0) {
                        onCallBack.onSuccess(commBean);
                    } else {
                        onCallBack.onFail(commBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }

    /**
     * Sends only the banner action name and applies the same two-level check as the other methods.
     */
    public void getAdv(LifecycleOwner owner, onCallBack<AdvBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Serve.Banner");


        Gson gson = new Gson();
        Log.e("xing", "json = " + gson.toJson(map));
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                //判断是否请求成功
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    AdvBean advBean = gson.fromJson(s, AdvBean.class);
                    if (advBean.data.code == 0) {
                        onCallBack.onSuccess(advBean);
                    } else {
                        onCallBack.onFail(advBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {
                onCallBack.onFail(s);
            }
        });
    }
}
