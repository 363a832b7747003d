/*
 * Checkout screen for a ticket order. launch passes the ticket, session and level as JSON strings
 * plus the total price and count, and initData decodes them, fills the summary views, loads the
 * payment modes and looks up a default address. The pay button stays disabled until an address is
 * set by the address-list callback, the stored selected address or a "select_address" event.
 * Tapping pay sends the order with the chosen pay-mode id, then hands the response to Alipay,
 * WeChat, a QR prompt or direct success. paySuccess posts refresh events and opens the order
 * detail screen after 500 ms.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.TicketController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.widget.PriceDetailPopupView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketCheckOutActivity extends BaseActivity {

    /**
     * Horizontal strip of the ticket's tags. initView fills listTag in place and notifies
     * adapterTag, so both must be created first by initRecyclerviewTag.
     */
    @BindView(R.id.recyclerViewTag)
    RecyclerView recyclerViewTag;
    CommonAdapter<String> adapterTag;
    List<String> listTag;

    /**
     * Payment-mode list. Each row's isSelected flag is the single source getPayData reads to
     * choose the pay channel.
     */
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    CommonAdapter<PayModeBean> adapterPay;
    List<PayModeBean> listPay;
    @BindView(R.id.tvPay)
    TextView tvPay;

    /**
     * Both pay helpers are created on first use in alipay or weChatPay and released in onDestroy
     * only if they exist.
     */
    AliPayUtil aliPayUtil; //支付宝
    WXPayUtil wxPayUtil; //微信支付

    String order_id;

    /**
     * Id of the last chosen pay mode. It starts at 0, which the pay list treats as the balance
     * option, so getPayData falls back to balance if no row is flagged.
     */
    int currentPayId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.clUser)
    ConstraintLayout clUser;
    @BindView(R.id.llPriceDetail)
    LinearLayout llPriceDetail;
    @BindView(R.id.tvSelectUser)
    TextView tvSelectUser;

    @BindView(R.id.tvTicketName)
    TextView tvTicketName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPriceNum)
    TextView tvPriceNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    /**
     * Receiver address id sent with the order. It stays null until getDefAddress or a
     * "select_address" event sets it, and tvPay is enabled at the same points.
     */
    String address_id;

    String json, session, level;
    TicketDetailBean.DataBean.InfoBean infoBean;
    TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean sessionBean;
    TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean levelBean;
    /**
     * Total taken as passed to launch and never recomputed here. It is used for the balance check,
     * the price popup and the detail screen.
     */
    float totalPrice;
    int num;

    /**
     * num travels as a String and is parsed with Integer.valueOf in initData, so a non-numeric
     * value throws there. The three JSON strings are decoded with Gson, and a missing session or
     * level string yields a null bean that later code checks for.
     */
    public static void launch(Context context, String json, String session, String level, float totalPrice, String num) {
        context.startActivity(new Intent(context, TicketCheckOutActivity.class)
                .putExtra("json", json)
                .putExtra("session", session)
                .putExtra("level", level)
                .putExtra("totalPrice", totalPrice)
                .putExtra("num", num)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_check_out);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.select_ticket_file);
    }

    /**
     * Order matters here. The two list setups must run before initView writes into listTag, and
     * the beans must be decoded before initView reads them.
     */
    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        hideLoadingLayout();

        initPayList();
        initRecyclerviewTag();

        json = getIntent().getStringExtra("json");
        infoBean = new Gson().fromJson(json, TicketDetailBean.DataBean.InfoBean.class);

        session = getIntent().getStringExtra("session");
        sessionBean = new Gson().fromJson(session, TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean.class);

        level = getIntent().getStringExtra("level");
        levelBean = new Gson().fromJson(level, TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean.class);

        totalPrice = getIntent().getFloatExtra("totalPrice", 0);

        // Throws NumberFormatException if the "num" extra is absent or not an integer.
        num = Integer.valueOf(getIntent().getStringExtra("num"));

        initView();

        tvPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                getPayData();
            }
        });
        tvSelectUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                AddressMangeActivity.launch(getActivity(), true);
            }
        });
        llPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPriceDetail();
            }
        });

        // Disabled until an address exists, so an order is never sent with a null address_id from
        // this button.
        tvPay.setEnabled(false); //默认不能点击

        getDefAddress();
    }

    /**
     * Takes the id of the last flagged pay row. For balance (id 0), it compares totalPrice with
     * the stored balance string first. For example, a total of 120 against a balance of "100"
     * shows the no-balance toast and sends nothing. A missing session or level is sent as an empty
     * id, and name and phone are read back from the views.
     */
    private void getPayData() {
        showProgressDialog();
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                currentPayId = listPay.get(i).id;
            }
        }
        if (currentPayId == 0) {
            if (totalPrice > Float.valueOf(UserUtil.getInstanse().getBalance())) {
                dismissProgressDialog();
                showTipToast(getResources().getString(R.string.no_balance));
                return;
            }
        }
        new TicketController().getPayData(infoBean.id, sessionBean != null ? sessionBean.id : "",
                levelBean != null ? levelBean.id : "", num, address_id, tvName.getText().toString(), tvPhone.getText().toString(),
                currentPayId, this, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        dismissProgressDialog();

                        // Only the first info entry is used. Channels are tried in order: Alipay,
                        // WeChat, QR code, then balance or cash, which count as paid at once.
                        order_id = data.data.info.get(0).order_id;
                        // Only a non-empty channel payload selects that channel. If none is
                        // present and the id is neither 0 nor 99, the callback stops after
                        // dismissing the dialog.
                        if (data.data.info.get(0).ali != null && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo)) {
                            alipay(data.data.info.get(0).ali.orderinfo);
                        } else if (data.data.info.get(0).wx != null && !TextUtils.isEmpty(data.data.info.get(0).wx.sign)) {
                            //微信支付
                            weChatPay(data.data.info.get(0).wx);
                        } else if (data.data.info.get(0).qrBean != null
                                && !TextUtils.isEmpty(data.data.info.get(0).qrBean.qr_code)) {
                            //展示二维码
                            promptPay(data.data.info.get(0).qrBean);
                        } else if (currentPayId == 0 || currentPayId == 99) {
                            //余额支付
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

    private void showPriceDetail() {
        // A missing session or level counts as value 0. With a level value of 80 and num 3 the
        // row reads "80.0x3"; a level value of 0 is shown as 1. The popup total is the launched
        // totalPrice.
        float ticketPrice = sessionBean == null ? 0 : Float.valueOf(sessionBean.value);
        float eachValue = levelBean == null ? 0 : Float.valueOf(levelBean.value);
        ticketPrice = ticketPrice > 0 ? ticketPrice : 0;
        eachValue = eachValue == 0 ? 1 : eachValue;
        PriceDetailPopupView popupView = new PriceDetailPopupView();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("票价", eachValue + "x" + num));
        popupView.show(getActivity(), list, "" + totalPrice);
    }

    /**
     * Requests the address list with coordinates 0,0. The first entry with is_default equal to 1
     * fills the receiver, enables pay and returns. Without one, it falls back to the address id
     * stored in UserUtil when that id is non-zero. Otherwise pay stays disabled.
     */
    private void getDefAddress() {
        new PersonalController().getAddressList(0.0, 0.0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                for (int i = 0; i < data.data.info.size(); i++) {
                    if (data.data.info.get(i).is_default == 1) {
                        tvName.setText(data.data.info.get(i).name);
                        tvPhone.setText(data.data.info.get(i).mobile);
                        address_id = data.data.info.get(i).id;
                        clUser.setVisibility(View.VISIBLE);
                        tvPay.setEnabled(true);
                        return;
                    }
                }
                //如果没有默认地址,填充用户信息
                if (UserUtil.getInstanse().getSelectAddressId() != 0) {
                    tvName.setText(UserUtil.getInstanse().getSelectAddressNameReceiverName());
                    tvPhone.setText(UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
                    address_id = "" + UserUtil.getInstanse().getSelectAddressId();
                    clUser.setVisibility(View.VISIBLE);
                    tvPay.setEnabled(true);
                }
            }

            // On failure nothing is set, so pay stays disabled until an address is picked.
            @Override
            public void onFail(String mess) {

            }
        });
    }

    /**
     * Fills the ticket summary from the decoded beans. Session time and the price row are only set
     * when their beans exist. The price row reads level name, a space, currency, value, "x", num
     * and "张".
     */
    private void initView() {
        XUtil.setText(tvTicketName, infoBean.name);
        XUtil.setText(tvArea, infoBean.city_name);
        XUtil.setText(tvAddress, infoBean.address);
        if (sessionBean != null)
            XUtil.setText(tvTime, sessionBean.name);

        if (levelBean != null)
            XUtil.setText(tvPriceNum, levelBean.name + " " + levelBean.currency + levelBean.value + "x" + num + "张");

        listTag.clear();
        listTag.addAll(infoBean.tags);
        adapterTag.notifyDataSetChanged();
        // Shows the launched total through FormatUtil rather than recomputing it from the level
        // value and count.
        XUtil.setText(tvTotalPrice, FormatUtil.setDoubleToString(totalPrice));
    }

    private void initRecyclerviewTag() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTag.setLayoutManager(linearLayoutManager);
        listTag = new ArrayList<>();
        adapterTag = new CommonAdapter<String>(getActivity(), R.layout.item_ticket_detail_tag, listTag) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                holder.setText(R.id.tv, bean);
            }
        };
        recyclerViewTag.setAdapter(adapterTag);
    }

    /**
     * Builds the pay rows from PayModeUtil and flags the first one, which assumes the list is
     * non-empty. A click clears every flag except the clicked position, so exactly one row stays
     * selected.
     */
    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean bean, int position) {
                holder.setImageResource(R.id.ivIcon, bean.icon);
                // Only the balance row (id 0) appends the current balance from UserUtil, which is
                // re-read every time the row is bound.
                if (bean.id == 0) { //余额可用
                    holder.setTextHtml(R.id.tv, bean.name + "<font color= '#FFD80E'>(可用" + UserUtil.getInstanse().getBalance() + ")</font>");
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
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();
            }
        });
        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        listPay.get(0).isSelected = true;
        adapterPay.notifyDataSetChanged();


        // Redraws the pay rows when the base-info request succeeds, so the balance label is bound
        // again from UserUtil.
        new PersonalController().getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean data) {
                if (adapterPay != null)
                    adapterPay.notifyDataSetChanged();
            }

            @Override
            public void onFail(String mess) {

            }
        });

    }

    /**
     * 事件通知
     *
     * @param messageEvent
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A "select_address" event carries an AddressBean as JSON. It replaces whatever receiver
        // was shown and enables pay, the same as the default-address path.
        if (messageEvent.getMessage().equals("select_address")) {
            String text = messageEvent.getText();
            AddressBean bean = new Gson().fromJson(text, AddressBean.class);
            tvName.setText(bean.name);
            tvPhone.setText(bean.mobile);
            address_id = bean.id;
            clUser.setVisibility(View.VISIBLE);
            tvPay.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null) aliPayUtil.onDestroy();
        if (wxPayUtil != null) wxPayUtil.onDestroy();
    }

    /**
     * 提示支付
     *
     * @param qr_code
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qr_code) {
        // "pay_success" is posted before the QR payment happens. This screen then closes and
        // PromptPayActivity receives the QR bean as JSON.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qr_code));
        finish();
    }

    /**
     * 支付宝支付
     */
    private void alipay(String info) {
        // Created lazily and kept in the field so onDestroy can release it.
        if (aliPayUtil == null)
            aliPayUtil = new AliPayUtil();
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

    /**
     * 支付失败
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts three refresh events and shows the success toast. After 500 ms it opens the order
     * detail screen with the same extras plus the receiver name and phone, then closes this
     * screen.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        // Posted on a view, so the delayed step runs on the main thread.
        tvPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                TicketOrderDetailActivity.launch(getActivity(), json, session, level, totalPrice, num + "",
                        tvName.getText().toString(), tvPhone.getText().toString());
                finish();
            }
        }, 500);
    }

    /**
     * 微信
     *
     * @param wx
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        // Created lazily like aliPayUtil. The numeric timestamp is passed on as a string.
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();
        wxPayUtil.pay(this, wx.appid, wx.sign, wx.partnerid,
                wx.prepayid, wx.noncestr, wx.timestamp + "", new WXPayUtil.weChatPayRespond() {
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
    protected void refreshNet() {

    }
}
