/*
 * Runs the order checkout screen: it shows the cart items, price breakdown, payment methods and a
 * HERE map centred on the delivery address, then places and pays for the order. The launching
 * intent supplies the store, cart, prices and schedule, and initData builds the lists before
 * calling confirm. confirm asks the server for an order key, computed prices the order with that
 * key, and refreshTotalPrice fills the breakdown and enables the order button. Tapping the button
 * runs createOrder, which needs currentOrderComputeBean and order_key from the latest successful
 * compute and hands off to Alipay, WeChat, a QR screen or straight to paySuccess. A
 * "selece_address" event updates the address and reruns the whole confirm and compute chain.
 */
package com.qf.mika_kungfu.view.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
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
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;
import com.qf.mika_kungfu.widget.CheckOutAddressView;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：确认订单
 */
public class CheckOut2Activity extends BaseActivity {

    /**
     * Used in onCreate right after setContentView, so these ButterKnife bindings must already be
     * in place by then.
     */
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.addressView)
    CheckOutAddressView addressView;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.goodsCarTopView)
    GoodsCarTopViewGroup goodsCarTopView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.shippingServerTypeView)
    ShippingServerTypeView shippingServerTypeView;

    /**
     * The price strings from the intent only seed the breakdown rows and total until a server
     * compute replaces them.
     */
    String storeName;
    String store_id;
    String coupon_id;
    String smallPrice;
    String deliveryPrice;
    String couponPrice;
    String totalPrice;
    String scheduled_time;
    String time;
    /**
     * Delivery address fields, filled in initData or by an address event and sent to both confirm
     * and compute.
     */
    String orderPlace;
    String orderAddr;
    String orderLng;
    String orderLat;
    String orderPhone;
    String orderName;
    String delivery_tip;
    /**
     * An open_grab of 1 makes confirm send shipping_server_type "2"; any other value sends "1".
     */
    int open_grab;

    /**
     * Set when createOrder succeeds and used by paySuccess to open the matching order detail
     * screen.
     */
    String order_id;
    CommonAdapter<PayModeBean> adapterPay;
    CommonAdapter<KeyValueBean> adapterOrder;
    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapterGoods;
    /**
     * Makes getPaylist set the top progress step only on its first call.
     */
    boolean isFirst = true;


    List<GoodsCartDataBean.DataBean.InfoBean> listGoods;
    List<PayModeBean> listPay;
    List<KeyValueBean> listOrder;
    GoodsController goodsController;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Null while a confirm or compute is in flight or after either fails; createOrder returns
     * early while it is null.
     */
    OrderComputeBean.DataBean.InfoBean currentOrderComputeBean;

    /**
     * Chooses the detail screen in paySuccess: true opens TakeawayOrderDetailActivity, false opens
     * OrderDetailActivity.
     */
    boolean isTakeawayOrder = false;
    /**
     * Keeps the confirm dialog to one showing per activity, even though refreshTotalPrice runs
     * after every recompute.
     */
    boolean isShowConfirm = false;

    /**
     * confirm sends the id of the selected entry; if several are marked selected, the last one in
     * the list is used.
     */
    List<StoreServeListBean.DataBean.InfoBean> serverList;
    String shipping_server_type;
    /**
     * Key returned by the latest confirm; createOrder sends it to the server.
     */
    String order_key;
    /**
     * Starts as "" so the equals checks in createOrder never run on null; it keeps the id of the
     * selected payment row.
     */
    String pay_type = "";

    /**
     * Packs every argument as an extra under the keys initData reads back; the two lists are cast
     * to Serializable, so the list types and their elements must be serializable. Both lists must
     * be non-null, because initData adds every element of "list" and confirm walks serverList.
     */
    public static void launch(Context context, String store_id, String coupon_id, String storeName, List<GoodsCartDataBean.DataBean.InfoBean> listGoods, String smallPrice, String deliveryPrice, String couponPrice, String totalPrice, int open_grab, String scheduled_time, String time, List<StoreServeListBean.DataBean.InfoBean> serverList) {
        context.startActivity(new Intent(context, CheckOut2Activity.class).putExtra("storeName",
                storeName)
                .putExtra("store_id", store_id)
                .putExtra("coupon_id", coupon_id)
                .putExtra("smallPrice", smallPrice)
                .putExtra("deliveryPrice", deliveryPrice)
                .putExtra("couponPrice", couponPrice)
                .putExtra("totalPrice", totalPrice)
                .putExtra("open_grab", open_grab)
                .putExtra("scheduled_time", scheduled_time)
                .putExtra("time", time)
                .putExtra("list", (Serializable) listGoods)
                .putExtra("serverList", (Serializable) serverList));
    }


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * The HERE MapView must get onCreate before its scene is loaded, and it also gets onPause,
     * onResume, onSaveInstanceState and onDestroy below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out2);
        mapView.onCreate(savedInstanceState);
        loadMapScene();

    }

    /**
     * Sets simplified Chinese as the map language and loads the normal day scheme. When loading
     * succeeds, the camera moves to the order coordinates only if a longitude is already known; a
     * load error is only logged.
     */
    private void loadMapScene() {
        // Load a scene from the HERE SDK to render the map with a map scheme.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    if(!TextUtils.isEmpty(orderLng)) {
                        // Both strings are parsed with Double.valueOf and passed latitude first,
                        // which is the order moveCamera expects.
                        moveCamera(Double.valueOf(orderLat), Double.valueOf(orderLng), null);
                    }
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * The title comes from the storeName extra, while tvStoreName shows the same value in this
     * screen's own layout.
     */
    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("storeName");
    }

    @Override
    protected void initData() {
        storeName = getIntent().getStringExtra("storeName");
        store_id = getIntent().getStringExtra("store_id");
        coupon_id = getIntent().getStringExtra("coupon_id");
        smallPrice = getIntent().getStringExtra("smallPrice");
        deliveryPrice = getIntent().getStringExtra("deliveryPrice");
        couponPrice = getIntent().getStringExtra("couponPrice");
        totalPrice = getIntent().getStringExtra("totalPrice");
        scheduled_time = getIntent().getStringExtra("scheduled_time");
        time = getIntent().getStringExtra("time");
        open_grab = getIntent().getIntExtra("open_grab", 0);
        List<GoodsCartDataBean.DataBean.InfoBean> dataList = (List<GoodsCartDataBean.DataBean.InfoBean>) getIntent().getSerializableExtra("list");
        serverList = (List<StoreServeListBean.DataBean.InfoBean>) getIntent().getSerializableExtra("serverList");

        //地址
        String orderAddress = UserUtil.getInstanse().getOrderAddressJson();
        if (!TextUtils.isEmpty(orderAddress)) {
            // Gson maps the stored JSON onto SelectAddressBean, and each target_* field is copied
            // into the matching order field.
            SelectAddressBean addressBean = new Gson().fromJson(orderAddress, SelectAddressBean.class);
            orderPlace = addressBean.target_place;
            orderAddr = addressBean.target_addr;
            orderLng = addressBean.target_lng;
            orderLat = addressBean.target_lat;
            orderPhone = addressBean.target_phone;
            orderName = addressBean.target_name;
            delivery_tip = addressBean.delivery_tip;
        } else {
            orderPlace = UserUtil.getInstanse().getLastLocationAddressRoute();
            orderAddr = UserUtil.getInstanse().getLastLocationAddress();
            // Appending "" turns the stored numeric coordinates into strings, so the fallback
            // always gives a non-empty orderLng and the map is centred once the scene loads.
            orderLng = UserUtil.getInstanse().getLastLocationLng() + "";
            orderLat = UserUtil.getInstanse().getLastLocationLat() + "";
            orderPhone = UserUtil.getInstanse().getUserPhone();
            orderName = UserUtil.getInstanse().getUserName();
        }
        addressView.setAddress(orderPlace, orderAddr, orderName, orderPhone, delivery_tip);
        addressView.setMapView(mapView);
        // The three init calls create listPay, listGoods, listOrder and their adapters, so they
        // must run before the cart items are added and before confirm touches listOrder.
        initPayList();
        initGoods();
        initOrder();
        XUtil.setText(tvTotalPrice, totalPrice);
        XUtil.setText(tvStoreName, storeName);

        // The goods list has to be filled before confirm, because confirm builds the cart id list
        // from listGoods.
        listGoods.addAll(dataList);
        adapterGoods.notifyDataSetChanged();

        hideLoadingLayout();
        getPaylist();
        shippingServerTypeView.setOpenGrab(open_grab,time);
        // If scheduled_time is empty, confirm returns at once: the breakdown keeps the intent
        // prices and currentOrderComputeBean stays null, so createOrder does nothing.
        confirm(scheduled_time);


    }

    // 下单合计 配送费  优惠
    private void confirm(String scheduled_time) {
        // Without a delivery time nothing is requested and the current display is left as it is.
        if (TextUtils.isEmpty(scheduled_time)) {
            return;
        }

        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // Each cart item's id is parsed as an Integer and the list is sent as a JSON array, so ids
        // "12" and "7" become "[12,7]". A non-numeric id throws NumberFormatException.
        List<Integer> listCart = new ArrayList<>();
        for (int i = 0; i < listGoods.size(); i++) {
            listCart.add(Integer.valueOf(listGoods.get(i).id));
        }
        // An empty cart sends no request.
        if (listCart.size() == 0) {
            return;
        }
        String cartIds = new Gson().toJson(listCart);
        listCart.clear();


        // Stays "" when no server entry is selected.
        String shipping_server_type_id = "";
        for (int i = 0; i < serverList.size(); i++) {
            if (serverList.get(i).isSelected) {
                shipping_server_type_id = serverList.get(i).id;
            }
        }

        if (open_grab == 1) {
            shipping_server_type = "2";
        } else {
            shipping_server_type = "1";
        }

        // Clearing the computed bean blocks createOrder until the new compute succeeds. Rows 0, 1
        // and 2 are the subtotal, delivery fee and discount rows created in initOrder, shown as
        // "--" while the button reads as loading.
        currentOrderComputeBean = null;
        listOrder.get(0).value = "--";
        listOrder.get(1).value = "--";
        listOrder.get(2).value = "--";
        adapterOrder.notifyDataSetChanged();
        XUtil.setText(tvTotalPrice, "--");
        tvTakeOrder.setText("加载中...");

        // Locals capture the address as it is when the request is sent, so the callback passes the
        // same address on to computed even if an address event changes the fields meanwhile.
        String order_place = orderPlace;
        String order_place_name = orderAddr;
        String target_lng = orderLng;
        String target_lat = orderLat;
        String receiver_phone = orderPhone;
        String receiver_name = orderName;
        // The delivery tip and door option are read from addressView at request time, not from the
        // delivery_tip field.
        String delivery_tip = addressView.getDeliveryTips();
        int place_door = addressView.getPlacedDoor();

        goodsController.getOrderConfirm2(store_id, cartIds, 1, scheduled_time, coupon_id,
                shipping_server_type_id, shipping_server_type, order_place, order_place_name, target_lng, target_lat, receiver_phone, receiver_name, delivery_tip, place_door, this, new onCallBack<OrderConfirmBean>() {
                    @Override
                    public void onSuccess(OrderConfirmBean bean) {
                        // Only the first info entry's order_key is used; it feeds computed, which
                        // stores it in order_key.
                        String temp_order_key = bean.data.info.get(0).order_key;
                        computed(1, temp_order_key, shipping_server_type, order_place, order_place_name, target_lng, target_lat, receiver_phone, receiver_name, open_grab);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A "no suitable time" message goes onto the disabled order button without
                        // a toast.
                        if (msg.contains("暂无合适时间")) {
                            tvTakeOrder.setText(msg);
                            tvTakeOrder.setEnabled(false);
                        } else {
                            showErrorToast(msg);
                            // When the coupon can no longer be used, coupon_id is cleared and
                            // confirm runs again. The empty coupon_id is also what computed sends
                            // afterwards.
                            if (msg.contains("优惠券已无法使用")) {
                                coupon_id = "";
                                confirm(scheduled_time);
                            } else {
                                // Any other failure leaves the message on the disabled button, and
                                // currentOrderComputeBean stays null.
                                tvTakeOrder.setText(msg);
                                tvTakeOrder.setEnabled(false);
                            }
                        }

                    }
                });
    }

    //下单调用实时合计
    private void computed(int addr_id, String temp_order_key, String shipping_server_type, String order_place, String order_place_name, String target_lng,
                          String target_lat, String receiver_phone, String receiver_name, int open_grab) {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        Log.e("xing", "http shipping_server_type " + shipping_server_type);

        // Maps the shipping type to the two level parameters: "1" sends both empty, "2" sends
        // server type level "BIKE", and any other value sends speed level "MOTORCYCLE". For
        // example, open_grab 1 gives type "2", which gives "BIKE".
        String shipping_speed_level = "";
        String shipping_server_type_level = "";
        if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("1")) {
            shipping_speed_level = "";
            shipping_server_type_level = "";
        } else if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("2")) {
            shipping_speed_level = "";
            shipping_server_type_level = "BIKE";
        } else {
            shipping_speed_level = "MOTORCYCLE";
            shipping_server_type_level = "";
        }
        // order_key is stored before the compute request. createOrder therefore uses the key from
        // the latest confirm, and only once that compute has succeeded.
        order_key = temp_order_key;
        goodsController.computed2(temp_order_key, addr_id, coupon_id, shipping_speed_level,
                shipping_server_type_level, order_place, order_place_name, target_lng,
                target_lat, receiver_phone, receiver_name, this,
                new onCallBack<OrderComputeBean>() {
                    @Override
                    public void onSuccess(OrderComputeBean bean) {
                        // Only the first info entry is applied to the screen.
                        refreshTotalPrice(bean.data.info.get(0));

                    }

                    @Override
                    public void onFail(String msg) {
                        // On a failed compute the button shows the busy message and is disabled;
                        // currentOrderComputeBean stays null from confirm's reset, so createOrder
                        // stays blocked.
                        tvTakeOrder.setText("系统繁忙");
                        tvTakeOrder.setEnabled(false);
                    }
                });
    }

    private void refreshTotalPrice(OrderComputeBean.DataBean.InfoBean bean) {

        // Storing the bean is what lets createOrder proceed.
        currentOrderComputeBean = bean;
        Log.e("xing", "http 小计 " + currentOrderComputeBean.product_price);
        Log.e("xing", "http 外送费 " + currentOrderComputeBean.take_out_price);
        Log.e("xing", "http 优惠券 " + currentOrderComputeBean.coupon_price);
        Log.e("xing", "http pay_price " + currentOrderComputeBean.pay_price);
        tvTakeOrder.setText(getResources().getString(R.string.confirm_order));
        // The button is enabled again because earlier confirm or compute failures may have
        // disabled it.
        tvTakeOrder.setEnabled(true);

        //小计
        listOrder.get(0).value = FormatUtil.getMoney(bean.product_price);
        //配送费
        if (bean.take_out_price.equals("免运费")) {
            // The free shipping text is not a number, so the shipping type view gets "0" instead.
            listOrder.get(1).value = "免运费";
            shippingServerTypeView.setDeliverPrice("0");
        } else {
            listOrder.get(1).value = FormatUtil.getMoney(bean.take_out_price);
            shippingServerTypeView.setDeliverPrice(bean.take_out_price);
        }
        // Any minus signs are stripped before formatting and one is added back, so a coupon_price
        // of "-3.50" or "3.50" both show as a minus, the money sign and the formatted 3.50.
        listOrder.get(2).value = "-" + getResources().getString(R.string.money_sign) + FormatUtil.getMoney(bean.coupon_price.replace("-", ""));

        XUtil.setText(tvTotalPrice, FormatUtil.getMoney(bean.pay_price));
        adapterOrder.notifyDataSetChanged();

        // Runs after every successful compute, but isShowConfirm lets the dialog appear only the
        // first time.
        showConfirmDialog();
    }


    private void initPayList() {
        // Nested scrolling is turned off so the list scrolls with its parent page, not on its own.
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay2, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean payModeBean, int position) {
                holder.setImageResource(R.id.ivIcon, payModeBean.icon);
                // The row with id 0 is the balance option; its label appends the user's available
                // balance in yellow HTML, and createOrder checks the same id against the balance.
                if (payModeBean.id == 0) {
                    holder.setTextHtml(R.id.tv, payModeBean.name + "<font color= '#FFD80E'>(可用" + FormatUtil.getMoney(UserUtil.getInstanse().getBalance()) + ")</font>");
                } else {
                    holder.setText(R.id.tv, payModeBean.name);
                }

                // The selected row shows the filled circle and the others show an outlined oval.
                if (payModeBean.isSelected) {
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
                // Single choice: each tap marks only the tapped row as selected and clears every
                // other row.
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = i == position ? true : false;
                }
                adapterPay.notifyDataSetChanged();
            }
        });
    }

    private void getPaylist() {
        if (isFirst) {
            isFirst = false;
            // Posting defers the progress update until goodsCarTopView has been laid out.
            goodsCarTopView.post(new Runnable() {
                @Override
                public void run() {
                    goodsCarTopView.setCurrentProgress(3);
                }
            });
        }
        // The list is rebuilt from PayModeUtil each time; the second entry is preselected when
        // there is more than one, otherwise the first.
        listPay.clear();
        List<PayModeBean> list = PayModeUtil.getPayModeList();
        listPay.addAll(list);
        if (listPay.size() > 1) {
            listPay.get(1).isSelected = true;
        } else {
            listPay.get(0).isSelected = true;
        }


        adapterPay.notifyDataSetChanged();

        PersonalController personalController = new PersonalController();
        // On success the payment list is only rebound, so the balance row reads UserUtil's balance
        // again; a failure is ignored.
        personalController.getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean bean) {
                if (adapterPay != null) {
                    adapterPay.notifyDataSetChanged();
                }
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
        // Exactly three rows are added in a fixed order (subtotal, delivery fee, discount);
        // confirm and refreshTotalPrice update them by index 0, 1 and 2.
        listOrder.add(new KeyValueBean(getResources().getString(R.string.subtotal), smallPrice));
        listOrder.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), deliveryPrice));
        listOrder.add(new KeyValueBean(getResources().getString(R.string.discount), couponPrice));
        adapterOrder = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_key_value_32dp, listOrder) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                holder.setText(R.id.tvKey, keyValueBean.key);
                holder.setText(R.id.tvValue, keyValueBean.value);
                // The discount row is recognised by its label text: its unit is hidden, its value
                // gets a 22dp height, 10dp side padding and the main colour. The other rows show
                // the unit again and reset the value's background and colour, because RecyclerView
                // reuses row views.
                if (keyValueBean.key.equals(getResources().getString(R.string.discount))) {
                    holder.setVisible(R.id.tvUnit, false);
                    TextView textView = (TextView) holder.getView(R.id.tvValue);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 22f);
                    textView.setLayoutParams(layoutParams);
                    textView.setPadding(DisplayUtil.dip2px(getActivity(), 10f), 0, DisplayUtil.dip2px(getActivity(), 10f), 0);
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
        adapterGoods = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(
                getApplicationContext(), R.layout.item_check_out_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean dataBean, int position) {
                // The quantity is shown with an "x" suffix, so a cart_num of 2 reads "2x".
                holder.setText(R.id.tvNum, dataBean.cart_num + "x");
                holder.setText(R.id.tvName, dataBean.use_name);
                // The price comes from the item's use_price, else from its product's use_price,
                // else "" when there is no product.
                String price = TextUtils.isEmpty(dataBean.use_price) ? dataBean.product != null ? dataBean.product.use_price : "" : dataBean.use_price;
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(price));
                // The size line is shown only when the item has a non-empty attribute name;
                // otherwise it is removed from the layout.
                if (dataBean.attr != null && !TextUtils.isEmpty(dataBean.attr.use_attr_name)) {
                    holder.setVisible(R.id.tvSize, true);
                    holder.setText(R.id.tvSize, dataBean.attr.use_attr_name);
                } else {
                    holder.setGone(R.id.tvSize, true);
                }
            }

        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }

    @OnClick({R.id.ivTopBack, R.id.tvTakeOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTakeOrder:
                // Does nothing while no compute has succeeded, because createOrder returns early.
                createOrder();
                break;
            case R.id.ivTopBack:
                finish();
                break;
        }
    }

    private void showConfirmDialog() {
        // The flag is set before the dialog opens, so later calls return at once.
        if (isShowConfirm) {
            return;
        }
        isShowConfirm = true;
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                // The confirm button only dismisses the dialog, and onDismiss does nothing.
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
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

    private void createOrder() {
        // The progress dialog is shown first, so every early return below has to dismiss it.
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // the order total has not been computed yet
        if (currentOrderComputeBean == null) {
            dismissProgressDialog();
            return;
        }
        // Takes the id of the selected payment row as a string, for example "0" for balance.
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                pay_type = listPay.get(i).id + "";
            }
        }

        // Paying by balance is refused when the computed pay_price is larger than the stored
        // balance; a pay_price of 25.5 against a balance of 20 shows the no balance toast and
        // sends no request.
        if (pay_type.equals("0") && Float.valueOf(currentOrderComputeBean.pay_price) > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }

        // Sends the order_key from the latest confirm, the chosen pay type and the quotation id
        // from the computed delivery data.
        goodsController.createOrder(order_key, pay_type, currentOrderComputeBean.take_out.quotations_id, this, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                dismissProgressDialog();
                order_id = bean.data.info.get(0).order_id;
                // The response is checked in order: an Alipay order string, then a WeChat sign,
                // then a QR code; without any of these, pay types "99" and "0" count as paid at
                // once. Any other case only closes the progress dialog.
                if (bean.data.info.get(0).ali != null && !TextUtils.isEmpty(bean.data.info.get(0).ali.orderinfo)) {
                    alipay(bean.data.info.get(0).ali.orderinfo);
                } else if (bean.data.info.get(0).wx != null && !TextUtils.isEmpty(bean.data.info.get(0).wx.sign)) {
                    weChatPay(bean.data.info.get(0).wx);
                } else if (bean.data.info.get(0).qrBean != null && !TextUtils.isEmpty(bean.data.info.get(0).qrBean.qr_code)) {
                    promptPay(bean.data.info.get(0).qrBean);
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

    @Override
    public void onDestroy() {
        // Clean up and dispose the MapView.
        mapView.getGestures().setTapListener(null);
        // The camera listeners are removed and the map destroyed before super.onDestroy; the
        // payment helpers are released only if they were created.
        mapView.getCamera().removeListeners();
        mapView.onDestroy();

        super.onDestroy();
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current state of the map view.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    private void moveCamera(double lat, double lng, String address) {
        // Returns when there is no map view; otherwise it looks at the point from the fixed
        // distance in HereLocationUtil.Here_Map_Zoom.
        if (mapView == null) {
            return;
        }
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(
                new GeoCoordinates(lat, lng), mapMeasureZoom);
    }


    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        // Posts pay_success before the QR screen opens, then passes the QR data to
        // PromptPayActivity as JSON and closes this screen.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }


    /**
     * 支付宝支付
     */
    private void alipay(String sign) {
        // The helper is created on first use and released in onDestroy; success goes to paySuccess
        // and failure to payFail.
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        aliPayUtil.startPay(sign, new AliPayUtil.aliPayCallBack() {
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
        // Only a toast: the screen stays open and the order button is still enabled.
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    private void paySuccess() {
        // Three events tell the app that a payment succeeded, coupons changed and the cart count
        // changed.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));

        GoodsController goodsController = new GoodsController();
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        // After 500 ms the progress dialog closes, the detail screen for order_id opens and
        // checkout finishes.
        tvStoreName.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (isTakeawayOrder) {
                    TakeawayOrderDetailActivity.launch(getActivity(), order_id);
                } else {
                    OrderDetailActivity.launch(getActivity(), order_id);
                }
                finish();
            }
        }, 500);
    }


    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        if (wxPayUtil == null) {
            wxPayUtil = new WXPayUtil();
        }
        // The timestamp is passed as a string; success goes to paySuccess and failure to payFail.
        wxPayUtil.pay(CheckOut2Activity.this, wx.appid, wx.sign, wx.partnerid, wx.prepayid, wx.noncestr, wx.timestamp + "", new WXPayUtil.weChatPayRespond() {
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
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // The address JSON in the event replaces every address field and is also saved through
        // UserUtil, so the next checkout starts from it. The map then recentres, and confirm
        // reruns the pricing for the new address.
        if (messageEvent.getMessage().equals("selece_address")) {
            String address = messageEvent.getText();
            SelectAddressBean addressBean = new Gson().fromJson(address, SelectAddressBean.class);
            orderPlace = addressBean.target_place;
            orderAddr = addressBean.target_addr;
            orderLng = addressBean.target_lng;
            orderLat = addressBean.target_lat;
            orderPhone = addressBean.target_phone;
            orderName = addressBean.target_name;
            delivery_tip = addressBean.delivery_tip;
            UserUtil.getInstanse().setOrderAddressJson(address);
            addressView.setAddress(orderPlace, orderAddr, orderName, orderPhone, delivery_tip);
            moveCamera(Double.valueOf(orderLat), Double.valueOf(orderLng), null);
            confirm(scheduled_time);
        }
    }

    @Override
    protected void refreshNet() {
    }
}
