/*
 * Shows the detail screen for one errand-delivery order. initData reads the order id from the
 * launching Intent and sets up the order-info list, the price list and the header fade. getDetail
 * then fetches the order, and setData rebuilds the rows, labels and the two bottom buttons from
 * the order's numeric status and type. For statuses 1 to 4, setData schedules another getDetail
 * after 30 seconds, so the screen keeps polling. For statuses 3 and 4 a HERE map shows pickup and
 * receiver markers, the rider's position, a route and a pinned distance/ETA bubble. Bottom-button
 * taps are dispatched by the button's current text to the payment, cancel, delete, reminder,
 * refund and reorder flows.
 */
package com.qf.mika_kungfu.view.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.google.gson.Gson;
import com.here.sdk.core.Color;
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
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.bean.WorkOrderDetailBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyMakeOrderActivity;
import com.qf.mika_kungfu.view.index.legwork.DeliverInfoInputActivity;
import com.qf.mika_kungfu.view.index.legwork.HelpQueueMakeOrderActivity;
import com.qf.mika_kungfu.view.index.legwork.HelpWorkMakeOrderActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情-跑腿
 */
public class OrderDetailLegWorkActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderDesc)
    TextView tvOrderDesc;
    @BindView(R.id.tvExpextTime)
    TextView tvExpextTime;
    @BindView(R.id.rlStatus)
    RelativeLayout rlStatus;
    @BindView(R.id.ivPortraitRider)
    RoundImageView ivPortraitRider;
    @BindView(R.id.tvRiderName)
    TextView tvRiderName;
    @BindView(R.id.llStar)
    LinearLayout llStar;
    @BindView(R.id.llConnectRider)
    LinearLayout llConnectRider;
    @BindView(R.id.llRiderPhone)
    LinearLayout llRiderPhone;
    /**
     * Custom scroll view; setViewMap hands it the map area's measured height through
     * setInterceptTopPadding, and initHeader listens to its scroll offset to fade the header
     * background.
     */
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;
    @BindView(R.id.tvTypeName)
    TextView tvTypeName;
    @BindView(R.id.tvAddressType)
    TextView tvAddressType;
    @BindView(R.id.tvGetAddress)
    TextView tvGetAddress;
    @BindView(R.id.tvGetNamePhone)
    TextView tvGetNamePhone;
    @BindView(R.id.ivAddressGetOval)
    ImageView ivAddressGetOval;
    @BindView(R.id.llStoreName)
    LinearLayout llStoreName;
    @BindView(R.id.tvReceiveAddress)
    TextView tvReceiveAddress;
    @BindView(R.id.tvReceiveNamePhone)
    TextView tvReceiveNamePhone;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.recyclerViewPrice)
    RecyclerView recyclerViewPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    /**
     * Left bottom button; setData sets its label per status and onClick reads that label back to
     * decide what a tap does.
     */
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Right bottom button; works like tvCancel, and its label also selects the action in onClick.
     */
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.rlRiderInfo)
    RelativeLayout rlRiderInfo;
    @BindView(R.id.llCommnetAndConnect)
    LinearLayout llCommnetAndConnect;
    /**
     * Bottom bar whose height showBottomBtn and hideBottomBtn switch between 150 dp and 70 dp.
     */
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tvRiderScore)
    TextView tvRiderScore;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    /**
     * HERE map view; onCreate, onPause, onResume, onSaveInstanceState and onDestroy are forwarded
     * to it so it can render and release its resources with the activity.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Map area; setData hides it at the start of every refresh and setViewMap shows it again for
     * statuses 3 and 4.
     */
    @BindView(R.id.viewMap)
    View viewMap;

    @BindView(R.id.recyclerViewRider)
    RecyclerView recyclerViewRider;
    @BindView(R.id.tvRiderCode)
    TextView tvRiderCode;
    /**
     * Block with the rider's pickup photos and code; status 3 hides it and status 4 fills and
     * shows it through setGetGoodsInfoView.
     */
    @BindView(R.id.clGetGoodsInfo)
    ConstraintLayout clGetGoodsInfo;


    /**
     * The adapters keep these same list instances, so setData clears and refills them in place and
     * then notifies; assigning new lists would leave the adapters showing the old ones.
     */
    CommonAdapter<KeyValueBean> adapterPriceInfo;
    List<KeyValueBean> listPriceInfo;
    CommonAdapter<KeyValueBean> adapterOrderInfo;
    List<KeyValueBean> listOrderInfo;
    /**
     * Created on first use by whichever request method runs first; each request method checks for
     * null before using it.
     */
    OrderController orderController;
    /**
     * Order id from the Intent, sent with every request this screen makes.
     */
    String id;
    /**
     * Order type copied from the latest detail; 4 and 5 change the info rows, the price rows and
     * the address layout, and the type also picks the reorder screen in again().
     */
    int type;
    /**
     * Parsed from the detail's status string on each refresh; it decides which branch of setData
     * runs and whether polling continues.
     */
    int status;
    int prepaytime;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Latest order detail, null until the first successful response; setData replaces it on every
     * refresh, and the click handlers and map helpers read it.
     */
    WorkOrderDetailBean.DataBean.InfoBean infoBean;
    /**
     * Pickup and receiver markers are added once and kept, because their add methods return early
     * when a marker already exists; riderMark is replaced on every location update.
     */
    MapMarker pickupMark;
    MapMarker receiverMark;
    MapMarker riderMark;
    /**
     * Wrapper for the distance/ETA bubble pinned on the map; it is built on the first route
     * result, then reused and re-pinned.
     */
    LinearLayout riderInfoView;
    TextView tvRiderInfoView;
    /**
     * Scroll distance in pixels over which the header fades to opaque white; initHeader sets it to
     * 300, and 0 turns the fade off.
     */
    int scrollY;
    int i = 0;
    /**
     * Route line currently on the map scene; it is removed before a new one is built, so repeated
     * updates draw only the latest route.
     */
    MapPolyline routeMapPolyline = null;

    /**
     * Puts the order id under the "id" extra, which initData reads first.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, OrderDetailLegWorkActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_leg_work);
        // Passes the saved state to the map view so it can restore itself; it has to get onCreate
        // before the scene is loaded in setViewMap.
        mapView.onCreate(savedInstanceState);
    }


    /**
     * Together with titleBarIsGone returning true, the base title bar is not used; the layout's
     * own clTop header, with ivBack, stands in for it.
     */
    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Falls back to the "order_id" extra when "id" is missing or empty, so Intents that use
        // either key open the right order.
        if (TextUtils.isEmpty(id)) id = getIntent().getStringExtra("order_id");
        // The lists and adapters must exist before getDetail, because setData clears the lists and
        // notifies the adapters.
        initOrderInfo();
        initPriceInfo();
        initHeader();
        getDetail();

        llComment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // infoBean is read when the row is tapped, so a tap works only after a detail has
                // loaded; the comment screen gets the order id, type 2 and the completion time.
                MakeCommentActivity.launch(getActivity(), id, 2, infoBean.complete_time);
            }
        });

    }


    private void getDetail() {
        if (orderController == null) orderController = new OrderController();
        orderController.getWorkOrderDetail(id, this, new onCallBack<WorkOrderDetailBean>() {
            @Override
            public void onSuccess(WorkOrderDetailBean bean) {
                // Both the loading layout and the progress dialog are dismissed, because getDetail
                // is reached from the first load, from polling and from actions that showed a
                // progress dialog.
                hideLoadingLayout();
                dismissProgressDialog();
                // Only the first info entry is used; an empty info list throws
                // IndexOutOfBoundsException here.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                // A failed request closes the screen, and this includes a failed 30-second poll.
                finish();
            }
        });
    }

    private void setData(WorkOrderDetailBean.DataBean.InfoBean info) {

        // Responses can arrive after the screen has closed; a finished activity ignores them, so
        // no views are touched and no new poll is posted.
        if (isActivityFinish()) return;

        this.infoBean = info;

        type = info.type;
        // Integer.valueOf throws NumberFormatException if the status string is null or not
        // numeric.
        status = Integer.valueOf(info.status);
        // setData runs again on every poll and after each action; without clearing, the rows would
        // pile up on each refresh.
        listOrderInfo.clear();
        listPriceInfo.clear();


        tvOrderStatus.setText(info.status_text);

        tvTypeName.setText(getResources().getString(R.string.flash_delivery) + "-" + info.type_t);

        // Buttons, map, rider card and comment row all start hidden, so each status branch below
        // only shows what it uses; a status that matches no branch leaves them all hidden.
        tvCancel.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        viewMap.setVisibility(View.GONE);
        rlRiderInfo.setVisibility(View.GONE);
        llCommnetAndConnect.setVisibility(View.GONE);

        // setAddress reads infoBean and type, which are assigned above, so it must run after them.
        setAddress();

        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), info.orderno));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.expect_delivery), info.forecast_time));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.goods_info), info.tips));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_des), info.des));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), info.add_time));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), info.pay_type));
        // The delivery-service row is left out for type 5. The next row always shows service_time,
        // but its label depends on type: the service_time label for 4, the literal "办事时间" for 5,
        // and the get_goods_time label for the rest.
        if (type != 5)
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), info.way));

        if (type == 4) {
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_time), info.service_time));
        } else if (type == 5) {
            listOrderInfo.add(new KeyValueBean("办事时间", info.service_time));
        } else {
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.get_goods_time), info.service_time));
        }

        // Price rows depend on type. Type 4 gives subtotal, base fee, time surcharge and discount.
        // Type 5 gives only time surcharge and discount. Other types give subtotal, base fee, an
        // optional distance row, weight, time and discount. All types then add fee and, when
        // present, prepaid. For example, type 1 with an empty money_distance and an empty prepaid
        // gives 6 rows.
        if (type != 5) {
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " + info.substation_rate));
            // For every type except 5 this reads info.extra.computed, so the response must contain
            // it for those types.
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.base_delivery_fee) + "(1km)", getResources().getString(R.string.money_sign) + " " + info.extra.computed.money_basic));
        }
        if (type == 4) {
            //帮排队
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), getResources().getString(R.string.money_sign) + " " + info.extra.timemoney));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + info.discount_money));
        } else {
            if (type != 5) {
                // The distance-surcharge row appears only when money_distance is non-empty; the
                // weight row is always added for these types.
                if (!TextUtils.isEmpty(info.extra.computed.money_distance)) {
                    listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.diatance_extra_price) + "(3.5km)", "₫ " + info.extra.computed.money_distance));
                }
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.weight_extra_price), "₫ " + info.extra.computed.money_weight));
            }
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), "₫ " + info.extra.timemoney));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + info.discount_money));
        }

        listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.fee), "₫ " + info.fee));

        // The prepaid row is added only when extra.prepaid is non-empty.
        if (!TextUtils.isEmpty(info.extra.prepaid))
            listPriceInfo.add(new KeyValueBean("预付费用", "₫ " + info.extra.prepaid));

        XUtil.setText(tvTotalPrice, info.money_total);


        // The bottom bar starts at full height on every refresh; statuses 2 and 3 shrink it with
        // hideBottomBtn because they show no buttons.
        showBottomBtn();
        if (status == 1) {
            //待付款
            String orderDesc = "<font color= '#000000'>" + getResources().getString(R.string.please_in) + "</font>" +
                    "<font color= '#FFD80E'> " + info.prepaytime + getResources().getString(R.string.min) + " </font>" +
                    "<font color= '#000000'> " + getResources().getString(R.string.payment_complete_within) + "<br/>"
                    + getResources().getString(R.string.timeout_auto_cancel_order) + "</font>";
            // The text carries font colour tags and a br line break, so it goes through
            // XUtil.setTextHtml. With a prepaytime of 15, "15" and the min label are highlighted
            // between the please_in and payment_complete_within texts, and the auto-cancel notice
            // goes on a second line.
            XUtil.setTextHtml(tvOrderDesc, orderDesc);

            String time = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + info.forecast_time + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);

            // Only the pay button shows here; tvCancel still gets the cancel_order label while
            // hidden.
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setText(getResources().getString(R.string.cancel_order));
            tvPay.setText(getResources().getString(R.string.now_payment));
        } else if (status == 2) {
            //待接单
            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + info.forecast_time + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);

            tvCancel.setText(getResources().getString(R.string.cancel_order));
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            // Waiting for a rider: no buttons, so the bar is shrunk.
            hideBottomBtn();
        } else if (status == 3) {
            //已接单，等待取货
            setViewMap();
            // With the map shown, the status card is pushed down by a 346 dp top margin; statuses
            // 6 to 9 use 88 dp. The cast requires rlStatus to sit inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            params.topMargin = DisplayUtil.dip2px(getActivity(), 346);
            rlStatus.setLayoutParams(params);

            // At this stage the pickup photo/code block stays hidden; only status 4 fills and
            // shows it.
            clGetGoodsInfo.setVisibility(View.GONE);

            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + info.forecast_time + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            hideBottomBtn();
        } else if (status == 4) {
            //配送中
            setViewMap();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            params.topMargin = DisplayUtil.dip2px(getActivity(), 346);
            rlStatus.setLayoutParams(params);

            // setRiderInfoView also requests the rider's location. setViewMap calls it again once
            // the scene loads, so a status-4 refresh can ask for the location twice.
            setRiderInfoView();
            setGetGoodsInfoView();
            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.expect_delivery) + " <font color= '#FFD80E'>" + info.forecast_time + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);
            // The reminder label makes a tvCancel tap open the reminder dialog in onClick.
            tvCancel.setText(getResources().getString(R.string.reminder));
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
        } else if (status == 10) {
            //已关闭
            viewMap.setVisibility(View.GONE);
            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.cancel_time) + " <font color= '#FFD80E'>" + info.canceltime + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setText(getResources().getString(R.string.delete_order));
            tvPay.setText(getResources().getString(R.string.again_order));
        } else if (status == 6) {
            //已送达
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            // Delivered: the map is hidden and the status card uses the smaller 88 dp margin. The
            // comment/contact row appears and the time line shows complete_time2.
            params.topMargin = DisplayUtil.dip2px(getActivity(), 88);
            rlStatus.setLayoutParams(params);


            viewMap.setVisibility(View.GONE);
            llCommnetAndConnect.setVisibility(View.VISIBLE);
            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.delivered_time) + " <font color= '#FFD80E'>" + info.complete_time2 + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);

            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText(getResources().getString(R.string.again_order));
        } else if (status == 7) {
            //异常订单待处理
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            // Exception order waiting for handling: the time line is cleared, and the buttons lead
            // to the platform chat and to cancelling the refund.
            params.topMargin = DisplayUtil.dip2px(getActivity(), 88);
            rlStatus.setLayoutParams(params);
            viewMap.setVisibility(View.GONE);
            tvOrderDesc.setText(info.status_des);
            tvExpextTime.setText("");

            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setText(getResources().getString(R.string.contact_platform));
            tvPay.setText(getResources().getString(R.string.cancel_refund));
        } else if (status == 9) {
            //其它原因待退款
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            // Waiting for refund for other reasons: the right button leads to DrawbackActivity to
            // apply for the refund again.
            params.topMargin = DisplayUtil.dip2px(getActivity(), 88);
            rlStatus.setLayoutParams(params);
            viewMap.setVisibility(View.GONE);
            tvOrderDesc.setText(info.status_des);
            tvExpextTime.setText("");
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setText(getResources().getString(R.string.contact_platform));
            tvPay.setText(getResources().getString(R.string.again_refund));
        } else if (status == 8) {
            //已退款
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
            // Refunded: the time line shows refundtime, and the buttons become delete order and
            // order again.
            params.topMargin = DisplayUtil.dip2px(getActivity(), 88);
            rlStatus.setLayoutParams(params);
            viewMap.setVisibility(View.GONE);
            tvOrderDesc.setText(info.status_des);
            String time = getResources().getString(R.string.refund_time) + " <font color= '#FFD80E'>" + info.refundtime + "</font>";
            XUtil.setTextHtml(tvExpextTime, time);
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setText(getResources().getString(R.string.delete_order));
            tvPay.setText(getResources().getString(R.string.again_order));
        }

        // Notifying after both lists are fully rebuilt makes each RecyclerView rebind from the new
        // rows.
        adapterPriceInfo.notifyDataSetChanged();
        adapterOrderInfo.notifyDataSetChanged();

        // Each setData for statuses 1 to 4 posts one 30 000 ms callback, whose getDetail leads
        // back to setData. This chain stops once a response has another status or the activity has
        // finished.
        if (status == 1 || status == 2 || status == 3 || status == 4) {
            //定时刷新订单状态
            tvOrderDesc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActivityFinish()) return;
                    getDetail();
                }
            }, 1000 * 30);
        }


    }

    /**
     * Shrinks the bar to 70 dp and the scroll view's bottom margin to 65 dp. In both this method
     * and showBottomBtn the margin is 5 dp less than the bar height. Both casts require clBottom
     * and nestedScrollView to sit in a ConstraintLayout.
     */
    private void hideBottomBtn() {
        ConstraintLayout.LayoutParams paramsBottom = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams paramsScroll = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        paramsBottom.height = DisplayUtil.dip2px(getActivity(), 70);
        paramsScroll.bottomMargin = DisplayUtil.dip2px(getActivity(), 65);
        clBottom.setLayoutParams(paramsBottom);
        nestedScrollView.setLayoutParams(paramsScroll);
    }

    /**
     * Restores the full 150 dp bar with a 145 dp scroll margin, which setData does before any
     * status branch.
     */
    private void showBottomBtn() {
        ConstraintLayout.LayoutParams paramsBottom = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams paramsScroll = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        paramsBottom.height = DisplayUtil.dip2px(getActivity(), 150);
        paramsScroll.bottomMargin = DisplayUtil.dip2px(getActivity(), 145);
        clBottom.setLayoutParams(paramsBottom);
        nestedScrollView.setLayoutParams(paramsScroll);
    }

    private void setAddress() {
        //设置发货地和收货地
        XUtil.setText(tvAddressType, infoBean.type_t);
        // The pickup line joins f_name and f_addr with no separator, so "Shop A" and "12 Road"
        // show as "Shop A12 Road"; an empty f_name hides the whole line.
        if (TextUtils.isEmpty(infoBean.f_name)) {
            XUtil.setGone(tvGetAddress, true);
        } else {
            XUtil.setVisible(tvGetAddress, true);
            XUtil.setText(tvGetAddress, infoBean.f_name + infoBean.f_addr);
        }
        // The pickup name/phone line is hidden when pick_name is empty; the pickup dot is hidden
        // only when f_addr is empty as well.
        if (TextUtils.isEmpty(infoBean.pick_name)) {
            XUtil.setGone(tvGetNamePhone, true);
            if (TextUtils.isEmpty(infoBean.f_addr)) {
                XUtil.setGone(ivAddressGetOval, true);
            }
        } else {
            XUtil.setVisible(tvGetNamePhone, true);
            XUtil.setText(tvGetNamePhone, infoBean.pick_name + " " + infoBean.pick_phone);
        }

        // Type 4 shows only the receiving address, and hides the receiver name/phone and the
        // pickup dot; other types also show recip_name and recip_phone separated by a space.
        if (type == 4) {
            XUtil.setText(tvReceiveAddress, infoBean.t_name + infoBean.t_addr);
            XUtil.setGone(tvReceiveNamePhone, true);
            XUtil.setGone(ivAddressGetOval, true);
        } else {
            XUtil.setText(tvReceiveAddress, infoBean.t_name + infoBean.t_addr);
            XUtil.setText(tvReceiveNamePhone, infoBean.recip_name + " " + infoBean.recip_phone);
        }
    }

    /**
     * 设置取货的图片和验证码
     */
    private void setGetGoodsInfoView() {
        // Shows the block, fills the photo row and writes the rider's code from infoBean.code.
        clGetGoodsInfo.setVisibility(View.VISIBLE);
        setRiderGetGoodsImgView();
        XUtil.setText(tvRiderCode, infoBean.code);
    }

    /**
     * 骑手信息
     */
    private void setRiderInfoView() {
        // Requires infoBean.rinfo to be non-null; the rating string is shown with the score suffix
        // and drawn as stars by setStar. Each call also fetches the rider's location, which
        // redraws the rider marker and route.
        rlRiderInfo.setVisibility(View.VISIBLE);
        ImageUtil.setImage(getActivity(), infoBean.rinfo.avatar_thumb, ivPortraitRider, R.drawable.img_defaulthead);
        XUtil.setText(tvRiderName, infoBean.rinfo.user_nickname);
        XUtil.setText(tvRiderScore, infoBean.rinfo.star + getResources().getString(R.string.score));
        setStar(llStar, infoBean.rinfo.star);

        getRiderLocation();

    }

    private void getRiderLocation() {
        if (orderController == null) orderController = new OrderController();
        // Failures are ignored, so the map keeps whatever rider marker and route it already had.
        orderController.getRiderLocation(id, "0", this, new onCallBack<RiderLocationBean>() {
            @Override
            public void onSuccess(RiderLocationBean bean) {
                // Only the first location entry is used.
                refreshRiderLocation(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void refreshRiderLocation(RiderLocationBean.DataBean.InfoBean bean) {
        // Stops early when the map view is not bound.
        if (mapView == null) return;
        double lng = bean.lng;
        double lat = bean.lat;
        i++;

        // GeoCoordinates takes latitude first, while the bean's fields are read as lng then lat.
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);
        // The marker is replaced rather than moved, which keeps exactly one rider marker on the
        // scene.
        if (riderMark != null) {
            mapView.getMapScene().removeMapMarker(riderMark);
            riderMark = null;
        }
        MapImage mapImage =
                MapImageFactory.fromResource(this.getResources(), R.mipmap.icon_notification_rider);
        riderMark = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(riderMark);
        Log.e("xing", "骑手位置 lng " + lng + "  lat " + lat);
        // The camera centres on the rider at the fixed distance HereLocationUtil.Here_Map_Zoom
        // every time the location refreshes.
        MapMeasure mapMeasureZoom =
                new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);

        // Until pickup photos exist the rider is heading to the pickup address (when there is one).
        // The coordinates are strings; Double.valueOf throws on null or non-numeric values.
        boolean toPickup = (infoBean.thumbs == null || infoBean.thumbs.size() <= 0) && !TextUtils.isEmpty(infoBean.f_lat);
        getDistance(lat, lng, Double.valueOf(toPickup ? infoBean.f_lat : infoBean.t_lat), Double.valueOf(toPickup ? infoBean.f_lng : infoBean.t_lng));
    }

    /**
     * Requests a route from the rider (start) to the current destination. The callback formats the
     * ETA and distance, pins the text bubble at the start point and redraws the route line. It
     * does nothing when riderMark is null.
     */
    private void getDistance(double startLat, double startLng, double endLat, double endLng) {
        Log.e("xing", "http getDistance startLat " + startLat + "  startLng " + startLng + "  endLat " + endLat + "  endLng " + endLng);
        HereLocationUtil.getDistance(startLat, startLng, endLat, endLng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                if (riderMark == null) {
                    return;
                }
                // toHoursPart and toMinutesPart split the duration, so any whole days are dropped.
                // For example, 95 minutes gives hour 1 and min 35, shown as "1小时35分钟" inside the
                // eta string, while 40 minutes gives "40分钟".
                int hour = route.getDuration().toHoursPart();
                int min = route.getDuration().toMinutesPart();
                long distance = route.getLengthInMeters();

                Log.e("xing", "http getDistance 时间 " + hour + "时" + min + "分" + "   距离 " + distance);
                String time = "";
                if (hour == 0) {
                    time = getResources().getString(R.string.eta, min + "分钟");
                } else {
                    time = getResources().getString(R.string.eta, hour + "小时" + min + "分钟");
                }

                String distanceStr = "";
                // Only lengths above 1000 m switch to kilometres. 2345 m is passed as 2.345 to
                // FormatUtil.setDoubleOneToString and gets a km suffix, while exactly 1000 m shows
                // as "1000m".
                if (distance > 1000) {
                    distanceStr = FormatUtil.setDoubleOneToString((float) distance / 1000) + "km";
                } else {
                    distanceStr = distance + "m";
                }

                if (type != 5 && status != 3) {
                    getResources().getString(R.string.distance_receiving_place);
                }

                // Built once: a bold 12 dp text on a rounded background, with an 80 dp bottom
                // margin inside its wrapper. Later results unpin the old wrapper first, so the
                // same view is never pinned twice.
                if (riderInfoView == null) {
                    riderInfoView = new LinearLayout(getActivity());

                    tvRiderInfoView = new TextView(getActivity());
                    XUtil.setTextViewSizePx(tvRiderInfoView, DisplayUtil.dip2px(getActivity(), 12));
                    tvRiderInfoView.setTextColor(getResources().getColor(R.color.color_text));
                    tvRiderInfoView.setPadding(DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 3), DisplayUtil.dip2px(getActivity(), 9), DisplayUtil.dip2px(getActivity(), 3));
                    tvRiderInfoView.setBackgroundResource(R.drawable.bg_radiu20_ff);
                    XUtil.setTextViewBold(tvRiderInfoView);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 80);
                    tvRiderInfoView.setLayoutParams(layoutParams);
                    riderInfoView.addView(tvRiderInfoView);

                } else {
                    mapView.unpinView(riderInfoView);
                }
                String infoText = "";

                // The prefix depends on whether pickup photos exist. With none it is the literal
                // "距取件地"; otherwise it is the distance_receiving_place string.
                if (infoBean.thumbs == null || infoBean.thumbs.size() <= 0) {
                    infoText = "距取件地 <font color= '#FFD80E'>" + distanceStr + "</font>," + time;
                } else {
                    infoText = getResources().getString(R.string.distance_receiving_place) + " <font color= '#FFD80E'>" + distanceStr + "</font>," + time;
                }


                // The bubble text carries a colour tag around the distance, so it is set as HTML.
                // It is pinned at the start coordinates, which are the rider's position.
                XUtil.setTextHtml(tvRiderInfoView, infoText);
                GeoCoordinates geoCoordinates = new GeoCoordinates(startLat, startLng);
                mapView.pinView(riderInfoView, geoCoordinates);

                //route
                GeoPolyline routeGeoPolyline = route.getGeometry();
                // The 3 dp width is converted to pixels because the render size below is given in
                // PIXELS; the line uses main_color and round caps.
                float widthInPixels = DisplayUtil.dip2px(getActivity(), 3);
                Color lineColor = com.here.sdk.core.Color.valueOf(getResources().getColor(R.color.main_color));

                // Create representation with round caps.
                try {
                    // Removing the previous line first keeps only one route on the scene across
                    // repeated updates.
                    if (routeMapPolyline != null) {
                        mapView.getMapScene().removeMapPolyline(routeMapPolyline);
                    }
                    routeMapPolyline = new MapPolyline(routeGeoPolyline,
                        new MapPolyline.SolidRepresentation(
                                new MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, widthInPixels),
                                lineColor, LineCap.ROUND));
                } catch (MapPolyline.Representation.InstantiationException e) {
                    Log.e("MapPolyline Representation Exception:", e.error.name());
                } catch (MapMeasureDependentRenderSize.InstantiationException e) {
                    Log.e("MapMeasureDependentRenderSize Exception:", e.error.name());
                }

                mapView.getMapScene().addMapPolyline(routeMapPolyline);
            }
        });
    }

    /**
     * 设置星级
     */
    private void setStar(LinearLayout llStar, String star) {
        // Parses the rating as a Float (which throws on null or non-numeric text) and draws five
        // 11 dp stars, yellow while the index is below the rating. A fraction rounds up: 3.2 gives
        // four yellow stars (indices 0 to 3), and 4.0 gives four.
        Float starInt = Float.valueOf(star);
        // Clearing first stops repeated refreshes from appending more stars.
        llStar.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 11),
                    DisplayUtil.dip2px(getActivity(), 11));
            if (i < starInt) {
                imageView.setImageResource(R.drawable.icon_xing_yellow);
            } else {
                imageView.setImageResource(R.drawable.icon_xing_gray);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every star except the first gets a 3 dp left gap.
            if (i != 0) {
                params.setMargins(DisplayUtil.dip2px(getActivity(), 3), 0, 0, 0);
            }
            imageView.setLayoutParams(params);
            llStar.addView(imageView);
        }
    }

    private void setViewMap() {
        viewMap.setVisibility(View.VISIBLE);
        if (mapView == null) return;
        viewMap.setVisibility(View.VISIBLE);

        // The map area's height is known only after layout, so it is read in a posted runnable and
        // then handed to the scroll view.
        viewMap.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setInterceptTopPadding(viewMap.getMeasuredHeight());
            }
        });


        // Sets map labels to simplified Chinese before the scene loads.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {

                if (mapError == null) {
                    // On a successful load, a pedestrian-style location indicator is placed at the
                    // user's last stored location, and the map view is registered as its lifecycle
                    // listener.
                    LocationIndicator locationIndicator = new LocationIndicator();
                    locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
                    Location location = new Location(new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng()));
                    location.time = new Date();
                    locationIndicator.updateLocation(location);
                    mapView.addLifecycleListener(locationIndicator);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }

                // These run whether or not the scene loaded, so the markers and rider card are
                // added even after a map error.
                addPickUpMarkToMap();
                addReceiverMarkToMap();
                setRiderInfoView();

            }
        });
        // Turns off the default double-tap and two-finger-tap actions on the map.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);


    }

    /**
     * 添加收货地址
     */
    private void addReceiverMarkToMap() {
        // Added only once per screen and only when t_lat is non-empty; t_lat and t_lng must then
        // parse as doubles. The drawable is converted to a bitmap through ImageUtil for the marker
        // image.
        if (receiverMark != null) return;
        if (!TextUtils.isEmpty(infoBean.t_lat)) {
            MapImage mapImage = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_receiver)));
            GeoCoordinates geoCoordinates = new GeoCoordinates(Double.valueOf(infoBean.t_lat), Double.valueOf(infoBean.t_lng));
            receiverMark = new MapMarker(geoCoordinates, mapImage);
            mapView.getMapScene().addMapMarker(receiverMark);
        }
    }


    /**
     * 添加取货地址
     */
    private void addPickUpMarkToMap() {
        // Same rule as the receiver marker, using f_lat and f_lng; without a pickup latitude no
        // pickup marker is drawn.
        if (pickupMark != null) return;
        if (!TextUtils.isEmpty(infoBean.f_lat)) {
            MapImage mapImage = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_get)));
            Log.e("xing", "取货地 mapImage " + mapImage);
            GeoCoordinates geoCoordinates = new GeoCoordinates(Double.valueOf(infoBean.f_lat), Double.valueOf(infoBean.f_lng));
            Log.e("xing", "取货地 geoCoordinates " + geoCoordinates);
            pickupMark = new MapMarker(geoCoordinates, mapImage);
            Log.e("xing", "取货地 pickupMark " + pickupMark);
            mapView.getMapScene().addMapMarker(pickupMark);
        }

    }

    /**
     * 设置取货图片栏
     */
    private void setRiderGetGoodsImgView() {
        // An absent or empty thumbs list leaves the photo row as it is. All photos sit in one row:
        // the width is count × 48 dp and there is one grid column per photo, so 3 photos give
        // 144 dp and 3 columns. GridLayoutManager rejects a span count below 1.
        if (infoBean.thumbs == null || infoBean.thumbs.isEmpty()) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerViewRider.getLayoutParams();
        params.width = infoBean.thumbs.size() * DisplayUtil.dip2px(getActivity(), 48);
        recyclerViewRider.setLayoutParams(params);
        // One column per photo keeps them all in a single row.
        recyclerViewRider.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), infoBean.thumbs.size()));
        recyclerViewRider.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1_marginh_4, infoBean.thumbs) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                // Each entry is treated as an image address loaded through Glide, with icon_mika
                // as the default image; a tap opens BigPicActivity at that photo's index.
                holder.setImageViewByGlide(R.id.iv, item, R.drawable.icon_mika);
            }
        };
        recyclerViewRider.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(), infoBean.thumbs, position);
            }
        });
    }

    /**
     * 标题透明
     */
    private void initHeader() {
        // Over the first 300 px of scroll, the header background alpha rises linearly from 0 to
        // 255. At 150 px, 150 × 255 / 300 = 127.5 is cut to 127, which is "7f", giving #7fffffff;
        // at 10 px, 8.5 becomes 8, padded to "08". From 300 px onward the header is opaque white.
        scrollY = 300;
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A threshold of 0 turns the fade off and also avoids dividing by it.
                if (OrderDetailLegWorkActivity.this.scrollY == 0) return;
                if (scrollY < OrderDetailLegWorkActivity.this.scrollY) {
                    int precent = (int) ((scrollY * 255.0f / OrderDetailLegWorkActivity.this.scrollY));
                    // Overscroll can report negative offsets; toHexString of a negative int would
                    // give eight digits and an invalid colour, so the value is clamped to 0.
                    if (precent < 0) {
                        precent = 0;
                    }
                    String hex = Integer.toHexString(precent);
                    // A single hex digit is padded so the colour string always has the #AARRGGBB
                    // form that parseColor accepts.
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    Log.e("xing", "precent = " + precent + "   hex = " + hex);
                    clTop.setBackgroundColor(android.graphics.Color.parseColor("#" + hex + "ffffff"));
                } else {
                    clTop.setBackgroundColor(android.graphics.Color.parseColor("#ffffffff"));
                }

            }
        });

    }

    private void initPriceInfo() {
        //设置费用信息
        recyclerViewPrice.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPrice.setNestedScrollingEnabled(false);
        listPriceInfo = new ArrayList<>();
        adapterPriceInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listPriceInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                holder.setTextColor(R.id.tvKey, getResources().getColor(R.color.color_text));
                holder.setText(R.id.tvKey, keyValueBean.key);
                holder.setText(R.id.tvValue, keyValueBean.value);
                // Rows are matched by label, so only a row whose key equals the discount string
                // gets the main colour. setData must use the same string resource for that row.
                if (keyValueBean.key.equals(getResources().getString(R.string.discount))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }
            }
        };
        recyclerViewPrice.setAdapter(adapterPriceInfo);
    }

    private void initOrderInfo() {
        //设置订单信息
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrderInfo = new ArrayList<>();
        adapterOrderInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listOrderInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                holder.setText(R.id.tvKey, keyValueBean.key);
                holder.setText(R.id.tvValue, keyValueBean.value);
                // The expected-delivery row is found by label and highlighted in the main colour;
                // every other value uses the normal text colour.
                if (keyValueBean.key.equals(getResources().getString(R.string.expect_delivery))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }
            }
        };
        recyclerViewOrderInfo.setAdapter(adapterOrderInfo);
    }

    @Override
    protected void refreshNet() {

    }


    @OnClick({R.id.ivConntactRider, R.id.ivBack, R.id.ivPortraitRider, R.id.llConnectRider, R.id.llRiderPhone, R.id.tvCancel, R.id.tvPay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPortraitRider:
                if (infoBean == null || infoBean.rinfo_im == null || infoBean.rinfo == null) return;
                // Opens a chat with the rider. The last flag is true while the numeric status is
                // below 5 and false from 5 on, so status "4" passes true and "6" passes false.
                IMUtil.connectRiderIM(infoBean.rinfo_im.user_id, infoBean.rinfo.user_nickname, infoBean.rinfo.avatar, infoBean.orderno, Integer.valueOf(infoBean.status) >= 5 ? false : true);
                break;
            case R.id.llConnectRider:
                if (infoBean == null || infoBean.rinfo_im == null || infoBean.rinfo == null) return;
                IMUtil.connectRiderIM(infoBean.rinfo_im.user_id, infoBean.rinfo.user_nickname, infoBean.rinfo.avatar, infoBean.orderno, Integer.valueOf(infoBean.status) >= 5 ? false : true);
                break;
            case R.id.llRiderPhone:
                if (infoBean == null || infoBean.rinfo == null) return;
                // Uses the IM utility to contact the rider by their mobile number.
                IMUtil.connectPhone(infoBean.rinfo.mobile);
                break;
            case R.id.tvCancel:
                // Taps are dispatched by the button's current label, so these strings must be
                // exactly the ones setData wrote for the status. If a label changes in only one
                // place, the tap does nothing.
                if (tvCancel.getText().equals(getResources().getString(R.string.cancel_order))) {
                    showCancelDialog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.delete_order))) {
                    showDeleteDailog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.reminder))) {
                    showReminderDailog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.contact_platform))) {
                    IMUtil.connectServer(getActivity());
                }
                break;
            case R.id.tvPay:
                // As with tvCancel, the label chooses the action: pay now opens the channel
                // dialog, cancel_refund asks for confirmation, again_order reorders, and
                // again_refund opens DrawbackActivity with the total, id and order number.
                if (tvPay.getText().equals(getResources().getString(R.string.now_payment))) {
                    getPayList();
                } else if (tvPay.getText().equals(getResources().getString(R.string.cancel_refund))) {
                    showCancelDrawbackDialog();
                } else if (tvPay.getText().equals(getResources().getString(R.string.again_order))) {
                    again();
                } else if (tvPay.getText().equals(getResources().getString(R.string.again_refund))) {
                    DrawbackActivity.launch(getActivity(), infoBean.money_total, id, infoBean.orderno);
                }
                break;
        }
    }

    /**
     * 再来一次
     */
    private void again() {
        //这两个类型的再来一次，直接采用上一单的信息来进行下单
        if (infoBean.type == 1 || infoBean.type == 2) {
            // For types 1 and 2, the previous pickup and receiver details are copied into new
            // AddressBeans and passed to the input screen. The four coordinate strings must parse
            // as doubles or Double.valueOf throws.
            AddressBean send = new AddressBean();
            send.lat = Double.valueOf(infoBean.f_lat);
            send.lng = Double.valueOf(infoBean.f_lng);
            send.mobile = infoBean.pick_phone;
            send.name = infoBean.pick_name;
            send.addr = infoBean.f_addr;
            send.place = infoBean.f_name;

            AddressBean receiver = new AddressBean();
            receiver.lat = Double.valueOf(infoBean.t_lat);
            receiver.lng = Double.valueOf(infoBean.t_lng);
            receiver.mobile = infoBean.recip_phone;
            receiver.name = infoBean.recip_name;
            receiver.addr = infoBean.t_addr;
            receiver.place = infoBean.t_name;
            DeliverInfoInputActivity.launch(getActivity(), infoBean.type,send,receiver);
            return;
        }
      else if (infoBean.type == 3) {
            // Types 3, 4 and 5 reopen their order-making screens with the previous description;
            // any other type does nothing.
            CityBuyMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_BUY, infoBean.des);
        } else if (infoBean.type == 4) {
            HelpQueueMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_QUEUE, infoBean.des);
        } else if (infoBean.type == 5) {
            HelpWorkMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_DO, infoBean.des);
        }
    }

    private void getPayList() {
        showPayDialog(PayModeUtil.getPayModeList());
    }

    private void showPayDialog(List<PayModeBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                // The dialog's price comes from the total text view, not from infoBean, so it
                // shows whatever the last setData wrote.
                tvPrice.setText(FormatUtil.setDoubleToString(tvTotalPrice.getText().toString()));
                RecyclerView recyclerViewPay = view.findViewById(R.id.recyclerViewPay);
                recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                recyclerViewPay.setNestedScrollingEnabled(false);
                // The first mode is preselected, so paying without choosing uses it; with an empty
                // list the pay button finds nothing selected and does nothing.
                if (info.size() > 0) {
                    info.get(0).isSelected = true;
                }
                CommonAdapter adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, info) {
                    @Override
                    protected void convert(ViewHolder holder, PayModeBean payModeBean, int position) {
                        holder.setImageResource(R.id.ivIcon, payModeBean.icon);
                        if (payModeBean.id == 0) {
                            // Mode id 0 is shown with the user's current balance in a highlighted
                            // suffix.
                            holder.setTextHtml(R.id.tv, payModeBean.name + "<font color= '#FFD80E'>(可用" + UserUtil.getInstanse().getBalance() + ")</font>");
                        } else {
                            holder.setText(R.id.tv, payModeBean.name);
                        }
                        if (payModeBean.isSelected) {
                            holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.icon_success));
                        } else {
                            holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                        }
                    }
                };
                recyclerViewPay.setAdapter(adapterPay);
                adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                        // Keeps exactly one mode selected: the tapped position becomes true and
                        // every other becomes false.
                        for (int i = 0; i < info.size(); i++) {
                            info.get(i).isSelected = i == position;
                        }
                        adapterPay.notifyDataSetChanged();
                    }
                });
                view.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.tvPay).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Pays with the first selected mode, then closes the dialog; the request
                        // continues after the dialog is gone.
                        for (int i = 0; i < info.size(); i++) {
                            if (info.get(i).isSelected) {
                                repay(info.get(i).id);
                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_pay_channel;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void repay(int id) {
        // Mode 0 pays from the balance. If the total is above the balance, no request is sent; for
        // example, a total of "120" with a balance of "100" only shows the no_balance toast. Both
        // strings must parse as floats.
        if (id == 0 && Float.valueOf(infoBean.money_total) > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            //余额不足
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        // The mode id is sent as text together with this screen's order id; this.id is needed
        // because the parameter shadows the field.
        orderController.repay(id + "", this.id, this, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                dismissProgressDialog();
                // The server answer picks the channel, checked in this order: Alipay order info,
                // WeChat sign, QR code. A balance (id 0) or cash (99) payment with none of these
                // counts as paid at once. Any other empty answer just closes the progress dialog.
                if (bean.data.info.get(0).ali != null && !TextUtils.isEmpty(bean.data.info.get(0).ali.orderinfo)) {
                    //支付宝支付
                    alipay(bean.data.info.get(0).ali.orderinfo);
                } else if (bean.data.info.get(0).wx != null && !TextUtils.isEmpty(bean.data.info.get(0).wx.sign)) {
                    weChatPay(bean.data.info.get(0).wx);
                } else if (bean.data.info.get(0).qrBean != null && !TextUtils.isEmpty(bean.data.info.get(0).qrBean.qr_code)) {
                    promptPay(bean.data.info.get(0).qrBean);
                } else if (id == 0 || id == 99) {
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
        // Map listeners are cleared and the map destroyed before super.onDestroy; the payment
        // helpers are released afterwards.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();

        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
        if (wxPayUtil != null)
            wxPayUtil.onDestroy();
    }

    /**
     * 跳转提示支付页
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {

        // Notifies other screens, opens PromptPayActivity with the QR data serialised to JSON by
        // Gson, and closes this screen.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }

    private void alipay(String info) {
        // The helper is created on first use and released in onDestroy; a failure only shows a
        // toast, and the order stays unpaid on screen.
        if (aliPayUtil == null) aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(info, new AliPayUtil.aliPayCallBack() {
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

    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        if (wxPayUtil == null) wxPayUtil = new WXPayUtil();
        // The timestamp is passed as text; success and failure go to the same paySuccess and
        // payFail handlers as Alipay.
        wxPayUtil.pay(this, wx.appid, wx.sign, wx.partnerid, wx.prepayid, wx.noncestr, wx.timestamp + "", new WXPayUtil.weChatPayRespond() {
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

    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    private void paySuccess() {
        // Tells listeners about the payment and asks them to refresh the cart count. The progress
        // dialog shown here is dismissed by getDetail once the new detail arrives.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        getDetail();
    }

    private void showCancelDrawbackDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_cancel_refund)
                , new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        cancelDrawbackOrder();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void cancelDrawbackOrder() {
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        orderController.cancelrefund(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                // Tells the order list to refresh and reloads this screen; getDetail's success
                // handler closes the progress dialog.
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                getDetail();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void showReminderDailog() {
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                EditText et = view.findViewById(R.id.et);
                TextView tvSubmit = view.findViewById(R.id.tvSubmit);
                tvSubmit.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // An empty reminder is ignored and the dialog stays open; otherwise the
                        // dialog closes and the request goes out.
                        if (TextUtils.isEmpty(et.getText().toString())) return;
                        dismissProgressDialog();
                        reminder(et.getText().toString());
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_order_urge;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void reminder(String content) {
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        // Sends the reminder text for this order; on success it refreshes the order list, shows a
        // toast and reloads the detail.
        orderController.reminderOrder(true, id, content, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                showSuccessToast(getResources().getString(R.string.reminder_success));
                dismissProgressDialog();
                getDetail();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    private void showDeleteDailog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete_this_order)
                , new DialogUtil.DialogClickLisenter() {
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

    private void deleteOrder() {
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        // A deleted order can't be shown, so success refreshes the list and closes this screen
        // instead of reloading it.
        orderController.deleteOrder(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void showCancelDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_calcel_this_order)
                , new DialogUtil.DialogClickLisenter() {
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

    private void cancelOrder() {
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        // On success the order list is refreshed and the detail reloaded, which shows the new
        // status and buttons.
        orderController.cancelOrder(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                getDetail();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // "refresh_order_detail" and "comment_submit_success" reload the order; "show_index"
        // closes this screen.
        if (event.getMessage().equals("refresh_order_detail")) {
            getDetail();
        } else if (event.getMessage().equals("show_index")) {
            finish();
        }else if (event.getMessage().equals("comment_submit_success")) {
            getDetail();
        }
    }


    @Override
    protected void onPause() {
        // The map is paused before super.onPause and resumed before super.onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the map's state into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
