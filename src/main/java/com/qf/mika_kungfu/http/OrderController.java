/*
 * Sends the order-related server requests and hands typed results back to the caller. Each public
 * method fills a string-keyed map with a route name under "s", its own arguments and a city id,
 * then passes the map to NetWorkModel with an empty path and the caller's LifecycleOwner. The
 * reply string is decoded twice with Gson: first as BaseBean, whose code must equal
 * NetWorkLink.SUCCESS_CODE, then as the method's own bean, whose data.code must be 0 before
 * onSuccess runs. If either check fails, or the transport fails, onFail is called with a message
 * string only. The class keeps no fields, so calls share no state and may be made in any order.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.OrderListNewBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderEvaluateInfoBean;
import com.qf.mika_kungfu.bean.OrderListBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.RealtimeOrderBean;
import com.qf.mika_kungfu.bean.RefundReasonBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.bean.SearchOrderBean;
import com.qf.mika_kungfu.bean.WorkOrderDetailBean;
import com.qf.mika_kungfu.bean.WorkOrderListBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances can be created wherever needed, and each method works on its own. Four methods
 * (getOrderList, getOrderNewList, getWorkerOrderList and searchOrder) stop without calling back
 * when no login token is stored. The rest send their request either way.
 */
public class OrderController {

    /**
     * 获取订单列表列表
     *
     * @param page
     * @param keywords
     * @param owner
     * @param onCallBack
     */
    public void getOrderList(String topTypeId, int page, String keywords, LifecycleOwner owner, onCallBack<OrderListBean> onCallBack) {
        // With an empty token the method returns before building the request, and neither
        // onSuccess nor onFail is ever called, so a caller waiting on the callback gets no signal
        // at all.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) return;
        Map<String, Object> map = new HashMap<>();
        // The "s" entry names the server service that handles the call. searchOrder sends this
        // same route with top_type_id fixed at 0, but decodes the reply into SearchOrderBean
        // instead of OrderListBean.
        map.put("s", "App.MerchantStoreOrder.Search");
        map.put("top_type_id", topTypeId);
        map.put("keywords", keywords);
        // page is boxed to an Integer and sent as "p" without any range check, so zero or negative
        // values reach the server unchanged.
        map.put("p", page);
        // Every request in this class carries cityid from the static XUtil.test_city_id. The value
        // is read when the map is built, so a later change to that field affects only later calls.
        map.put("cityid", XUtil.test_city_id);
        // A new Gson is made for each call and captured by the anonymous listener, which uses it
        // when the reply arrives.
        Gson gson = new Gson();
        // The first argument is an empty string in every method here, so the target is chosen by
        // NetWorkModel and the "s" parameter, not by a path.
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                // The envelope code is checked before the typed decode. A reply whose top-level
                // code is not SUCCESS_CODE is never mapped to OrderListBean, and its getMessage
                // text goes to the caller instead.
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderListBean bean = gson.fromJson(res, OrderListBean.class);
                    // This is a second, inner status. The envelope can report success while
                    // data.code is non-zero, and then data.msg becomes the failure text. Example:
                    // a top code equal to SUCCESS_CODE with data.code 1 ends in onFail(data.msg).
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
            public void onFail(int code, String errorMsg) {
                // The numeric transport code is dropped here. Callers only ever see errorMsg, so
                // through this callback they cannot tell a network error from a server-side
                // rejection.
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取订单列表列表
     *
     * @param page
     * @param keywords
     * @param owner
     * @param onCallBack
     */
    public void getOrderNewList(String status, String type, String startDate, String endDate, int page, String keywords, LifecycleOwner owner, onCallBack<OrderListNewBean> onCallBack) {
        // This method has the same early return as getOrderList: no request and no callback while
        // the token is empty.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.Orders");
        // Optional filters are added only when non-empty, so the server gets no key at all rather
        // than an empty value. Example: type "", keywords "tea" and both dates empty produce a map
        // with s, status, keywords, p and cityid only.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        // status is put every time, even when null or empty, unlike the optional filters around
        // it.
        map.put("status", status);
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        if (!TextUtils.isEmpty(startDate)) {
            map.put("start_date", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            map.put("end_date", endDate);
        }
        map.put("p", page);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into OrderListNewBean from the base library. The other
                    // list calls here use this module's own bean classes.
                    OrderListNewBean bean = gson.fromJson(res, OrderListNewBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取工单列表
     *
     * @param page
     * @param keywords
     * @param owner
     * @param onCallBack
     */
    public void getWorkerOrderList(String topTypeId, int page, String keywords, LifecycleOwner owner, onCallBack<WorkOrderListBean> onCallBack) {
        // The same empty-token return as the other list calls: nothing is sent and the callback is
        // never reached.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.GetList");
        map.put("top_type_id", topTypeId);
        // type is hard-coded to the integer 0 here. getOrderNewList, on the same App.Orders
        // service, instead sends a caller-supplied string and leaves the key out when that string
        // is empty.
        map.put("type", 0);
        map.put("keywords", keywords);
        map.put("p", page);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    WorkOrderListBean bean = gson.fromJson(res, WorkOrderListBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void getOrderDetail(String orderId, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        // There is no token check here. The request goes out whether or not a token is stored, as
        // in every later method except searchOrder.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrder.Read");
        // This route takes the order key as "id". App.Orders.GetDetail and several other Orders
        // routes use "orderid" instead, so a new call must copy the key name its route expects.
        map.put("id", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取工单详情
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void getWorkOrderDetail(String orderId, LifecycleOwner owner, onCallBack<WorkOrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.GetDetail");
        // This route uses "orderid", like the other App.Orders routes that take an order key,
        // except Cancel, Reminder and Del, which use "id".
        map.put("orderid", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    WorkOrderDetailBean bean = gson.fromJson(res, WorkOrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void cancelOrder(String orderId, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // This route takes the key as "id", while cancelrefund on the same Orders service sends
        // "orderid". The two are not interchangeable.
        map.put("s", "App.Orders.Cancel");
        map.put("id", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded as OrderDetailBean. cancelrefund, reminderOrder,
                    // deleteOrder and againOrder reuse the same type, so a change to that bean's
                    // fields affects all of them.
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 取消退款
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void cancelrefund(String orderId, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.Cancelrefund");
        // The key is "orderid", not "id" as in cancelOrder, even though both calls go to
        // App.Orders routes.
        map.put("orderid", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 提醒
     *
     * @param orderId
     * @param content
     * @param owner
     * @param onCallBack
     */
    public void reminderOrder(boolean isOrdersApi, String orderId, String content, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // isOrdersApi chooses between the Orders and the MerchantStoreOrder reminder routes. Both
        // branches then send the same id, content and cityid keys.
        if (isOrdersApi) {
            map.put("s", "App.Orders.Reminder");
        } else {
            map.put("s", "App.MerchantStoreOrder.Reminder");
        }
        map.put("id", orderId);
        // content is sent as given; a null or empty value is not filtered out.
        map.put("content", content);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void deleteOrder(String orderId, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The request has the same shape as cancelOrder, with the same "id" key and reply type;
        // only the route name differs.
        map.put("s", "App.Orders.Del");
        map.put("id", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 再来一单
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void againOrder(String orderId, LifecycleOwner owner, onCallBack<OrderDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // This call goes to the MerchantStoreOrder service, like getOrderDetail and getOrderList,
        // rather than the Orders service used for cancel and delete.
        map.put("s", "App.MerchantStoreOrder.Again");
        map.put("id", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderDetailBean bean = gson.fromJson(res, OrderDetailBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 重新支付
     *
     * @param payId
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void repay(String payId, String orderId, LifecycleOwner owner, onCallBack<PayBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.Repay");
        // Both payid and orderid are sent, and neither is checked for emptiness before the request
        // goes out.
        map.put("payid", payId);
        map.put("orderid", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // repay is the only method here that decodes into PayBean, and the caller
                    // receives that object on success.
                    PayBean bean = gson.fromJson(res, PayBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 搜索订单列表
     *
     * @param keywords
     * @param page
     * @param owner
     * @param onCallBack
     */
    public void searchOrder(String keywords, int page, LifecycleOwner owner, onCallBack<SearchOrderBean> onCallBack) {
        // Like the other list calls, this method returns silently with no callback when no token
        // is stored.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrder.Search");
        // top_type_id is the Integer 0 here. getOrderList sends the caller's String topTypeId for
        // the same route.
        map.put("top_type_id", 0);
        map.put("p", page);
        map.put("keywords", keywords);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    SearchOrderBean bean = gson.fromJson(res, SearchOrderBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取退款原因
     *
     * @param owner
     * @param onCallBack
     */
    public void getRefundReason(LifecycleOwner owner, onCallBack<RefundReasonBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // No order input is taken: the request carries only the route and cityid.
        map.put("s", "App.Orders.GetRefundReason");
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    RefundReasonBean bean = gson.fromJson(res, RefundReasonBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 申请退款
     *
     * @param orderId
     * @param reason
     * @param owner
     * @param onCallBack
     */
    public void refund(String orderId, String reason, LifecycleOwner owner, onCallBack<RefundReasonBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.Refund");
        map.put("orderid", orderId);
        // reason is passed through as given, with no length or emptiness check here.
        map.put("reason", reason);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into RefundReasonBean, the same type getRefundReason
                    // fills.
                    RefundReasonBean bean = gson.fromJson(res, RefundReasonBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 查看骑手位置
     *
     * @param orderId
     * @param type
     * @param owner
     * @param onCallBack
     */
    public void getRiderLocation(String orderId, String type, LifecycleOwner owner, onCallBack<RiderLocationBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.GetLocation");
        map.put("orderid", orderId);
        // type is forwarded unchanged as a string, together with "orderid".
        map.put("type", type);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    RiderLocationBean bean = gson.fromJson(res, RiderLocationBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取订单评价信息
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void getOrderEvaluateInfo(String orderId, LifecycleOwner owner, onCallBack<OrderEvaluateInfoBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrderEvaluate.GetEvaluate");
        // The order key is "id", as in the other MerchantStoreOrder routes here that read or act
        // on a single order.
        map.put("id", orderId);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    OrderEvaluateInfoBean bean = gson.fromJson(res, OrderEvaluateInfoBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 提交骑手评论
     *
     * @param orderId
     * @param star
     * @param content
     * @param owner
     * @param onCallBack
     */
    public void submitRiderComment(String orderId, String star, String content, LifecycleOwner owner, onCallBack<RiderLocationBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Orders.Evaluate");
        map.put("orderid", orderId);
        // star is sent as a String. submitOrderComment sends its order star values as ints and
        // only its rider_star as a String.
        map.put("star", star);
        map.put("content", content);
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into RiderLocationBean. submitOrderComment reuses the
                    // same type, so both depend on its data.code and data.msg fields.
                    RiderLocationBean bean = gson.fromJson(res, RiderLocationBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 提交订单评价
     *
     * @param orderId
     * @param owner
     * @param onCallBack
     */
    public void submitOrderComment(String id, String riderId, String riderStar, String riderComment, int riderAnonymous, String orderId, String orderPics, String comment, int orderOverallStar, int orderTasteStar, int orderPackagingStar, int orderDistributionStar, int orderAnonymous, String productJson, LifecycleOwner owner, onCallBack<RiderLocationBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrderEvaluate.Save");
        // Both id and order_id are sent, taken from the separate id and orderId arguments. The
        // anonymous flags and the four order star ratings are boxed ints.
        map.put("id", id);
        map.put("rider_id", riderId);
        map.put("rider_star", riderStar);
        map.put("rider_comment", riderComment);
        map.put("rider_anonymous", riderAnonymous);
        map.put("order_id", orderId);
        // orderPics and productJson are passed through as plain strings. Any joining or JSON
        // serialisation must be done by the caller before this point.
        map.put("order_pics", orderPics);
        map.put("comment", comment);
        map.put("order_overall_star", orderOverallStar);
        map.put("order_taste_star", orderTasteStar);
        map.put("order_packaging_star", orderPackagingStar);
        map.put("order_distribution_star", orderDistributionStar);
        map.put("order_anonymous", orderAnonymous);
        map.put("product_json", productJson);
        map.put("cityid", XUtil.test_city_id);

        // Before the request goes out, every key and value is logged at error level under the tag
        // "xing". HashMap gives no key order, so the order of the log lines can vary.
        for (String key : map.keySet()) {
            Log.e("xing", "key= " + key + "   value= " + map.get(key));
        }

        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The same two-level check as the other methods applies here: envelope code
                    // first, then data.code equal to 0.
                    RiderLocationBean bean = gson.fromJson(res, RiderLocationBean.class);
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
            public void onFail(int code, String errorMsg) {
                onCallBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取用户当下实时订单
     *
     * @param owner
     * @param onCallBack
     */
    public void realtimeOrder(LifecycleOwner owner, onCallBack<RealtimeOrderBean> onCallBack) {
        Map<String, Object> map = new HashMap<>();
        // This call uses the App.User service rather than an order route, and sends only the route
        // and cityid.
        map.put("s", "App.User.RealtimeOrder");
        map.put("cityid", XUtil.test_city_id);
        Gson gson = new Gson();
        // This is the only call here routed through NetWorkModel.getNoInterceptAddCommonParam
        // instead of NetWorkModel.get. Its reply still goes through the same envelope and
        // data.code checks.
        NetWorkModel.getNoInterceptAddCommonParam("", map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String res) {
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into RealtimeOrderBean only after the envelope code
                    // matches SUCCESS_CODE.
                    RealtimeOrderBean bean = gson.fromJson(res, RealtimeOrderBean.class);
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
            public void onFail(int code, String errorMsg) {
                // As elsewhere, only the message string reaches the caller; the transport code is
                // discarded.
                onCallBack.onFail(errorMsg);
            }
        });
    }
}
