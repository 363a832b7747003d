/*
 * Wraps each errand-service server action (nearby riders, city matching, item categories, price
 * computation, service time slots and checks, and order creation) in one method that builds a
 * parameter map and hands it to NetWorkModel.get. Every map carries an "s" key naming the server
 * action and a city_id taken from XUtil.test_city_id, plus whatever inputs that action needs. Each
 * response string is parsed twice with Gson: first as BaseBean, to compare its code with
 * NetWorkLink.SUCCESS_CODE, and then as the typed bean, whose data.code must be 0. Each branch of
 * that check calls either the caller's onSuccess or its onFail once. The class has no fields, so
 * its methods share no state, and nothing here enforces an order of calls between them.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CheckTimeBean;
import com.qf.mika_kungfu.bean.CityMatchBean;
import com.qf.mika_kungfu.bean.CommBean;
import com.qf.mika_kungfu.bean.GetLengthBean;
import com.qf.mika_kungfu.bean.HelpBuyCateBean;
import com.qf.mika_kungfu.bean.HelpSendCateBean;
import com.qf.mika_kungfu.bean.HelpSendComputeBean;
import com.qf.mika_kungfu.bean.HelpbuyComputeBean;
import com.qf.mika_kungfu.bean.NearRiderBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.QueueComputeBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.bean.TipPriceBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can be shared across screens. Each method allocates its own
 * map, Gson instance and listener, and keeps nothing once the request is handed to
 * NetWorkModel.get.
 */
