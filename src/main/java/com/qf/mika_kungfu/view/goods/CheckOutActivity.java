/*
 * Shows the checkout screen for a cart whose prices were computed before launch. launch packs the
 * store name, order key, quotation id, price breakdown and cart lines into the intent, and
 * initData unpacks them into three lists: goods, price rows and payment modes. Tapping take-order
 * checks the wallet balance when that mode is chosen and creates the order through
 * GoodsController. It then continues with Alipay, WeChat Pay, a QR screen or direct success,
 * depending on which fields the reply carries. paySuccess posts refresh events over EventBus and
 * opens the matching order-detail screen, and the pay helpers are created lazily and released in
 * onDestroy.
 */
package com.qf.mika_kungfu.view.goods;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.OrderComputeBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckOutActivity extends BaseActivity {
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
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    CommonAdapter<PayModeBean> adapterPay;
    List<PayModeBean> listPay;

    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapterGoods;
    List<GoodsCartDataBean.DataBean.InfoBean> listGoods;

    GoodsController goodsController;
    WXPayUtil wxPayUtil;
    AliPayUtil aliPayUtil;

    String pay_type ="";
    boolean isFirst = true;
    String storeName;
    String order_key;
    String quotations_id;

    boolean isFromFood=false;
    boolean isReserve=false;
    boolean isTakeawayOrder=false;
    OrderComputeBean.DataBean.InfoBean currentOrderComputeBean;
    int shippingType;
    /**
     * initData reads every extra back under these same keys. The cart list is cast to
     * Serializable, so callers must pass a List implementation that is serializable, such as
     * ArrayList. The compute bean also travels as a Serializable extra.
     */
    public static void launch(Context context, boolean isFromFood,boolean isTakeawayOrder,String storeName,  String order_key,String quotations_id,OrderComputeBean.DataBean.InfoBean currentOrderComputeBean,   List<GoodsCartDataBean.DataBean.InfoBean> list,boolean isReserve ,int shippingType) {
        context.startActivity(new Intent(context, CheckOutActivity.class).putExtra("storeName", storeName).putExtra("order_key", order_key)
                .putExtra("isFromFood", isFromFood).putExtra("isTakeawayOrder", isTakeawayOrder).putExtra("isReserve", isReserve).putExtra("shippingType", shippingType).putExtra("quotations_id",quotations_id) .putExtra("currentOrderComputeBean", currentOrderComputeBean).putExtra("list", (Serializable) list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        // Fills the @BindView fields, so it must follow setContentView and come before any code
        // that touches those views.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("storeName");
    }

    @Override
    protected void initData() {
        order_key = getIntent().getStringExtra("order_key");
        storeName = getIntent().getStringExtra("storeName");
        quotations_id = getIntent().getStringExtra("quotations_id");
        isFromFood = getIntent().getBooleanExtra("isFromFood", false);
        isReserve = getIntent().getBooleanExtra("isReserve", false);
        isTakeawayOrder = getIntent().getBooleanExtra("isTakeawayOrder", false);
        shippingType = getIntent().getIntExtra("shippingType", 0);
        // Both extras come from launch and are dereferenced below without checks, so the list and
        // the compute bean must be present.
        List<GoodsCartDataBean.DataBean.InfoBean> list = (List<GoodsCartDataBean.DataBean.InfoBean> ) getIntent().getSerializableExtra("list");
        currentOrderComputeBean = (OrderComputeBean.DataBean.InfoBean) getIntent().getSerializableExtra("currentOrderComputeBean");

        // These calls create the adapters and their backing lists. They must run before listGoods
        // is filled and before getPaylist fills listPay, both of which are null until then.
        initPayList();
        initGoods();
        initOrder();

        XUtil.setText(tvTotalPrice, FormatUtil.getMoney(currentOrderComputeBean.pay_price));
        XUtil.setText(tvStoreName, storeName);

        // Copies the lines into the adapter's own list rather than replacing it, because the
        // adapter was built around listGoods.
        listGoods.addAll(list);
        adapterGoods.notifyDataSetChanged();

        hideLoadingLayout();
        getPaylist();
    }

    /**
     * Sets up the payment-mode rows. The mode with id 0 also shows the wallet balance, which is
     * read from UserUtil each time the row is drawn.
     */
    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean payModeBean, int position) {
                holder.setImageResource(R.id.ivIcon, payModeBean.icon);
                if (payModeBean.id==0){
                    holder.setTextHtml(R.id.tv, payModeBean.name+"<font color= '#FFD80E'>(可用" + FormatUtil.getMoney(UserUtil.getInstanse().getBalance()) + ")</font>");
                }else{
                    holder.setText(R.id.tv, payModeBean.name);
                }

                // The tick is drawn from the isSelected flag alone, so changing the flags and
                // notifying the adapter is enough to move it.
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
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Makes the selection exclusive: tapping position 2 of three modes leaves the
                // flags as false, false, true.
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();

            }
        });
    }

    /**
     * Reloads the payment modes from PayModeUtil and preselects one. isFirst limits the
     * progress-step update to the first call.
     */
    private void getPaylist() {
        if (isFirst) {
            isFirst = false;
            // Queued on the view instead of called directly, so the step is set after the current
            // initialization has finished.
            goodsCarTopView.post(new Runnable() {
                @Override
                public void run() {
                    goodsCarTopView.setCurrentProgress(3);
                }
            });
        }

        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        // With two or more modes the second is preselected, otherwise the first, so PayModeUtil
        // must return at least one mode. For example, three modes select index 1 and a single mode
        // selects index 0.
        if (listPay.size()>1){
            listPay.get(1).isSelected = true;
        }else{
            listPay.get(0).isSelected = true;
        }
        adapterPay.notifyDataSetChanged();
        //刷新钱包余额
        new PersonalController().getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean message) {
                if (adapterPay!=null) {
                    // The balance row rebuilds its text from UserUtil when redrawn, so notifying
                    // here shows whatever balance UserUtil holds after the request.
                    adapterPay.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Builds fixed price rows from currentOrderComputeBean: subtotal, delivery fee and discount,
     * in that order. When shippingType is 5 the delivery-fee row is left out, so only two rows
     * appear.
     */
    private void initOrder() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean(getResources().getString(R.string.subtotal), FormatUtil.getMoney(currentOrderComputeBean.product_price)));
        if (shippingType!=5){
            list.add(new KeyValueBean(getResources().getString(R.string.delivery_fee), FormatUtil.getMoney(currentOrderComputeBean.take_out_price)));
        }
        // The discount value carries its own minus and money sign because the row's unit label is
        // hidden when it is drawn.
        list.add(new KeyValueBean(getResources().getString(R.string.discount), "-"+ getResources().getString(R.string.money_sign) + FormatUtil.getMoney(currentOrderComputeBean.coupon_price)));
        RecyclerView.Adapter adapter = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_key_value_32dp, list) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                holder.setText(R.id.tvKey, keyValueBean.key);
                holder.setText(R.id.tvValue, keyValueBean.value);
                // Rows are told apart by comparing the key with the discount string. Changing that
                // resource text, or reusing it for another key, changes which row gets the
                // highlighted styling.
                if (keyValueBean.key.equals(getResources().getString(R.string.discount))){
                    holder.setVisible(R.id.tvUnit,false);
                    TextView tvValue=holder.getView(R.id.tvValue);
                    ConstraintLayout.LayoutParams tvValueParams = (ConstraintLayout.LayoutParams) tvValue.getLayoutParams();
                    tvValueParams.height= DisplayUtil.dip2px(getActivity(),22);
                    tvValue.setLayoutParams(tvValueParams);
                    tvValue.setPadding(DisplayUtil.dip2px(getActivity(),10), 0, DisplayUtil.dip2px(getActivity(),10), 0);
                    holder.setBackgroundDrawable(R.id.tvValue,getResources().getDrawable(R.drawable.bg_radiu13_f6e4ff));
                    holder.setTextColor(R.id.tvValue,getResources().getColor(R.color.main_color));
                }else{
                    holder.setVisible(R.id.tvUnit,true);
                    holder.setBackgroundDrawable(R.id.tvValue,null);
                    holder.setTextColor(R.id.tvValue,getResources().getColor(R.color.color_text));
                }

            }
        };
        recyclerViewOrderInfo.setAdapter(adapter);
    }

    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(getApplicationContext(), R.layout.item_check_out_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean goodsCartInfoBean, int position) {
                holder.setText(R.id.tvNum, goodsCartInfoBean.cart_num + "x");
                holder.setText(R.id.tvName, goodsCartInfoBean.use_name);
                // Falls back to the nested product's use_price when the line's own use_price is
                // empty, and to an empty string when product is null as well.
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(TextUtils.isEmpty(goodsCartInfoBean.use_price) ?(goodsCartInfoBean.product!=null?goodsCartInfoBean.product.use_price:""):  goodsCartInfoBean.use_price));
                if (goodsCartInfoBean.attr != null && !TextUtils.isEmpty(goodsCartInfoBean.attr.use_attr_name)) {
                    holder.setVisible(R.id.tvSize, true);
                    holder.setText(R.id.tvSize, goodsCartInfoBean.attr.use_attr_name);
                } else {
                    // setGone collapses the row when there is no attribute name; the other branch
                    // makes it visible again because holders are reused.
                    holder.setGone(R.id.tvSize, true);
                }

            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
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
    String order_id;
    /**
     * Sends the selected payment mode to the server and routes the reply to the matching payment
     * flow. The progress dialog shown first is dismissed on every way out: the balance refusal,
     * success and failure.
     */
    private void createOrder() {
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // Takes the id of the selected mode. If no mode is selected, pay_type keeps the value it
        // held before.
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                pay_type = listPay.get(i).id + "";
            }
        }
        // Mode id 0 is checked against the wallet balance before any request is sent. For example,
        // a pay_price of 12.50 against a balance of 10.00 shows the no-balance toast and returns.
        if (pay_type.equals("0")&&Float.valueOf(currentOrderComputeBean.pay_price) >Float.valueOf(UserUtil.getInstanse().getBalance())){
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        goodsController.createOrder(order_key, pay_type ,quotations_id, this, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean message) {
                dismissProgressDialog();
                // Only the first info entry is read. The branches are tried in order: Alipay order
                // info, WeChat sign, QR code, then mode 99 or 0 with no external step. Any other
                // reply closes the dialog and leaves the user on this screen.
                order_id =message.data.info.get(0).order_id;
                if (message.data.info.get(0).ali != null && !TextUtils.isEmpty(message.data.info.get(0).ali.orderinfo)) {
                    alipay(message.data.info.get(0).ali.orderinfo);
                } else if (message.data.info.get(0).wx != null && !TextUtils.isEmpty(message.data.info.get(0).wx.sign)) {
                    weChatPay(message.data.info.get(0).wx);
                } else if (message.data.info.get(0).qrBean != null && !TextUtils.isEmpty(message.data.info.get(0).qrBean.qr_code)) {
                    promptPay(message.data.info.get(0).qrBean);
                }else if (pay_type.equals("99")){
                    paySuccess();
                }else if (pay_type.equals("0")){
                    paySuccess();
                }
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }
    }

    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        // Posts pay_success before the QR screen opens; this screen then closes and the QR screen
        // takes over.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }

    /**
     * Creates the Alipay helper on first use and maps its result to paySuccess or payFail. A
     * failure only shows a toast, so the user can pick another mode and tap again.
     */
    private void alipay(String orderInfo) {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        aliPayUtil.startPay(orderInfo, new AliPayUtil.aliPayCallBack() {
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
     * Posts pay, coupon and cart-count refresh events, then keeps a progress dialog up for 500 ms
     * before opening the detail screen for order_id and closing. order_id must therefore already
     * have been set by createOrder's reply.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        new GoodsController();
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        tvStoreName.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // Takeaway orders open their own detail screen; every other order opens the
                // general order detail.
                if (isTakeawayOrder) {
                    TakeawayOrderDetailActivity.launch(getActivity(), order_id);
                }else{
                    OrderDetailActivity.launch(getActivity(), order_id);
                }
                finish();
            }
        },500);
    }

    /**
     * Creates the WeChat helper on first use. The timestamp is turned into a string, while the
     * other fields are passed on unchanged from the reply's WeChat block.
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        if (wxPayUtil == null) {
            wxPayUtil = new WXPayUtil();
        }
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
}
