/*
 * Lets the user build and pay for a help order of the type passed to launch. The order is made of
 * content, an address, a service time, an optional tip and a self-entered service price. Pricing
 * is split between server and screen: compute() fetches the base fee into computeBean, checkTime()
 * fetches a time surcharge into timemoney, and the tip dialog sets tipPrice. refreshPrice() adds
 * these to the typed price to get totalPayPrice. The address arrives as an EventBus message from
 * the address screens, and isCanTakeOrder() gates the order button. Ordering opens a pay-mode
 * picker, and createOrder() submits everything; the server's reply then selects Alipay, WeChat
 * Pay, a QR screen or immediate success.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XCardView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.CheckTimeBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.QueueComputeBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.bean.TipPriceBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.address.SaveReceiptAddressActivity;
import com.qf.mika_kungfu.widget.PriceDetailPopupView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpWorkMakeOrderActivity extends BaseActivity {

    /**
     * Starts this screen with a help type, which initData() compares with CityBuyActivity's queue
     * and do constants, and with text to prefill the content field.
     */
    public static void launch(Context context, int type, String inputContent) {
        context.startActivity(new Intent(context, HelpWorkMakeOrderActivity.class)
                .putExtra("type", type)
                .putExtra("inputContent", inputContent));
    }

    @BindView(R.id.tvTypeTitle)
    TextView tvTypeTitle;
    @BindView(R.id.tvPriceDetail)
    TextView tvPriceDetail;
    @BindView(R.id.etContent)
    TextView etContent;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvChooseAddress)
    TextView tvChooseAddress;
    @BindView(R.id.tvAddressBook)
    TextView tvAddressBook;
    @BindView(R.id.etEstimatePrice)
    EditText etEstimatePrice;
    @BindView(R.id.tvEstimate0)
    TextView tvEstimate0;
    @BindView(R.id.cardInfo)
    XCardView cardInfo;
    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.cardTip)
    XCardView cardTip;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.llAgree)
    LinearLayout llAgree;
    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;

    /**
     * Created lazily by every method that calls the server, so whichever request runs first builds
     * it.
     */
    LegWorkController legWorkController;
    /**
     * Starts checked. Tapping llAgree flips it and initAgree() redraws the tick, while
     * isCanTakeOrder() keeps the order button disabled whenever it is false.
     */
    boolean isAgree = true;
    /**
     * Payment helpers, built on first use by weChatPay() and alipay() and released in onDestroy().
     */
    WXPayUtil wxPayUtil;
    AliPayUtil aliPayUtil;
    /**
     * First entry of the compute response. It stays null until compute() succeeds, and both
     * refreshPrice() and showPriceDetail() return early while it is null.
     */
    QueueComputeBean.DataBean.InfoBean computeBean;
    /**
     * Time surcharge from the last checkTime() call the server accepted; 0 until then.
     */
    double timemoney;
    /**
     * Last sum from refreshPrice(). The pay dialog shows it, the balance check in createOrder()
     * compares against it, and the price detail popup shows it as the total.
     */
    double totalPayPrice = 0;
    /**
     * Chosen service time in epoch seconds, stored only after the server accepts it in
     * checkTime(). A value of 0 means no time yet and keeps the order button disabled.
     */
    int servetime;
    /**
     * Tip confirmed in the tip dialog, which rejects values above 100.
     */
    double tipPrice;
    /**
     * Parsed from the JSON text of an address event; null until one arrives.
     */
    AddressBean addressBean;
    int helpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_work_make_order);
    }

    @Override
    protected void initData() {
        // The type extra defaults to 0. A value matching neither help constant leaves the title
        // unset.
        this.helpType = getIntent().getIntExtra("type", 0);
        if (helpType == CityBuyActivity.HELP_TYPE_QUEUE) {
            setTitleText(getResources().getString(R.string.queue_in_the_same_city));
        } else if (helpType == CityBuyActivity.HELP_TYPE_DO) {
            setTitleText(getResources().getString(R.string.help_me_do));
        }
        String inputContent = getIntent().getStringExtra("inputContent");
        etContent.setText(inputContent);
        // The first base-fee request is sent before the price listener is attached; its callback
        // fills computeBean and reveals the total.
        compute();
        initAgree();
        // Every edit of the self-entered service price re-sums the total locally, with no new
        // server call.
        etEstimatePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPrice();
            }
        });

        // Checked once up front, where it disables the button because no address or time has been
        // chosen yet.
        isCanTakeOrder();
        tvPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDetail();
            }
        });
    }

    /**
     * Adds time surcharge, tip, typed service price and base fee into totalPayPrice and shows it
     * after the ₫ sign through FormatUtil. Example: surcharge 5, tip 10, typed 20 and base fee 15
     * give a total of 50.
     */
    private void refreshPrice() {
        // base price not loaded yet
        if (computeBean == null) return;
        double serverPrice = 0;
        try {
            // An empty field counts as 0, so clearing the price removes it from the total.
            serverPrice = !TextUtils.isEmpty(etEstimatePrice.getText().toString()) ? Double.valueOf(etEstimatePrice.getText().toString()) : 0;
        } catch (NumberFormatException ignored) {
            // a lone decimal point or other partial input counts as 0
        }
        totalPayPrice = timemoney +
                tipPrice +
                serverPrice +
                Double.valueOf(computeBean.money_basic);
        tvTotalPrice.setText("₫ " + FormatUtil.setDoubleToString(totalPayPrice));
    }

    /**
     * The order button is enabled only with an address, a confirmed service time, non-empty
     * content and the agreement checked. It is re-evaluated at start-up, after an address pick
     * and whenever compute() returns.
     */
    private void isCanTakeOrder() {
        if (addressBean == null) {
            tvTakeOrder.setEnabled(false);
            return;
        }
        if (servetime == 0) {
            tvTakeOrder.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            tvTakeOrder.setEnabled(false);
            return;
        }
        if (!isAgree) {
            tvTakeOrder.setEnabled(false);
            return;
        }
        tvTakeOrder.setEnabled(true);
    }

    /**
     * Lists the base fee, time surcharge, typed service price, a coupon row fixed at 0.00 and the
     * tip, each with the currency sign. The popup then shows totalPayPrice as the total; nothing
     * opens before the base fee has loaded.
     */
    private void showPriceDetail() {
        /*价格详情*/
        if (computeBean == null) return;
        PriceDetailPopupView priceDetailPopupView = new PriceDetailPopupView();
        final List<KeyValueBean> priceDetails = new ArrayList<>();
        // The typed text is only test-parsed. Its row passes the text itself to FormatUtil, or an
        // empty string when parsing fails.
        String serverPrice = etEstimatePrice.getText().toString();
        try {
            Double.valueOf(serverPrice);
        } catch (NumberFormatException ignored) {
            serverPrice = ""; // a lone decimal point or other partial input counts as 0
        }
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.money_base), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(computeBean.money_basic)));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(timemoney)));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.server_add_price), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(serverPrice)));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.coupon), getResources().getString(R.string.money_sign) + " 0.00"));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.fee), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(tipPrice)));

        // Unlike the rows, the total is turned into text by string concatenation rather than
        // FormatUtil.
        priceDetailPopupView.show(getActivity(), priceDetails, totalPayPrice + "");
    }

    /**
     * Redraws the agreement tick from isAgree: the success icon when agreed and an empty ring
     * otherwise.
     */
    private void initAgree() {
        if (isAgree) {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        } else {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
        }
    }

    /**
     * Asks the server for the base fee and sends neither time nor tip. After a time or tip change
     * it is called again so the success path re-sums with the updated local fields. On success it
     * swaps the price description for the total and detail link and re-checks the button; on
     * failure it only re-checks the button.
     */
    private void compute() {
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        legWorkController.helpWorkCompute(this, new onCallBack<QueueComputeBean>() {
            @Override
            public void onSuccess(QueueComputeBean data) {
                hideLoadingLayout();
                computeBean = data.data.info.get(0);
                refreshPrice();
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvPriceDetail.setVisibility(View.VISIBLE);
                tvPriceDesc.setVisibility(View.INVISIBLE);
                isCanTakeOrder();
            }

            @Override
            public void onFail(String errMsg) {
                isCanTakeOrder();
            }
        });
    }

    /**
     * Returns null; the title is set instead through setTitleText(String) in initData().
     */
    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Keeps the base class title bar visible.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick({R.id.tvAddressBook, R.id.tvChooseAddress, R.id.tvSelectTime, R.id.tvTip, R.id.llAgree, R.id.tvAgree, R.id.tvTakeOrder})
    public void onClick(View view) {
        // Both address rows lead to screens whose result returns as an EventBus message handled in
        // handlerEventMessage().
        switch (view.getId()) {
            case R.id.tvAddressBook:    //收货地址簿
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.tvChooseAddress://选择地址
                // With no address yet, the new-address form opens; once one exists, the address
                // manager opens instead.
                if (addressBean==null){
                    SaveReceiptAddressActivity.launch(getActivity(), 0, 0);
                }else {
                    AddressMangeActivity.launch(getActivity(), true);
                }
                break;
            case R.id.tvSelectTime:     //选择服务时间
                getHelpTime();
                break;
            case R.id.tvTip:    //选择小费
                getTip();
                break;
            case R.id.llAgree:  //协议checked
                isAgree = !isAgree;
                initAgree();
                break;
            case R.id.tvAgree:  //跳转协议
                // Opens the agreement page in the in-app web view.
                WebViewUrlActivity.launch(getActivity(), "https://service.example/appapi/page/detail?id=24&lang=zh");
                break;
            case R.id.tvTakeOrder:  //下单
                getPayList();
                break;
        }
    }

    /**
     * Pay modes come from PayModeUtil locally, with no server call.
     */
    private void getPayList() {
        List<PayModeBean> list = PayModeUtil.getPayModeList();
        showPayDialog(list);
    }

    /**
     * 显示支付选择框
     */
    private void showPayDialog(List<PayModeBean> info) {
        // Bottom sheet that shows the current total and lists the pay modes. Pay submits the
        // selected mode's id and closes the sheet, and the close icon only dismisses it.
        DialogUtil.showBottomToTopDialog(getActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_pay_channel;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {
                        TextView tvPrice = view.findViewById(R.id.tvPrice);
                        // The amount shown here is the screen's total, service price included.
                        double price = totalPayPrice;
                        tvPrice.setText(FormatUtil.setDoubleToString(price));

                        RecyclerView recyclerViewPay = view.findViewById(R.id.recyclerViewPay);
                        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                        recyclerViewPay.setNestedScrollingEnabled(false);

                        // Preselects the first mode so Pay works even if the user taps no row.
                        if (info.size() > 0)
                            info.get(0).isSelected = true;

                        CommonAdapter<PayModeBean> adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, info) {
                            @Override
                            protected void convert(ViewHolder holder, PayModeBean item, int position) {
                                holder.setImageResource(R.id.ivIcon, item.icon);
                                // Mode id 0 is the balance mode and shows the user's balance
                                // beside its name; createOrder() checks the total against that
                                // balance.
                                if (item.id == 0)
                                    holder.setTextHtml(R.id.tv, item.name + "<font color= '#FFD80E'>(可用" + UserUtil.getInstanse().getBalance() + ")</font>");
                                else
                                    holder.setText(R.id.tv, item.name);

                                if (item.isSelected) {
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
                                // Clears every flag before setting the tapped one, so exactly one
                                // mode stays selected.
                                for (int i = 0; i < info.size(); i++) {
                                    info.get(i).isSelected = false;
                                }
                                info.get(position).isSelected = true;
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
                                // Takes the first selected mode; if none is selected, the tap does
                                // nothing and the sheet stays open.
                                for (int i = 0; i < info.size(); i++) {
                                    if (info.get(i).isSelected) {
                                        createOrder(info.get(i).id);
                                        dialog.dismiss();
                                        break;
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 提交订单
     */
    private void createOrder(int payId) {
        //判断余额
        if (payId == 0 && Float.valueOf(totalPayPrice + "") > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            // Balance mode (id 0) is refused locally when the total, compared as a float, exceeds
            // the stored balance parsed as a float. Example: a total of 50 against a balance of 30
            // shows the no-balance toast and sends nothing.
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }

        showProgressDialog();
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        // Sends the typed price text, the address fields, servetime as text, the content, a fixed
        // 0, the tip exactly as shown in tvTip and the pay id. Requires addressBean to be set,
        // which the enabled order button implies.
        legWorkController.helpWorkCreateOrder(etEstimatePrice.getText().toString(), addressBean.place, addressBean.addr, addressBean.name, addressBean.mobile, addressBean.lng, addressBean.lat,
                servetime + "", etContent.getText().toString(),
                0, tvTip.getText().toString(), payId, this, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        dismissProgressDialog();
                        // Only the first info entry is read, and its payloads are tried in a fixed
                        // order: Alipay order info, then WeChat signature, then QR code; the first
                        // non-empty one wins. If all are empty, pay ids 0 and 99 count as paid at
                        // once.
                        if (data.data.info.get(0).ali != null && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo)) {
                            alipay(data.data.info.get(0).ali.orderinfo);
                        } else if (data.data.info.get(0).wx != null && !TextUtils.isEmpty(data.data.info.get(0).wx.sign)) {
                            weChatPay(data.data.info.get(0).wx);
                        } else if (data.data.info.get(0).qrBean != null && !TextUtils.isEmpty(data.data.info.get(0).qrBean.qr_code)) {
                            promptPay(data.data.info.get(0).qrBean);
                        } else if (payId == 0 || payId == 99) {
                            //balance or cash
                            paySuccess();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        dismissProgressDialog();
                        showErrorToast(errMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each helper is built lazily, hence the null checks before releasing it.
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
        if (wxPayUtil != null)
            wxPayUtil.onDestroy();
    }

    /**
     * For QR payment, the pay-success event is posted before PromptPayActivity opens. The QR data
     * is handed to that screen as JSON, and this screen closes.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qr) {
        //发送支付成功的通知
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qr));
        finish();
    }

    /**
     * Hands the server's order string to AliPayUtil and routes its result to paySuccess() or
     * payFail().
     */
    private void alipay(String orderinfo) {
        if (aliPayUtil == null)
            aliPayUtil = new AliPayUtil();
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
     * Passes the server's WeChat fields through, with the timestamp turned into text. Failure only
     * shows a toast and leaves this screen open.
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();
        wxPayUtil.pay(this, wx.appid, wx.sign, wx.partnerid, wx.prepayid, wx.noncestr, wx.timestamp + "",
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

    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts the pay-success event and the event that asks for the work-order index, shows a toast
     * and closes the screen.
     */
    private void paySuccess() {
        //发送支付成功的通知
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("show_work_order_index"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        finish();
    }

    /**
     * 选择小费
     */
    private void getTip() {
        // Tip choices are fetched from the server each time the tip row is tapped, with the
        // progress dialog shown during the request.
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        showProgressDialog();
        legWorkController.getTipPrice(this, new onCallBack<TipPriceBean>() {
            @Override
            public void onSuccess(TipPriceBean data) {
                dismissProgressDialog();
                showTipPriceDialog(data.data.info);
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                showErrorToast(errMsg);
            }
        });
    }

    /**
     * 展示小费框
     */
    private void showTipPriceDialog(List<TipPriceBean.DataBean.InfoBean> info) {
        // Shows the server's tip amounts in a three-column grid above a free-entry field. Tapping
        // an amount selects only that one and copies it into the field with the caret at the end;
        // Confirm reads only the field's text.
        DialogUtil.showBottomToTopDialog(getActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_deliver_price_tip;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {
                        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        EditText et = view.findViewById(R.id.et);
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        recyclerView.setNestedScrollingEnabled(false);
                        CommonAdapter<TipPriceBean.DataBean.InfoBean> adapter = new CommonAdapter<TipPriceBean.DataBean.InfoBean>(getActivity().getApplicationContext(),
                                R.layout.item_deliver_price_tip, info) {
                            @Override
                            protected void convert(ViewHolder holder, TipPriceBean.DataBean.InfoBean item, int position) {
                                holder.setText(R.id.tv, getResources().getString(R.string.money_sign) + item.money);
                                if (item.isSelected) {
                                    holder.setTextColor(R.id.tv, Color.WHITE);
                                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu8_main));
                                } else {
                                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.main_color));
                                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu8_f5f6f7));
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                for (int i = 0; i < info.size(); i++) {
                                    info.get(i).isSelected = position == i ? true : false;
                                }
                                adapter.notifyDataSetChanged();
                                et.setText(info.get(position).money + "");
                                et.setSelection(et.getText().toString().length());
                            }
                        });

                        et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm silently ignores an empty or unparsable entry and
                                // rejects anything above 100 with a toast. Example: 100 is
                                // accepted and 100.5 is not.
                                if (TextUtils.isEmpty(et.getText().toString())) {
                                    return;
                                }
                                float tip;
                                try {
                                    tip = Float.valueOf(et.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                if (tip > 100) {
                                    showToast(getResources().getString(R.string.fee_max_100));
                                    return;
                                }
                                // The text is parsed again as a double for the stored tip, and the
                                // raw text goes to tvTip, which createOrder() later sends.
                                // compute() then refreshes the base fee and re-sums the total with
                                // the new tip.
                                tipPrice = Double.valueOf(et.getText().toString());
                                tvTip.setText(et.getText().toString());
                                dialog.dismiss();
                                compute();
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 选择时间
     */
    private void getHelpTime() {
        // Available days and slots are fetched from the server on each tap of the time row, then
        // the picker opens.
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        showProgressDialog();
        legWorkController.getHelpWorkTimes(this, new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean data) {
                dismissProgressDialog();
                showTimeDialog(data.data.info);
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                showErrorToast(errMsg);
            }
        });
    }

    private void showTimeDialog(List<TakeOutTimesBean.DataBean.InfoBean> list) {
        // Two linked pickers, days on the left and that day's slots on the right. The dialog
        // attaches to AppManager's current activity rather than getActivity().
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_choose_time;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {
                        TextView tvTitle = view.findViewById(R.id.tvTitle);
                        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                        NumberPickerView picker0 = view.findViewById(R.id.picker0);
                        NumberPickerView picker1 = view.findViewById(R.id.picker1);
                        tvTitle.setText(getResources().getString(R.string.select_help_time));
                        String[] times0 = new String[list.size()];
                        // Fills in the day names and removes every slot whose servetime, in epoch
                        // seconds, is already past. The inner loop runs backwards so that a
                        // removal does not shift entries still to be checked. The lists are pruned
                        // in place, so later indices match what the pickers show.
                        for (int i = 0; i < list.size(); i++) {
                            times0[i] = list.get(i).name;
                            for (int j = list.get(i).list.size() - 1; j > -1; j--) {
                                if (list.get(i).list.get(j).servetime < System.currentTimeMillis() / 1000)
                                    list.get(i).list.remove(j);
                            }
                        }
                        // The slot picker starts with the first day's remaining slots.
                        String[] times1 = new String[list.get(0).list.size()];
                        for (int i = 0; i < list.get(0).list.size(); i++) {
                            times1[i] = list.get(0).list.get(i).time;
                        }
                        PickViewUtil.showPickDisplayData(picker0, times0);
                        PickViewUtil.showPickDisplayData(picker1, times1);

                        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                                // Day 0 reuses the prebuilt times1; any other day builds its slot
                                // names each time the day changes.
                                if (picker0.getValue() == 0) {
                                    PickViewUtil.showPickDisplayData(picker1, times1);
                                } else {
                                    String[] times = new String[list.get(picker0.getValue()).list.size()];
                                    for (int i = 0; i < list.get(picker0.getValue()).list.size(); i++) {
                                        times[i] = list.get(picker0.getValue()).list.get(i).time;
                                    }
                                    PickViewUtil.showPickDisplayData(picker1, times);
                                }
                            }
                        });

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A day with no remaining slots cannot be confirmed. Otherwise the
                                // label shows the chosen day and slot before the server has
                                // checked it, and that slot's servetime goes to checkTime().
                                if (list.get(picker0.getValue()).list.size() == 0) return;
                                dialog.dismiss();
                                tvSelectTime.setText(picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue());
                                checkTime(list.get(picker0.getValue()).list.get(picker1.getValue()).servetime);
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 检查时间是否合法
     */
    private void checkTime(int time) {
        // Asks the server to accept the time. Only on success are the surcharge and servetime
        // stored, then compute() re-sums the total and its callback re-checks the order button. On
        // failure the earlier servetime and surcharge remain.
        showProgressDialog();
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        legWorkController.helpworkCheckTime(time, this, new onCallBack<CheckTimeBean>() {
            @Override
            public void onSuccess(CheckTimeBean data) {
                dismissProgressDialog();
                timemoney = data.data.info.get(0).timemoney;
                servetime = time;
                compute();
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                showErrorToast(errMsg);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A newly added address and a picked one both arrive as JSON in the event text and replace
        // the current address. The choose prompt is then hidden, name and phone are shown and the
        // order button is re-checked; other messages go only to the base class.
        if (messageEvent.getMessage().equals("add_address") || messageEvent.getMessage().equals("select_address")) {
            String addressStr = messageEvent.getText();
            addressBean = new Gson().fromJson(addressStr, AddressBean.class);
            tvChooseAddress.setVisibility(View.INVISIBLE);
            tvAddress.setText(addressBean.addr);
            tvUserName.setText(addressBean.name + " " + addressBean.mobile);
            isCanTakeOrder();
        }
    }
}
