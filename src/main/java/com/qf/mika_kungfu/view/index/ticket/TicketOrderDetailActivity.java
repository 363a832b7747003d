/*
 * Shows one ticket order's details in one of two modes, chosen by the extras the activity is
 * started with. The long launch overload passes the ticket info, session and level as JSON strings
 * together with price, count, buyer name and phone, and initView fills the views straight from
 * these. The short overload passes only an order id, and getDetail fetches the order through
 * OrderController, filling the same views in setData on success or closing the screen on failure.
 * In both modes the phone icon dials whatever number tvMerchantPhone shows, and the save button
 * writes a snapshot of llTicketInfo to the media store.
 */
package com.qf.mika_kungfu.view.index.ticket;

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

import butterknife.BindView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;

public class TicketOrderDetailActivity extends BaseActivity {
    @BindView(R.id.ivCovert)
     RoundImageView ivCovert;
    @BindView(R.id.llTicketInfo)
    LinearLayout llTicketInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPriceNum)
    TextView tvPriceNum;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvMerchantPhone)
    TextView tvMerchantPhone;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    /**
     * These three beans are parsed from the JSON extras in initView and are only set in the JSON
     * mode.
     */
    TicketDetailBean.DataBean.InfoBean infoBean;
    TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean sessionBean;
    TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean levelBean;
    String session,level,name,phone,json,orderId;
    float totalPrice;
    int num;
    /**
     * Starts the activity without a "json" extra, which sends initData down the network path using
     * orderId.
     */
    public static void launch(Context ctx,String orderId){
         ctx.startActivity(new Intent(ctx,TicketOrderDetailActivity.class).putExtra("orderId",orderId));
    }
    /**
     * info, session and level must be JSON strings of the InfoBean, SessionBean and LevelBean
     * types. num is passed as a String and later parsed as an integer.
     */
    public static void launch(Context ctx, String info, String session, String level,float totalPrice,String num,String name,String phone){
        ctx.startActivity(new Intent(ctx, TicketOrderDetailActivity.class).putExtra("json", info).putExtra("session", session)
                .putExtra("level",level).putExtra("totalPrice",totalPrice).putExtra("name",name).putExtra("phone",phone)
                .putExtra("num",num)
        );
    }

    @Override
    protected String setTitleText() {
        return "我的门票";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
    @Override
    protected void refreshNet() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_detail);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        json=getIntent().getStringExtra("json");
        // TextUtils.isEmpty treats null and "" alike, so any launch without a non-empty json extra
        // takes the order-id path.
        if (TextUtils.isEmpty(json)){
            orderId=getIntent().getStringExtra("orderId");
            getDetail();

        }else {
            // In the JSON mode all the data is already local, so the loading layout is hidden at
            // once. The network path hides it only in onSuccess.
            initView();
            hideLoadingLayout();
        }
        ivPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The call is placed only after phone permission is granted, and refusal does
                // nothing. The number is read from the TextView at click time, so it is whichever
                // value initView or setData last wrote there.
                PermissionUtil.getPhonePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        Util.call(getActivity(),tvMerchantPhone.getText().toString());
                    }

                    @Override
                    public void refuse() {

                    }
                });
            }
        });
        llSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveImg();
            }
        });
    }

    private void saveImg() {
        // insertImage returns the URI string of the new media entry, or null if the insert fails.
        // The current time in milliseconds is used as the image title.
        String res=MediaStore.Images.Media.insertImage(getActivity().getApplication().getContentResolver(),getViewShot(llTicketInfo , 1f),System.currentTimeMillis() + "",
                "");
        if(!TextUtils.isEmpty(res)){
            showSuccessToast("保存成功");
        }else {
            showErrorToast("保存失败");
        }
    }

    private void initView() {
        // Expects infoBean.images to have at least one entry and infoBean.merchant to be non-null,
        // because both are dereferenced below.
        infoBean=new Gson().fromJson(json, TicketDetailBean.DataBean.InfoBean.class);
        session=getIntent().getStringExtra("session");
        // Gson returns null for a null JSON string, so a missing session or level extra leaves its
        // bean null. The null checks below then keep the layout's own text.
        sessionBean=new Gson().fromJson(session, TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean.class);
        level=getIntent().getStringExtra("level");
        levelBean=new Gson().fromJson(level, TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean.class);
        totalPrice=getIntent().getFloatExtra("totalPrice",0);
        // For example, "2" gives 2. A null or non-numeric extra makes Integer.valueOf throw
        // NumberFormatException.
        num = Integer.valueOf(getIntent().getStringExtra("num")).intValue();
        name=getIntent().getStringExtra("name");
        phone=getIntent().getStringExtra("phone");
        ImageUtil.setImage(getActivity(), infoBean.images.get(0),ivCovert, R.drawable.icon_mika);
        XUtil.setText(tvName, infoBean.name);
        XUtil.setText(tvArea,infoBean.city_name);
        XUtil.setText(tvAddress, infoBean.address);
        if (sessionBean!=null){
            XUtil.setText(tvTime,sessionBean.name);
        }
        if (levelBean!=null){
            // For example, level name "VIP" with num 2 renders as "VIPx2张".
            XUtil.setText(tvPriceNum,String.format("%sx%s张",levelBean.name,num));
        }
        XUtil.setText(tvUserName, name);
        XUtil.setText(tvUserPhone,phone);
        XUtil.setText(tvMerchantPhone,infoBean.merchant.phone);
    }
    private void getDetail() {
        new OrderController().getOrderDetail(orderId, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                // The response can arrive after the activity has finished, so views are not
                // touched in that case.
                if(isActivityFinish()) return;
                hideLoadingLayout();
                dismissProgressDialog();
                // Only the first info entry is shown, so the response must contain at least one.
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String err) {
                if(isActivityFinish()) return;
                showErrorToast(err);
                // An error text containing "订单不存在" marks this order id as complete in UserUtil.
                // Every failure, whatever its text, closes the screen.
                if (err.contains("订单不存在")){
                    UserUtil.getInstanse().setOrderComplete(orderId,true);
                }
                finish();
            }
        });
    }

    private void setData(OrderDetailBean.DataBean.InfoBean info) {
        // Image, name and count come from the first cart item, and the ticket fields from
        // info.ticket. The store phone goes into tvMerchantPhone, which the dial button reads.
        ImageUtil.setImage(getActivity(),info.cart_info.get(0).product.image,ivCovert,R.drawable.icon_mika);
        XUtil.setText(tvName,info.cart_info.get(0).product.name);
        XUtil.setText(tvArea,info.ticket.area_name);
        XUtil.setText(tvAddress,info.ticket.address);
        XUtil.setText(tvTime,info.ticket.session_name);
        // For example, level_name "A" with cart_num 3 renders as "Ax3张".
        XUtil.setText(tvPriceNum,String.format("%sx%s张",info.ticket.level_name,info.cart_info.get(0).cart_num));
        XUtil.setText(tvUserName,info.address.name);
        XUtil.setText(tvUserPhone,info.address.mobile);
        XUtil.setText(tvMerchantPhone,info.store.phone);

    }

    /**
     * 获取控件bitmap图片
     * @param scale 未使用
     */
    private Bitmap getViewShot(View v, float scale) {
        // A null view yields a null bitmap without touching the drawing cache.
        if (null == v) {
            return null;
        }
        // The returned bitmap is the view's own drawing cache, which can be null for a view with
        // zero size. The cache is left enabled after this call.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        return bmp;

    }

}
