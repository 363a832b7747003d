/*
 * Shows the last checkout step for a takeaway cart: the goods, a three-row price summary, the
 * delivery address and a payment method, then places and pays the order. The host activity feeds
 * it through refreshData once the view is set up, and that calls confirm. confirm asks the server
 * to confirm the cart and gets back an order key, computed prices that key, and refreshTotalPrice
 * fills the summary and keeps the computed result. Tapping the order button runs createOrder,
 * which uses the key and result and hands off to the chosen payment flow. Address changes arrive
 * as EventBus messages and rerun the confirm and compute chain.
 */
package com.qf.mika_kungfu.view.goods;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.OnePayBean;
import com.qf.mika_kungfu.bean.OrderComputeBean;
import com.qf.mika_kungfu.bean.OrderConfirmBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.SelectAddressBean;
import com.qf.mika_kungfu.bean.StoreServeListBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;
import com.qf.mika_kungfu.widget.CheckOutAddressView;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The button is disabled while confirm and computed are in flight, so createOrder only runs after
 * a compute has stored order_key and currentOrderComputeBean.
 */
public class GoodsCarStep3Fragment extends BaseFragment {

    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.shippingServerTypeView)
    ShippingServerTypeView shippingServerTypeView;
    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;

    CommonAdapter<KeyValueBean> adapterOrder;
    /**
     * Summary rows in a fixed order, 0 subtotal, 1 delivery fee, 2 discount. confirm and
     * refreshTotalPrice write these indexes directly, so the list must hold at least three rows
     * before either runs.
     */
    List<KeyValueBean> listOrder;
    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapterGoods;
    /**
     * Cart items to check out. confirm sends their ids as a JSON array and does nothing while this
     * list is empty.
     */
    List<GoodsCartDataBean.DataBean.InfoBean> listGoods;
    // 支付方式
    CommonAdapter<PayModeBean> adapterPay;
    /**
     * Payment modes, kept single-select by the item click handler. An id of 0 is treated as
     * account balance, both in the row label and in the balance check in createOrder.
     */
    List<PayModeBean> listPay;
    String store_id;
    /**
     * Shipping services for the store. confirm sends the id of the last entry flagged isSelected,
     * or an empty string when none is flagged.
     */
    List<StoreServeListBean.DataBean.InfoBean> serverList;
    String storeName;
    String smallPrice;
    String deliveryPrice;
    String couponPrice;
    String totalPrice;
    String scheduled_time;
    boolean isFirst = true;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.addressView)
    CheckOutAddressView addressView;
    // 外送地址
    String orderPlace, orderAddr, orderLng, orderLat, orderPhone, orderName, delivery_tip;
    MapView mapView;
    GoodsController goodsController;
    /**
     * Cleared to an empty string when the server reports the coupon as unusable, so the retry in
     * confirm goes through without it.
     */
    String coupon_id;
    /**
     * 1 maps to shipping_server_type "2" in confirm, and any other value maps to "1".
     */
    int open_grab;
    String time;
    boolean isTakeawayOrder = false;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Set by createOrder from the selected mode's id. The success callback also reads it to pick
     * the OnePay ("8") or direct-success ("99", "0") branches.
     */
    String pay_type = "";
    /**
     * Set from the createOrder response. paySuccess reads it to open the order detail screen,
     * which may happen after a payment SDK callback.
     */
    String order_id;
    /**
     * Written by confirm before each request and passed on to computed, where "1" sends no vehicle
     * type and "2" sends BIKE.
     */
    String shipping_server_type;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_car_step3;
    }

    /**
     * Runs once the views are bound. It creates every list and adapter that refreshData and
     * confirm depend on, so refreshData must not be called before this.
     */
    @Override
    protected void initData() {
        // Starts from the last located address and the user's own name and phone. An address event
        // in handlerEventMessage later replaces these.
        orderPlace = UserUtil.getInstanse().getLastLocationAddressRoute();
        orderAddr = UserUtil.getInstanse().getLastLocationAddress();
        orderLng = UserUtil.getInstanse().getLastLocationLng() + "";
        orderLat = UserUtil.getInstanse().getLastLocationLat() + "";
        orderPhone = UserUtil.getInstanse().getUserPhone();
        orderName = UserUtil.getInstanse().getUserName();

        // Forwards scroll offsets to the host, so this fragment only works inside
        // GoodsCar2Activity.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((GoodsCar2Activity) getActivity()).onStep3ScrollChange(scrollY, oldScrollY);
            }
        });

        addressView.setAddress(orderPlace, orderAddr, orderName, orderPhone, delivery_tip);
        serverList = new ArrayList<>();
        initPayList();
        initGoods();
        initOrder();
        XUtil.setText(tvTotalPrice, totalPrice);
        getPaylist();

        shippingServerTypeView.setOpenGrab(open_grab, time);

        // On a first setup scheduled_time is normally still empty, so this returns at once. The
        // real request starts from refreshData.
        confirm(scheduled_time);
    }

    /**
     * Confirms the cart with the server and then chains into computed. While the request runs, the
     * summary, total and button show placeholders and the button is disabled. Returns without any
     * request when scheduled_time is empty or the cart holds no items.
     */
    private void confirm(String scheduled_time) {
        if (TextUtils.isEmpty(scheduled_time)) {
            return;
        }
        if (goodsController == null) {
            goodsController = new GoodsController();
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < listGoods.size(); i++) {
            list.add(listGoods.get(i).id);
        }
        if (list.size() == 0) {
            return;
        }
        String cart_ids = new Gson().toJson(list);
        list.clear();
        String store_shipping_server_id = "";
        // With several entries flagged, later ones overwrite earlier ones, so the last flagged id
        // is sent.
        for (int i = 0; i < serverList.size(); i++) {
            if (serverList.get(i).isSelected) {
                store_shipping_server_id = serverList.get(i).id;
            }
        }

        if (open_grab == 1) {
            shipping_server_type = "2";
        } else {
            shipping_server_type = "1";
        }
        listOrder.get(0).value = "--";
        listOrder.get(1).value = "--";
        listOrder.get(2).value = "--";
        adapterOrder.notifyDataSetChanged();
        XUtil.setText(tvTotalPrice, "--");
        tvTakeOrder.setText(getResources().getString(R.string.loading));
        tvTakeOrder.setEnabled(false);

        // Copies the address into effectively-final locals so the callback sends computed the same
        // address this request used, even if an event changes the fields in between.
        String target_place = orderPlace;
        String target_addr = orderAddr;
        String target_lng = orderLng;
        String target_lat = orderLat;
        String target_phone = orderPhone;
        String target_name = orderName;
        String delivery_tips = addressView.getDeliveryTips();
        int placed_door = addressView.getPlacedDoor();

        goodsController.getOrderConfirm2(store_id, cart_ids, 1, scheduled_time, coupon_id,
                store_shipping_server_id, shipping_server_type,
                target_place, target_addr, target_lng, target_lat,
                target_phone, target_name, delivery_tips,
                placed_door, this, new onCallBack<OrderConfirmBean>() {
                    @Override
                    public void onSuccess(OrderConfirmBean data) {
                        // Only the first info entry is read, and its order_key carries the
                        // confirmation into the price compute.
                        computed(1, data.data.info.get(0).order_key, shipping_server_type, target_place, target_addr, target_lng, target_lat, target_phone, target_name, open_grab);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A "no suitable time" reply leaves the message on the disabled button
                        // without a toast. An unusable coupon clears coupon_id and retries once
                        // with it gone. Any other message is toasted and shown on the disabled
                        // button.
                        if (msg.contains("暂无合适时间")) {
                            tvTakeOrder.setText(msg);
                            tvTakeOrder.setEnabled(false);
                        } else {
                            showErrorToast(msg);
                            if (msg.contains("优惠券已无法使用")) {
                                coupon_id = "";
                                confirm(scheduled_time);
                            } else {
                                tvTakeOrder.setText(msg);
                                tvTakeOrder.setEnabled(false);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to price a confirmed order. web_source is passed through unchanged, and
     * confirm always sends 1. The vehicle type comes from shipping_server_type: "1" sends both
     * types empty, "2" sends BIKE, and anything else, empty included, sends MOTORCYCLE.
     */
    private void computed(int web_source, String order_key, String shipping_server_type, String target_place, String target_addr, String target_lng,
                          String target_lat, String target_phone, String target_name, int open_grab) {
        tvTakeOrder.setEnabled(false);
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        Log.e("xing", "http shipping_server_type " + shipping_server_type);
        String motorcycle_type = "", bike_type = "";
        if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("1")) {
            // 传空
        } else if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("2")) {
            //自行车
            bike_type = "BIKE";
        } else {
            //摩托车
            motorcycle_type = "MOTORCYCLE";
        }

        // Kept for createOrder, which places the order under this key.
        this.order_key = order_key;
        goodsController.computed2(order_key, web_source, coupon_id, motorcycle_type, bike_type,
                target_place, target_addr, target_lng, target_lat, target_phone, target_name,
                this, new onCallBack<OrderComputeBean>() {
                    @Override
                    public void onSuccess(OrderComputeBean data) {
                        tvTakeOrder.setEnabled(true);
                        refreshTotalPrice(data.data.info.get(0));
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the button shows a busy message and stays disabled, so no
                        // order can be placed until another confirm succeeds.
                        tvTakeOrder.setText("系统繁忙");
                        tvTakeOrder.setEnabled(false);
                    }
                });
    }

    /**
     * Last successful compute result. createOrder reads pay_price for the balance check and
     * take_out.quotations_id for the request.
     */
    OrderComputeBean.DataBean.InfoBean currentOrderComputeBean;

    /**
     * Fills the summary rows and total from a compute result and re-enables the order button. The
     * literal free-shipping text is shown as is, and the shipping view gets "0" instead. Otherwise
     * the fee is formatted.
     */
    private void refreshTotalPrice(OrderComputeBean.DataBean.InfoBean dataBean) {
        currentOrderComputeBean = dataBean;
        Log.e("xing", "http 小计 " + dataBean.product_price);
        Log.e("xing", "http 外送费 " + dataBean.take_out_price);
        Log.e("xing", "http 优惠券 " + dataBean.coupon_price);
        Log.e("xing", "http pay_price " + dataBean.pay_price);

        tvTakeOrder.setText(getResources().getString(R.string.confirm_order));
        listOrder.get(0).value = FormatUtil.getMoney(dataBean.product_price);
        if (dataBean.take_out_price.equals("免运费")) {
            listOrder.get(1).value = "免运费";
            shippingServerTypeView.setDeliverPrice("0");
        } else {
            listOrder.get(1).value = FormatUtil.getMoney(dataBean.take_out_price);
            shippingServerTypeView.setDeliverPrice(dataBean.take_out_price);
        }
        // Any minus signs are stripped and one is prepended with the currency sign. For example, a
        // coupon_price of "-5" and one of "5" both show as "-", the sign, then getMoney("5").
        listOrder.get(2).value = "-" + getResources().getString(R.string.money_sign) + FormatUtil.getMoney(dataBean.coupon_price.replace("-", ""));
        XUtil.setText(tvTotalPrice, FormatUtil.getMoney(dataBean.pay_price));
        adapterOrder.notifyDataSetChanged();
        tvTakeOrder.setEnabled(true);
        // Only the first successful compute opens the dialog, because of the isShowConfirm guard.
        showConfirmDialog();
    }

    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        // Rows are drawn from the application context. The balance row reads UserUtil's balance
        // each time it binds, so a notifyDataSetChanged shows the current figure.
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay2, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean bean, int position) {
                holder.setImageResource(R.id.ivIcon, bean.icon);
                if (bean.id == 0) {
                    String balance = "<font color= '#FFD80E'>(可用" + FormatUtil.getMoney(UserUtil.getInstanse().getBalance()) + ")</font>";
                    holder.setTextHtml(R.id.tv, bean.name + balance);
                } else {
                    holder.setText(R.id.tv, bean.name);
                }
                if (bean.isSelected) {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.icon_index_circle_select));
                } else {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.bg_oval_stroke_00));
                }
            }
        };
        recyclerViewPay.setAdapter(adapterPay);
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Makes the tapped row the only selected one, which lets createOrder take
                // whichever row is flagged.
                for (int i = 0; i < listPay.size(); i++) {
                    if (i == position) {
                        listPay.get(i).isSelected = true;
                    } else {
                        listPay.get(i).isSelected = false;
                    }
                }
                adapterPay.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the payment list and picks a default. The second mode is chosen when there are two or
     * more, and the only one when there is a single mode. It then fetches the user's base info
     * and, on success, redraws the rows so the balance label is read again.
     */
    private void getPaylist() {
        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        if (listPay.size() > 1) {
            listPay.get(1).isSelected = true;
        } else {
            listPay.get(0).isSelected = true;
        }
        adapterPay.notifyDataSetChanged();

        PersonalController personalController = new PersonalController();
        personalController.getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean data) {
                if (adapterPay != null)
                    adapterPay.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void initOrder() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrder = new ArrayList<>();
        adapterOrder = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_key_value_32dp, listOrder) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean bean, int position) {
                holder.setText(R.id.tvKey, bean.key);
                holder.setText(R.id.tvValue, bean.value);

                // The discount row is found by its label text. It hides the unit, gets a fixed
                // 22dp height, 10dp side padding and the main color. The other rows show the unit
                // and use the normal text color.
                if (bean.key.equals(getResources().getString(R.string.discount))) {
                    holder.setVisible(R.id.tvUnit, false);

                    TextView textView2 = (TextView) holder.getView(R.id.tvValue);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView2.getLayoutParams();
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 22);
                    textView2.setLayoutParams(layoutParams);
                    textView2.setPadding(DisplayUtil.dip2px(getActivity(), 10), 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setVisible(R.id.tvUnit, true);
                    holder.setBackgroundDrawable(R.id.tvValue, null);
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }
            }
        };
        recyclerViewOrderInfo.setAdapter(adapterOrder);
    }

    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_check_out_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean bean, int position) {
                // The item's own use_price is preferred. When it is empty, the nested product's
                // price is used, or an empty string if there is no product, before formatting.
                holder.setText(R.id.tvNum, bean.cart_num + "x");
                holder.setText(R.id.tvName, bean.use_name);
                String price = "";
                if (TextUtils.isEmpty(bean.use_price)) {
                    if (bean.product != null) {
                        price = bean.product.use_price;
                    } else {
                        price = "";
                    }
                } else {
                    price = bean.use_price;
                }
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(price));

                // The size label is hidden when there is no attribute or its name is empty.
                if (bean.attr == null || TextUtils.isEmpty(bean.attr.use_attr_name)) {
                    holder.setGone(R.id.tvSize, true);
                } else {
                    holder.setVisible(R.id.tvSize, true);
                    holder.setText(R.id.tvSize, bean.attr.use_attr_name);
                }
            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }

    @OnClick(R.id.tvTakeOrder)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTakeOrder:
                createOrder();
                break;
        }
    }

    boolean isShowConfirm = false;

    /**
     * Opens the bottom confirmation dialog at most once per fragment instance. The flag is set
     * before the dialog shows and is never reset here.
     */
    private void showConfirmDialog() {
        if (isShowConfirm) {
            return;
        }
        isShowConfirm = true;
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_confirm_order;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    String order_key;

    /**
     * Places the order with the stored order_key and the selected mode, then branches on what the
     * response carries. It checks in this order: Alipay order info, a WeChat signature, a QR code,
     * then pay_type "8" for OnePay, then "99" or "0", which count as already paid. Any other
     * result only dismisses the progress dialog.
     */
    private void createOrder() {
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                pay_type = listPay.get(i).id + "";
            }
        }

        // The balance mode is refused locally when the computed price exceeds the balance. For
        // example, pay_price "120.5" against a balance of "100" gives 120.5 > 100, so a tip is
        // shown and no request is sent.
        if (pay_type.equals("0") && Float.valueOf(currentOrderComputeBean.pay_price) > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }

        goodsController.createOrder(order_key, pay_type, currentOrderComputeBean.take_out.quotations_id, this,
                new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        dismissProgressDialog();
                        order_id = data.data.info.get(0).order_id;
                        if (data.data.info.get(0).ali != null
                                && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo)) {
                            alipay(data.data.info.get(0).ali.orderinfo);
                        } else if (data.data.info.get(0).wx != null
                                && !TextUtils.isEmpty(data.data.info.get(0).wx.sign)) {
                            weChatPay(data.data.info.get(0).wx);
                        } else if (data.data.info.get(0).qrBean != null
                                && !TextUtils.isEmpty(data.data.info.get(0).qrBean.qr_code)) {
                            promptPay(data.data.info.get(0).qrBean);
                        } else if (pay_type.equals("8")) {
                            getOnePayData(data.data.info.get(0).order_id);
                        } else if (pay_type.equals("99")) {
                            paySuccess();
                        } else if (pay_type.equals("0")) {
                            paySuccess();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Fetches the OnePay page for the order, posts pay_success, opens the returned page in the web
     * view and closes the checkout activity.
     */
    private void getOnePayData(String order_id) {
        showProgressDialog();
        goodsController.getOnePayData(order_id, this, new onCallBack<OnePayBean>() {
            @Override
            public void onSuccess(OnePayBean data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new MessageEvent("pay_success"));
                WebViewUrlActivity.launch(getActivity(), data.data);
                getActivity().finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Releases any payment helper that was created, since alipay and weChatPay create them lazily.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();

        if (wxPayUtil != null)
            wxPayUtil.onDestroy();
    }

    /**
     * Does nothing until setUpMapView has supplied a map. Otherwise it centers the camera on the
     * point at HereLocationUtil's zoom distance, and the address argument is not used.
     */
    private void moveCamera(double lat, double lng, String address) {
        if (mapView == null) {
            return;
        }
        MapMeasure mapMeasure = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(new GeoCoordinates(lat, lng), mapMeasure);
    }

    /**
     * Posts pay_success before payment finishes, passes the QR data to PromptPayActivity as JSON
     * and closes the checkout activity.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        getActivity().finish();
    }

    private void alipay(String orderinfo) {
        if (aliPayUtil == null)
            aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(orderinfo, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                payFail();
            }
        });
    }

    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts the payment, coupon and cart-count refresh events, then opens the order detail screen.
     * When the fragment is no longer attached, which can happen when a payment callback arrives
     * late, it launches from AppManager's current activity and shows no toast. Otherwise it
     * launches from the host and finishes it.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        if (getActivity() != null)
            showSuccessToast(getResources().getString(R.string.pay_success));

        if (getActivity() == null) {
            TakeawayOrderDetailActivity.launch(AppManager.getAppManager().currentActivity(), order_id);
        } else {
            TakeawayOrderDetailActivity.launch(getActivity(), order_id);
            getActivity().finish();
        }
    }

    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wxBean) {
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();
        // The timestamp is converted to a string for the WeChat helper. Both outcomes route to the
        // shared paySuccess and payFail handlers.
        wxPayUtil.pay(getActivity(), wxBean.appid, wxBean.sign,
                wxBean.partnerid, wxBean.prepayid, wxBean.noncestr, wxBean.timestamp + "", new WXPayUtil.weChatPayRespond() {
                    @Override
                    public void weChatPaySuccess() {
                        paySuccess();
                    }

                    @Override
                    public void weChatPayFail() {
                        payFail();
                    }
                });
    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        super.handlerEventMessage(message);
        // Two address events are handled. "selece_address" carries a SelectAddressBean with a
        // delivery tip and is also saved through setOrderAddressJson. "select_address" carries an
        // AddressBean, clears the tip and is not saved. Both move the map and rerun confirm, so
        // prices follow the new address.
        if (message.getMessage().equals("selece_address")) {
            String jsonAddress = message.getText();
            SelectAddressBean addressBean = new Gson().fromJson(jsonAddress, SelectAddressBean.class);
            orderPlace = addressBean.target_place;
            orderAddr = addressBean.target_addr;
            orderLng = addressBean.target_lng;
            orderLat = addressBean.target_lat;
            orderPhone = addressBean.target_phone;
            orderName = addressBean.target_name;
            delivery_tip = addressBean.delivery_tip;

            UserUtil.getInstanse().setOrderAddressJson(jsonAddress);
            addressView.setAddress(orderPlace, orderAddr, orderName, orderPhone, delivery_tip);

            // Double.valueOf needs numeric lat and lng strings in the event JSON.
            moveCamera(Double.valueOf(orderLat), Double.valueOf(orderLng), null);
            confirm(scheduled_time);
        } else if (message.getMessage().equals("select_address")) {
            String jsonAddress = message.getText();
            AddressBean addressBean = new Gson().fromJson(jsonAddress, AddressBean.class);
            orderPlace = addressBean.place;
            orderAddr = addressBean.addr;
            orderLng = addressBean.lng + "";
            orderLat = addressBean.lat + "";
            orderPhone = addressBean.mobile;
            orderName = addressBean.name;
            delivery_tip = "";

            addressView.setAddress(orderPlace, orderAddr, orderName, orderPhone, delivery_tip);
            moveCamera(Double.valueOf(orderLat), Double.valueOf(orderLng), null);
            confirm(scheduled_time);
        }
    }

    /**
     * Entry point from the host with the cart, store and pricing chosen in earlier steps. It
     * replaces the goods and service lists and rebuilds the three summary rows in the order
     * confirm and refreshTotalPrice index, then starts confirm. It must run after initData has
     * created the lists and adapters.
     */
    public void refreshData(String store_id,
                            String coupon_id,
                            String store_name,
                            List<GoodsCartDataBean.DataBean.InfoBean> items,
                            String smallPrice,
                            String deliveryPrice,
                            String couponPrice,
                            String totalPrice,
                            int open_grab,
                            String scheduled_time,
                            String time,
                            List<StoreServeListBean.DataBean.InfoBean> server_items) {
        this.store_id = store_id;
        this.coupon_id = coupon_id;
        storeName = store_name;
        listGoods.clear();
        listGoods.addAll(items);
        adapterGoods.notifyDataSetChanged();
        this.smallPrice = smallPrice;
        this.deliveryPrice = deliveryPrice;
        this.couponPrice = couponPrice;
        this.totalPrice = totalPrice;
        this.open_grab = open_grab;
        this.scheduled_time = scheduled_time;
        this.time = time;
        serverList.clear();
        serverList.addAll(server_items);

        listOrder.clear();
        listOrder.add(new KeyValueBean(getResources().getString(R.string.subtotal), smallPrice));
        listOrder.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), deliveryPrice));
        listOrder.add(new KeyValueBean(getResources().getString(R.string.discount), couponPrice));
        adapterOrder.notifyDataSetChanged();

        confirm(scheduled_time);
    }

    /**
     * Shares the host's map with the address widget and enables moveCamera.
     */
    public void setUpMapView(MapView mapView) {
        this.mapView = mapView;
        addressView.setMapView(mapView);
    }

    /**
     * Checks for null because the scroll view is bound only once the fragment's view exists.
     */
    public void scroll0() {
        if (scrollView != null)
            scrollView.scrollTo(0, 0);
    }
}
