/*
 * Shows one trip ticket order fetched by its id, lets the user save the ticket section as an image
 * to the device gallery, and lets them cancel the order. launch puts the id in the intent, and
 * initData reads it and calls getDetail. getDetail's success handler passes the first returned
 * order to setData, which fills the views and sets the status-dependent visibility. Cancelling
 * goes through a confirm dialog and then cancelOrder, which on success calls getDetail again so
 * the page redraws with the server's new status. Network callbacks check isActivityFinish before
 * they touch any views.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.OrderListTripExtraBean;
import com.qf.mika_kungfu.bean.TripLikeBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.XUtil;

public class TripOrderDetailActivity extends BaseActivity {

    @BindView(R.id.ivCovert)
    RoundImageView ivCovert;
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.llTicketInfo)
    LinearLayout llTicketInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;

    /**
     * Order id taken from the launching intent in initData; every request on this page sends it.
     */
    String orderId;

    @BindView(R.id.llCancel)
    LinearLayout llCancel;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvRefund)
    TextView tvRefund;

    /**
     * The extra key "orderId" must match the one read in initData, or orderId stays null.
     */
    public static void launch(Context context,String orderId) {
        context.startActivity(new Intent(context,TripOrderDetailActivity.class)
        .putExtra("orderId",orderId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_order_detail);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        // Read before getDetail below, because that request sends this field.
        orderId = getIntent().getStringExtra("orderId");
        getDetail();
        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        llSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveImg();
            }
        });
        tvCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * 提示是否取消
     */
    private void showCancelDialog() {
        // Only confirm acts; cancelling or dismissing the dialog leaves the order untouched.
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), "确认取消该订单?", new DialogUtil.DialogClickLisenter() {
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
        // The progress dialog shown here is closed by getDetail's success handler after the
        // refresh, or in the failure branch below.
        showProgressDialog();
        new TripController().cancelOrder(orderId, null, this, new onCallBack<TripLikeBean>() {
            @Override
            public void onSuccess(TripLikeBean tripLikeBean) {
                // The returned bean is not read; fetching the detail again lets setData redraw the
                // status and buttons from the server's state.
                getDetail();
            }

            @Override
            public void onFail(String e) {
                dismissProgressDialog();
                showErrorToast(e);
            }
        });
    }
    private void saveImg(){
       // Captures llTicketInfo as a bitmap and inserts it into the shared image store, with the
       // current time in milliseconds as its title and an empty description; insertImage returns
       // the new image's URI string, or null when the insert fails, and that result is what the
       // check below tests.
       String s= MediaStore.Images.Media.insertImage(getActivity().getApplication().getContentResolver(), getViewShot(llTicketInfo, 1.0f), System.currentTimeMillis() + "", "");
       if (!TextUtils.isEmpty(s)){
           showSuccessToast("保存成功");
       }else {
           showErrorToast("保存失败");
       }
    }
    private void getDetail() {
        new OrderController().getOrderDetail(orderId, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // Skips all view updates if the activity is finishing or gone by the time the
                // response arrives.
                if (isActivityFinish()){return;}
                hideLoadingLayout();
                dismissProgressDialog();
                // Only the first entry of info is shown, so the list is expected to hold at least
                // one entry.
                setData(orderDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String message) {
                if (isActivityFinish()){return;}
                showErrorToast(message);
                // When the failure text contains the not-found message, the order id is flagged as
                // complete in UserUtil; the page closes after any failure, because there is
                // nothing to show.
                if (message.contains("订单不存在")) {
                    UserUtil.getInstanse().setOrderComplete(orderId, true);
                }
                finish();
            }
        });
    }

    private void setData(OrderDetailBean.DataBean.InfoBean dataBean) {
        // Cover image and name come from the first cart item's product.
        ImageUtil.setImage(getActivity(), dataBean.cart_info.get(0).product.image, ivCovert,R.drawable.icon_mika);
        XUtil.setText(tvName, dataBean.cart_info.get(0).product.use_name);
        // extra holds a JSON string that Gson parses into OrderListTripExtraBean; when it is
        // empty, the time, ticket line and contact views keep whatever they showed before.
        String extra = dataBean.extra;
        if (!TextUtils.isEmpty(extra)) {
            OrderListTripExtraBean orderListTripExtraBean = new Gson().fromJson(extra, OrderListTripExtraBean.class);
            XUtil.setText(tvTime, orderListTripExtraBean.resource_list.get(0).useDate);
            // The ticket line is the title plus a newline, then the name, each added only if
            // non-empty, followed by the quantity: title "Adult", name "Day pass" and quantity 2
            // give "Adult\nDay pass x2", and with both empty the line is just " x2".
            StringBuffer name=new StringBuffer();
           if (!TextUtils.isEmpty(orderListTripExtraBean.resource_list.get(0).title)){name.append(orderListTripExtraBean.resource_list.get(0).title+"\n");}
           if (!TextUtils.isEmpty( orderListTripExtraBean.resource_list.get(0).name)){ name.append( orderListTripExtraBean.resource_list.get(0).name);}
            XUtil.setText(tvPrice, name.toString() + " x" + orderListTripExtraBean.resource_list.get(0).quantity);
            tvUserName.setText(orderListTripExtraBean.contact.name);
            tvUserPhone.setText(orderListTripExtraBean.contact.mobile.mobilenumber);
        }
        // Refund text is hidden first and only BEING_CANCELLED shows it again, so a refresh after
        // a status change does not leave it visible.
        tvRefund.setVisibility(View.GONE);
        if (dataBean.trip != null) {
            XUtil.setTextHtml(tvDesc, dataBean.trip.refund_description);
            // The server's status string picks the label, the badge background and whether the
            // contact block and cancel area show; status must be non-null for equals to be called.
            if (dataBean.trip.status.equals("PENDING_BOOKING")) {
                tvStatus.setText("确认中");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_ffbf47);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
            } else if (dataBean.trip.status.equals("CONFIRMED")) {
                tvStatus.setText("预定成功");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_41cb47);
                // A confirmed booking shows contact details and hides the cancel area.
                llUserInfo.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.GONE);
            }
            else if (dataBean.trip.status.equals("AWAITING_PAYMENT")) {
                tvStatus.setText("待付款");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_ffbf47);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
            } else if (dataBean.trip.status.equals("CANCELLED")) {
                tvStatus.setText("已取消");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_97);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
                // The cancel area stays visible but its cancel button is hidden, the same pattern
                // as the refund states below.
                tvCancel.setVisibility(View.GONE);
            } else if (dataBean.trip.status.equals("BEING_CANCELLED")) {
                tvStatus.setText("取消中");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_ff4c4c);
                tvRefund.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }  else if (dataBean.trip.status.equals("CANCELLED_RESERVATION")) {
                tvStatus.setText("已退订");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_41cb47);
                // The later calls take effect: contact details end up hidden and the cancel area
                // shown, with its button hidden.
                llUserInfo.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.GONE);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
            else if (dataBean.trip.status.equals("BEING_CANCELLED_RESERVATION")) {
                tvStatus.setText("退订中");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_ff4c4c);
                llUserInfo.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.GONE);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
            else if (dataBean.trip.status.equals("PARTIAL_CANCELLED_RESERVATION")) {
                tvStatus.setText("部分退订");
                tvStatus.setBackgroundResource(R.drawable.bg_radiu5_97);
                  llUserInfo.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.GONE);
                llUserInfo.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
            else {
                // Unknown statuses hide the badge but keep its space, and remove the contact
                // details, cancel area and cancel button; the INVISIBLE set on llUserInfo is
                // replaced by GONE two lines later.
                tvStatus.setVisibility(View.INVISIBLE);
                llUserInfo.setVisibility(View.INVISIBLE);
                llCancel.setVisibility(View.GONE);
                llUserInfo.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        } else {
            // An order with no trip gets the same hiding as an unknown status.
            tvStatus.setVisibility(View.INVISIBLE);
            llUserInfo.setVisibility(View.INVISIBLE);
            llCancel.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }
    /*****
     * @param v 需要截图的view
     * @param scale 未使用
     */
    private Bitmap getViewShot(View v, float scale) {
        // A null view yields null without touching any cache.
        if (v == null) {
            return null;
        }
        // The drawing cache must be enabled and built before getDrawingCache returns the rendered
        // view.
        v.setDrawingCacheEnabled(true);  //开启图片缓存
        v.buildDrawingCache();  //创建缓存
        Bitmap drawingCache = v.getDrawingCache();  //获取缓存的图片
        return drawingCache;
    }

    @Override
    protected String setTitleText() {
        return "我的门票";
    }
}
