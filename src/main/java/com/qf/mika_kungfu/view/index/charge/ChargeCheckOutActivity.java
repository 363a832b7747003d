/*
 * Checkout screen for a phone-bill or data top-up. launch packs the amount, phone, type,
 * description and service code into the intent; initData reads them back, fills the summary views
 * and builds three lists: payment modes, goods and the subtotal/discount rows. The user keeps one
 * payment mode selected, and the take-order button sends a topup request through ChargeController.
 * The reply decides whether an Alipay, WeChat or QR flow starts or whether the order counts as
 * already paid. Success posts EventBus messages and closes the screen, and the pay helpers,
 * created only when needed, are released in onDestroy.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ChargePayBean;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.http.ChargeController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields annotated with BindView are filled by ButterKnife before the views are used; the plain
 * fields hold the intent extras and the state shared between createOrder and the payment
 * callbacks.
 */
public class ChargeCheckOutActivity extends BaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.goodsCarTopView)
    GoodsCarTopViewGroup goodsCarTopView;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @BindView(R.id.tvDate)
    TextView tvDate;
    /**
     * Kept as text: it is shown as-is, sent as-is to topup, and parsed with Float.valueOf only for
     * the balance check.
     */
    String totalPrice = "0";
    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapterGoods;
    List<GoodsCartDataBean.DataBean.InfoBean> listGoods;
    /**
     * Guards the one-time progress-step update in getPaylist.
     */
    boolean isFirst = true;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvContentDesc)
    TextView tvContentDesc;
    @BindView(R.id.tvContentPrice)
    TextView tvContentPrice;
    String desc;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    List<PayModeBean> listPay;
    CommonAdapter<PayModeBean> adapterPay;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    String order_id;
    /**
     * Id of the selected payment mode as text, set in createOrder; it stays empty until the first
     * order attempt.
     */
    String pay_type = "";
    String servicecode;
    String phone;
    /**
     * 0 selects the phone-bill layout in initData; any other value gets the traffic layout.
     */
    int charge_type;

    /**
     * The extra keys must match those read in initData; chargeType is an int extra, so initData
     * falls back to 0 (phone bill) when it is absent.
     */
    public static void launch(Context mContext,
                              String totalPrice,
                              String phone,
                              int chargeType,
                              String desc,
                              String servicecode) {

        mContext.startActivity(new Intent(mContext, ChargeCheckOutActivity.class)
                .putExtra("totalPrice", totalPrice)
                .putExtra("phone", phone)
                .putExtra("desc", desc)
                .putExtra("servicecode", servicecode)
                .putExtra("charge_type", chargeType)
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_check_out);
    }

    @Override
    protected void initData() {

        totalPrice = getIntent().getStringExtra("totalPrice");
        charge_type = getIntent().getIntExtra("charge_type", 0);
        phone = getIntent().getStringExtra("phone");
        desc = getIntent().getStringExtra("desc");
        servicecode = getIntent().getStringExtra("servicecode");
        XUtil.setText(tvTotalPrice, "" + totalPrice);
        XUtil.setText(tvStoreName, getResources().getString(R.string.recharge_phone_bill_traffic));
        // For a phone-bill top-up the description line shows only the number; for traffic, desc is
        // added on a second line, e.g. phone "123" and desc "X" give the label followed by "123",
        // a newline and "X".
        if (charge_type == 0) {
            XUtil.setText(tvContent, getResources().getString(R.string.phone_bills_recharge));
            XUtil.setText(tvContentDesc, getResources().getString(R.string.recharge_phone_num) + phone);
        } else {
            XUtil.setText(tvContent, getResources().getString(R.string.traffic_recharge));
            XUtil.setText(tvContentDesc, getResources().getString(R.string.recharge_phone_num) + phone + "\n" + desc);
        }
        XUtil.setText(tvContentPrice, getResources().getString(R.string.money_sign) + totalPrice);
        // The date is the device's current date, formatted locally, not a value from the server.
        tvDate.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
        // initPayList must run before getPaylist, because getPaylist fills listPay and notifies
        // adapterPay, both created here.
        initPayList();
        initGoods();
        initOrder();
        getPaylist();

    }

    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(),
                R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean bean, int i) {
                holder.setImageResource(R.id.ivIcon, bean.icon);
                // The row with id 0 shows the balance in an HTML coloured span; the balance is
                // read again from UserUtil on every bind, so a rebind shows the latest value.
                if (bean.id == 0) {
                    holder.setTextHtml(R.id.tv, bean.name + "<font color= '#FFD80E'>(可用"
                            + UserUtil.getInstanse().getBalance() + ")</font>");
                } else {
                    holder.setText(R.id.tv, bean.name);
                }
                if (bean.isSelected) {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };
        recyclerViewPay.setAdapter(adapterPay);
        // Selection is exclusive: tapping position 1 of three rows leaves false, true, false, so
        // createOrder finds exactly one selected mode.
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();
            }
        });

    }

    private void getPaylist() {
        if (isFirst) {
            isFirst = false;
            // post queues setCurrentProgress on the view's message queue, so it runs after the
            // current setup instead of inside it.
            goodsCarTopView.post(new Runnable() {
                @Override
                public void run() {
                    goodsCarTopView.setCurrentProgress(3);
                }
            });
        }
        hideLoadingLayout();
        listPay.clear();
        // The list is replaced with PayModeUtil's modes and the first is preselected, so a
        // pay_type exists even if the user never taps a row.
        listPay.addAll(PayModeUtil.getPayModeList());
        listPay.get(0).isSelected = true;
        adapterPay.notifyDataSetChanged();

        // The returned PersonalBean is not read; success only rebinds the rows so the id 0 row
        // picks up the balance again, and failure leaves the list unchanged.
        new PersonalController().getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean personalBean) {
                if (adapterPay != null) adapterPay.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(getApplicationContext(),
                R.layout.item_check_out_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean bean, int i) {
                holder.setText(R.id.tvNum, bean.cart_num + "x");
                holder.setText(R.id.tvName, bean.use_name);
                holder.setText(R.id.tvPrice, bean.use_price);
                // The size line is shown only when attr exists and has a non-empty name; otherwise
                // it is set gone so no blank line remains.
                if (bean.attr != null && !TextUtils.isEmpty(bean.attr.use_attr_name)) {
                    holder.setVisible(R.id.tvSize, true);
                    holder.setText(R.id.tvSize, bean.attr.use_attr_name);
                } else {
                    holder.setGone(R.id.tvSize, true);
                }
            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }

    /**
     * Builds two fixed rows, the subtotal with totalPrice and a discount with a fixed zero string;
     * the adapter stays local because this list never changes.
     */
    private void initOrder() {

        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean(getResources().getString(R.string.subtotal), "" + totalPrice));
        list.add(new KeyValueBean(getResources().getString(R.string.discount), "-\u20ab0"));
        CommonAdapter adapterOrder = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(),
                R.layout.item_key_value_32dp, list) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean bean, int i) {
                holder.setText(R.id.tvKey, bean.key);
                holder.setText(R.id.tvValue, bean.value);
                // The discount row is recognized by comparing its key with the same string
                // resource used to build it, then styled as a pill 22dp high with 10dp side
                // padding and its unit hidden.
                if (bean.key.equals(getResources().getString(R.string.discount))) {
                    holder.setVisible(R.id.tvUnit, false);
                    TextView tvValue = holder.getView(R.id.tvValue);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvValue.getLayoutParams();
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 22);
                    tvValue.setLayoutParams(layoutParams);
                    tvValue.setPadding(DisplayUtil.dip2px(getActivity(), 10), 0,
                            DisplayUtil.dip2px(getActivity(), 10), 0);
                    holder.setBackgroundDrawable(R.id.tvValue, getResources().getDrawable(R.drawable.bg_radiu13_f6e4ff));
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

    @OnClick({R.id.ivTopBack, R.id.tvTakeOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvTakeOrder:
                createOrder();
                break;
        }
    }

    private void createOrder() {
        showProgressDialog();
        // Takes the id of the selected row; the exclusive selection in initPayList means only one
        // row matches.
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                pay_type = "" + listPay.get(i).id;
            }
        }
        // The balance check applies only to mode 0: with total "50" and balance "30.5", 50 > 30.5,
        // so the dialog is closed, no_balance is shown and no request is sent.
        if (pay_type.equals("0") && Float.valueOf(totalPrice) > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        // Spaces are stripped from the phone, e.g. "123 456" becomes "123456", and pay_type goes
        // back to an int for the request.
        new ChargeController().topup(phone.replace(" ", ""), totalPrice, servicecode, Integer.valueOf(pay_type), charge_type, this,
                new onCallBack<ChargePayBean>() {
                    @Override
                    public void onSuccess(ChargePayBean data) {
                        dismissProgressDialog();
                        // Only the first info entry is used. It is checked in a fixed order:
                        // Alipay order string, then WeChat sign, then QR code. Balance or cash
                        // payment with none of these counts as paid at once.
                        order_id = data.data.info.get(0).orderid;
                        if (data.data.info.get(0).ali
                                != null
                                && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo))
                            alipay(data.data.info.get(0).ali.orderinfo);
                        else if (data.data.info.get(0).wx
                                != null
                                && !TextUtils.isEmpty(data.data.info.get(0).wx.sign))
                            weChatPay(data.data.info.get(0).wx);
                        else if (data.data.info.get(0).qr
                                != null
                                && !TextUtils.isEmpty(data.data.info.get(0).qr.qr_code))
                            promptPay(data.data.info.get(0).qr);
                        else if (pay_type.equals("0") || pay_type.equals("99")) {
                            paySuccess();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the dialog is closed and the server's error is shown; the
                        // screen stays open so the order can be tried again.
                        dismissProgressDialog();
                        showErrorToast(error);

                    }
                });
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper exists only if its payment path ran, hence the null checks.
        if (aliPayUtil != null) aliPayUtil.onDestroy();
        if (wxPayUtil != null) wxPayUtil.onDestroy();
    }

    /**
     * Posts pay_success, passes the QR bean as JSON to PromptPayActivity and then finishes, so the
     * user does not return to this checkout.
     */
    private void promptPay(ChargePayBean.DataBean.InfoBean.QRBean qr) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qr));
        finish();
    }

    private void alipay(String orderinfo) {
        // The helper is created on first use and reused on later attempts; its callbacks lead to
        // paySuccess or payFail.
        if (aliPayUtil == null) aliPayUtil = new AliPayUtil();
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

    /**
     * Only shows a toast; the screen stays open, so tapping take order again sends a new topup
     * request.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    private void paySuccess() {
        // The three events let other screens react to the payment before this screen closes.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        finish();
    }

    private void weChatPay(ChargePayBean.DataBean.InfoBean.WxBean wx) {
        // Created on first use; the timestamp is turned into text with + "" because the helper
        // takes every field as a string.
        if (wxPayUtil == null) wxPayUtil = new WXPayUtil();
        wxPayUtil.pay(this,
                wx.appid,
                wx.sign,
                wx.partnerid,
                wx.prepayid,
                wx.noncestr,
                wx.timestamp + "",
                new WXPayUtil.weChatPayRespond() {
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
}
