/*
 * Shows one order's detail screen. The order id comes from the launching intent, the detail is
 * fetched through OrderController, and setData rebuilds three key/value lists (order info, goods,
 * prices), the header texts and the bottom buttons from the order's top_type_id, shipping_type and
 * status. While status is 0 to 3, setData schedules another fetch 60 seconds later, so the screen
 * polls itself. For a delivery order in status 3 it loads a HERE map with store, receiver and
 * rider markers, requests the rider's position, and draws the route with a distance and ETA
 * bubble. Button taps choose their action from the label setData last wrote, and the MapView
 * receives every activity lifecycle callback.
 */
package com.qf.mika_kungfu.view.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Location;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.LineCap;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapMeasureDependentRenderSize;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.RenderSize;
import com.here.sdk.routing.Route;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderExtraBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.QRCode;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 外卖订单详情
 */
public class OrderDetailHereMapActivity extends BaseActivity {
    /**
     * HERE map view. It only works if the activity forwards each of its own lifecycle calls to it
     * (onCreate, onResume, onPause, onSaveInstanceState, onDestroy), which the overrides below do.
     */
    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivTopBg)
    ImageView ivTopBg;
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderDesc)
    TextView tvOrderDesc;
    @BindView(R.id.rlStatus)
    RelativeLayout rlStatus;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.viewMap)
    View viewMap;
    @BindView(R.id.tvExpextTime)
    TextView tvExpextTime;
    @BindView(R.id.llStoreName)
    LinearLayout llStoreName;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerViewRider)
    RecyclerView recyclerViewRider;
    @BindView(R.id.clGetGoodsInfo)
    ConstraintLayout clGetGoodsInfo;
    @BindView(R.id.recyclerViewPrice)
    RecyclerView recyclerViewPrice;
    @BindView(R.id.llRiderPhone)
    LinearLayout llRiderPhone;
    @BindView(R.id.ivPortraitRider)
    RoundImageView ivPortraitRider;
    @BindView(R.id.tvRiderName)
    TextView tvRiderName;
    @BindView(R.id.tvRiderScore)
    TextView tvRiderScore;
    @BindView(R.id.llStar)
    LinearLayout llStar;
    @BindView(R.id.llConnectRider)
    LinearLayout llConnectRider;
    @BindView(R.id.llConnectStore)
    LinearLayout llConnectStore;
    @BindView(R.id.llPhoneStore)
    LinearLayout llPhoneStore;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvRiderCode)
    TextView tvRiderCode;
    @BindView(R.id.rlRiderInfo)
    RelativeLayout rlRiderInfo;
    /**
     * Besides showing text, the current label of this button selects the action in onClick:
     * reminder, cancel order or delete order. Any label that matches none of these does nothing on
     * tap.
     */
    @BindView(R.id.tvCancel)
    TextView tvCancel; //取消按钮
    /**
     * Like tvCancel, onClick reads this button's current text to decide between showing the
     * pick-up code and ordering again. Labels such as the expired-order text match neither, so
     * tapping them has no effect.
     */
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Order id read in initData. It is passed to every OrderController request and embedded in the
     * share text and the comment screen launch.
     */
    String id;
    /**
     * Created on first use by whichever request method runs first, then reused by all later
     * requests.
     */
    OrderController orderController;
    CommonAdapter<KeyValueBean> adapterOrderInfo;
    CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean> adapterGoods;
    CommonAdapter<KeyValueBean> adapterPriceInfo;
    /**
     * Backing lists handed to the three adapters in the init methods. setData clears and refills
     * them in place and then notifies the adapters, so the list objects themselves must never be
     * replaced.
     */
    List<KeyValueBean> listOrderInfo;
    List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods;
    List<KeyValueBean> listPriceInfo;
    /**
     * Latest detail returned by the server. It is null until the first successful fetch, which is
     * why several click branches check it before use. Each poll replaces it.
     */
    OrderDetailBean.DataBean.InfoBean infoBean;

    /**
     * scrollY holds the measured header image height and acts as the fade threshold in initHeader.
     * The listener there has a parameter with the same name, so the field is reached through the
     * qualified this. The other three fields are copied from the latest detail on every setData
     * call.
     */
    int scrollY, status, top_type_id, shipping_type;
    /**
     * Starts at 0. A first load with status 0 posts no list refresh event, while any other first
     * status posts one.
     */
    int lastStatus;
    /**
     * Only riderMark is replaced on each location refresh. pickupMark and receiverMark are created
     * once, because their add methods return early when the field is already set.
     */
    MapMarker riderMark = null; //骑手定位
    MapMarker pickupMark = null; //取货定位
    MapMarker receiverMark = null;  //收货定位

    /**
     * The wrapper is what gets pinned to the map. It is built on the first route callback and then
     * unpinned and re-pinned on each later one, so at most one bubble is shown.
     */
    LinearLayout riderInfoView; //地图上的骑手距离信息框
    TextView tvRiderInfoView;

    /**
     * Forwards to TakeawayOrderDetailActivity.launch with the same context and id, and does not
     * start this activity itself.
     */
    public static void launch(Context context, String orderId) {
        TakeawayOrderDetailActivity.launch(context,orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout. mapView.onCreate then runs last, because the field is only set by
        // the bind call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_here_map);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }


    /**
     * A null title together with titleBarIsGone returning true leaves the layout's own header
     * (ivBack, clTop) as the only top bar.
     */
    @Override
    protected String setTitleText() {
        return null;
    }


    /**
     * Left empty, so no reload is wired to the base activity's retry hook. Refreshes come from
     * polling, event messages and the action callbacks instead.
     */
    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * The three init methods create the lists and adapters that setData clears and notifies, so
     * they have to run before getDetail is started.
     */
    @Override
    protected void initData() {
        // The id is tried first as a string extra and, when that is empty, read again from the
        // extras bundle under the same "order_id" key.
        id = getIntent().getStringExtra("order_id");
        if(TextUtils.isEmpty(id))id = getIntent().getExtras().getString("order_id");
        Log.e("xing", "http OrderDetailHereMapActivity id " + id);

        initOrderInfo();
        initGoods();
        initPriceInfo();
        initHeader();

        getDetail();
    }


    //定时刷新间隔(60s)
    int refreshTime = 60000;
    //获取订单详情
    private void getDetail() {
        // Reloads the whole detail. It is used for the first load, for the 60 second poll
        // scheduled in setData, and after cancel, reminder and comment events.
        if (orderController == null) {
            orderController = new OrderController();
        }
        // onSuccess hides the loading layout and the progress dialog, which closes the dialog
        // opened by cancelOrder or reminder. onFail shows the message and closes the screen. If
        // the message contains the "order does not exist" text, the order is first marked complete
        // in UserUtil.
        orderController.getOrderDetail(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // The response arrives asynchronously and may land after the user has left.
                // Returning here keeps the callback from touching views of a finished activity.
                if (isActivityFinish()) return;
                hideLoadingLayout();
                dismissProgressDialog();
                // Only the first entry of data.info is displayed. An empty info list would throw
                // here.
                setData(orderDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String errorMsg) {
                if (isActivityFinish()) return;
                showErrorToast(errorMsg);
                if (errorMsg.contains("订单不存在")) {
                    UserUtil.getInstanse().setOrderComplete(id, true);
                }
                finish();
            }
        });
    }

    /**
     * Fills the whole screen from one order. The first branch handles top_type_id 51. The next
     * handles top_type_id 3 or shipping_type 3 or 5. Everything else falls to the delivery and
     * self-pickup branch, which is split further by shipping_type and status. All paths share the
     * tail that sets the paid total, notifies the three adapters and schedules the next poll.
     */
    private void setData(OrderDetailBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
        shipping_type = infoBean.shipping_type;
        status = infoBean.status;
        // The list screen is told to refresh only when the status changes between polls. Unchanged
        // repeats post nothing.
        if (status != lastStatus) {
            lastStatus = status;
            //通知列表页面数据刷新
            EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
        }
        // top_type_id arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException before any view is filled.
        top_type_id = Integer.valueOf(infoBean.top_type_id).intValue();


        // Header image and store name are filled before branching, so every order type shows them.
        ImageUtil.setImage(getActivity(), infoBean.store.thumb, ivTopBg, R.drawable.icon_mika);
        XUtil.setText(tvStoreName, infoBean.store.use_name);
        //最上方状态文字
        if (TextUtils.isEmpty(infoBean.status_txt)) {
            tvOrderStatus.setVisibility(View.INVISIBLE);
        } else {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(infoBean.status_txt);
        }


        // setData runs again on every poll and after each action, so the rows from the previous
        // call are removed before the new ones are appended.
        listOrderInfo.clear();
        listGoods.clear();
        listPriceInfo.clear();

        // Splits on the regex "\)" followed by ":" and later shows the part after it as the
        // expected delivery time. For example, "Today (Mon):12:30" gives ["Today (Mon", "12:30"]
        // and ss[1] is "12:30". The delivery branches for statuses 0 to 3 read ss[1], so there
        // service_time must contain that separator.
        String[] ss = infoBean.service_time.split("\\):");

        //底部按钮
        llConnectRider.setVisibility(View.GONE); //联系骑手
        // The map placeholder starts hidden on each call. Only setViewMap, reached for a delivery
        // order in status 3, makes it visible again.
        viewMap.setVisibility(View.GONE);

        //评论
        llComment.setVisibility(View.GONE);
        //默认显示底部按钮
        showBottomBtn();

        // The goods rows are the cart items as sent. getGoodsTotalPrice sums their use_price to
        // build the subtotal row.
        listGoods.addAll(infoBean.cart_info); //商品列表
        // The subtotal here is computed on the client from the item prices, while tvTotalPrice at
        // the end shows the server's pay_price.
        float totalPrice = getGoodsTotalPrice(listGoods);


        ivTopBg.setVisibility(View.VISIBLE);

        // The extra field is a JSON string parsed with Gson. extraBean stays null when the field
        // is empty, and the later branches test it before reading reservation, trip or group-buy
        // data.
        OrderExtraBean extraBean = null;
        String extra = infoBean.extra; //订单拓展信息
        if (!TextUtils.isEmpty(extra)) {
            //json解析为对象
            extraBean = new Gson().fromJson(extra, OrderExtraBean.class);
        }

        // For top_type_id 51 the trip rows come from extra when it has a from_address. Otherwise
        // the store address and the car start and end dates are shown. This branch always hides
        // both buttons and the bottom bar.
        if (top_type_id == 51) {
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
            // The fallback rows show only the date part of the car times, through getYMD.
            if (TextUtils.isEmpty(extra) || extraBean == null || TextUtils.isEmpty(extraBean.from_address)) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.store_address), infoBean.store.address));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.start_time), getYMD(infoBean.car.start_time)));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.end_time), getYMD(infoBean.car.end_time)));
            } else {
                listOrderInfo.add(new KeyValueBean("上车点", extraBean.from_address));
                listOrderInfo.add(new KeyValueBean("启程时间", getYMD(extraBean.start_time)));
                listOrderInfo.add(new KeyValueBean("下车点", extraBean.to_address));
                // is_return "1" adds a "return needed: yes" row followed by the return date. Any
                // other value adds only the "no" row.
                if (extraBean.is_return.equals("1")) {
                    listOrderInfo.add(new KeyValueBean("是否需要返程", "是"));
                    listOrderInfo.add(new KeyValueBean("返程时间", getYMD(extraBean.end_time)));
                } else {
                    listOrderInfo.add(new KeyValueBean("是否需要返程", "否"));
                }
            }
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.contact), infoBean.address.name));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.phone_num), infoBean.address.mobile));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));


            // Both price rows add the currency sign. The discount row also gets a leading minus,
            // and initPriceInfo colours it by matching this key text.
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                    FormatUtil.setDoubleToString(totalPrice)));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));


            tvOrderDesc.setText(infoBean.des);
            // An empty HTML string clears the expected time line for this order type.
            XUtil.setTextHtml(tvExpextTime, "");
            XUtil.setGone(tvCancel, true);
            XUtil.setGone(tvPay, true);

            hideBottomBtn();
        } else if (top_type_id == 3 || shipping_type == 3 || shipping_type == 5) {
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));//订单编号
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));//预订商家/预订门店
            // Keep the service_address key here: initOrderInfo shows a location icon and opens the
            // store map for that key when shipping_type is 5.
            if (shipping_type == 5) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_address), infoBean.store.address));//服务地址
            } else if (shipping_type == 3) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_address), infoBean.address.place + "\n" + infoBean.address.addr));//服务地址
            }

            String displayTime;
            // The displayed time comes from the pickup date when one exists and from
            // scheduled_time otherwise. Both go through getDisPlayTime, which accepts either a
            // dash-formatted date string or a seconds timestamp.
            if (infoBean.pickup == null || TextUtils.isEmpty(infoBean.pickup.pickup_date)) {
                //服务时间
                displayTime = getDisPlayTime(infoBean.scheduled_time);
            } else {
                //自提时间
                displayTime = getDisPlayTime(infoBean.pickup.pickup_date);
            }

            // The reservation rows come from extra, when it is present; otherwise the service
            // time row is shown.
            if(top_type_id == 1 && shipping_type == 5 && extraBean != null){//预约信息
                listOrderInfo.add(new KeyValueBean("预约时间",extraBean.reserve_time));
                listOrderInfo.add(new KeyValueBean("预约人数",extraBean.reserve_number + "人"));
            }else {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_time), displayTime));
            }

            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));//下单时间
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));//支付方式

            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                    FormatUtil.setDoubleToString(totalPrice)));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

            tvOrderDesc.setText(infoBean.des);
            // The time is wrapped in a yellow font tag and rendered as HTML. When displayTime is
            // null the line is cleared instead.
            String text = getResources().getString(R.string.service_time) + " <font color= '#FFD80E'>" + displayTime + "</font>";//服务时间
            if(displayTime != null){
                XUtil.setTextHtml(tvExpextTime, text);//服务时间
            } else tvExpextTime.setText("");
            //底部按钮
            //待支付
            if (status == 0) {
                // For this order type each handled status (0 to 5) hides both buttons and shrinks
                // the bottom bar. Any other status keeps the bar shown by the default call near
                // the top of setData.
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);
                hideBottomBtn();
            } else if (status == 1 || status == 2) {
                //待接单;已接单
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);
                // The cancel label is written even though the button stays hidden, so onClick
                // would route to the cancel dialog if it were made visible.
                tvCancel.setText(getResources().getString(R.string.cancel_order));
                hideBottomBtn();
            } else if (status == 3) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);
                // In status 3 the description under the status text is replaced by status_txt
                // instead of des.
                tvOrderDesc.setText(infoBean.status_txt);
                hideBottomBtn();
            } else if (status == 4 || status == 5) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);
                hideBottomBtn();
            }
        }else {
            //配送或自提订单
            if (shipping_type == 1 && status == 0) {
                //待付款
                //组装订单相关信息
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                // Unpaid delivery order, shipping_type 1 with status 0. The receiver address row
                // joins place and addr with a line break, and this status adds the delivery fee
                // row that service orders lack.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                if (shipping_type == 2) {
                    if (TextUtils.isEmpty(infoBean.pickup.address)) {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.self_pick_up_address), infoBean.store.address));
                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString
                                (R.string.self_pick_up_address), infoBean.pickup.address + infoBean.pickup.doorplate));
                    }
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));
                }
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));//物流type

                //组装订单价格相关信息
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                        FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                //组装移动至状态文字下的文字信息
                tvOrderDesc.setText(infoBean.des);
                // ss[1] is the part of service_time after the "):" separator and is shown in
                // yellow after the expected delivery label.
                String text = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + ss[1] + "</font>";//预期配送时间
                XUtil.setTextHtml(tvExpextTime, text);//配送时间

                //底部按钮
                tvPay.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Neither button is offered while the order is unpaid, so the bar is reduced.
                hideBottomBtn();
            } else if (shipping_type == 1 && status == 1) {
                //配送，等待接单
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                // Delivery order waiting to be accepted. The rows and prices match the unpaid case
                // except that the address row uses the shipping_address label.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address),  infoBean.address.place + "\n"+ infoBean.address.addr));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));//物流type

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                        FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                //组装移动至状态文字下的文字信息
                tvOrderDesc.setText(infoBean.des);
                String text = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + ss[1] + "</font>";//预期配送时间
                XUtil.setTextHtml(tvExpextTime, text);//配送时间

                //底部按钮
                tvCancel.setText(getResources().getString(R.string.cancel_order));
                // The cancel label is set but both buttons are hidden, so no cancel action is
                // reachable from this state.
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                hideBottomBtn();
            } else if (shipping_type == 1 && status == 2) {
                //配送
                //组装订单相关信息
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                // Accepted delivery order, shipping_type 1 with status 2. The rows are the same as
                // in the waiting state, and only the buttons differ.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address),  infoBean.address.place + "\n" + infoBean.address.addr));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));//物流type

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                        FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                //组装移动至状态文字下的文字信息
                tvOrderDesc.setText(infoBean.des);
                String text = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + ss[1] + "</font>";//预期配送时间
                XUtil.setTextHtml(tvExpextTime, text);//配送时间

                //底部按钮
                XUtil.setGone(tvPay, true);
                // A reminder is offered only when the server sends show_reminder 1. The cancel
                // button is then reused with the reminder label, which onClick maps to the
                // reminder dialog, and the full bar is shown.
                if (infoBean.show_reminder == 1) {
                    //可催单
                    XUtil.setVisible(tvCancel, true);
                    tvCancel.setText(getResources().getString(R.string.reminder));
                    showBottomBtn();
                } else {
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();
                }
            } else if (shipping_type == 1 && status == 3) {
                //配送中，显示地图
                setViewMap();
                // The order is on its way, so the map is shown. The status card is pushed down by
                // 346dp so it starts below the map area, which the status 4 branch moves back to
                // 142dp.
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
                linearLayoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 346);
                rlStatus.setLayoutParams(linearLayoutParams);

                //组装订单相关信息
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address),  infoBean.address.place + "\n" + infoBean.address.addr));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));//物流type

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                        FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                //组装移动至状态文字下的文字信息
                tvOrderDesc.setText(infoBean.des);
                String text = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + ss[1] + "</font>";//预期配送时间
                XUtil.setTextHtml(tvExpextTime, text);//配送时间

                //底部按钮
                tvPay.setVisibility(View.GONE);

                // Same reminder rule as in status 2. tvPay is hidden here with setVisibility
                // instead of XUtil.setGone.
                if (infoBean.show_reminder == 1) {
                    //可催单
                    XUtil.setVisible(tvCancel, true);
                    tvCancel.setText(getResources().getString(R.string.reminder));
                    showBottomBtn();
                } else {
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();
                }
            } else if (shipping_type == 2 && status != 4) {
                //自提
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                // Self-pickup order in any status but 4. The pickup store row prefers the pickup
                // point's address plus doorplate and falls back to the store address.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                if (infoBean.pickup != null && !TextUtils.isEmpty(infoBean.pickup.address)) {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));
                }
                // For group-buy orders, the key of the row just added is changed to "store
                // address". initOrderInfo treats that key like pick_up_store, so the row keeps its
                // location icon and opens the store map.
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.get(listOrderInfo.size() - 1).key = "门店地址";
                }
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                // Group-buy orders show the in-store group-buy text as the delivery service.
                // Others show the server's shipping_type_txt.
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), getResources().getString(R.string.in_store_group_buy)));
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));
                }
                // Only a group-buy slot can set the order as expired. A plain self-pickup order
                // never does.
                boolean isTimeExpired = false;
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.add(new KeyValueBean("到店时间", extraBean.group.date + " " + extraBean.group.time_slot));
                    listOrderInfo.add(new KeyValueBean("到店人数", extraBean.group.number + "人"));
                    listOrderInfo.add(new KeyValueBean("预留电话", extraBean.group.phone));
                    listOrderInfo.add(new KeyValueBean("预留姓名", extraBean.group.contacts));
                    if (!TextUtils.isEmpty(extraBean.group.time_slot)) {
                        // Only the start of the slot counts. For a time_slot of "10:00-12:00",
                        // timeStart is "10:00", which is joined to group.date and parsed as
                        // yyyy-MM-dd HH:mm. The order counts as expired once that moment is
                        // earlier than now.
                        String timeStart = extraBean.group.time_slot.split("-")[0];
                        isTimeExpired = TimeUtil.dateToTimestamp(extraBean.group.date + " " + timeStart, "yyyy-MM-dd HH:mm") < System.currentTimeMillis();
                    }
                } else {
                    // pickup_date "0" means no pickup date was chosen, so the pick-up time row is
                    // built from scheduled_time instead.
                    if (infoBean.pickup_date.equals("0")) {
                        // A value shorter than 11 characters is taken as seconds and gets three
                        // zeros appended to become milliseconds. A 10-digit value becomes 13
                        // digits. The change is written back into infoBean, which the next poll
                        // replaces anyway.
                        if (infoBean.scheduled_time.length() < 11) {
                            infoBean.scheduled_time = infoBean.scheduled_time + "000";
                        }
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_time), TimeUtil.timeToData(Long.valueOf(infoBean.scheduled_time), "yyyy.MM.dd HH:mm")));
                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_time), infoBean.pickup_date));
                    }
                    // With no pickup object the value is null, and the order info adapter then
                    // shows "--" for the row.
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_personal), infoBean.pickup == null ? null : infoBean.pickup.pickup_phone));
                }

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                // The cancel button is hidden for every self-pickup status. Only tvPay can offer
                // an action here.
                tvExpextTime.setText("");
                XUtil.setGone(tvCancel, true);
                // Status 0 and 1 reduce the bar without any button. Status 2 or 6 shows the full
                // bar with the pick-up code button. Other statuses keep the default bar from the
                // top of setData.
                if (status == 0) {
                    XUtil.setGone(tvPay, true);
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();
                } else if (status == 1) {
                    XUtil.setGone(tvPay, true);
                    hideBottomBtn();
                } else if (status == 2 || status == 6) {
                    showBottomBtn();
                    XUtil.setVisible(tvPay, true);
                    tvPay.setText(getResources().getString(R.string.pick_up_code));
                }
                tvOrderDesc.setText(infoBean.des);
                // An expired group-buy order replaces the description with a disabled grey "order
                // expired" button and reduces the bar. It also re-anchors llBtn to the top and
                // bottom of its parent with no top margin, which centres it vertically.
                if (isTimeExpired) {
                    tvOrderDesc.setText("");
                    XUtil.setGone(tvOrderDesc, true);
                    XUtil.setVisible(tvPay, true);
                    tvPay.setText("订单已过期");
                    tvPay.setEnabled(false);
                    tvPay.setBackgroundResource(R.drawable.bg_radiu8_97);
                    hideBottomBtn();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBtn.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    llBtn.setLayoutParams(layoutParams);
                }

            } else {
                //已完成、已取消等状态
                if (status == 4) {
                    // Finished order, status 4. This resets the status card margin from the map
                    // layout and hides the rider info and the map. It then shows the comment entry
                    // and shows the contact-rider entry unless the order is self-pickup.
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
                    linearLayoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 142);
                    rlStatus.setLayoutParams(linearLayoutParams);
                    rlRiderInfo.setVisibility(View.GONE);
                    viewMap.setVisibility(View.GONE);
                    llComment.setVisibility(View.VISIBLE);
                    // Self-pickup orders have no rider, so the contact-rider entry only appears
                    // for other shipping types.
                    if (shipping_type == 2) {
                        //自提隐藏联系骑手
                        llConnectRider.setVisibility(View.GONE);
                    } else {
                        llConnectRider.setVisibility(View.VISIBLE);
                    }

                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                    if (shipping_type == 2) {
                        if (infoBean.pickup != null && !TextUtils.isEmpty(infoBean.pickup.address)) {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));
                        } else {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));
                        }
                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));
                    }
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));


                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                            FormatUtil.setDoubleToString(totalPrice)));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                    tvOrderDesc.setText(infoBean.des);
                    //已配送或已完成
                    if (shipping_type != 2) {
                        // Delivered orders label end_time as the delivered time, and self-pickup
                        // orders label it as the completion time.
                        String text = getResources().getString(R.string.delivered_time) + " <font color= '#FFD80E'>" + infoBean.end_time + "</font>";
                        XUtil.setTextHtml(tvExpextTime, text);//配送时间
                    } else {
                        String text = getResources().getString(R.string.complete_time) + " <font color= '#FFD80E'>" + infoBean.end_time + "</font>";
                        XUtil.setTextHtml(tvExpextTime, text);//完成时间
                    }

                    // The again_order label makes onClick call again(), which asks the server to
                    // re-order and then opens the store page.
                    tvPay.setText(getResources().getString(R.string.again_order));

                    //底部按钮
                    tvPay.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else if (status == 5) {
                    //组装订单相关信息
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                    // Status 5 repeats the status 4 rows but leaves the map, rider and comment
                    // views unchanged. It sets the time line only for non-pickup orders and offers
                    // only "order again".
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                    if (shipping_type == 2) {
                        if (infoBean.pickup != null && !TextUtils.isEmpty(infoBean.pickup.address)) {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));
                        } else {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));
                        }
                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));
                    }
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                            FormatUtil.setDoubleToString(totalPrice)));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

                    //组装移动至状态文字下的文字信息
                    tvOrderDesc.setText(infoBean.des);
                    //已配送或已完成
                    if (shipping_type != 2) {
                        String text = getResources().getString(R.string.delivered_time) + " <font color= '#FFD80E'>" + infoBean.end_time + "</font>";
                        XUtil.setTextHtml(tvExpextTime, text);//配送时间
                    }

                    //底部按钮
                    tvCancel.setVisibility(View.GONE);
                    tvPay.setText(getResources().getString(R.string.again_order));
                    tvPay.setVisibility(View.VISIBLE);
                } else if (status == 7) {
                    //组装订单相关信息
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                    // Status 7 shows the same rows as status 5. It is the only state here that
                    // offers delete, through tvCancel, next to "order again".
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                    if (shipping_type == 2) {
                        if (infoBean.pickup != null && !TextUtils.isEmpty(infoBean.pickup.address)) {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));
                        } else {
                            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));
                        }
                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));
                    }
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));
                    //订单实付信息
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " +
                            FormatUtil.setDoubleToString(totalPrice)));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), getResources().getString(R.string.money_sign) + " " + infoBean.freight_price));
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));
                    //组装移动至状态文字下的文字信息
                    tvOrderDesc.setText(infoBean.des);

                    //已配送或已完成
                    if (shipping_type != 2) {
                        String text = getResources().getString(R.string.delivered_time) + " <font color= '#FFD80E'>" + infoBean.end_time + "</font>";
                        XUtil.setTextHtml(tvExpextTime, text);//配送时间
                    }

                    //底部按钮
                    tvCancel.setText(getResources().getString(R.string.delete_order));
                    // Both labels are read back by onClick, delete_order to open the delete dialog
                    // and again_order to call again(). Statuses other than 4, 5 and 7 in this
                    // branch add no rows at all.
                    tvPay.setText(getResources().getString(R.string.again_order));
                    tvCancel.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                }
            }

        }


        // The paid total comes straight from the server's pay_price, independent of the subtotal
        // computed from the items.
        XUtil.setText(tvTotalPrice, infoBean.pay_price);

        // All three adapters are notified only after every branch has refilled its list.
        adapterPriceInfo.notifyDataSetChanged();
        adapterGoods.notifyDataSetChanged();
        adapterOrderInfo.notifyDataSetChanged();

        //订单未完成时定时刷新详情
        if (status == 0 || status == 1 || status == 2 || status == 3) {
            // While the order is unpaid, waiting, accepted or in delivery, the detail is fetched
            // again after refreshTime (60000 ms). That fetch calls setData, which schedules the
            // next one, so polling stops once the status leaves 0 to 3. Each setData call in those
            // states posts its own delayed fetch.
            tvOrderStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check skips the fetch when the bound view is gone by the time the
                    // delay ends.
                    if (tvOrderStatus != null) getDetail();
                }
            }, refreshTime);
        }

    }

    /**
     * 获取订单时间显示
     */
    private String getDisPlayTime(String time) {
        // A string containing "-" is taken as already formatted and returned as it is. The parsed
        // timestamp is only logged.
        if(time.contains("-")){ //yyyy-MM-dd HH:mm:ss 格式
            // The pattern must match "yyyy-MM-dd HH:mm:ss" for the logged value to mean anything.
            // The return value does not depend on it.
            long tLong = TimeUtil.dateToTimestamp(time,"yyyy-MM-dd HH:mm:ss");
            Log.e("xing", "tLong" + tLong);
            return time;
        }else {
            // Without a dash the value is taken as a seconds timestamp. Fewer than 11 characters
            // get "000" appended and are formatted as yyyy.MM.dd HH:mm. A value of 11 or more
            // characters, such as a 13-digit milliseconds value, returns an empty string.
            if (time.length() < 11) {
                time = time + "000";
                return TimeUtil.timeToData(Long.valueOf(time), "yyyy.MM.dd HH:mm");
            }else {
                return "";
            }
        }
    }

    /**
     * Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value yields its
     * yyyy-MM-dd part. An empty or null input gives "".
     */
    private String getYMD(String time) {
        if (TextUtils.isEmpty(time)) return "";
        return time.split(" ")[0];
    }

    //隐藏地图下底部Btn
    private void hideBottomBtn() {
        // The reduced bar is 70dp tall, and the scroll view's bottom margin is 65dp. showBottomBtn
        // uses 150dp and 145dp, so in both states the margin stays 5dp below the bar height.
        ConstraintLayout.LayoutParams layoutParamsBottom = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsc = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        layoutParamsBottom.height = DisplayUtil.dip2px(getActivity(), 70);
        layoutParamsc.bottomMargin = DisplayUtil.dip2px(getActivity(), 65);
        clBottom.setLayoutParams(layoutParamsBottom);
        nestedScrollView.setLayoutParams(layoutParamsc);
    }

    /**
     * Called first by setData as the default state, then overridden by branches that call
     * hideBottomBtn. The last call in a setData run decides the bar height.
     */
    private void showBottomBtn() {
        ConstraintLayout.LayoutParams layoutParamsBottom = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsc = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        layoutParamsBottom.height = DisplayUtil.dip2px(getActivity(), 150);
        layoutParamsc.bottomMargin = DisplayUtil.dip2px(getActivity(), 145);
        clBottom.setLayoutParams(layoutParamsBottom);
        nestedScrollView.setLayoutParams(layoutParamsc);
    }

    /**
     * Runs only from the map scene load callback in setViewMap, so the rider section is filled
     * only for delivery orders in status 3 once the map is ready. The rider's star string is also
     * parsed by setStar and must be numeric.
     */
    private void setRiderView() {
        rlRiderInfo.setVisibility(View.VISIBLE);
        llConnectRider.setVisibility(View.VISIBLE);
        ImageUtil.setImage(getActivity(), infoBean.rider.avatar, ivPortraitRider, R.drawable.img_defaulthead);
        XUtil.setText(tvRiderName, infoBean.rider.user_nickname);
        XUtil.setText(tvRiderScore, infoBean.rider.star + getResources().getString(R.string.score));
        XUtil.setText(tvRiderCode, infoBean.code);
        setStar(llStar, infoBean.rider.star);

        // The pickup photos grid appears only when thumbs is non-empty. The same test later
        // decides whether the route ends at the customer or at the store.
        if (infoBean.thumbs != null && infoBean.thumbs.size() > 0) {
            clGetGoodsInfo.setVisibility(View.VISIBLE);
            setRiderGetGoodsImgView();
        } else {
            clGetGoodsInfo.setVisibility(View.GONE);
        }
        //请求接口获取骑手实时位置等信息
        getRiderLocation();
    }

    /**
     * Makes one location request per call, and a failure is silently ignored. Later positions come
     * from the next poll, which reloads the map scene and calls setRiderView again.
     */
    private void getRiderLocation() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        // The order id and the literal "1" are passed on unchanged to the rider location request.
        orderController.getRiderLocation(id, "1",this, new onCallBack<RiderLocationBean>() {
            @Override
            public void onSuccess(RiderLocationBean riderLocationBean) {
                // Only the first entry of the response's info list is used.
                refreshRiderLocation(riderLocationBean.data.info.get(0));
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    int i = 0;

    /**
     * Moves the rider marker to the new position, recentres the camera there, and starts a route
     * request from the rider to the current target.
     */
    private void refreshRiderLocation(RiderLocationBean.DataBean.InfoBean riderLocation) {
        // Returns before touching the map if the view is no longer bound.
        if (mapView == null) return;
        double lng = riderLocation.lng;
        double lat = riderLocation.lat;
        i++;
        //1.跟使用GPS定位小蓝点一样，添加骑手定位红色标志
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);
        //如果上一次骑手位置标记点存在，需要从地图上移除
        if (riderMark != null) {
            // The previous rider marker is removed before a new one is added, so only the latest
            // position is ever drawn.
            mapView.getMapScene().removeMapMarker(riderMark);
            riderMark = null;
        }
        // The icon is loaded from resources again on every refresh and wrapped in a new marker at
        // the rider's coordinates.
        MapImage mapImage = MapImageFactory.fromResource(getResources(), R.mipmap.icon_notification_rider);
        //MapMarker是顶部带有指定图标的位置标记
        riderMark = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(riderMark);
        Log.e("xing", "骑手位置 lng " + lng + "  lat " + lat);
        //2.定位
        //每次都将地图移动到以骑手位置为中心的范围内
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        // The camera is centred on the rider at the distance held in
        // HereLocationUtil.Here_Map_Zoom on every refresh, so any pan or zoom by the user is reset
        // each time.
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);
        //3.获取距离
        if (infoBean.thumbs != null && infoBean.thumbs.size() > 0) {
            // With pickup photos present the route ends at the customer's address, and without
            // them at the store. The bubble text below uses the same test to pick its label.
            getDistance(lat, lng, infoBean.address.lat, infoBean.address.lng);
        } else {
            getDistance(lat, lng, infoBean.store.lat, infoBean.store.lng);
        }
    }

    //获取骑手距离收货点或取货点的距离
    private void getDistance(double startLat, double startLng, double endLat, double endLng) {
        // Asks HereLocationUtil for a route between the two points. Everything drawn from the
        // result, including the ETA bubble and the route line, is done in the callback.
        Log.e("xing", "http getDistance startLat " + startLat + "  startLng " + startLng + "  endLat " + endLat + "  endLng " + endLng);
        HereLocationUtil.getDistance(startLat, startLng, endLat, endLng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                // If the rider marker has been cleared by the time the route arrives, nothing is
                // drawn.
                if (riderMark == null) {
                    // 骑手标记已被移除时不再绘制
                    return;
                }
                // The hour and minute parts come from the route's Duration. A trip of 1 h 5 min
                // gives hour 1 and minutes 5, and seconds are dropped.
                int hour = route.getDuration().toHoursPart();
                int minutes = route.getDuration().toMinutesPart();
                long distanceInMeters = route.getLengthInMeters();
                Log.e("xing", "http getDistance 时间 " + hour + "时" + minutes + "分" + "   距离 " + distanceInMeters);

                String eta;
                // Under an hour only minutes are shown. For example, 45 minutes gives "45分钟",
                // while 1 h 5 min gives "1小时5分钟", and either is inserted into the eta string
                // resource.
                if (hour == 0) {
                    eta = getResources().getString(R.string.eta, minutes + "分钟");
                } else {
                    eta = getResources().getString(R.string.eta, hour + "小时" + minutes + "分钟");
                }
                String distance;
                // Above 1000 m the length is shown in km through FormatUtil's one-decimal
                // formatter, so 2350 m becomes 2.35 before formatting. Exactly 1000 m or less
                // stays in metres, as in "1000m".
                if (distanceInMeters > 1000) {
                    distance = FormatUtil.setDoubleOneToString(distanceInMeters / 1000f) + "km";
                } else {
                    distance = distanceInMeters + "m";
                }

                //创建个textview显示信息
                if (riderInfoView == null) {
                    // The bubble is built once: a bold 12dp text view with 9dp/3dp padding and a
                    // rounded background, inside a LinearLayout wrapper.
                    riderInfoView = new LinearLayout(getActivity());
                    tvRiderInfoView = new TextView(getActivity());
                    XUtil.setTextViewSizePx(tvRiderInfoView, DisplayUtil.dip2px(getActivity(), 12));
                    tvRiderInfoView.setTextColor(getResources().getColor(R.color.color_text));
                    tvRiderInfoView.setPadding(DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 3),
                            DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 3));
                    tvRiderInfoView.setBackgroundResource(R.drawable.bg_radiu20_ff);
                    XUtil.setTextViewBold(tvRiderInfoView);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Because the wrapper is what gets pinned, this 80dp bottom margin on the text
                    // view adds to the pinned view's height below the text.
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 80);
                    tvRiderInfoView.setLayoutParams(layoutParams);
                    riderInfoView.addView(tvRiderInfoView);
                } else {
                    // The already pinned bubble is unpinned before its text changes and it is
                    // pinned again at the new rider position.
                    mapView.unpinView(riderInfoView);
                }
                // The label reads distance to the receiving place or distance to the pickup place,
                // with the distance in yellow and the ETA appended after a comma.
                String html;
                //已有取货图片时显示距收货地，否则显示距取件地
                if (infoBean.thumbs != null && infoBean.thumbs.size() > 0) {
                    html = getResources().getString(R.string.distance_receiving_place) + " <font color= '#FFD80E'>" + distance + "</font>," + eta;
                } else {
                    html = "距取件地 <font color= '#FFD80E'>" + distance + "</font>," + eta;
                }
                XUtil.setTextHtml(tvRiderInfoView, html);

                GeoCoordinates verticalViewGeoCoordinates = new GeoCoordinates(startLat, startLng);
                // The bubble is anchored at the route's start coordinates, which are the rider's
                // position passed in.
                mapView.pinView(riderInfoView, verticalViewGeoCoordinates);

                //================================================================================================
                //****绘制 start 连线部分****
                //================================================================================================
                //获取路线中的 GeoPolyline 对象
                GeoPolyline geoPolyline = route.getGeometry();
                //宽度
                float widthInPixels = DisplayUtil.dip2px(getActivity(), 3);
                //颜色
                com.here.sdk.core.Color lineColor = com.here.sdk.core.Color.valueOf(getResources().getColor(R.color.main_color)); // RGBA
                // The previous route line is removed first, so each callback leaves a single line
                // on the map. The new line uses the route geometry, a 3dp width, the main colour
                // and round caps.
                try {
                    if (routeMapPolyline != null) {
                        mapView.getMapScene().removeMapPolyline(routeMapPolyline);
                    }
                    MapPolyline.SolidRepresentation solidRepresentation = new MapPolyline.SolidRepresentation(new MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, widthInPixels), lineColor, LineCap.ROUND);
                    routeMapPolyline = new MapPolyline(geoPolyline, solidRepresentation);
                } catch (MapPolyline.Representation.InstantiationException e) {
                    // Either representation constructor can fail. The error name is logged and
                    // drawing continues with whatever routeMapPolyline then holds.
                    Log.e("MapPolyline Representation Exception:", e.error.name());
                } catch (MapMeasureDependentRenderSize.InstantiationException e) {
                    Log.e("MapMeasureDependentRenderSize Exception:", e.error.name());
                }
                mapView.getMapScene().addMapPolyline(routeMapPolyline);


                //****绘制 end****
            }
        });
    }

    /**
     * Route line currently added to the map scene. getDistance replaces it on each route result.
     */
    MapPolyline routeMapPolyline = null;

    /**
     * Draws exactly five 11dp stars, with a 3dp left margin on all but the first. The star string
     * is parsed as a float, and a non-numeric value throws.
     */
    private void setStar(LinearLayout llStar, String star) {
        Float aFloat = Float.valueOf(star);
        llStar.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 11));
            // Star i is yellow while i is below the score. A score of "3.5" gives yellow stars for
            // i = 0 to 3 and one grey star. A score of "3" gives three yellow and two grey.
            if (i < aFloat) {
                imageView.setImageResource(R.drawable.icon_xing_yellow);
            } else {
                imageView.setImageResource(R.drawable.icon_xing_gray);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i != 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 3), 0, 0, 0);
            }
            imageView.setLayoutParams(layoutParams);
            llStar.addView(imageView);
        }
    }

    /**
     * Runs each time setData sees a delivery order in status 3, so every poll reloads the scene.
     * The store and receiver markers are still added once thanks to their null checks, while the
     * rider view and location request run again on every load.
     */
    private void setViewMap() {
        if (mapView == null) return;
        ivTopBg.setVisibility(View.INVISIBLE);
        viewMap.setVisibility(View.VISIBLE);
        // The placeholder's height is known only after layout, so it is read in a posted runnable.
        // The scroll view is then told to treat that height as the top padding it intercepts.
        viewMap.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setInterceptTopPadding(viewMap.getMeasuredHeight());
            }
        });

        //1.加载地图
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Labels are set to Chinese before the normal day scheme is loaded. Everything that needs
        // the scene (markers, rider view) waits for the success callback.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    //加载地图成功
                    //开启自己定位小蓝点
                    LocationIndicator locationIndicator = new LocationIndicator();
                    // A pedestrian-style indicator is placed at the last location stored in
                    // UserUtil, stamped with the current time. It is registered as a MapView
                    // lifecycle listener, and a new indicator is created on each scene load.
                    locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
                    Location location = new Location(new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng()));
                    location.time = new Date();
                    locationIndicator.updateLocation(location);
                    mapView.addLifecycleListener(locationIndicator);
                    //添加取货地
                    addStoreMarkToMap();
                    //添加收货地
                    addReceiverMarkToMap();
                    //请求骑手实时位置信息
                    setRiderView();
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        // 禁止双击手势
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        // 禁止双指点击手势
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

    }

    //添加收货地到地图
    private void addReceiverMarkToMap() {
        // Added once per activity. Later scene loads keep the existing marker.
        if (receiverMark != null) return;
        // The drawable is converted to a bitmap for MapImageFactory, and the marker is placed at
        // the customer's address coordinates.
        MapImage mapImage = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_receiver)));
        GeoCoordinates geoCoordinates = new GeoCoordinates(infoBean.address.lat, infoBean.address.lng);
        receiverMark = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(receiverMark);
        Log.e("xing", "收货地 lng " + infoBean.address.lng + "  lat " + infoBean.address.lat);
    }

    //bitmap转byte[]
    private byte[] bitmap2Byte(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] byteArray = buffer.array();
        return byteArray;
    }

    //添加取货地到地图
    private void addStoreMarkToMap() {
        Log.e("xing", "addStoreMarkToMap ");
        // Same once-only rule as the receiver marker. This one sits at the store's coordinates.
        if (pickupMark != null) return;
        MapImage mapImage = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_get)));
        Log.e("xing", "取货地 mapImage " + mapImage);
        GeoCoordinates geoCoordinates = new GeoCoordinates(infoBean.store.lat, infoBean.store.lng);
        Log.e("xing", "取货地 geoCoordinates " + geoCoordinates);
        pickupMark = new MapMarker(geoCoordinates, mapImage);
        Log.e("xing", "取货地 pickupMark " + pickupMark);
        mapView.getMapScene().addMapMarker(pickupMark);
        Log.e("xing", "取货地 lng " + infoBean.store.lng + "  lat " + infoBean.store.lat);
    }

    /**
     * Adds each cart item's use_price parsed as a float. An empty list gives 0, and a non-numeric
     * price throws NumberFormatException.
     */
    private float getGoodsTotalPrice(List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods) {
        float price = 0;
        for (int i = 0; i < listGoods.size(); i++) {
            price = price + Float.valueOf(listGoods.get(i).use_price);
        }
        return price;
    }


    private void setRiderGetGoodsImgView() {
        // Nothing is built without photos. setRiderView also checks this before calling.
        if (infoBean.thumbs == null || infoBean.thumbs.size() == 0) return;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerViewRider.getLayoutParams();
        // The grid has one column per photo, and the width is photos × 48dp. Three photos give a
        // single row three cells wide, each cell 48dp.
        layoutParams.width = infoBean.thumbs.size() * DisplayUtil.dip2px(getActivity(), 48);
        recyclerViewRider.setLayoutParams(layoutParams);

        recyclerViewRider.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), infoBean.thumbs.size()));
        recyclerViewRider.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1_marginh_2, infoBean.thumbs) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageViewByGlide(R.id.iv, s, R.drawable.icon_mika);
            }
        };
        recyclerViewRider.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a photo opens the full list in BigPicActivity starting at the tapped
                // index.
                BigPicActivity.launch(getActivity(), infoBean.thumbs, position);
            }
        });
    }


    private void initHeader() {
        // The header height is read after layout and stored as the fade threshold. Until then it
        // is 0, and the scroll listener returns early.
        ivTopBg.post(new Runnable() {
            @Override
            public void run() {
                OrderDetailHereMapActivity.this.scrollY = ivTopBg.getMeasuredHeight();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Skipped until the header height is known, which avoids dividing by zero below.
                if (OrderDetailHereMapActivity.this.scrollY == 0) return;
                if (scrollY < OrderDetailHereMapActivity.this.scrollY) {
                    //首先透明度从0-1的变化，然后截取成16进制，最后拼接
                    int precent = (int) (255 * (float) scrollY / OrderDetailHereMapActivity.this.scrollY);
                    // The alpha grows from 0 to 255 across the header height. With a 400 px header
                    // and a scroll of 100 px, (int)(255 × 0.25) is 63, which is hex "3f".
                    if (precent < 0) {
                        precent = 0;
                    }
                    // Single-digit hex values are left-padded to two digits. The colour string
                    // "#3fffffff" is read as ARGB, giving white at that alpha.
                    String hex = Integer.toHexString(precent);
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    Log.e("xing", "precent = " + precent + "   hex = " + hex);
                    clTop.setBackgroundColor(android.graphics.Color.parseColor("#" + hex + "ffffff"));
                } else {
                    // Past the header height the top bar is plain opaque white.
                    clTop.setBackgroundColor(android.graphics.Color.WHITE);
                }
            }
        });
    }

    /**
     * The price rows use the same item layout as the order info rows, and the key text is always
     * drawn in the normal text colour.
     */
    private void initPriceInfo() {
        recyclerViewPrice.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPrice.setNestedScrollingEnabled(false);
        listPriceInfo = new ArrayList<>();
        adapterPriceInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listPriceInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean data, int position) {
                holder.setTextColor(R.id.tvKey, getResources().getColor(R.color.color_text));
                holder.setText(R.id.tvKey, data.key);
                holder.setText(R.id.tvValue, data.value);
                // The discount row is found by comparing its key with the discount string
                // resource. That row's value is drawn in the main colour, and the rest use the
                // normal text colour.
                if (data.key.equals(getResources().getString(R.string.discount))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }
            }
        };
        recyclerViewPrice.setAdapter(adapterPriceInfo);
    }

    /**
     * Goods rows show the product image through Glide with a fallback icon, then the name, the
     * quantity and use_price as sent.
     */
    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.InfoBean.CartInfoBean data, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, data.product.image, R.drawable.icon_mika);

                holder.setText(R.id.tvName, data.product.use_name);
                // The quantity is shown as the count followed by "x", for example "2x".
                holder.setText(R.id.tvNum, data.cart_num + "x");
                holder.setText(R.id.tvPrice, data.use_price);
            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }


    /**
     * Order info rows show "--" for empty values and highlight the merchant row. Certain address
     * rows get a location icon and a tap action, and the icon test in convert and the tap test
     * below must stay the same, or an icon would appear without an action or the reverse.
     */
    private void initOrderInfo() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrderInfo = new ArrayList<>();
        adapterOrderInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listOrderInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean data, int position) {
                holder.setText(R.id.tvKey, data.key);
                // Rows built with a null value, such as a missing pickup phone, show "--" here.
                if (TextUtils.isEmpty(data.value)) {
                    holder.setText(R.id.tvValue, "--");
                } else {
                    holder.setText(R.id.tvValue, data.value);
                }
                if (data.key.equals(getResources().getString(R.string.ordering_merchant))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }
                // The icon shows for the "store address" key, for the pick_up_store key, and for
                // the service_address key only when shipping_type is 5. For shipping_type 3 the
                // service address is the customer's address, and there it gets no icon.
                if ("门店地址".equals(data.key) || data.key.equals(getResources().getString(R.string.pick_up_store)) || (shipping_type == 5 && data.key.equals(getResources().getString(R.string.service_address)))) {
                    holder.setVisible(R.id.iv, true);
                } else {
                    holder.setVisible(R.id.iv, false);
                }
            }
        };
        recyclerViewOrderInfo.setAdapter(adapterOrderInfo);
        adapterOrderInfo.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if ("门店地址".equals(listOrderInfo.get(position).key) || listOrderInfo.get(position).key.equals(getResources().getString(R.string.pick_up_store))
                        || (shipping_type == 5 && listOrderInfo.get(position).key.equals(getResources().getString(R.string.service_address)))) {
                    // Every tappable address row opens the map for the store's coordinates, name
                    // and address. This holds even when the row shows a separate pickup point's
                    // address.
                    StoreLocationMapActivity.launch(getActivity(), infoBean.store.lat, infoBean.store.lng, infoBean.store.use_name, infoBean.store.address);
                }
            }
        });
    }

    /**
     * Single handler for the bound views. Each case returns early when the data it needs is
     * missing.
     */
    @OnClick({R.id.ivBack, R.id.tvCancel, R.id.tvPay, R.id.ivPortraitRider, R.id.llConnectRider, R.id.llConnectStore, R.id.llRiderPhone, R.id.llPhoneStore, R.id.llStoreName, R.id.llShare,R.id.llComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCancel:
                // The action comes from comparing the button text with string resources. A new
                // label set in setData also needs a matching branch here to do anything.
                if (tvCancel.getText().equals(getResources().getString(R.string.reminder))) {//催单
                    showReminderDailog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.cancel_order))) {//取消订单
                    showCancelDialog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.delete_order))) {//删除订单
                    showDeleteDailog();
                }
                break;
            case R.id.tvPay:
                // An empty verify_code makes the tap do nothing, so the dialog never shows an
                // empty QR code.
                if (tvPay.getText().equals(getResources().getString(R.string.pick_up_code))) {//取货码
                    if (TextUtils.isEmpty(infoBean.verify_code)) return;
                    showGetGoodsCodeDailog();
                } else if (tvPay.getText().equals(getResources().getString(R.string.again_order))) {//再来一单
                    again();
                }
                break;
            case R.id.ivPortraitRider:
            case R.id.llConnectRider:
                // The rider IM also needs the rider_im id and the rider object. Without them the
                // tap is ignored.
                if (infoBean == null || infoBean.rider_im == null || infoBean.rider == null) return;
                // The last argument is true while the order is still in progress, meaning status
                // below 4 or status 6, and the same rule is passed for the store chat.
                IMUtil.connectRiderIM(infoBean.rider_im.uid, infoBean.rider.user_nickname, infoBean.rider.avatar, infoBean.order_id, infoBean.status < 4 || infoBean.status == 6);
                break;
            case R.id.llConnectStore:
                if (infoBean == null) return;
                Log.e("xing","setIsOrderDone status = " + infoBean.status);
                // Opens the store chat with the store's IM uid, name and thumbnail, plus the same
                // in-progress flag as the rider chat.
                IMUtil.connectStoreIM(infoBean.im.uid, infoBean.store.use_name, infoBean.store.thumb, infoBean.order_id, infoBean.status < 4 || infoBean.status == 6);
                break;
            case R.id.llRiderPhone:
                if (infoBean == null || infoBean.rider == null) return;
                IMUtil.connectPhone(infoBean.rider.mobile);
                break;
            case R.id.llPhoneStore:
                //联系商家电话
                Log.e("xing","http 点击 llPhoneStore " + infoBean);
                if (infoBean == null) return;
                // With no store phone the user sees a "no phone left" toast instead of a dial
                // attempt.
                if (infoBean.store == null || TextUtils.isEmpty(infoBean.store.phone)) {
                    showTipToast("商家未留电话");
                    return;
                }
                IMUtil.connectPhone(infoBean.store.phone);
                break;
            case R.id.llStoreName:
                if (infoBean == null) return;
                // Type "1" opens the takeaway store page, "2" does nothing, "3" opens the service
                // store page, and any larger number opens the supermarket page together with the
                // type.
                if (infoBean.top_type_id.equals("1")) {//外卖
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), infoBean.store.id);
                } else if (infoBean.top_type_id.equals("2")) {//零售

                } else if (infoBean.top_type_id.equals("3")) {//到店
                    ServiceStoreDetailActivity.launch(getActivity(), infoBean.store.id);
                } else if (Integer.valueOf(infoBean.top_type_id) > 3) {//超市
                    SupermarketStoreDetailActivity.launch(getActivity(), infoBean.store.id, infoBean.top_type_id);
                }

                break;
            case R.id.llShare:
                // The system share sheet is given a plain-text message with the user's name and a
                // link carrying this order's id.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "功夫用户" + UserUtil.getInstanse().getUserName() + "给您分享了一个订单，点击查看详情：https://share.example/google/#/pages/delicacy/delicacy?id=" + id);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "share"));
                break;
            case R.id.llComment:
                // The comment screen gets the order id and the parsed top type. A successful
                // submit comes back as the "comment_submit_success" event handled below.
                MakeCommentActivity.launch(getActivity(), id, Integer.valueOf(infoBean.top_type_id), null);
                break;
        }
    }



    /**
     * 再来一单
     */
    private void again() {
        // The progress dialog stays up until the server answers, and both callbacks close it.
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        // The response body is not read. On success the store page for the order's type is opened
        // by store_id, and this screen is then closed.
        orderController.againOrder(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                dismissProgressDialog();
                // Unlike llStoreName, this has no empty case for type "2": every type other than
                // "1" and "3" goes to the supermarket page.
                if (infoBean.top_type_id.equals("1")) {
                    //外卖
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), infoBean.store_id);
                } else if (infoBean.top_type_id.equals("3")) {
                    //到店服务
                    ServiceStoreDetailActivity.launch(getActivity(), infoBean.store_id);
                } else {
                    //超市
                    SupermarketStoreDetailActivity.launch(getActivity(), infoBean.store_id, infoBean.top_type_id);
                }
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * 删除订单
     */
    private void showDeleteDailog() {
        // Confirming calls deleteOrder. Cancelling or dismissing does nothing.
        DialogUtil.showDefaultDialog(getActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.confirm_delete_this_order),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        deleteOrder();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // On success the list screen is told to refresh, a toast is shown and this screen closes,
        // because the deleted order can no longer be loaded.
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.deleteOrder(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                //删除成功
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                showSuccessToast(getResources().getString(R.string.delete_success));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        // Confirming calls cancelOrder. The other two callbacks are left empty.
        DialogUtil.showDefaultDialog(getActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.confirm_calcel_this_order),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        cancelOrder();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The progress dialog opened here is closed on failure or, after success, by the onSuccess
        // of the getDetail reload.
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.cancelOrder(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                //取消成功
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                // The screen stays open and is reloaded, so setData shows the cancelled state and
                // its buttons.
                getDetail();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * 显示取货码
     */
    private void showGetGoodsCodeDailog() {
        // The dialog shows the store's name, address and phone, the verify code as text, and a QR
        // code of the same code at 350dp.
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {

            @Override
            public int getLayoutId() {
                return R.layout.dialog_order_get_goods_code;
            }

            @Override
            public void initView(Dialog dialog, View inflate) {
                ImageView ivCode = (ImageView) inflate.findViewById(R.id.ivCode);
                TextView tvStoreName = (TextView) inflate.findViewById(R.id.tvStoreName);
                TextView tvAddress = (TextView) inflate.findViewById(R.id.tvAddress);
                TextView tvPhone = (TextView) inflate.findViewById(R.id.tvPhone);
                TextView tvCode = (TextView) inflate.findViewById(R.id.tvCode);
                TextView tvSave = (TextView) inflate.findViewById(R.id.tvSave);
                ConstraintLayout clContent = (ConstraintLayout) inflate.findViewById(R.id.clContent);

                XUtil.setText(tvStoreName, infoBean.store.use_name);
                XUtil.setText(tvAddress, "地址：" + infoBean.store.address);
                XUtil.setText(tvPhone, "电话：" + infoBean.store.phone);

                XUtil.setText(tvCode, infoBean.verify_code);

                // QRCode.createQRCode encodes verify_code into a bitmap with a 350dp side.
                Bitmap bitmap = QRCode.createQRCode(infoBean.verify_code, DisplayUtil.dip2px(getActivity(), 350));
                ivCode.setImageBitmap(bitmap);

                inflate.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                inflate.findViewById(R.id.tvSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The saved image is the whole content area, including the store details,
                        // captured before the dialog closes.
                        saveImg(clContent);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * MediaStore.insertImage returns the new image's URI string, or null when the insert fails,
     * and the toast follows that result. The title is the current time in milliseconds.
     */
    private void saveImg(ConstraintLayout clContent) {

        String s = MediaStore.Images.Media.insertImage(getActivity().getApplication().getContentResolver(), getViewShot(clContent, 1.0f), System.currentTimeMillis() + "", "");
        if (!TextUtils.isEmpty(s)) {
            showSuccessToast("保存成功");
        } else {
            showErrorToast("保存失败");
        }
    }

    /**
     * Returns the view's drawing cache as the bitmap, or null for a null view.
     */
    private Bitmap getViewShot(View view, float scale) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 显示催单dailog
     */
    private void showReminderDailog() {
        // An empty message is ignored and the dialog stays open. Otherwise the message is sent and
        // the dialog is closed.
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_order_urge;
            }

            @Override
            public void initView(Dialog dialog, View inflate) {
                EditText et = inflate.findViewById(R.id.et);
                TextView tvSubmit = inflate.findViewById(R.id.tvSubmit);
                tvSubmit.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (TextUtils.isEmpty(et.getText().toString())) return;
                        // Any progress dialog still showing is closed first, and reminder then
                        // opens a new one.
                        dismissProgressDialog();
                        reminder(et.getText().toString());
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 催单
     */
    private void reminder(String text) {
        // The progress dialog is closed on failure or, after success, by the reload that getDetail
        // performs.
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        // Sends false, the order id and the user's message to the reminder request.
        orderController.reminderOrder(false, id, text, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                //催单成功
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                showSuccessToast(getResources().getString(R.string.reminder_success));
                // The reload lets setData redraw the reminder button from the server's new
                // show_reminder value.
                getDetail();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * Besides the base handling, a submitted comment triggers a reload so the order shows its
     * updated state.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("comment_submit_success")) {
            getDetail();
        }
    }
    /**
     * The map is paused before the activity itself, so rendering stops while the screen is hidden.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
    /**
     * The map resumes before the base class's resume runs.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
    /**
     * The tap listener and camera listeners are cleared before the map is destroyed, then the base
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
    }
    /**
     * The map writes its state into the same bundle it receives again in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

}