public class LegWorkController {
    /**
     * Requests riders near a point for the city in XUtil.test_city_id. The result reaches the
     * caller as a NearRiderBean only when both the envelope status and the inner data.code pass.
     */
    public void getNearby(double lng, double lat, LifecycleOwner owner, final onCallBack<NearRiderBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Rider.GetNearby");
        map.put("city_id", XUtil.test_city_id);
        // A coordinate of exactly 0 is treated as absent and its key is left out of the map. For
        // example, lng 0.0 with lat 22.5 yields only the keys s, city_id and lat. Each axis is
        // checked on its own, so one key can be present without the other.
        if (lng != 0) {
            map.put("lng", lng);
        }
        if (lat != 0) {
            map.put("lat", lat);
        }


        // A new Gson per call. The anonymous listener captures it, so it must be final, and reuses
        // it for both parses of the same response string.
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                // The first parse reads the response only through BaseBean's fields, so the status
                // can be checked before the payload is trusted to fit NearRiderBean.
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                // Outer status: any code other than NetWorkLink.SUCCESS_CODE skips the second
                // parse entirely and reports BaseBean's message to the caller.
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    NearRiderBean bean = gson.fromJson(string, NearRiderBean.class);
                    // Inner status sits in data.code, and 0 is the only value passed on as
                    // success. For example, an envelope at SUCCESS_CODE with data.code 1 sends
                    // data.msg to onFail and never calls onSuccess.
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // Transport-level failure from NetWorkModel. errorCode is dropped and only errorMsg
            // reaches the caller, so the caller's onFail receives a plain string in all three
            // failure paths and cannot tell them apart.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 城市匹配接口
     *
     * @param adcode
     * @param owner
     * @param onCallBack
     */
    public void getCityMatch(String adcode, LifecycleOwner owner, final onCallBack<CityMatchBean> onCallBack) {
        // Sends the caller's adcode string unchanged next to city_id. CityMatchBean reaches
        // onSuccess only after the same two status checks as getNearby.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.City.Match");
        map.put("city_id", XUtil.test_city_id);
        map.put("adcode", adcode);

        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                // The envelope is checked first; a failing outer code never touches CityMatchBean,
                // so its message comes from BaseBean.getMessage.
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CityMatchBean bean = gson.fromJson(string, CityMatchBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // Network-level errors are reduced to errorMsg, matching every other method here.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 获取物品类型方法
     *
     * @param s
     * @param owner
     * @param cateOnCallBack
     */
    public void getCate(String s, LifecycleOwner owner, final onCallBack<HelpBuyCateBean> cateOnCallBack) {

        // Unlike the other lookups, the action comes from the caller: s is sent exactly as passed.
        // The reply is always parsed as HelpBuyCateBean, so whatever action the caller chooses
        // must answer in that shape for data.code and data.msg to be read.
        Map<String, Object> map = new HashMap<>();
        map.put("s", s);
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed parse happens only after the envelope passes. The bean's data.code
                    // then decides success, independently of the outer code.
                    HelpBuyCateBean bean = gson.fromJson(string, HelpBuyCateBean.class);
                    if (bean.data.code == 0) {
                        cateOnCallBack.onSuccess(bean);

                    } else {
                        cateOnCallBack.onFail(bean.data.msg);
                    }
                } else {
                    cateOnCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                cateOnCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * Asks the server to price a help-buy trip. The argument start_nlg is stored under the key
     * start_lng. distance travels as the caller's string without parsing, and type as an int. All
     * four coordinates are sent even when they are 0, unlike getNearby.
     */
    public void getHelpbuyCompute(double start_nlg, double start_lat, double end_lng, double end_lat, String distance,
                                  int type,
                                  LifecycleOwner owner, final onCallBack<HelpbuyComputeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpbuy.Computed");
        map.put("city_id", XUtil.test_city_id);
        map.put("start_lng", start_nlg);
        map.put("start_lat", start_lat);
        map.put("end_lng", end_lng);
        map.put("end_lat", end_lat);
        map.put("distance", distance);
        map.put("type", type);

        // Same two-step decode as the other methods: BaseBean for the envelope, then
        // HelpbuyComputeBean for the payload and its data.code.
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    HelpbuyComputeBean bean = gson.fromJson(string, HelpbuyComputeBean.class);
                    // Only data.code 0 hands the computed bean to the caller. Any other value
                    // forwards data.msg, even though the envelope already reported SUCCESS_CODE.
                    if (bean.data.code == 0) {

                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * Needs no inputs beyond the city. The reply is a TakeOutTimesBean, the same type that
     * getHelpsendTimes, getHelpQueueTimes and getHelpWorkTimes return, so one screen model can
     * render all four.
     */
    public void getHelpBuyTimes(LifecycleOwner owner, final onCallBack<TakeOutTimesBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpbuy.GetTimes");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed only after the envelope code equals NetWorkLink.SUCCESS_CODE;
                    // otherwise the BaseBean message is reported instead.
                    TakeOutTimesBean bean = gson.fromJson(string, TakeOutTimesBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });


    }


    /**
     * Fetches the city's tip rule with no other inputs and returns it as a TipPriceBean after the
     * two status checks.
     */
    public void getTipPrice(LifecycleOwner owner, final onCallBack<TipPriceBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Tip.GetRule");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // TipPriceBean is decoded from the same string already parsed as BaseBean;
                    // Gson ignores the fields each class does not declare.
                    TipPriceBean bean = gson.fromJson(string, TipPriceBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }


    /**
     * servicetime is sent as an int here, while the create-order methods take servicetime as a
     * String. The CheckTime methods in this class differ only in their s value, and all return
     * CheckTimeBean.
     */
    public void helpBuyCheckTime(int servicetime, LifecycleOwner owner, final onCallBack<CheckTimeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpbuy.CheckTime");
        map.put("city_id", XUtil.test_city_id);
        map.put("servicetime", servicetime);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // A rejection of the chosen time arrives through onFail carrying data.msg, not
                    // through onSuccess with a flag, so callers handle it as an ordinary failure.
                    CheckTimeBean bean = gson.fromJson(string, CheckTimeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 同城速递判断时间
     *
     * @param servicetime
     * @param owner
     * @param onCallBack
     */
    public void helpSendCheckTime(int servicetime, LifecycleOwner owner, final onCallBack<CheckTimeBean> onCallBack) {
        // Same request shape as helpBuyCheckTime under the App.Helpsend.CheckTime action: city_id
        // plus the int servicetime.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.CheckTime");
        map.put("city_id", XUtil.test_city_id);
        map.put("servicetime", servicetime);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // CheckTimeBean reaches onSuccess only when data.code is 0; any other value
                    // surfaces its data.msg.
                    CheckTimeBean bean = gson.fromJson(string, CheckTimeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // Transport errors are forwarded as errorMsg only.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 根据路线获取排队的时长
     *
     * @param lat
     * @param lng
     */
    public void getLength(double lat, double lng, String distance, LifecycleOwner owner, final onCallBack<GetLengthBean> onCallBack) {

        // lat and lng are always sent, including 0 values, unlike getNearby's zero check. distance
        // is the caller's string as given.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.GetLength");
        map.put("city_id", XUtil.test_city_id);
        map.put("distance", distance);
        // lat is put before lng, but each is stored by key, and a HashMap keeps no insertion order
        // anyway.
        map.put("lat", lat);
        map.put("lng", lng);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded as GetLengthBean after the envelope passes, then gated
                    // again on data.code.
                    GetLengthBean bean = gson.fromJson(string, GetLengthBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });


    }

    /**
     * 获取同城速递当前支持的下单时间段
     *
     * @param owner
     * @param onCallBack
     */
    public void getHelpsendTimes(LifecycleOwner owner, final onCallBack<TakeOutTimesBean> onCallBack) {
        // Same flow as getHelpBuyTimes under App.Helpsend.GetTimes, returning the shared
        // TakeOutTimesBean type.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.GetTimes");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded only after the envelope check, so the caller never receives a bean
                    // from a failed envelope.
                    TakeOutTimesBean bean = gson.fromJson(string, TakeOutTimesBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 获取同城速递物品类型
     *
     * @param owner
     * @param onCallBack
     */
    public void getHelpsendCate(LifecycleOwner owner, final onCallBack<HelpSendCateBean> onCallBack) {
        // Fixed action App.Helpsend.GetCate, parsed as HelpSendCateBean. By contrast, getCate lets
        // the caller choose the action but always parses HelpBuyCateBean.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.GetCate");
        map.put("city_id", XUtil.test_city_id);

        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // As in every method, an inner code other than 0 turns a well-formed reply
                    // into an onFail carrying data.msg.
                    HelpSendCateBean bean = gson.fromJson(string, HelpSendCateBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 同城速递总价
     *
     * @param start_lng
     * @param start_lat
     * @param end_lng
     * @param end_lat
     * @param distance
     * @param weight
     * @param type
     * @param owner
     * @param onCallBack
     */
    public void helpsendComputed(double start_lng, double start_lat, double end_lng, double end_lat, String distance, String weight,
                                 int type, LifecycleOwner owner, final onCallBack<HelpSendComputeBean> onCallBack) {
        // Shares the App.Helpsend.Computed action with helpsendComputedNew but sends a different
        // key set: distance, weight and a caller-chosen type instead of addresses and a service
        // type. Which set the server receives depends only on which of the two methods is called.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.Computed");
        map.put("city_id", XUtil.test_city_id);
        map.put("start_lng", start_lng);//开始的经度
        map.put("start_lat", start_lat);//开始的纬度
        map.put("end_lng", end_lng);//终点的经度
        map.put("end_lat", end_lat);//结束的纬度
        // distance and weight are strings, sent as given with no numeric check, so formatting them
        // is the caller's job.
        map.put("distance", distance);//间距
        map.put("weight", weight);//重量
        map.put("type", type);

        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed parse uses HelpSendComputeBean, the same result type as
                    // helpsendComputedNew, so callers can handle either variant the same way.
                    HelpSendComputeBean bean = gson.fromJson(string, HelpSendComputeBean.class);
                    if (bean.data.code == 0) {

                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 询价新版lalamove 获取同城速递总价
     *
     * @param startLng
     * @param startLat
     * @param endLng
     * @param endLat
     * @param startAddr
     * @param endAddr
     * @param lalamoveServerType
     * @param stops
     * @param special
     * @param owner
     * @param onCallBack
     */
    public void helpsendComputedNew(double startLng, double startLat, double endLng, double endLat, String startAddr,
                                    String endAddr, String lalamoveServerType, String stops, String special, LifecycleOwner owner,
                                    final onCallBack<HelpSendComputeBean> onCallBack) {
        // Prices a trip under the same App.Helpsend.Computed action but with start and end
        // addresses and lalamove_server_type instead of distance and weight. Coordinates are
        // always sent, including 0.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.Computed");
        map.put("city_id", XUtil.test_city_id);
        map.put("start_lng", startLng);//开始的经度
        map.put("start_lat", startLat);//开始的纬度
        map.put("end_lng", endLng);//终点的经度
        map.put("end_lat", endLat);//结束的纬度
        map.put("start_addr", startAddr);//出发地址
        map.put("end_addr", endAddr);//终点地址
        map.put("lalamove_server_type", lalamoveServerType);
        // TextUtils.isEmpty is true for null and for a zero-length string, so either case leaves
        // the key out instead of sending an empty value. For example, stops = "" and special = "x"
        // yields a special key but no stops key.
        if (!TextUtils.isEmpty(stops)) {
            map.put("stops", stops);
        }
        if (!TextUtils.isEmpty(special)) {
            map.put("special", special);
        }
        // type is fixed at 1 whatever the caller holds, whereas helpsendComputed takes type as an
        // argument.
        map.put("type", 1);//表示立即送达
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded and gated exactly as in helpsendComputed, so both variants yield
                    // HelpSendComputeBean.
                    HelpSendComputeBean bean = gson.fromJson(string, HelpSendComputeBean.class);
                    if (bean.data.code == 0) {

                        onCallBack.onSuccess(bean);
                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 创建同城速递
     *
     * @param type
     * @param start_name
     * @param start_addr
     * @param pick_name
     * @param pick_phone
     * @param end_name
     * @param end_addr
     * @param recip_name
     * @param recip_phone
     * @param start_lng
     * @param start_lat
     * @param end_lng
     * @param end_lat
     * @param distance
     * @param weight
     * @param servicetime
     * @param cateid
     * @param des
     * @param usercouponid
     * @param fee
     * @param payid        支付类型
     * @param owner
     * @param onCallBack
     */
    public void helpsendCreateOrder(int type, String start_name, String start_addr, String pick_name, String pick_phone, String end_name, String end_addr,
                                    String recip_name, String recip_phone, double start_lng, double start_lat, double end_lng, double end_lat,
                                    String distance, String weight, String servicetime, String cateid,
                                    String des, int usercouponid, String fee, int payid, LifecycleOwner owner, final onCallBack<PayBean> onCallBack) {
        // Builds the whole order in one map under App.Helpsend.Create. HashMap accepts null
        // values, so every key is present even when an argument is null. What the request carries
        // for such a key is decided by NetWorkModel.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.Create");
        map.put("type", type);
        map.put("city_id", XUtil.test_city_id);
        map.put("start_name", start_name);//寄件人
        map.put("start_addr", start_addr);//寄件人地址
        map.put("pick_name", pick_name);//收件人
        map.put("pick_phone", pick_phone);//手机号
        map.put("end_name", end_name);//收货人
        map.put("end_addr", end_addr);//收件人地址
        map.put("recip_name", recip_name);//收货人姓名
        map.put("recip_phone", recip_phone);//收货人电话
        map.put("start_lng", start_lng);//起点经度
        map.put("start_lat", start_lat);//起点维度
        map.put("end_lng", end_lng);
        map.put("end_lat", end_lat);
        map.put("distance", distance);//间距
        map.put("weight", weight);//重量
        // servicetime is a String here, unlike the int taken by the CheckTime methods, so callers
        // convert between the two forms themselves.
        map.put("servicetime", servicetime);/**开始到接单间隔时间**/
        map.put("cateid", cateid);//物品类型
        map.put("des", des);//备注
        // usercouponid and payid are ints and always sent, including 0. fee is a string passed
        // through unchanged, with no recomputation in this class.
        map.put("usercouponid", usercouponid);//优惠券
        map.put("fee", fee);//总金额
        map.put("payid", payid);//支付渠道
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // On success the caller receives the PayBean itself. The final modifier only
                    // blocks reassignment of the local variable.
                    final PayBean payBean = gson.fromJson(string, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);

                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // A transport failure reports errorMsg alone, so the caller cannot tell whether the
            // order was created when this path fires.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 创建同城速递创建订单 新版
     *
     * @param startName
     * @param startAddr
     * @param pickName
     * @param pickPhone
     * @param endName
     * @param endAddr
     * @param recipName
     * @param recipPhone
     * @param startLng
     * @param startLat
     * @param endLng
     * @param endLat
     * @param serviceTime
     * @param quotationsId
     * @param payId
     * @param owner
     * @param onCallBack
     */
    public void helpsendCreateOrderNew(String startName, String startAddr, String pickName, String pickPhone, String endName, String endAddr,
                                       String recipName, String recipPhone, double startLng, double startLat, double endLng, double endLat,
                                       String serviceTime, String quotationsId,
                                       int payId, LifecycleOwner owner, final onCallBack<PayBean> onCallBack) {
        // Order creation under the same App.Helpsend.Create action, but type is fixed at 1. The
        // distance, weight, cateid, des, coupon and fee keys are replaced by quotations_id, so the
        // order refers to a quotation only by that id.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.Create");
        map.put("type", 1);
        map.put("city_id", XUtil.test_city_id);
        map.put("start_name", startName);//寄件人
        map.put("start_addr", startAddr);//寄件人地址
        map.put("pick_name", pickName);//发件人
        map.put("pick_phone", pickPhone);//手机号
        map.put("end_name", endName);//收货人
        map.put("end_addr", endAddr);//收件人地址
        map.put("recip_name", recipName);//收货人姓名
        map.put("recip_phone", recipPhone);//收货人电话
        map.put("start_lng", startLng);//起点经度
        map.put("start_lat", startLat);//起点维度
        map.put("end_lng", endLng);
        map.put("end_lat", endLat);
        map.put("servicetime", serviceTime);/**开始到接单间隔时间**/
        // quotationsId is sent as the caller's string with no empty or null check, unlike the
        // optional stops and special keys in helpsendComputedNew.
        map.put("quotations_id", quotationsId);//报价id
        map.put("payid", payId);//支付渠道
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same PayBean decoding and data.code gate as helpsendCreateOrder, so both
                    // order variants return the same type.
                    final PayBean payBean = gson.fromJson(string, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);

                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 创建帮我买订单
     *
     * @param type
     * @param start_name
     * @param start_addr
     * @param pick_name
     * @param pick_phone
     * @param end_name
     * @param end_addr
     * @param recip_name
     * @param recip_phone
     * @param start_lng
     * @param start_lat
     * @param end_lng
     * @param end_lat
     * @param distance
     * @param weight
     * @param servicetime
     * @param cateid
     * @param des
     * @param usercouponid
     * @param fee
     * @param prepaid
     * @param payid        支付类型
     * @param owner
     * @param onCallBack
     */
    public void helpbuyCreateOrder(int type, String start_name, String start_addr, String pick_name, String pick_phone, String end_name, String end_addr,
                                   String recip_name, String recip_phone, double start_lng, double start_lat, double end_lng, double end_lat,
                                   String distance, String weight, String servicetime, String cateid,
                                   String des, int usercouponid, String fee, String prepaid, int payid, LifecycleOwner owner, final onCallBack<PayBean> onCallBack) {
        // Same key set as helpsendCreateOrder under App.Helpbuy.Create, plus prepaid, which is
        // passed through as a string without checking.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpbuy.Create");
        map.put("type", type);
        map.put("city_id", XUtil.test_city_id);
        map.put("start_name", start_name);//寄件人
        map.put("start_addr", start_addr);//寄件人地址
        map.put("pick_name", pick_name);//收件人
        map.put("pick_phone", pick_phone);//手机号
        map.put("end_name", end_name);//收货人
        map.put("end_addr", end_addr);//收件人地址
        map.put("recip_name", recip_name);//收货人姓名
        map.put("recip_phone", recip_phone);//收货人电话
        map.put("start_lng", start_lng);//起点经度
        map.put("start_lat", start_lat);//起点维度
        map.put("end_lng", end_lng);
        map.put("end_lat", end_lat);
        map.put("distance", distance);//间距
        map.put("weight", weight);//重量
        map.put("servicetime", servicetime);/**开始到接单间隔时间**/
        map.put("cateid", cateid);//物品类型
        map.put("des", des);//备注
        map.put("usercouponid", usercouponid);//优惠券
        map.put("fee", fee);//总金额
        // prepaid is put even when null or empty, because there is no TextUtils.isEmpty guard
        // here.
        map.put("prepaid", prepaid);
        map.put("payid", payid);//支付渠道
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The result is a PayBean delivered only when both the envelope code and
                    // data.code pass.
                    final PayBean payBean = gson.fromJson(string, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);

                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 排队购方法
     *
     * @param length
     * @param end_name
     * @param end_addr
     * @param recip_name
     * @param recip_phone
     * @param end_lng
     * @param end_lat
     * @param servicetime
     * @param des
     * @param usercouponid
     * @param fee
     * @param payid
     * @param owner
     * @param onCallBack
     */

    public void helpQueueCreateOrder(int length, String end_name, String end_addr,
                                     String recip_name, String recip_phone, double end_lng, double end_lat,
                                     String servicetime,
                                     String des, int usercouponid, String fee, int payid, LifecycleOwner owner,
                                     final onCallBack<PayBean> onCallBack) {
        // Only the destination side is sent: end_name, end_addr, recipient and end coordinates,
        // with no start keys. length is an int sent as given, under the same key that queueCompute
        // uses.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpqueue.Create");
        map.put("length", length);
        map.put("city_id", XUtil.test_city_id);
        map.put("end_name", end_name);//寄件人
        map.put("end_addr", end_addr);//寄件人地址
        map.put("recip_name", recip_name);//收货人姓名
        map.put("recip_phone", recip_phone);//收货人电话
        map.put("end_lng", end_lng);
        map.put("end_lat", end_lat);
        // servicetime is a string here, while queueCheckTime takes it as an int.
        map.put("servicetime", servicetime);/**开始到接单间隔时间**/
        map.put("des", des);//备注
        map.put("usercouponid", usercouponid);//优惠券
        map.put("fee", fee);//总金额
        map.put("payid", payid);//支付渠道
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded as PayBean after the envelope check; a non-zero data.code forwards
                    // data.msg.
                    final PayBean payBean = gson.fromJson(string, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);

                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 跑腿创建订单
     *
     * @param prepaid
     * @param endName
     * @param endAddr
     * @param recipName
     * @param endPhone
     * @param startLng
     * @param startLat
     * @param servicetime
     * @param des
     * @param couponId
     * @param fee
     * @param payId
     * @param owner
     * @param onCallBack
     */
    public void helpWorkCreateOrder(String prepaid,
                                    String endName, String endAddr, String recipName, String endPhone, double startLng, double startLat,
                                    String servicetime,
                                    String des, int couponId, String fee, int payId, LifecycleOwner owner,
                                    final onCallBack<PayBean> onCallBack) {
        // Order creation under App.Helpwork.Create. The startLng and startLat arguments are stored
        // under end_lng and end_lat, the only coordinates this order sends. recipName and endPhone
        // go to recip_name and recip_phone.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpwork.Create");
        map.put("city_id", XUtil.test_city_id);
        // prepaid is put unconditionally, whether null, empty or filled.
        map.put("prepaid", prepaid);
        map.put("end_name", endName);//发件人
        map.put("end_addr", endAddr);//收货人地址
        map.put("recip_name", recipName);//发件人
        map.put("recip_phone", endPhone);//手机号
        map.put("end_lng", startLng);
        map.put("end_lat", startLat);
        map.put("servicetime", servicetime);/**开始到接单间隔时间**/
        map.put("des", des);//备注
        map.put("usercouponid", couponId);//优惠券
        map.put("fee", fee);//总金额
        map.put("payid", payId);//支付渠道
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same PayBean decoding and two-level gate as the other create methods.
                    final PayBean payBean = gson.fromJson(string, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);

                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 根据路线获取价格 help_queue
     *
     * @param i
     * @param owner
     * @param onCallBack
     */

    public void queueCompute(int i, LifecycleOwner owner, final onCallBack<QueueComputeBean> onCallBack) {

        // The int argument i is sent as length. The reply is a QueueComputeBean, the same type
        // helpWorkCompute returns.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpqueue.Computed");
        map.put("city_id", XUtil.test_city_id);
        map.put("length", i);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed parse runs only when the envelope reports
                    // NetWorkLink.SUCCESS_CODE.
                    QueueComputeBean bean = gson.fromJson(string, QueueComputeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * 根据路线获取价格 help_work
     *
     * @param owner
     * @param onCallBack
     */

    public void helpWorkCompute(LifecycleOwner owner, final onCallBack<QueueComputeBean> onCallBack) {

        // No inputs beyond city_id. The reply is parsed as QueueComputeBean, like queueCompute, so
        // both price lookups share one result type.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpwork.Computed");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // A failing data.code sends data.msg to onFail, even though the envelope
                    // already passed.
                    QueueComputeBean bean = gson.fromJson(string, QueueComputeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }

    /**
     * Same flow as getHelpBuyTimes, using its own s value as written and returning the shared
     * TakeOutTimesBean type.
     */
    public void getHelpQueueTimes(LifecycleOwner owner, final onCallBack<TakeOutTimesBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "Helpqueue.GetTimes");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded and gated on data.code like every other times lookup.
                    TakeOutTimesBean bean = gson.fromJson(string, TakeOutTimesBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });


    }

    /**
     * Same flow as getHelpQueueTimes, with its own s value, returning TakeOutTimesBean.
     */
    public void getHelpWorkTimes(LifecycleOwner owner, final onCallBack<TakeOutTimesBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "Helpwork.GetTimes");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // onSuccess receives the typed bean only when data.code is 0.
                    TakeOutTimesBean bean = gson.fromJson(string, TakeOutTimesBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });


    }

    /**
     * 排队购判断时间
     *
     * @param servicetime
     * @param owner
     * @param onCallBack
     */
    public void queueCheckTime(int servicetime, LifecycleOwner owner, final onCallBack<CheckTimeBean> onCallBack) {
        // City id plus an int servicetime under App.Helpqueue.CheckTime; the result type is the
        // shared CheckTimeBean.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpqueue.CheckTime");
        map.put("city_id", XUtil.test_city_id);
        map.put("servicetime", servicetime);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // A rejected time comes back through onFail with data.msg, as in the other
                    // CheckTime methods.
                    CheckTimeBean bean = gson.fromJson(string, CheckTimeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * Same request shape as queueCheckTime under App.Helpwork.CheckTime.
     */
    public void helpworkCheckTime(int servicetime, LifecycleOwner owner, final onCallBack<CheckTimeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpwork.CheckTime");
        map.put("city_id", XUtil.test_city_id);
        map.put("servicetime", servicetime);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed as CheckTimeBean only after the envelope passes.
                    CheckTimeBean bean = gson.fromJson(string, CheckTimeBean.class);
                    if (bean.data.code == 0) {
                        onCallBack.onSuccess(bean);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * The only method whose success value is the raw response string rather than a typed bean.
     * CommBean is decoded just to read data.code and data.msg, so the caller must parse the car
     * type list from the string itself.
     */
    public void getCarTypeList(LifecycleOwner owner, final onCallBack<String> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Helpsend.Car_type_list");
        map.put("city_id", XUtil.test_city_id);


        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String string) {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // CommBean serves only as a status probe here; its other fields are not passed
                    // on.
                    CommBean bean = gson.fromJson(string, CommBean.class);
                    if (bean.data.code == 0) {
                        // The unparsed string is handed over, so any fields CommBean does not
                        // declare are still available to the caller.
                        onCallBack.onSuccess(string);

                    } else {
                        onCallBack.onFail(bean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            // As elsewhere, only errorMsg reaches the caller on a transport failure, and errorCode
            // is dropped.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });

    }
}
