/*
 * Shows one order's details and acts on it. initData reads the order id and builds three
 * RecyclerView adapters over lists this class owns, then getDetail fetches the order and setData
 * fills those lists and the header, footer and buttons. The rows, labels and button captions
 * depend on top_type_id, shipping_type and status. While status is 0 to 3, setData schedules
 * another getDetail every refreshTime, so the screen keeps polling. Clicks on the two footer
 * buttons are routed by the caption setData gave them, and cancel, reminder and comment events
 * also refresh through getDetail.
 */
package com.qf.mika_kungfu.view.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderExtraBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.QRCode;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.personal.comment.MakeCommentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.viewMap)
    View viewMap;
    @BindView(R.id.rlStatus)
    RelativeLayout rlStatus;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerViewPrice)
    RecyclerView recyclerViewPrice;
    @BindView(R.id.llStoreName)
    LinearLayout llStoreName;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.llConnectStore)
    LinearLayout llConnectStore;
    @BindView(R.id.llPhoneStore)
    LinearLayout llPhoneStore;
    @BindView(R.id.llRiderPhone)
    LinearLayout llRiderPhone;
    @BindView(R.id.tvOrderDesc)
    TextView tvOrderDesc;
    @BindView(R.id.tvExpextTime)
    TextView tvExpextTime;
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.ivTopBg)
    ImageView ivTopBg;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.rlRiderInfo)
    RelativeLayout rlRiderInfo;
    @BindView(R.id.llConnectRider)
    LinearLayout llConnectRider;
    @BindView(R.id.ivPortraitRider)
    RoundImageView ivPortraitRider;
    @BindView(R.id.tvRiderName)
    TextView tvRiderName;
    @BindView(R.id.tvRiderScore)
    TextView tvRiderScore;
    @BindView(R.id.tvRiderCode)
    TextView tvRiderCode;


    int i = 0;
    CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean> adapterGoods;
    CommonAdapter<KeyValueBean> adapterOrderInfo;
    CommonAdapter<KeyValueBean> adapterPriceInfo;
    List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods;
    List<KeyValueBean> listOrderInfo;
    List<KeyValueBean> listPriceInfo;
    OrderController orderController;
    OrderDetailBean.DataBean.InfoBean infoBean;
    int shipping_type;
    int status;
    int lastStatus;
    int top_type_id;
    int scrollY;
    String id;


    /**
     * Delegates to OrderDetailHereMapActivity.launch, so callers of this method open that activity
     * with the given order id, not this one.
     */
    public static void launch(Context context, String id) {
        OrderDetailHereMapActivity.launch(context, id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        return null;
    }


    /**
     * Returning true hides the base title bar. The screen uses its own clTop header, whose
     * background initHeader fades as the page scrolls.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {
    }


    /**
     * Reads the order id, prepares the three lists and adapters and the scroll header, then
     * requests the order. The init calls must run before getDetail, because setData clears and
     * fills listOrderInfo, listGoods and listPriceInfo and notifies their adapters, which would be
     * null otherwise.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("order_id");
        // The id is first read as a String extra. If that is empty, it is read again through
        // getExtras().getString under the same "order_id" key.
        if (TextUtils.isEmpty(id)) {
            id = getIntent().getExtras().getString("order_id");
        }
        Log.e("xing", "http OrderDetailActivity id " + id);
        initOrderInfo();
        initGoods();
        initPriceInfo();
        initHeader();
        getDetail();


    }


    /**
     * Loads the order and hands the first info element to setData. It is called on first load, by
     * the delayed poll in setData, after a cancel or reminder succeeds, and when a comment is
     * submitted, so it must stay safe to call repeatedly.
     */
    private void getDetail() {

        // One OrderController is created lazily and reused by every request method in this class.
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getOrderDetail(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {

                // The response can arrive after the user has left the screen. Returning early
                // keeps setData from touching views of a finished activity.
                if (isActivityFinish()) {
                    return;
                }
                // Closing both the loading layout and the progress dialog here also ends the
                // progress dialog that cancelOrder and reminder opened, since those methods finish
                // through getDetail.
                hideLoadingLayout();
                dismissProgressDialog();

                // Only index 0 of data.info is shown, so the server is expected to return this
                // order as the first element.
                OrderDetailActivity.this.setData(orderDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String json) {
                if (isActivityFinish()) {
                    return;
                }

                // Any failure shows the server message and closes the screen. When the message
                // contains the order-not-found text, the id is also marked complete in UserUtil
                // before closing.
                showErrorToast(json);


                //订单不存在
                if (json.contains("订单不存在")) {
                    UserUtil.getInstanse().setOrderComplete(id, true);
                }
                finish();


            }
        });
    }


    /**
     * Rebuilds the whole screen from one order. It first records the order and its type codes,
     * then resets shared views to defaults, and then picks exactly one branch to fill the rows and
     * buttons. It also re-arms the refresh poll. Every poll runs it again, so each step has to
     * start from a cleared state.
     */
    private void setData(OrderDetailBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
        this.shipping_type = infoBean.shipping_type;
        this.status = infoBean.status;
        // lastStatus starts at 0. A first load with status 0 posts nothing, while a first load
        // with status 2 posts "refresh_order_list" once. Later polls post only when the status
        // actually changes, so the order list is not reloaded every minute.
        if (this.status != lastStatus) {
            lastStatus = this.status;
            EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
        }
        // top_type_id arrives as a String and is parsed here for the numeric branch checks.
        // onClick and again() compare the String form instead.
        this.top_type_id = Integer.valueOf(infoBean.top_type_id);

        // The store thumbnail fills the top background, with icon_mika as the fallback image.
        ImageUtil.setImage(getActivity(), infoBean.store.thumb, ivTopBg, R.drawable.icon_mika);
        XUtil.setText(tvStoreName, infoBean.store.use_name);
        //订单状态
        if (TextUtils.isEmpty(infoBean.status_txt)) {
            tvOrderStatus.setVisibility(View.INVISIBLE);
        } else {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(infoBean.status_txt);
        }


        // Polling and the other refresh paths call setData again, so all three lists are emptied
        // before rows are added. Without this, rows would be duplicated on each refresh.
        listOrderInfo.clear();
        listGoods.clear();
        listPriceInfo.clear();

        // Splitting on "):" puts the text after the first "):" in split[1]. For a value shaped
        // like "label):rest", split[1] is "rest". The shipping_type 1 branches below read
        // split[1], so they rely on service_time containing "):".
        String time = infoBean.service_time;
        String[] split = time.split("\\):");

        // Rider contact, map and comment views start hidden, and the footer starts tall, on every
        // call. Each branch then shows or shrinks what it needs, so state left from a previous
        // status does not carry over.
        llConnectRider.setVisibility(View.GONE);
        viewMap.setVisibility(View.GONE);
        llComment.setVisibility(View.GONE);
        showBottomBtn();


        // The goods list is filled the same way in every branch, and its total is computed from
        // these cart rows before any branch runs.
        listGoods.addAll(infoBean.cart_info);
        float totalPrice = getGoodsTotalPrice(listGoods);
        String extra = infoBean.extra;
        OrderExtraBean extraBean = null;
        // extra is an optional JSON string. extraBean stays null when it is empty, and every later
        // use checks extraBean for null before reading it.
        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            extraBean = gson.fromJson(extra, OrderExtraBean.class);

        }
        // Branch order matters. top_type_id 51 is checked first, then the service condition, and
        // only then the shipping_type and status combinations. For example, top_type_id 3 with
        // shipping_type 1 takes the service branch and never reaches the delivery branches.
        if (top_type_id == 51) {
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));


            // Without a from_address in extra, the rows show the store address and the date part
            // of car.start_time and car.end_time. With one, they show the from and to addresses
            // and the extra's start time, plus a return time when is_return is "1".
            if (TextUtils.isEmpty(extra) || extraBean == null || TextUtils.isEmpty(extraBean.from_address)) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.store_address), infoBean.store.address));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.start_time), getYMD(infoBean.car.start_time)));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.end_time), getYMD(infoBean.car.end_time)));


            } else {
                listOrderInfo.add(new KeyValueBean("上车点", extraBean.from_address));
                listOrderInfo.add(new KeyValueBean("启程时间", getYMD(extraBean.start_time)));

                listOrderInfo.add(new KeyValueBean("下车点", extraBean.to_address));
                // is_return is compared as the String "1". Any other value, including "0", takes
                // the else path that adds only the return row answered with the no-text.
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

            // This branch builds the currency prefix from the R.string.money_sign resource. The
            // other branches hard-code "₫ ".
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(totalPrice)));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-" + getResources().getString(R.string.money_sign) + " " + infoBean.coupon_price));

            tvOrderDesc.setText(infoBean.des);

            String timeStr = "";
            XUtil.setTextHtml(tvExpextTime, timeStr);

            // This branch never offers cancel or pay, and hideBottomBtn shrinks the footer to
            // match.
            XUtil.setGone(tvCancel, true);
            XUtil.setGone(tvPay, true);

            hideBottomBtn();

        } else if (top_type_id == 3 || shipping_type == 3 || shipping_type == 5) {//服务订单

            // Service orders: both the top_type_id 3 path and shipping_type 3 or 5 land here,
            // whatever the status.
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
            // With shipping_type 5 the service address row uses the store address, and the
            // order-info adapter later shows a map icon on it. With shipping_type 3 it uses the
            // customer's place and addr on two lines. Any other shipping_type adds no address row.
            if (shipping_type == 5) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_address), infoBean.store.address));
            } else if (shipping_type == 3) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_address), infoBean.address.place + "\n" + infoBean.address.addr));
            }
            String timeStr = "";
            // pickup.pickup_date wins when present, otherwise scheduled_time is used. Both go
            // through getDisPlayTime, which keeps dash-formatted dates as they are and formats
            // second timestamps.
            if (TextUtils.isEmpty(infoBean.pickup.pickup_date)) {
                timeStr = getDisPlayTime(infoBean.scheduled_time);
            } else {
                timeStr = getDisPlayTime(infoBean.pickup.pickup_date);
            }
            // Type 1 with shipping_type 5 shows the reservation time and party size from extra,
            // when extra is present, in place of the service time row.
            if (top_type_id == 1 && shipping_type == 5 && extraBean != null) {
                listOrderInfo.add(new KeyValueBean("预约时间", extraBean.reserve_time));
                listOrderInfo.add(new KeyValueBean("预约人数", extraBean.reserve_number + "人"));

            } else {
                // Only top_type_id 1 with shipping_type 5 and a parsed extra shows the reservation
                // time and party count instead. The party count gets a suffix added inline.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.service_time), timeStr));
            }

            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
            listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));

            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
            listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

            tvOrderDesc.setText(infoBean.des);

            // The time is wrapped in a font tag so XUtil.setTextHtml can render it in the accent
            // colour after the service-time label.
            String timeHtml = getResources().getString(R.string.service_time) + " " + "<font color= '#FFD80E'>" + timeStr + "</font>";
            if (!(timeStr == null)) {
                XUtil.setTextHtml(tvExpextTime, timeHtml);
            } else {
                tvExpextTime.setText("");
            }

            // Every status from 0 to 5 hides both footer buttons for service orders. The status
            // branches differ only in side effects such as the caption and the description text.
            if (status == 0) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                hideBottomBtn();

            } else if (status == 1 || status == 2) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                // The caption is set even though the button is hidden. onClick routes tvCancel by
                // its text, so this keeps the caption in step with the status.
                tvCancel.setText(getResources().getString(R.string.cancel_order));
                hideBottomBtn();
            } else if (status == 3) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                // For status 3 the description line shows the status text instead of the order's
                // des.
                tvOrderDesc.setText(infoBean.status_txt);

                hideBottomBtn();
            } else if (status == 4) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                hideBottomBtn();
            } else if (status == 5) {
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);

                hideBottomBtn();
            }
        } else {
            // Remaining orders are matched by shipping_type and status pairs, in this order:
            // shipping_type 1 with status 0 to 3, shipping_type 2 with any status except 4, then
            // status 4, 5 and 7 for any shipping_type. Other pairs, such as shipping_type 1 with
            // status 6, add no info or price rows.
            if (shipping_type == 1 && status == 0) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                if (shipping_type == 2) {
                    if (TextUtils.isEmpty(infoBean.pickup.address)) {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.self_pick_up_address), infoBean.store.address));

                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.self_pick_up_address), infoBean.pickup.address + infoBean.pickup.doorplate));

                    }
                } else {
                    // Because this branch only runs for shipping_type 1, this receiver address row
                    // from address.place and address.addr is the one that gets added.
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));
                }

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);

                // The expected-delivery text is split[1] from service_time, shown in the accent
                // colour.
                String timeStr = getResources().getString(R.string.expect_delivery) + " " + "<font color= '#FFD80E'>" + split[1] + "</font>";

                XUtil.setTextHtml(tvExpextTime, timeStr);

                tvPay.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                hideBottomBtn();


            } else if (shipping_type == 1 && status == 1) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address), infoBean.address.place + "\n" + infoBean.address.addr));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);

                String timeStr = getResources().getString(R.string.expect_delivery) + " " + "<font color= '#FFD80E'>" + split[1] + "</font>";

                XUtil.setTextHtml(tvExpextTime, timeStr);
                // The cancel caption is set but the button stays hidden for status 1.
                tvCancel.setText(getResources().getString(R.string.cancel_order));

                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvPay, true);


                hideBottomBtn();
            } else if (shipping_type == 1 && status == 2) {
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address), infoBean.address.place + "\n" + infoBean.address.addr));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);

                String timeStr = getResources().getString(R.string.expect_delivery) + " " + "<font color= '#FFD80E'>" + split[1] + "</font>";

                XUtil.setTextHtml(tvExpextTime, timeStr);

                XUtil.setGone(tvPay, true);

                // The reminder button appears only when the server sets show_reminder to 1. The
                // tall footer is then restored with showBottomBtn, otherwise the footer shrinks.
                if (infoBean.show_reminder == 1) {
                    XUtil.setVisible(tvCancel, true);
                    tvCancel.setText(getResources().getString(R.string.reminder));
                    showBottomBtn();
                } else {
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();

                }
            } else if (shipping_type == 1 && status == 3) {
                setViewMap();
                // For status 3 the status card is pushed down to 346dp, which leaves space at the
                // top of the page. Status 4 sets the same margin to 142dp.
                LinearLayout.LayoutParams rlStatusParms1 = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
                rlStatusParms1.topMargin = DisplayUtil.dip2px(getActivity(), 346);
                rlStatus.setLayoutParams(rlStatusParms1);

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.shipping_address), infoBean.address.place + "\n" + infoBean.address.addr));

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);

                String timeStr = getResources().getString(R.string.expect_delivery) + " " + "<font color= '#FFD80E'>" + split[1] + "</font>";

                XUtil.setTextHtml(tvExpextTime, timeStr);
                tvPay.setVisibility(View.GONE);


                if (infoBean.show_reminder == 1) {
                    XUtil.setVisible(tvCancel, true);
                    tvCancel.setText(getResources().getString(R.string.reminder));
                    showBottomBtn();
                } else {
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();

                }

            } else if (shipping_type == 2 && status != 4) {


                // Pick-up orders: the address comes from pickup when pickup exists and has an
                // address, with the doorplate appended directly. Otherwise the store address is
                // used.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                if (infoBean.pickup == null || TextUtils.isEmpty(infoBean.pickup.address)) {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));

                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));

                }
                // For a group order the last row's key becomes the literal "门店地址". The order-info
                // adapter and its click listener test that same literal, so the row keeps its map
                // icon and still opens the store location.
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.get(listOrderInfo.size() - 1).key = "门店地址";

                }
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                // Group orders replace the delivery-service text with the in-store group-buy
                // string and add arrival date and slot, party size, phone and contact rows from
                // extra.group. Pick-up rows are used instead when there is no group.
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), getResources().getString(R.string.in_store_group_buy)));
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));
                }
                //团购订单
                if (extraBean != null && extraBean.group != null) {
                    listOrderInfo.add(new KeyValueBean("到店时间", extraBean.group.date + " " + extraBean.group.time_slot));
                    listOrderInfo.add(new KeyValueBean("到店人数", extraBean.group.number + "人"));
                    listOrderInfo.add(new KeyValueBean("预留电话", extraBean.group.phone));
                    listOrderInfo.add(new KeyValueBean("预留姓名", extraBean.group.contacts));
                } else {
                    // A pickup_date of "0" means the time comes from scheduled_time. Otherwise
                    // pickup_date is shown as it is.
                    if (infoBean.pickup_date.equals("0")) {
                        if (infoBean.scheduled_time.length() < 11) {
                            // scheduled_time is padded in place on infoBean. A 10-digit seconds
                            // value such as "1234567890" becomes the millisecond value
                            // "1234567890000". Its new length of 13 means a later pass over the
                            // same object does not pad it twice.
                            infoBean.scheduled_time = infoBean.scheduled_time + "000";
                        }
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_time), TimeUtil.timeToData(Long.valueOf(infoBean.scheduled_time), "yyyy.MM.dd HH:mm")));

                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_time), infoBean.pickup_date));
                    }

                    // A null pickup gives a null value, which the order-info adapter renders as
                    // "--".
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_personal), infoBean.pickup == null ? null : infoBean.pickup.pickup_phone));
                }


                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                // Pick-up orders have no expected-delivery text, so any text from an earlier
                // refresh is cleared.
                tvExpextTime.setText("");
                XUtil.setGone(tvCancel, true);

                // tvCancel is already hidden above. Status 0 and 1 also hide pay, while status 2
                // and 6 turn tvPay into the pick-up-code button and restore the tall footer.
                if (status == 0) {

                    XUtil.setGone(tvPay, true);
                    XUtil.setGone(tvCancel, true);
                    hideBottomBtn();
                } else if (status == 1) {
                    XUtil.setGone(tvPay, true);
                    hideBottomBtn();

                } else if (status == 2 || status == 6) {
                    // onClick checks for this exact caption before it opens the code dialog.
                    showBottomBtn();
                    XUtil.setVisible(tvPay, true);
                    tvPay.setText(getResources().getString(R.string.pick_up_code));

                }
                tvOrderDesc.setText(infoBean.des);


            } else if (status == 4) {//订单完成
                // Completed orders use a 142dp top margin on the status card and show the comment
                // entry. The rider contact is shown unless shipping_type is 2.
                LinearLayout.LayoutParams rlStatusParms1 = (LinearLayout.LayoutParams) rlStatus.getLayoutParams();
                rlStatusParms1.topMargin = DisplayUtil.dip2px(getActivity(), 142);
                rlStatus.setLayoutParams(rlStatusParms1);
                rlRiderInfo.setVisibility(View.GONE);

                viewMap.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                if (shipping_type == 2) {//自提订单没有联系骑手
                    llConnectRider.setVisibility(View.GONE);
                } else {
                    llConnectRider.setVisibility(View.VISIBLE);
                }


                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                if (shipping_type == 2) {
                    if (infoBean.pickup == null || TextUtils.isEmpty(infoBean.pickup.address)) {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));

                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));

                    }
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));

                }

                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);
                String timeStr;
                // The time label reads as delivered time for delivery orders and as completion
                // time for shipping_type 2. Both use end_time.
                if (shipping_type != 2) {
                    timeStr = getResources().getString(R.string.delivered_time) + " " + "<font color= '#FFD80E'>" + infoBean.end_time + "</font>";

                    XUtil.setTextHtml(tvExpextTime, timeStr);
                } else {
                    timeStr = getResources().getString(R.string.complete_time) + " " + "<font color= '#FFD80E'>" + infoBean.end_time + "</font>";

                    XUtil.setTextHtml(tvExpextTime, timeStr);
                }

                // Both status 4 and 5 end with only the again-order button, and onClick sends that
                // caption to again().
                tvPay.setText(getResources().getString(R.string.again_order));
                tvPay.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);

            } else if (status == 5) {


                // Status 5 builds the same rows as status 4, without the layout, map or comment
                // changes.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));

                if (shipping_type == 2) {
                    if (infoBean.pickup == null || TextUtils.isEmpty(infoBean.pickup.address)) {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));

                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));

                    }
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));

                }
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);
                String timeStr;
                // For shipping_type 2 no time text is written here, so tvExpextTime keeps whatever
                // it held before.
                if (shipping_type != 2) {
                    timeStr = getResources().getString(R.string.delivered_time) + " " + "<font color= '#FFD80E'>" + infoBean.end_time + "</font>";

                    XUtil.setTextHtml(tvExpextTime, timeStr);
                }

                tvCancel.setVisibility(View.GONE);
                tvPay.setText(getResources().getString(R.string.again_order));
                tvPay.setVisibility(View.VISIBLE);

            } else if (status == 7) {


                // Status 7 has the same rows. Its footer offers both delete and again-order,
                // routed by the captions set below.
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_sn), infoBean.order_id));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.ordering_merchant), infoBean.store.use_name));
                if (shipping_type == 2) {
                    if (infoBean.pickup == null || TextUtils.isEmpty(infoBean.pickup.address)) {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.store.address));

                    } else {
                        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.pick_up_store), infoBean.pickup.address + infoBean.pickup.doorplate));

                    }
                } else {
                    listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.receiver_address), infoBean.address.place + "\n" + infoBean.address.addr));

                }
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), infoBean.add_time));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.payment_method), infoBean.pay_type_txt));
                listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_services), infoBean.shipping_type_txt));

                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.subtotal), "₫ " + FormatUtil.setDoubleToString(totalPrice)));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), "₫ " + infoBean.freight_price));
                listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.discount), "-₫ " + infoBean.coupon_price));

                tvOrderDesc.setText(infoBean.des);
                String timeStr;
                if (shipping_type != 2) {
                    timeStr = getResources().getString(R.string.delivered_time) + " " + "<font color= '#FFD80E'>" + infoBean.end_time + "</font>";

                    XUtil.setTextHtml(tvExpextTime, timeStr);
                }
                tvCancel.setText(getResources().getString(R.string.delete_order));
                tvPay.setText(getResources().getString(R.string.again_order));
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);


            }

        }


        // The footer total is the server's pay_price. It is not the locally computed goods
        // subtotal.
        XUtil.setText(tvTotalPrice, infoBean.pay_price);

        // All three lists were cleared and refilled above, so a full data-set refresh is used for
        // each adapter.
        adapterPriceInfo.notifyDataSetChanged();
        adapterGoods.notifyDataSetChanged();
        adapterOrderInfo.notifyDataSetChanged();


        //刷新状态
        if (status == 0 || status == 1 || status == 2 || status == 3) {
            // For status 0 to 3, getDetail runs again after refreshTime (60000 ms, one minute).
            // That run calls setData, which schedules the next one, so polling continues until the
            // status leaves that range or a request fails. The null check on tvOrderStatus skips
            // the request if the bound view is gone.
            tvOrderStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvOrderStatus != null) {
                        getDetail();
                    }
                }
            }, refreshTime);
        }

    }

    /**
     * Turns a time string into display text. A value containing "-" is returned as it is. A
     * shorter numeric value is treated as seconds, so "1234567890" gets "000" appended, is read as
     * milliseconds and formatted as "yyyy.MM.dd HH:mm". A numeric value of 11 or more characters
     * returns "".
     */
    private String getDisPlayTime(String timeStr) {
        if (timeStr.contains("-")) {
            // The parsed timestamp is only logged and does not affect the return value.
            Log.e("xing", "tLong" + TimeUtil.dateToTimestamp(timeStr, "yyyy-MM-dd HH:mm:ss"));
            return timeStr;
        } else {
            if (timeStr.length() < 11) {
                timeStr = timeStr + "000";
                String result = TimeUtil.timeToData(Long.valueOf(timeStr), "yyyy.MM.dd HH:mm");
                return result;
            } else {
                return "";
            }

        }
    }

    /**
     * Returns the text before the first space, for example "A B" gives "A". A value with no space
     * comes back whole, and null or empty gives "".
     */
    private String getYMD(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return "";
        }
        String[] split = dataStr.split(" ");
        return split[0];
    }

    /**
     * The short footer is 70dp, and the scroll view's bottom margin is set 5dp less, at 65dp, so
     * the content ends just inside the footer. showBottomBtn keeps the same 5dp relation at 150dp
     * and 145dp.
     */
    private void hideBottomBtn() {
        ConstraintLayout.LayoutParams clBottomParms = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams nestedScrollViewParms = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        clBottomParms.height = DisplayUtil.dip2px(getActivity(), 70);
        nestedScrollViewParms.bottomMargin = DisplayUtil.dip2px(getActivity(), 65);
        clBottom.setLayoutParams(clBottomParms);
        nestedScrollView.setLayoutParams(nestedScrollViewParms);
    }

    private void showBottomBtn() {
        ConstraintLayout.LayoutParams clBottomParms = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
        ConstraintLayout.LayoutParams nestedScrollViewParms = (ConstraintLayout.LayoutParams) nestedScrollView.getLayoutParams();
        clBottomParms.height = DisplayUtil.dip2px(getActivity(), 150);
        nestedScrollViewParms.bottomMargin = DisplayUtil.dip2px(getActivity(), 145);
        clBottom.setLayoutParams(clBottomParms);
        nestedScrollView.setLayoutParams(nestedScrollViewParms);
    }


    private static final String ICON_SOURCE_ID = "icon-source-id";
    private static final String ROUTE_SOURCE_ID = "route-source-id";
    private static final String RED_PIN_ICON_ID = "red-pin-icon-id";
    private static final String ICON_LAYER_ID = "icon-layer-id";
    private static final String ROUTE_LAYER_ID = "route-layer-id";

    /**
     * This is the delay between status polls in setData, in milliseconds.
     */
    int refreshTime = 60 * 1000;


    private void setViewMap() {
    }

    private void addStoreMarkToMap() {
    }

    private void addReceiverMarkToMap() {
    }


    private void getDistance(double fromLongitude, double fromLatitude, double toLongitude, double toLatitude) {
    }


    /**
     * One handler serves every clickable view in the list. Most cases return early when infoBean
     * is still null, because the order has not loaded yet.
     */
    @OnClick({R.id.llComment, R.id.llShare, R.id.llConnectRider, R.id.tvCancel, R.id.tvPay, R.id.llConnectStore, R.id.llRiderPhone, R.id.ivBack, R.id.llPhoneStore, R.id.ivPortraitRider, R.id.llStoreName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.llStoreName://商家信息
                if (infoBean == null) {
                    return;
                }
                // The store page is chosen from the String top_type_id: "1" and "3" each have
                // their own activity, "2" does nothing, and any larger number, including 51, opens
                // the supermarket-style page with the type id.
                if (infoBean.top_type_id.equals("1")) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), infoBean.store.id);

                } else if (infoBean.top_type_id.equals("2")) {

                } else if (infoBean.top_type_id.equals("3")) {//服务
                    ServiceStoreDetailActivity.launch(getActivity(), infoBean.store.id);
                } else if (Integer.valueOf(infoBean.top_type_id) > 3) {//其他类型
                    SupermarketStoreDetailActivity.launch(getActivity(), infoBean.store.id, infoBean.top_type_id);
                }
                break;

            case R.id.ivPortraitRider://联系骑手
                if (infoBean == null || infoBean.rider_im == null || infoBean.rider == null) {
                    return;
                }
                // The last IM argument is false only when status is 4 or higher and not 6. For
                // example, status 5 gives false, while status 6 or 2 gives true. The rider and
                // store chat cases use the same rule.
                IMUtil.connectRiderIM(infoBean.rider_im.uid, infoBean.rider.user_nickname, infoBean.rider.avatar, infoBean.order_id, infoBean.status >= 4 && infoBean.status != 6 ? false : true);
                break;

            case R.id.llConnectRider://联系骑手
                if (infoBean == null || infoBean.rider_im == null || infoBean.rider == null) {
                    return;
                }
                IMUtil.connectRiderIM(infoBean.rider_im.uid, infoBean.rider.user_nickname, infoBean.rider.avatar, infoBean.order_id, infoBean.status >= 4 && infoBean.status != 6 ? false : true);
                break;
            case R.id.llConnectStore://联系商家
                if (infoBean == null) {
                    return;
                }
                Log.e("xing", "setIsOrderDone status = " + infoBean.status);
                IMUtil.connectStoreIM(infoBean.im.uid, infoBean.store.use_name, infoBean.store.thumb, infoBean.order_id, infoBean.status >= 4 && infoBean.status != 6 ? false : true);

                break;
            case R.id.llPhoneStore://商家号码
                Log.e("xing", "http 点击 llPhoneStore " + infoBean);
                // A store without a phone gets a tip toast instead of a dial.
                if (infoBean == null) {
                    return;
                } else if (infoBean.store == null || TextUtils.isEmpty(infoBean.store.phone)) {
                    showTipToast("商家未留电话");
                    return;
                } else {

                    IMUtil.connectPhone(infoBean.store.phone);
                }
                break;
            case R.id.llRiderPhone://骑手号码
                if (infoBean == null || infoBean.rider == null) {
                    return;
                }
                IMUtil.connectPhone(infoBean.rider.mobile);
                break;
            case R.id.tvCancel:
                // tvCancel has no fixed action. The caption setData wrote decides it: reminder
                // opens the reminder dialog, cancel asks for confirmation, and delete asks to
                // delete. Renaming any of those string resources changes both the caption and the
                // match, so they stay in step.
                if (tvCancel.getText().equals(getResources().getString(R.string.reminder))) {
                    showReminderDailog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.cancel_order))) {
                    showCancelDialog();
                } else if (tvCancel.getText().equals(getResources().getString(R.string.delete_order))) {
                    showDeleteDailog();
                }


                break;
            case R.id.tvPay:
                // The pick-up code dialog opens only when a verify_code exists. The again-order
                // caption re-orders.
                if (tvPay.getText().equals(getResources().getString(R.string.pick_up_code))) {
                    if (TextUtils.isEmpty(infoBean.verify_code)) {
                        return;
                    }
                    showGetGoodsCodeDailog();
                } else if (tvPay.getText().equals(getResources().getString(R.string.again_order))) {
                    again();
                }
                break;
            case R.id.llComment://评论
                // top_type_id is parsed to an int for the comment screen, which receives the order
                // id from the intent.
                MakeCommentActivity.launch(getActivity(), id, Integer.valueOf(infoBean.top_type_id), null);
                break;
            case R.id.llShare://分享
                // The share text combines the current user's name with a link carrying this order
                // id, and it is sent through the system chooser as plain text.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "功夫用户" + UserUtil.getInstanse().getUserName() + "给您分享了一个订单，点击查看详情：" + "https://share.example/google/#/pages/delicacy/delicacy?id=" + id);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "share"));

                break;

        }
    }

    /**
     * Asks the server to re-order. On success it opens the store page picked by the String
     * top_type_id and then closes this screen. Unlike the store-name click, every type other than
     * "1" and "3", "2" included, goes to the supermarket-style page, and store_id is used instead
     * of store.id.
     */
    private void again() {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }

        orderController.againOrder(id, OrderDetailActivity.this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean cancelOrderBean) {
                dismissProgressDialog();
                if (infoBean.top_type_id.equals("1")) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), infoBean.store_id);

                } else if (infoBean.top_type_id.equals("3")) {//服务
                    ServiceStoreDetailActivity.launch(getActivity(), infoBean.store_id);
                } else {//其他类型
                    SupermarketStoreDetailActivity.launch(getActivity(), infoBean.store_id, infoBean.top_type_id);
                }
                finish();

            }

            @Override
            public void onFail(String json) {
                dismissProgressDialog();
                showErrorToast(json);

            }
        });

    }

    /**
     * Deletion only starts from the dialog's confirm callback. Cancel and dismiss do nothing.
     */
    private void showDeleteDailog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete_this_order), new DialogUtil.DialogClickLisenter() {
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
     * On success, the order list is told to refresh before this screen closes, because the deleted
     * order would otherwise stay in that list.
     */
    private void deleteOrder() {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }

        orderController.deleteOrder(id, OrderDetailActivity.this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean cancelOrderBean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                showSuccessToast(getResources().getString(R.string.delete_success));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFail(String json) {
                dismissProgressDialog();
                showErrorToast(json);

            }
        });

    }

    /**
     * Like delete, cancelling only happens after the user confirms the dialog.
     */
    private void showCancelDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_calcel_this_order), new DialogUtil.DialogClickLisenter() {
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
     * A successful cancel refreshes the order list and reloads this order through getDetail. The
     * progress dialog shown here is closed by getDetail's success path, not by this callback.
     */
    private void cancelOrder() {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }

        orderController.cancelOrder(id, OrderDetailActivity.this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean cancelOrderBean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));
                getDetail();


            }

            @Override
            public void onFail(String json) {
                dismissProgressDialog();
                showErrorToast(json);

            }
        });
    }

    /**
     * Shows the store name, address, phone and verify_code, plus a QR image of the code. The save
     * button captures the content area into the gallery and then closes the dialog.
     */
    private void showGetGoodsCodeDailog() {
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                ImageView ivCode = view.findViewById(R.id.ivCode);
                TextView tvDialogStoreName = view.findViewById(R.id.tvStoreName);
                TextView tvDialogAddress = view.findViewById(R.id.tvAddress);
                TextView tvDialogPhone = view.findViewById(R.id.tvPhone);
                TextView tvDialogCode = view.findViewById(R.id.tvCode);
                TextView tvDialogSave = view.findViewById(R.id.tvSave);
                ConstraintLayout clContent = view.findViewById(R.id.clContent);


                XUtil.setText(tvDialogStoreName, infoBean.store.use_name);

                XUtil.setText(tvDialogAddress, "地址：" + infoBean.store.address);
                XUtil.setText(tvDialogPhone, "电话：" + infoBean.store.phone);
                XUtil.setText(tvDialogCode, infoBean.verify_code);

                // The QR bitmap is generated at 350dp converted to pixels, and that size is passed
                // to QRCode.createQRCode.
                int size = DisplayUtil.dip2px(getActivity(), 350);
                ivCode.setImageBitmap(QRCode.createQRCode(infoBean.verify_code, size));

                view.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        saveImg(clContent);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_order_get_goods_code;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Captures the dialog content as a bitmap and inserts it into MediaStore, titled with the
     * current time in milliseconds. A non-empty returned URI string counts as success, anything
     * else shows the failure toast.
     */
    private void saveImg(ConstraintLayout clContent) {
        Bitmap bitmap = getViewShot(clContent, 1.0f);
        String url = MediaStore.Images.Media.insertImage(getActivity().getApplication().getContentResolver(), bitmap, System.currentTimeMillis() + "", "");
        if (!TextUtils.isEmpty(url)) {
            showSuccessToast("保存成功");
        } else {
            showErrorToast("保存失败");
        }

    }

    /**
     * Returns the view's drawing cache after enabling and building it. The shotScale argument does
     * not change the result, and a null view returns null.
     */
    private Bitmap getViewShot(View view, float shotScale) {

        if (view == null) {
            return null;
        }

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        return cacheBitmap;
    }

    /**
     * The dialog takes free text. Empty input is ignored and the dialog stays open, otherwise the
     * reminder is sent and the dialog closes.
     */
    private void showReminderDailog() {
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                EditText et = view.findViewById(R.id.et);
                TextView tvSubmit = view.findViewById(R.id.tvSubmit);
                tvSubmit.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            return;
                        }
                        // Any open progress dialog is closed first, and reminder() then shows a
                        // new one for its own request.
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

    /**
     * The first argument to reminderOrder is false here. On success the order list is refreshed, a
     * toast is shown, and the order is reloaded through getDetail, which also closes the progress
     * dialog.
     */
    private void reminder(String content) {
        showProgressDialog();
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.reminderOrder(false, id, content, OrderDetailActivity.this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean cancelOrderBean) {
                EventBus.getDefault().post(new MessageEvent("refresh_order_list"));

                showSuccessToast(getResources().getString(R.string.reminder_success));
                getDetail();
            }

            @Override
            public void onFail(String json) {
                dismissProgressDialog();
                showErrorToast(json);

            }
        });
    }

    /**
     * Price rows render key and value. Only the discount row, matched by its label string, gets
     * the main colour on its value.
     */
    private void initPriceInfo() {
        recyclerViewPrice.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPrice.setNestedScrollingEnabled(false);
        listPriceInfo = new ArrayList<>();
        adapterPriceInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listPriceInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean goods, int position) {
                holder.setTextColor(R.id.tvKey, getResources().getColor(R.color.color_text));
                holder.setText(R.id.tvKey, goods.key);
                holder.setText(R.id.tvValue, (goods.value));
                if (goods.key.equals(getResources().getString(R.string.discount))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }

            }
        };
        recyclerViewPrice.setAdapter(adapterPriceInfo);
    }

    /**
     * The goods adapter is bound to listGoods, which setData clears and refills. Each row shows
     * the product image, name, a quantity with an "x" suffix, and the use_price text.
     */
    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.InfoBean.CartInfoBean cartInfoBean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, cartInfoBean.product.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, cartInfoBean.product.use_name);
                holder.setText(R.id.tvNum, cartInfoBean.cart_num + "x");
                holder.setText(R.id.tvPrice, cartInfoBean.use_price);
            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);

    }

    /**
     * Adds each row's use_price parsed as a float. cart_num is not multiplied in, so rows "12.5"
     * and "7" give 19.5, and an empty list gives 0.
     */
    private float getGoodsTotalPrice(List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods) {

        float totalPrice = 0;
        for (int i = 0; i < listGoods.size(); i++) {
            totalPrice = totalPrice + Float.valueOf(listGoods.get(i).use_price);
        }
        return totalPrice;
    }

    /**
     * Order-info rows show "--" for empty values, highlight the merchant name, and show a map icon
     * on address rows that can open the store location.
     */
    private void initOrderInfo() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrderInfo = new ArrayList<>();
        adapterOrderInfo = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_order_detail_info, listOrderInfo) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean goods, int position) {
                holder.setText(R.id.tvKey, goods.key);
                if (TextUtils.isEmpty(goods.value)) {
                    holder.setText(R.id.tvValue, ("--"));

                } else {
                    holder.setText(R.id.tvValue, (goods.value));

                }
                if (goods.key.equals(getResources().getString(R.string.ordering_merchant))) {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.main_color));
                } else {
                    holder.setTextColor(R.id.tvValue, getResources().getColor(R.color.color_text));
                }

                // Three kinds of row are location rows: the literal store-address key set for
                // group orders, the pick-up-store label, and the service-address label when
                // shipping_type is 5. The click listener below repeats this same test, so the two
                // must change together.
                if ("门店地址".equals(goods.key) || goods.key.equals(getResources().getString(R.string.pick_up_store))
                        || (shipping_type == 5 && goods.key.equals(getResources().getString(R.string.service_address)))) {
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
                if ("门店地址".equals(listOrderInfo.get(position).key)
                        || listOrderInfo.get(position).key.equals(getResources().getString(R.string.pick_up_store))
                        || (shipping_type == 5 && listOrderInfo.get(position).key.equals(getResources().getString(R.string.service_address)))) {
                    // Location rows always open the store's coordinates and address from
                    // infoBean.store. That holds even when the row showed a pickup address.
                    StoreLocationMapActivity.launch(getActivity(), infoBean.store.lat, infoBean.store.lng, infoBean.store.use_name, infoBean.store.address);

                }
            }
        });

    }

    /**
     * The scroll listener fades the header from transparent to white over the height of the top
     * image. That height is measured after layout and stored in the scrollY field.
     */
    private void initHeader() {

        ivTopBg.post(new Runnable() {
            @Override
            public void run() {
                // post runs after the first layout pass, so getMeasuredHeight is non-zero by then.
                scrollY = ivTopBg.getMeasuredHeight();

            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The parameter named scrollY shadows the field, so the field is reached through
                // OrderDetailActivity.this. While it is still 0, scroll events are ignored, which
                // also avoids dividing by zero.
                if (OrderDetailActivity.this.scrollY == 0) return;
                if (scrollY < OrderDetailActivity.this.scrollY) {
                    // The alpha is scaled from 0 to 255 by the scroll position. With a 400px
                    // image, scrolling 200px gives 200 * 255 / 400 = 127.5, truncated to 127,
                    // which is hex "7f".
                    int precent = (int) (scrollY * 255f / OrderDetailActivity.this.scrollY);
                    if (precent < 0) {
                        precent = 0;
                    }
                    String hex = Integer.toHexString(precent);
                    // Color.parseColor needs two alpha digits. A scroll of 10px over 400px gives
                    // 6, whose hex "6" is padded to "06", so the colour becomes "#06ffffff".
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }

                    Log.e("xing", "precent = " + precent + "   hex = " + hex);

                    clTop.setBackgroundColor(Color.parseColor("#" + hex + "ffffff"));
                } else {
                    // Past the image height the header stays fully white.
                    clTop.setBackgroundColor(Color.WHITE);
                }
            }
        });

    }

    /**
     * A submitted comment reloads the order so the comment state shown on this screen is updated.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("comment_submit_success")) {
            getDetail();
        }
    }

    /**
     * Requests the rider's location for this order with "1" as the second argument. Failures are
     * ignored.
     */
    private void getRiderLocation() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        orderController.getRiderLocation(id, "1", this, new onCallBack<RiderLocationBean>() {
            @Override
            public void onSuccess(RiderLocationBean riderLocationBean) {

                // Only the first info element of the response is used.
                refreshRiderLocation(riderLocationBean.data.info.get(0));
            }

            @Override
            public void onFail(String json) {
            }
        });
    }

    private void refreshRiderLocation(RiderLocationBean.DataBean.InfoBean infoBean) {
    }

    /**
     * Fills the rider card with avatar, nickname, score text, order code and star row. It shows
     * the pickup photo strip only when thumbs is non-empty, and then starts a location request.
     */
    private void setRiderView() {
        rlRiderInfo.setVisibility(View.VISIBLE);
        llConnectRider.setVisibility(View.VISIBLE);
        ImageUtil.setImage(getActivity(), infoBean.rider.avatar, ivPortraitRider, R.drawable.img_defaulthead);
        XUtil.setText(tvRiderName, infoBean.rider.user_nickname);
        XUtil.setText(tvRiderScore, infoBean.rider.star + getResources().getString(R.string.score));
        XUtil.setText(tvRiderCode, infoBean.code);
        setStar(llStar, infoBean.rider.star);

        if (infoBean.thumbs != null && infoBean.thumbs.size() > 0) {
            clGetGoodsInfo.setVisibility(View.VISIBLE);
            setRiderGetGoodsImgView();
        } else {
            clGetGoodsInfo.setVisibility(View.GONE);
        }
        getRiderLocation();
    }

    @BindView(R.id.llStar)
    LinearLayout llStar;

    /**
     * Rebuilds the row as five 11dp star icons. Index i is yellow while i is below the parsed
     * score, so "3.5" lights indices 0 to 3, four yellow and one grey. Every icon after the first
     * gets a 3dp left margin.
     */
    private void setStar(LinearLayout llStar, String star) {
        Float starStr = Float.valueOf(star);
        llStar.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams ivParms = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 11));
            if (i < starStr) {
                iv.setImageResource(R.drawable.icon_xing_yellow);
            } else {
                iv.setImageResource(R.drawable.icon_xing_gray);
            }
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i != 0) {
                ivParms.setMargins(DisplayUtil.dip2px(getActivity(), 3), 0, 0, 0);
            }
            iv.setLayoutParams(ivParms);
            llStar.addView(iv);
        }
    }

    @BindView(R.id.clGetGoodsInfo)
    ConstraintLayout clGetGoodsInfo;
    @BindView(R.id.recyclerViewRider)
    RecyclerView recyclerViewRider;

    /**
     * Lays out the thumbnails as a single row. The width is 48dp per image, and the grid's span
     * count equals the image count, so 3 thumbnails give a 144dp wide list with 3 columns.
     */
    private void setRiderGetGoodsImgView() {
        if (infoBean.thumbs == null || infoBean.thumbs.size() == 0) {
            return;
        }

        ConstraintLayout.LayoutParams recyclerViewRiderParms = (ConstraintLayout.LayoutParams) recyclerViewRider.getLayoutParams();
        recyclerViewRiderParms.width = infoBean.thumbs.size() * DisplayUtil.dip2px(getActivity(), 48);

        recyclerViewRider.setLayoutParams(recyclerViewRiderParms);

        recyclerViewRider.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), infoBean.thumbs.size()));
        recyclerViewRider.setNestedScrollingEnabled(false);
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1_marginh_2, infoBean.thumbs) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageViewByGlide(R.id.iv, s, R.drawable.icon_mika);
            }
        };
        recyclerViewRider.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a thumbnail opens the full list in BigPicActivity, starting at that
                // image.
                BigPicActivity.launch(getActivity(), infoBean.thumbs, position);
            }
        });

    }

}
