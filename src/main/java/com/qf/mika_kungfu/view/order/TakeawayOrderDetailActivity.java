/*
 * Shows one takeaway order and keeps it current. It fetches the order by id, fills in the prices,
 * the goods lists and the status panel, then fetches again every five minutes or when an event
 * asks for it. The order status picks the panel layout, the progress step and the animated status
 * image. Only status 3 shows the map, with store, receiver and rider markers, a route line and a
 * floating distance/ETA bubble. The last fetched order is kept in infoBean, which click handlers,
 * map callbacks and adapters all read. The goods adapters and their lists must exist before the
 * first fetch, because setData refills them.
 */
package com.qf.mika_kungfu.view.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XNestedScrollView;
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
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.http.JsonToMap;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.ImageArrowAnimaUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.TakeawayOrderProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情  外卖
 */
public class TakeawayOrderDetailActivity extends BaseActivity {

    @BindView(R.id.close)
    SignView close;
    @BindView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    @BindView(R.id.tvReceiveAddress)
    TextView tvReceiveAddress;
    @BindView(R.id.takeawayOrderProgressView)
    TakeawayOrderProgressView takeawayOrderProgressView;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.clRider)
    ConstraintLayout clRider;
    @BindView(R.id.tvRiderName)
    TextView tvRiderName;
    @BindView(R.id.tvRiderPhone)
    TextView tvRiderPhone;
    @BindView(R.id.ivPortraitRider)
    RoundImageView ivPortraitRider;
    @BindView(R.id.llOrderStatus)
    LinearLayout llOrderStatus;
    @BindView(R.id.signLookAllGoods)
    SignView signLookAllGoods;
    @BindView(R.id.tvLookAllGoods)
    TextView tvLookAllGoods;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
    @BindView(R.id.recyclerViewNoGoods)
    RecyclerView recyclerViewNoGoods;
    @BindView(R.id.clNoGoodsTip)
    ConstraintLayout clNoGoodsTip;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.tvSmallPrice)
    TextView tvSmallPrice;
    @BindView(R.id.tvDeliveryPrice)
    TextView tvDeliveryPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.rlLookAll)
    RelativeLayout rlLookAll;
    @BindView(R.id.llContactMerchant)
    LinearLayout llContactMerchant;
    @BindView(R.id.llMerchantMsg)
    LinearLayout llMerchantMsg;
    @BindView(R.id.llMerchantPhone)
    LinearLayout llMerchantPhone;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.tvRiderCarNum)
    TextView tvRiderCarNum;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvDeliverType)
    TextView tvDeliverType;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvTimeTip)
    TextView tvTimeTip;
    @BindView(R.id.llRiderCarNum)
    LinearLayout llRiderCarNum;
    @BindView(R.id.llRiderPhone)
    LinearLayout llRiderPhone;
    @BindView(R.id.tvStatusDesc)
    TextView tvStatusDesc;
    @BindView(R.id.tvLookNoGoodsTip)
    TextView tvLookNoGoodsTip;

    /**
     * Order id taken from the launching intent and used for every detail and rider-location
     * request.
     */
    String id;
    int step;
    /**
     * Status of the latest fetched order; setData switches on it to choose the layout.
     */
    int status;
    OrderController orderController;
    /**
     * True while the goods panel is expanded; rlLookAll toggles between showGoods and hideGoods on
     * it.
     */
    boolean isShowGoods;
    CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean> adapterGoods;
    CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean> adapterNoGoods;
    List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods;
    List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listNoGoods;
    /**
     * Status shown by the previous setData call. Starting at -1 makes the first load count as a
     * change, so the status GIF is loaded and the list-refresh event is posted at least once.
     */
    int lastStatus = -1;
    /**
     * Count of ordered plus out-of-stock items, kept so the goods adapter can estimate the
     * expanded panel height.
     */
    int goodsSize;
    int i = 1;
    /**
     * Polling interval in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes between
     * automatic detail fetches.
     */
    int refreshTime = 5 * 60 * 1000;//刷新时间
    /**
     * Latest order payload, null until the first successful fetch; every click handler checks it
     * for null before use.
     */
    OrderDetailBean.DataBean.InfoBean infoBean;

    /**
     * Starts the screen for an order id; a null context makes this return without doing anything.
     */
    public static void launch(Context c, String id) {
        if (c == null) {
            return;
        }
        c.startActivity(new Intent(c, TakeawayOrderDetailActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_order_detail);
        // The map view needs the saved state forwarded in onCreate and the other lifecycle calls
        // forwarded below, or it will not render.
        mapView.onCreate(savedInstanceState);
    }
    /**
     * Store and receiver markers are created once; the add methods return early when these are
     * already set, so repeated refreshes never add duplicates.
     */
    MapMarker pickupMark;
    MapMarker receiverMark;
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            // Falls back to an "order_id" extra when the "id" extra is missing or empty;
            // getExtras() is then assumed to be non-null.
            id = getIntent().getExtras().getString("order_id");
        }
        // Applies the waiting-for-merchant card layout up front so the screen has a sane look
        // before any data arrives.
        setMerchantReceiveOrderView();

        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        // Posting to the progress view defers setup until after the first layout pass. The
        // adapters and their backing lists must be built before getDetail, because
        // refreshOrderInfo clears and refills listGoods and listNoGoods.
        takeawayOrderProgressView.post(new Runnable() {
            @Override
            public void run() {
                initNoGoodsInfo();
                initGoodsInfo();
                getDetail();
            }
        });

        rlLookAll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (isShowGoods) {
                    hideGoods();
                } else {
                    showGoods();
                }
            }
        });

        tvLookNoGoodsTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Opens chat with the rider only once the order, rider chat info and rider are all
        // present. The last argument is true for statuses 0 to 3 and 6, and false for 4, 5, 7 and
        // any higher value.
        clRider.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(infoBean == null){
                    return;
                }
                if(infoBean.rider_im == null){
                    return;
                }
                if(infoBean.rider == null){
                    return;
                }
                IMUtil.connectRiderIM(infoBean.rider_im.uid, infoBean.rider.user_nickname, infoBean.rider.avatar, infoBean.order_id, infoBean.status < 4 || infoBean.status == 6);
            }
        });

        // Opens chat with the store using the same status flag as the rider chat. Only infoBean is
        // checked, so infoBean.im and infoBean.store must be present.
        llMerchantMsg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(infoBean == null){
                    return;
                }
                Log.e("xing","setIsOrderDone status = "+infoBean.status);
                //status = 4已完成
                IMUtil.connectStoreIM(infoBean.im.uid,infoBean.store.use_name,infoBean.store.thumb,infoBean.order_id,infoBean.status<4 || infoBean.status == 6);
            }
        });

        // Dials the store only when a phone number is present; an empty number does nothing.
        llMerchantPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(infoBean == null){
                    return;
                }
                if(TextUtils.isEmpty(infoBean.store.phone)){
                    return;
                }
                IMUtil.connectPhone(infoBean.store.phone);
            }
        });

        // Dials the rider only when a rider with a non-empty mobile exists.
        llRiderPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(infoBean == null){
                    return;
                }
                if(infoBean.rider == null){
                    return;
                }
                if(TextUtils.isEmpty(infoBean.rider.mobile)){
                    return;
                }
                IMUtil.connectPhone(infoBean.rider.mobile);
            }
        });
    }

    /**
     * Fetches the order detail and hands its first info entry to setData. Both callbacks return
     * early if the activity is already finishing, because the request can finish after the user
     * has left.
     */
    private void getDetail() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getOrderDetail(id,this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                if (isActivityFinish()) {
                    return;
                }
                hideLoadingLayout();
                dismissProgressDialog();
                // Only info.get(0) is used; the response must contain at least one entry.
                setData(orderDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String err) {
                if (isActivityFinish()) {
                    return;
                }
                showErrorToast(err);
                // When the error text contains the Chinese "order does not exist" message, the
                // order is marked complete in UserUtil. The screen closes on any failure.
                if(err.contains("订单不存在")){
                    UserUtil.getInstanse().setOrderComplete(id,true);
                }
                finish();
            }
        });
    }

    /**
     * Stores the order, refreshes prices and lists, then sets the time text, rider info and status
     * layout, and finally schedules the next poll. The status layouts run after the time text is
     * set, so complete and refund states overwrite tvTime with their own message.
     */
    private void setData(OrderDetailBean.DataBean.InfoBean info) {
        infoBean = info;
        status = info.status;
        refreshOrderInfo();
        // Empty preset_time hides the time tip and leaves tvTime unchanged. A value of 0 still
        // formats tvTime but hides the tip, and any other value shows the tip as well.
        if(TextUtils.isEmpty(info.preset_time)){
            tvTimeTip.setVisibility(View.INVISIBLE);
        }else{
            long time = Long.valueOf(info.preset_time);
            if(time != 0){
                tvTimeTip.setVisibility(View.VISIBLE);
            }else{
                tvTimeTip.setVisibility(View.INVISIBLE);
            }

            tvTime.setText(TimeUtil.timeToData(time,"HH:mm"));
        }

        if (info.rider != null) {
            XUtil.setText(tvRiderName,info.rider.user_nickname);
            // A mobile that starts with "84" has those two characters removed for display, so
            // "84912345678" is shown as "912345678".
            if(!TextUtils.isEmpty(info.rider.mobile) && info.rider.mobile.startsWith("84")){
                XUtil.setText(tvRiderPhone,info.rider.mobile.substring(2));
            }else{
                XUtil.setText(tvRiderPhone,info.rider.mobile);
            }
            ImageUtil.setImage(getActivity(), info.rider.avatar, ivPortraitRider,R.drawable.icon_mika);
        }
        Log.e("xing", "http status " + status);
        Log.e("xing", "http lastStatus " + lastStatus);
        // Maps status to the progress step. Statuses 0 and 1 give step 1 and status 2 gives step
        // 2. Status 3 gives step 4 when thumbs are present and step 3 when they are not. Statuses
        // 4, 5 and 7 and any unknown value give step 5. Status 6 leaves the step unchanged.
        switch (status) {
            case 0:
            case 1:
                takeawayOrderProgressView.setStep(1);
                // The GIF is reloaded only when the status changed, so a five-minute poll with the
                // same status does not restart the animation.
                if (status != lastStatus) {
                    ImageUtil.setGifImage(getActivity(), R.drawable.icon_receive_order_gif, ivStatus);
                }
                setMerchantReceiveOrderView();
                break;
            case 2:
                takeawayOrderProgressView.setStep(2);
                if (status != lastStatus) {
                    ImageUtil.setGifImage(getActivity(), R.drawable.icon_merchant_action_order_gif, ivStatus);
                }
                setMerchantReceiveOrderView();
                break;
            case 3:
                    //分为上有照片和没照片两种
                if(info.thumbs != null && info.thumbs.size()>0){
                    takeawayOrderProgressView.setStep(4);
                    tvStatus.setText(getResources().getString(R.string.rider_come));
                }else{
                    takeawayOrderProgressView.setStep(3);
                    tvStatus.setText(getResources().getString(R.string.rider_get));
                }
                if (status != lastStatus) {
                    ImageUtil.setGifImage(getActivity(), R.drawable.icon_order_deliver_gif, ivStatus);
                }
                setDeliveryView();
                break;
            case 4:
                takeawayOrderProgressView.setStep(5);
                if (status != lastStatus) {
                    ImageUtil.setGifImage(getActivity(), R.drawable.icon_order_complete_gif, ivStatus);
                }
                setCompleteView();
                break;
            case 5:
                takeawayOrderProgressView.setStep(5);
                showRefundView(getResources().getString(R.string.refunded));
                break;
            case 6:
                showRefundView(getResources().getString(R.string.ready_stocked));
                break;
            case 7:
                showRefundView(getResources().getString(R.string.cancelled));
                takeawayOrderProgressView.setStep(5);
                break;
            default:
                takeawayOrderProgressView.setStep(5);
                break;
        }
        // The list screen is told to refresh only on a status change, through the
        // "refresh_order_list" EventBus message.
        if (status != lastStatus) {
            lastStatus = status;
            EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
        }
        // Each setData queues another getDetail after refreshTime, which keeps polling for as long
        // as the activity is not finishing. Calls triggered by the event handler also reach here
        // and queue their own follow-up.
        tvTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                getDetail();
            }
        }, refreshTime);
    }

    /**
     * Layout for refund, stock and cancel states. The map is hidden, the status panel becomes an
     * inset card (16/123/16/15 dp margins, status image 90 dp from the top), and the given message
     * replaces the time text. The rider panel is removed and only the merchant contact row stays.
     */
    private void showRefundView(String message) {
        mapView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llOrderStatus.getLayoutParams();
        layoutParams1.setMargins(DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 123),
                DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 15));
        llOrderStatus.setLayoutParams(layoutParams1);
        llOrderStatus.setBackgroundResource(R.drawable.bg_radiu8_ff);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStatus.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 90);
        ivStatus.setLayoutParams(layoutParams);

        tvTimeTip.setVisibility(View.INVISIBLE);
        tvTime.setText(message);
        tvStatus.setText("");
        tvStatusDesc.setVisibility(View.GONE);
        clRider.setVisibility(View.GONE);
        llContactMerchant.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the order number, store name, two-line receiver address, goods lists and price rows
     * from infoBean. It expects store, address, cart_info, coupon_price and freight_price to be
     * non-null.
     */
    private void refreshOrderInfo() {
        XUtil.setText(tvOrderSn,infoBean.order_id);
        XUtil.setText(tvStoreAddress,infoBean.store.use_name);
        XUtil.setText(tvReceiveAddress,infoBean.address.place + "\n" + infoBean.address.addr);
        // The count in the "look at all goods" label includes out-of-stock items: 3 in cart_info
        // plus 2 in out_of_stock shows 5.
        int size = infoBean.cart_info.size();
        if(infoBean.out_of_stock != null){
            size = size + infoBean.out_of_stock.size();
        }
        goodsSize = size;
        tvLookAllGoods.setText(getResources().getString(R.string.look_detail_goods,""+size));
        listGoods.clear();
        listGoods.addAll(infoBean.cart_info);
        adapterGoods.notifyDataSetChanged();

        listNoGoods.clear();
        if(infoBean.out_of_stock != null){
            listNoGoods.addAll(infoBean.out_of_stock);
        }
        adapterNoGoods.notifyDataSetChanged();

        // The subtotal sums cart_info prices only; out-of-stock items are never priced in.
        float total = getGoodsTotalPrice(listGoods);
        // coupon_price may carry a leading minus sign, which is removed so the discount is shown
        // and subtracted as a positive amount.
        XUtil.setText(tvCouponPrice,FormatUtil.getMoney(infoBean.coupon_price.replace("-","")));
        XUtil.setText(
                tvSmallPrice, FormatUtil.getMoney(total));
        XUtil.setText(tvPayType,infoBean.pay_type_txt);
        XUtil.setText(
                tvDeliverType,infoBean.shipping_type_txt);
        XUtil.setText(
                tvDeliveryPrice,FormatUtil.getMoney(infoBean.freight_price));
        // Total = freight + subtotal - coupon. For example, freight "15", subtotal 100 and coupon
        // "-10" give 15 + 100 - 10 = 105.
        float totalPay = Float.valueOf(infoBean.freight_price) + total - Float.valueOf(infoBean.coupon_price.replace("-",""));
        Log.e("xing","totalPay total "+total+"    freight_price "+infoBean.freight_price+"    coupon_price "+infoBean.coupon_price+"   totalPay " + totalPay);
        XUtil.setText(
                tvTotalPrice,FormatUtil.getMoney(totalPay));
    }

    /**
     * Parses each item's use_price as a float and adds them up; an empty list gives 0.
     */
    private float getGoodsTotalPrice(List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> list) {
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            total = total + Float.valueOf(list.get(i).use_price);
        }
        return total;
    }

    /**
     * Layout for a completed order: the map is hidden, the same inset card geometry as the refund
     * view is used, and both the rider and merchant contact rows stay visible.
     */
    private void setCompleteView() {
        mapView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llOrderStatus.getLayoutParams();
        layoutParams1.setMargins(DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 123),
                DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 15));
        llOrderStatus.setLayoutParams(layoutParams1);
        llOrderStatus.setBackgroundResource(R.drawable.bg_radiu8_ff);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStatus.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 90);
        ivStatus.setLayoutParams(layoutParams);

        tvTimeTip.setVisibility(View.INVISIBLE);
        tvTime.setText(getResources().getString(R.string.delivered2));
        tvStatus.setText(getResources().getString(R.string.completed));
        clRider.setVisibility(View.VISIBLE);
        llContactMerchant.setVisibility(View.VISIBLE);
    }

    /**
     * Default card layout for statuses 0 to 2: an inset card with 16 dp sides, 123 dp top and 15
     * dp bottom, with the status image 90 dp from the top. It is re-applied on every call because
     * the delivery layout changes the same layout params.
     */
    private void setMerchantReceiveOrderView() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llOrderStatus.getLayoutParams();
        layoutParams1.setMargins(DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 123),
                DisplayUtil.dip2px(getActivity(), 16),
                DisplayUtil.dip2px(getActivity(), 15));
        llOrderStatus.setLayoutParams(layoutParams1);
        llOrderStatus.setBackgroundResource(R.drawable.bg_radiu8_ff);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStatus.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 90);
        ivStatus.setLayoutParams(layoutParams);

        tvStatus.setText(getResources().getString(R.string.order_ready));
        tvStatusDesc.setText(getResources().getString(R.string.open_order_notification_tip));
    }

    /**
     * Delivery layout: the status panel becomes a full-width sheet with only its top corners
     * rounded, starting 343 dp down with the status image at 300 dp. This leaves the area above it
     * for the map, which showMapView then fills.
     */
    private void setDeliveryView() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llOrderStatus.getLayoutParams();
        layoutParams1.setMargins(0,
                DisplayUtil.dip2px(getActivity(), 343),
                0,
                0);
        llOrderStatus.setLayoutParams(layoutParams1);
        llOrderStatus.setBackgroundResource(R.drawable.bg_top_radiu16_ff);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStatus.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 300);
        ivStatus.setLayoutParams(layoutParams);

        tvStatusDesc.setText(getResources().getString(R.string.msg_phone_info));
        clNoGoodsTip.setVisibility(View.GONE);
        clRider.setVisibility(View.VISIBLE);
        llContactMerchant.setVisibility(View.VISIBLE);
        showMapView();
    }

    /**
     * Floating bubble pinned at the rider position, built once in the route callback and reused on
     * later updates.
     */
    LinearLayout riderInfoView;
    TextView tvRiderInfoView;

    /**
     * Shows the map and loads its scene asynchronously. Markers, the user indicator and rider info
     * are added only after the scene loads without error. It runs on every refresh while the order
     * is in status 3.
     */
    private void showMapView() {
        if (mapView == null) {
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the map's measured height is known. The scroll view is given that
                // height as its intercept top padding.
                nestedScrollView.setInterceptTopPadding(mapView.getMeasuredHeight());
            }
        });

        // Optionally change the language of the map, if a label with a different language is provided.
        // If not set, the local language is used (if available and supported, otherwise English).
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);

        // Load a scene from the SDK to render the map with a map style.
        // Providing an optional callback to be notified for example when the loading of the scene was successful
        // or when loading failed.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                if (mapError == null) {
                    // Add user location indicator.
                    LocationIndicator locationIndicator = new LocationIndicator();

                    // A pedestrian-style user location indicator.
                    locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);

                    // The location indicator is placed at the last location stored in UserUtil,
                    // with the current time.
                    Location location = new Location(new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng()));
                    location.time = new Date();


                    locationIndicator.updateLocation(location);

                    mapView.addLifecycleListener(locationIndicator);

                    addStoreMarkToMap();
                    addReceiverMarkToMap();
                    // setRiderView dereferences infoBean.rider without a check, so status 3 orders
                    // are expected to carry a rider.
                    setRiderView();
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        // Disable built-in double-tap and two-finger-tap gestures.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
    }

    /**
     * Fills the rider panel and then requests the rider's live position. The mobile number is
     * written here without the "84" trimming that setData applies.
     */
    private void setRiderView() {
        clRider.setVisibility(View.VISIBLE);
        llContactMerchant.setVisibility(View.VISIBLE);
        ImageUtil.setImage(getActivity(), infoBean.rider.avatar, ivPortraitRider, R.drawable.img_defaulthead);
        XUtil.setText(tvRiderName,infoBean.rider.user_nickname);
        XUtil.setText(tvRiderPhone,infoBean.rider.mobile);
        if (TextUtils.isEmpty(infoBean.rider.plate)) {
            llRiderCarNum.setVisibility(View.INVISIBLE);
        } else {
            llRiderCarNum.setVisibility(View.VISIBLE);

            String carNum = infoBean.rider.plate;
            Log.e("xing", "xing carNum " + carNum);
            String[] split;
            // A plate that contains a comma is split on commas, otherwise on hyphens, and the
            // first two parts go on two lines. "29-B1" becomes "29" over "B1", and a plate with no
            // separator is shown whole.
            if (carNum.contains(",")) {
                split = carNum.split(",");
            } else {
                split = carNum.split("-");
            }
            if (split.length > 1) {
                tvRiderCarNum.setText(split[0] + "\n" + split[1]);
            } else {
                tvRiderCarNum.setText(split[0]);
            }
        }

        getRiderLocation();
    }

    /**
     * Requests the rider location for this order. A failure is ignored, so the map keeps whatever
     * rider marker and route it already shows.
     */
    private void getRiderLocation() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getRiderLocation(id, "1",this, new onCallBack<RiderLocationBean>() {
            @Override
            public void onSuccess(RiderLocationBean riderLocationBean) {
                // Only the first location entry in the response is used.
                refreshRiderLocation(riderLocationBean.data.info.get(0));
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * Current rider marker, replaced on every location update. getDistance checks it for null
     * before drawing the bubble and route.
     */
    MapMarker riderMark;

    /**
     * Moves the rider marker to the new position, centres the camera there at the HereLocationUtil
     * zoom distance, then requests a route to the next stop.
     */
    private void refreshRiderLocation(RiderLocationBean.DataBean.InfoBean info) {
        if (mapView == null) {
            return;
        }
        double lng = info.lng;
        double lat = info.lat;
        i++;
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);

        // The old marker is removed before the new one is added, so only one rider marker is on
        // the map.
        if (riderMark != null) {
            mapView.getMapScene().removeMapMarker(riderMark);
            riderMark = null;
        }

        MapImage mapImage = MapImageFactory.fromResource(getResources(), R.drawable.trans_bg);
        riderMark = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(riderMark);

        Log.e("xing", "骑手位置 lng " + lng + "  lat " + lat);

        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);

        //send calculate request
        if(infoBean.thumbs == null || infoBean.thumbs.size() == 0){
            getDistance(lat, lng,infoBean.store.lat,infoBean.store.lng);
        }else{
            getDistance(lat, lng,infoBean.address.lat,infoBean.address.lng);
        }
    }

    /**
     * 算距离
     *
     * @param startLat
     * @param startLng
     * @param endLat
     * @param endLng
     */
    private void getDistance(double startLat, double startLng, double endLat, double endLng) {
        Log.e("xing", "http getDistance startLat " + startLat + "  startLng " + startLng+"  endLat "+endLat+"  endLng "+endLng);
        HereLocationUtil.getDistance(startLat, startLng, endLat, endLng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                // If the rider marker has been cleared by the time the route arrives, nothing is
                // drawn.
                if (riderMark == null) {
                    return;
                }

                int hours = route.getDuration().toHoursPart();
                int minutes = route.getDuration().toMinutesPart();
                long distance = route.getLengthInMeters();
                Log.e("xing", "http getDistance 时间 " + hours + "时" + minutes + "分   距离 " + distance);
                String time;
                // The ETA uses the hour and minute parts of the route duration: 0 h 7 min shows
                // "7分钟", and 1 h 25 min shows "1小时25分钟".
                if (hours == 0) {
                    time = getResources().getString(R.string.eta, minutes + "分钟");
                } else {
                    time = getResources().getString(R.string.eta, hours + "小时" + minutes + "分钟");
                }
                String distanceM;
                // Distances over 1000 m are shown in km through FormatUtil.setDoubleOneToString,
                // so 2350 m becomes 2.35 before formatting. Exactly 1000 m still shows "1000m".
                if (distance > 1000) {
                    float distanceF = distance / 1000f;
                    distanceM = FormatUtil.setDoubleOneToString(distanceF) + "km";
                } else {
                    distanceM = distance + "m";
                }

                //骑手信息气泡
                if (riderInfoView == null) {
                    riderInfoView = new LinearLayout(getActivity());
                    riderInfoView.setOrientation(LinearLayout.VERTICAL);
                    riderInfoView.setGravity(Gravity.CENTER);

                    tvRiderInfoView = new TextView(getActivity());
                    XUtil.setTextViewSizePx(tvRiderInfoView,DisplayUtil.dip2px(getActivity(), 12));
                    tvRiderInfoView.setTextColor(getResources().getColor(R.color.color_text));
                    tvRiderInfoView.setPadding(DisplayUtil.dip2px(getActivity(), 9),
                            DisplayUtil.dip2px(getActivity(), 3),
                            DisplayUtil.dip2px(getActivity(), 9),
                            DisplayUtil.dip2px(getActivity(), 3));
                    tvRiderInfoView.setBackgroundResource(R.drawable.bg_radiu20_ff);
                    XUtil.setTextViewBold(tvRiderInfoView);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvRiderInfoView.setLayoutParams(layoutParams1);
                    riderInfoView.addView(tvRiderInfoView);



                    ImageView ivRider = new ImageView(getActivity());
                    ImageUtil.setGifImage(getActivity(),R.drawable.icon_delivery_gif,ivRider);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getActivity(), 61),
                            DisplayUtil.dip2px(getActivity(), 61));
                    ivRider.setLayoutParams(layoutParams);
                    riderInfoView.addView(ivRider);
                } else {
                    mapView.unpinView(riderInfoView);
                }
                String content;
                // The text is HTML, with the distance wrapped in a colored font tag. The prefix
                // says the distance is to the receiving place when thumbs are present, otherwise
                // to the pickup location.
                if(infoBean.thumbs != null && infoBean.thumbs.size()>0) {
                    content = getResources().getString(R.string.distance_receiving_place) + " <font color= '#FFD80E'>" + distanceM + "</font>,"+time;
                }else{
                    content = getResources().getString(R.string.distance_get_location) + "<font color= '#FFD80E'>" + distanceM + "</font>,"+time;
                }
                XUtil.setTextHtml(tvRiderInfoView,content);
                GeoCoordinates geoCoordinates = new GeoCoordinates(startLat, startLng);
                mapView.pinView(riderInfoView, geoCoordinates);


                GeoPolyline routeGeoPolyline = route.getGeometry();
                float widthInPixels = DisplayUtil.dip2px(getActivity(), 3);
                Color lineColor = Color.valueOf(getResources().getColor(R.color.dodgerblue));
                try {
                    // The previous route line is removed first so only the latest route is drawn.
                    if (routeMapPolyline != null) //remove previous route
                        mapView.getMapScene().removeMapPolyline(routeMapPolyline);

                    routeMapPolyline = new MapPolyline(routeGeoPolyline,
                            new MapPolyline.SolidRepresentation(new MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, widthInPixels),
                                    lineColor,
                                    LineCap.ROUND));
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
     * Route line currently on the map, or null before the first route is drawn.
     */
    MapPolyline routeMapPolyline = null;
    /**
     * Adds the receiver marker at the order address once per activity; later calls return
     * immediately.
     */
    private void addReceiverMarkToMap() {
        if (receiverMark != null) {
            return;
        }

        MapImage mapImage = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_receiver)));
        GeoCoordinates geoCoordinates = new GeoCoordinates(infoBean.address.lat, infoBean.address.lng);
        receiverMark = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(receiverMark);
        Log.e("xing", "收货地 lng " + infoBean.address.lng + "  lat " + infoBean.address.lat);
    }

    /**
     * Adds the store (pickup) marker at the store coordinates once per activity, using the same
     * guard as the receiver marker.
     */
    private void addStoreMarkToMap() {
        Log.e("xing", "addStoreMarkToMap ");
        if (pickupMark != null) {
            return;
        }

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
     * Estimated pixel height of the expanded goods panel. It stays 0 until a goods row has been
     * measured and is set only once after that.
     */
    int goodsTotalHeight = 0;
    /**
     * Collapses the goods panel by animating its height linearly from goodsTotalHeight down to 0
     * over 300 ms and closing the arrow sign.
     */
    private void hideGoods() {
        isShowGoods = false;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(goodsTotalHeight,0);
        valueAnimator.setDuration(300);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  //动画的所有点
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Frames that repeat the previous value are skipped to avoid needless layout
                // passes.
                if(lastValue == animatedValue){
                    return;
                }
                lastValue = animatedValue;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llGoods.getLayoutParams();
                // The height is clamped to at least 1 px, so a fully collapsed panel is still 1 px
                // tall rather than 0.
                layoutParams.height = animatedValue < 1 ? 1 : animatedValue;
                llGoods.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ImageArrowAnimaUtil.signCloseAnimation(signLookAllGoods);
                lastValue = 0;
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());//设置 插值器
        valueAnimator.start();
    }

    /**
     * Last applied animation value, shared by both the expand and collapse animations and reset
     * when each one starts.
     */
    int lastValue;
    /**
     * Expands the goods panel to goodsTotalHeight over 300 ms, then scrolls to the bottom so the
     * opened list is in view.
     */
    private void showGoods() {
        isShowGoods = true;
        Log.e("TakeawayOrderDetailActivity", "showGoods goodsTotalHeight " + goodsTotalHeight);

        // The first time the panel opens it is empty. Both recycler views are detached from their
        // current parents and added to llGoods, the out-of-stock list first with a 15 dp top
        // margin and the ordered list after it.
        if (llGoods.getChildCount() == 0) {
            ((ViewGroup) recyclerViewNoGoods.getParent()).removeView(recyclerViewNoGoods);
            ((ViewGroup) recyclerViewGoods.getParent()).removeView(recyclerViewGoods);
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams0.topMargin = DisplayUtil.dip2px(getActivity(), 15);
            llGoods.addView(recyclerViewNoGoods,layoutParams0);
            llGoods.addView(recyclerViewGoods,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerViewNoGoods.setVisibility(View.VISIBLE);
            recyclerViewGoods.setVisibility(View.VISIBLE);
        }
        // If no goods row has been measured yet, goodsTotalHeight is still 0 and the panel
        // animates to its 1 px minimum.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, goodsTotalHeight);
        valueAnimator.setDuration(300);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  //动画的所有点
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                if(lastValue == animatedValue){
                    return;
                }
                lastValue = animatedValue;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llGoods.getLayoutParams();
                layoutParams.height = animatedValue < 1 ? 1 : animatedValue;
                llGoods.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ImageArrowAnimaUtil.signOpenAnimation(signLookAllGoods);
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scrolling is posted so it runs after the final height change has been laid out.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());//设置 插值器
        valueAnimator.start();
    }

    /**
     * Builds the ordered-goods list on listGoods, which refreshOrderInfo refills. Nested scrolling
     * is off so the outer scroll view handles all scrolling.
     */
    private void initGoodsInfo() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean>(getActivity(), R.layout.item_takeaway_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.InfoBean.CartInfoBean bean, int position) {
                Log.e("TakeawayOrderDetailActivity", "adapterGoods convert position " + position);
                // A row reads "2x Noodle(Spicy)" when an attribute name is present, otherwise "2x
                // Noodle".
                if(bean.attr != null && !TextUtils.isEmpty(bean.attr.use_attr_name)){
                    holder.setText(R.id.tvGoodsName, bean.cart_num + "x "+ bean.product.use_name + "(" + bean.attr.use_attr_name + ")");
                }else{
                    holder.setText(R.id.tvGoodsName, bean.cart_num + "x "+ bean.product.use_name);
                }
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign)+" "+FormatUtil.getMoney
                        (bean.use_price));
                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                // After the row is laid out, its measured height is used once to estimate the
                // panel height. With a 40 px row and goodsSize 3, the estimate is 40 * (2*3 + 5) =
                // 440 when out-of-stock items exist, otherwise 40 * (3 + 5) = 320.
                clRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = clRoot.getMeasuredHeight();
                        Log.e("TakeawayOrderDetailActivity", "position " + position + "   " + measuredHeight);
                        if (goodsTotalHeight == 0) {
                            if(infoBean.out_of_stock != null && infoBean.out_of_stock.size()>0) {
                                goodsTotalHeight = measuredHeight * (2 * goodsSize + 5);
                                Log.e("TakeawayOrderDetailActivity", "goodsTotalHeight " + goodsTotalHeight);
                            }else {
                                goodsTotalHeight = measuredHeight * (goodsSize + 5);
                                Log.e("TakeawayOrderDetailActivity", "goodsTotalHeight " + goodsTotalHeight);
                            }
                        }
                    }
                });
            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }

    /**
     * Builds the out-of-stock list on listNoGoods. Each entry carries its details as a JSON
     * cart_info string rather than typed fields.
     */
    private void initNoGoodsInfo() {
        recyclerViewNoGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNoGoods.setNestedScrollingEnabled(false);
        listNoGoods = new ArrayList<>();
        adapterNoGoods = new CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean>(getActivity(), R.layout.item_takeaway_order_no_goods, listNoGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.InfoBean.CartInfoBean bean, int position) {
                Log.e("TakeawayOrderDetailActivity", "adapterNoGoods convert position " + position);

                // cart_info is turned into a map whose "product" and "cart" entries must exist.
                // "product_attr" is used only when it is itself a map.
                Map<String, Object> map = JsonToMap.toMap(bean.cart_info);
                Map<String, Object> product = (Map<String, Object>) map.get("product");
                Map<String, Object> cart = (Map<String, Object>) map.get("cart");
                Map<String, Object> product_attr = null;
                if(map.get("product_attr") instanceof Map){
                    product_attr = (Map<String, Object>) map.get("product_attr");
                }
                Object cart_num = cart.get("cart_num");
                Object use_name = product.get("use_name");
                Object use_price = product.get("use_price");
                String attrName = "";
                if(product_attr != null){
                    attrName = "(" + product_attr.get("use_attr_name").toString().replace("\"", "") + ")";
                }
                // Double-quote characters are removed from every value's string form, so cart_num
                // 2, name "Rice" and attribute "Large" display as "2x Rice(Large)".
                holder.setText(R.id.tvGoodsName, cart_num.toString().replace("\"","") + "x "+ use_name.toString().replace("\"","") + attrName);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign)+" "+FormatUtil.getMoney
                        (use_price.toString().replace("\"","")));
            }
        };
        recyclerViewNoGoods.setAdapter(adapterNoGoods);
    }

    /**
     * Map pause and resume are forwarded next to the activity's own callbacks so rendering stops
     * while the screen is in the background.
     */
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
     * Clears the tap listener and camera listeners before destroying the map view.
     */
    @Override
    public void onDestroy() {
        // Remove as listener when GestureState is no longer needed.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Lets the map store its own state in the same bundle that onCreate later passes back to it.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * A "refresh_realTime_order" event triggers an immediate fetch instead of waiting for the next
     * five-minute poll.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if(event.getMessage().equals("refresh_realTime_order")){
            getDetail();
        }
    }
}
