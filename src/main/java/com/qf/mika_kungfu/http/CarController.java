/*
 * Wraps the server's car-rental and travel actions as asynchronous calls that report either a
 * parsed result bean or a failure message. Each method builds a fresh parameter map whose "s"
 * entry names the server action, adds that call's arguments, and sends the map through
 * NetWorkModel with an empty path. Responses go through two checks: the outer envelope code must
 * equal NetWorkLink.SUCCESS_CODE, then the typed bean's data.code must be 0. The methods share no
 * state, so they can be called in any order.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CarComputedBean;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.bean.CarMerchantDetailBean;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.CarTypeBean;
import com.qf.mika_kungfu.bean.CityListBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.RecommendCarMerchantBean;
import com.qf.mika_kungfu.bean.TravelComputeBean;
import com.qf.mika_kungfu.bean.TravelIndexBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, and every method creates its own map, Gson and listener, so calls share nothing
 * and one instance can be reused.
 */
public class CarController {


    /**
     * Requests the car types and delivers a CarTypeBean. The response text is parsed twice, first
     * as BaseBean for the envelope, then as the typed bean. Outcomes are: envelope code not
     * SUCCESS_CODE gives onFail(envelope message); data.code other than 0 gives onFail(data.msg);
     * data.code 0 gives onSuccess(bean); a transport failure gives onFail(error text). Every other
     * request method in this class follows this same sequence with its own bean type.
     */
    public void getCarType(LifecycleOwner owner, onCallBack<CarTypeBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetTypes");
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Only the envelope code and message are read here, so the full typed bean is
                // parsed only when the envelope reports success.
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarTypeBean carTypeBean = gson.fromJson(s, CarTypeBean.class);
                    // A successful envelope can still carry a business failure, so the nested
                    // data.code is checked too, and only 0 counts as success.
                    if (carTypeBean.data.code == 0) {
                        onCallBack.onSuccess(carTypeBean);
                    } else {
                        onCallBack.onFail(carTypeBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            // The numeric errorCode is dropped and callers receive only the text, so they cannot
            // tell transport failures apart by code.
            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Requests the list of cities and delivers a CityListBean, with the same envelope and
     * data.code checks as getCarType.
     */
    public void getCityList(LifecycleOwner owner, onCallBack<CityListBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetCitys");
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CityListBean cityListBean = gson.fromJson(s, CityListBean.class);
                    if (cityListBean.data.code == 0) {
                        onCallBack.onSuccess(cityListBean);
                    } else {
                        onCallBack.onFail(cityListBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }


    //获取推荐门店
    public void getRecommendMerchant(LifecycleOwner owner, onCallBack<RecommendCarMerchantBean> onCallBack) {
        // Takes no filter arguments, so the map holds only the action name and the server picks
        // which merchants to recommend.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetRecommendedMerchants");
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    RecommendCarMerchantBean recommendMerchantBean = gson.fromJson(s, RecommendCarMerchantBean.class);
                    if (recommendMerchantBean.data.code == 0) {
                        onCallBack.onSuccess(recommendMerchantBean);
                    } else {
                        onCallBack.onFail(recommendMerchantBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }


    /**
     * Fetches one merchant's detail, sending the given id under "id"; the result arrives as a
     * CarMerchantDetailBean after the usual two checks.
     */
    public void getMerchantDetail(int id, LifecycleOwner owner, onCallBack<CarMerchantDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetMerchantDetail");
        map.put("id", id);
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarMerchantDetailBean carMerchantDetailBean = gson.fromJson(s, CarMerchantDetailBean.class);
                    if (carMerchantDetailBean.data.code == 0) {
                        onCallBack.onSuccess(carMerchantDetailBean);
                    } else {
                        onCallBack.onFail(carMerchantDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Fetches one car's detail by id, sent under "id", and delivers a CarDetailBean.
     */
    public void getCarDetail(int id, LifecycleOwner owner, onCallBack<CarDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetCarDetail");
        map.put("id", id);
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarDetailBean carDetailBean = gson.fromJson(s, CarDetailBean.class);
                    if (carDetailBean.data.code == 0) {
                        onCallBack.onSuccess(carDetailBean);
                    } else {
                        onCallBack.onFail(carDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Searches cars with optional filters and delivers a CarSearchBean. Each argument has a
     * sentinel that leaves its key out of the request, and the sentinels differ by parameter. For
     * example, searchCar(0, 5, 0, "", -1, null, null, 0, 2, 0, 1, ...) sends s, is_travel=1,
     * city=5, filter=2 and order=0. The type, merchant, keyword, period, sort and the two times
     * are left out.
     */
    public void searchCar(int type, int city, int merchant, String keyword,
                          int period, String start_time, String end_time,
                          int sort, int filter, int order, int isTravel,
                          LifecycleOwner owner, onCallBack<CarSearchBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.Search");
        // Only 0 skips the type, so -1 would be sent as a real value.
        if (type != 0)
            map.put("type", type);
        // is_travel has no sentinel and goes in every request, including a value of 0.
        map.put("is_travel", isTravel);
        // Both -1 and 0 mean no city filter.
        if (city != -1 && city != 0)
            map.put("city", city);
        if (merchant != 0)
            map.put("merchant", merchant);
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        // Only -1 skips period, so 0 is a valid period and is sent.
        if (period != -1)
            map.put("period", period);
        if (!TextUtils.isEmpty(start_time))
            map.put("start_time", start_time);
        if (!TextUtils.isEmpty(end_time))
            map.put("end_time", end_time);
        // sort and filter treat both -1 and 0 as unset, unlike period and order.
        if (sort != -1 && sort != 0)
            map.put("sort", sort);
        if (filter != -1 && filter != 0)
            map.put("filter", filter);
        // order skips only -1, so order 0 is sent, as in the example above.
        if (order != -1)
            map.put("order", order);
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarSearchBean carMerchantSearchBean = gson.fromJson(s, CarSearchBean.class);
                    if (carMerchantSearchBean.data.code == 0) {
                        onCallBack.onSuccess(carMerchantSearchBean);
                    } else {
                        onCallBack.onFail(carMerchantSearchBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }


    /**
     * Requests the available periods with no arguments. The response is parsed into a
     * CarSearchBean, the same type searchCar delivers, after the same two checks.
     */
    public void getPeriods(LifecycleOwner owner, onCallBack<CarSearchBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Car.GetPeriods");
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarSearchBean carMerchantSearchBean = gson.fromJson(s, CarSearchBean.class);
                    if (carMerchantSearchBean.data.code == 0) {
                        onCallBack.onSuccess(carMerchantSearchBean);
                    } else {
                        onCallBack.onFail(carMerchantSearchBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Asks the server to compute a price for a store product. The id argument goes under the key
     * "type", not "id". All five values are put into the map without empty checks, whatever their
     * content, and the result arrives as a CarComputedBean.
     */
    public void computed(int id, String start_time, String end_time, String products, String services, LifecycleOwner owner, onCallBack<CarComputedBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreProduct.Computed");
        map.put("type", id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("products", products);
        map.put("services", services);
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CarComputedBean carComputedBean = gson.fromJson(s, CarComputedBean.class);
                    if (carComputedBean.data.code == 0) {
                        onCallBack.onSuccess(carComputedBean);
                    } else {
                        onCallBack.onFail(carComputedBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Places a car order and delivers a PayBean. Every argument is added without checks, and
     * addressId is sent under "address_id". This is one of two methods in the class that submit
     * through NetWorkModel.post instead of get.
     */
    public void createOrder(int id, String start_time,
                            String end_time, String services, String addressId,
                            int pay_type, LifecycleOwner owner, onCallBack<PayBean> onCallBack) {
        Map map = new HashMap<>();
        map.put("s", "App.Car.Order");
        map.put("id", id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("pay_type", pay_type);
        map.put("services", services);
        map.put("address_id", addressId);
        final Gson gson = new Gson();
        // Writes the full parameter map, serialized as JSON, to the error log under the tag "xing"
        // before the request is sent.
        Log.e("xing", "NetWorkModel post createOrder " + new Gson().toJson(map));
        // Unlike the lookups above, which use get, this call submits through NetWorkModel.post.
        NetWorkModel.post("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    PayBean payBean = gson.fromJson(s, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);
                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Loads the travel home data with no arguments and delivers a TravelIndexBean.
     */
    public void getTravelIndexData(LifecycleOwner owner, onCallBack<TravelIndexBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Travel.Home");
        final Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    TravelIndexBean travelIndexBean = gson.fromJson(s, TravelIndexBean.class);
                    if (travelIndexBean.data.code == 0) {
                        onCallBack.onSuccess(travelIndexBean);
                    } else {
                        onCallBack.onFail(travelIndexBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Asks the server to compute a travel price from pickup and drop-off details, delivering a
     * TravelComputeBean. Each string argument is sent only when TextUtils.isEmpty is false, so
     * null and "" are both left out. Coordinates and address ids are passed as strings here,
     * whereas getTravelOrder takes the address ids as ints.
     */
    public void getTravelCompute(String products, String start_time, String end_time,
                                 String from_address_id, String from_address, String from_lng, String from_lat,
                                 String to_address_id, String to_address, String to_lng, String to_lat,
                                 int is_return, String return_fee,
                                 LifecycleOwner owner, onCallBack<TravelComputeBean> onCallBack) {
        Map map = new HashMap<>();
        map.put("s", "App.Travel.Computed");
        if (!TextUtils.isEmpty(products))
            map.put("products", products);
        if (!TextUtils.isEmpty(start_time))
            map.put("start_time", start_time);
        if (!TextUtils.isEmpty(end_time))
            map.put("end_time", end_time);
        if (!TextUtils.isEmpty(from_address_id))
            map.put("from_address_id", from_address_id);
        if (!TextUtils.isEmpty(from_address))
            map.put("from_address", from_address);
        if (!TextUtils.isEmpty(from_lng))
            map.put("from_lng", from_lng);
        if (!TextUtils.isEmpty(from_lat))
            map.put("from_lat", from_lat);
        if (!TextUtils.isEmpty(to_address_id))
            map.put("to_address_id", to_address_id);
        if (!TextUtils.isEmpty(to_address))
            map.put("to_address", to_address);
        if (!TextUtils.isEmpty(to_lng))
            map.put("to_lng", to_lng);
        if (!TextUtils.isEmpty(to_lat)) {
            map.put("to_lat", to_lat);
        }

        // is_return is added without a check, so 0 is sent here, while getTravelOrder leaves a 0
        // out.
        map.put("is_return", is_return);
        if (!TextUtils.isEmpty(return_fee))
            map.put("return_fee", return_fee);

        final Gson gson = new Gson();
        Log.e("xing", "NetWorkModel post createOrder " + new Gson().toJson(map));
        // The request goes through get even though the log line above calls it a post.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    TravelComputeBean payBean = gson.fromJson(s, TravelComputeBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);
                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }

    /**
     * Places a travel order and delivers a PayBean. String arguments are sent only when non-empty.
     * The int arguments from_address_id, to_address_id, is_return and pay_type are left out when
     * they are 0. So getTravelOrder("7", "", "", 0, ..., 1, "", 2, ...) sends s, id="7",
     * is_return=1 and pay_type=2.
     */
    public void getTravelOrder(String store_product_id, String start_time, String end_time,
                               int from_address_id, String from_address, String from_lng, String from_lat,
                               int to_address_id, String to_address, String to_lng, String to_lat,
                               int is_return, String return_fee, int pay_type,
                               LifecycleOwner owner, onCallBack<PayBean> onCallBack) {
        Map map = new HashMap<>();
        map.put("s", "App.Travel.Order");

        // The product id is passed in as store_product_id but sent under the key "id".
        if (!TextUtils.isEmpty(store_product_id))
            map.put("id", store_product_id); //产品id
        if (!TextUtils.isEmpty(start_time))
            map.put("start_time", start_time); //取车时间
        if (!TextUtils.isEmpty(end_time))
            map.put("end_time", end_time); //还车时间
        // Address ids are ints here, and 0 stands for no saved address, so the free-text address
        // and coordinates can be sent in its place.
        if (from_address_id != 0)
            map.put("from_address_id", from_address_id); //取车地址id
        if (!TextUtils.isEmpty(from_address))
            map.put("from_address", from_address); //取车地址
        if (!TextUtils.isEmpty(from_lng))
            map.put("from_lng", from_lng);
        if (!TextUtils.isEmpty(from_lat))
            map.put("from_lat", from_lat);
        if (to_address_id != 0)
            map.put("to_address_id", to_address_id); //还车地址id
        if (!TextUtils.isEmpty(to_address))
            map.put("to_address", to_address);  //还车地址
        if (!TextUtils.isEmpty(to_lng))
            map.put("to_lng", to_lng);
        if (!TextUtils.isEmpty(to_lat))
            map.put("to_lat", to_lat);
        if (is_return != 0)
            map.put("is_return", is_return); //是否返回，不能填0
        if (!TextUtils.isEmpty(return_fee))
            map.put("return_fee", return_fee); //返回费用
        // A pay_type of 0 is left out, unlike createOrder, which always sends pay_type.
        if (pay_type != 0)
            map.put("pay_type", pay_type);
        final Gson gson = new Gson();
        // This logs the map through its own toString form, not as JSON like createOrder does.
        Log.e("xing", "getTravelOrder " + map.toString());
        // Submitted through post, like createOrder.
        NetWorkModel.post("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    PayBean payBean = gson.fromJson(s, PayBean.class);
                    if (payBean.data.code == 0) {
                        onCallBack.onSuccess(payBean);
                    } else {
                        onCallBack.onFail(payBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(bean.getMessage());
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                onCallBack.onFail(error);
            }
        });
    }
}
