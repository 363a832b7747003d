/*
 * Collects everything a queue order needs, keeps a running price, then creates and pays the order.
 * Each choice updates a field and leads to a new quote: a time slot goes through queueCheckTime to
 * set timemoney and servetime, while the duration and the tip change length and tipPrice. Every
 * path ends in compute, whose reply sets computeBean and calls refreshPrice. The address arrives
 * only through handlerEventMessage, and isCanTakeOrder runs after each change to gate the order
 * button. The button opens the pay dialog, createOrder sends the order, and the reply picks
 * Alipay, WeChat, a QR payment or immediate success.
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
import com.eb.baselibrary.util.PickerUtil;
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

/**
 * "Queue for me" order screen (Helpqueue): the user describes what to queue for, picks the place,
 * the queue duration in hours, the service time and a tip, then pays. The price is quoted by
 * App.Helpqueue.Computed for the chosen duration.
 */
public class HelpQueueMakeOrderActivity extends BaseActivity {

    /**
     * Longest queue duration offered, in hours.
     */
    private static final int MAX_QUEUE_HOURS = 12;

    /**
     * type is the help type (queue), and inputContent prefills what to queue for.
     */
    public static void launch(Context context, int type, String inputContent) {
        // type falls back to CityBuyActivity.HELP_TYPE_QUEUE when missing, and a null inputContent
        // leaves the content box empty.
        context.startActivity(new Intent(context, HelpQueueMakeOrderActivity.class)
                .putExtra("type", type)
                .putExtra("inputContent", inputContent));
    }

    TextView tvAddressBook;
    TextView tvChooseAddress;
    TextView tvAddress;
    TextView tvUserName;
    TextView tvSelectTime;
    TextView tvTypeTitle;
    EditText etContent;
    TextView tvQueueTimeLength;
    TextView tvEstimate0;
    XCardView cardInfo;
    TextView tvTip;
    XCardView cardTip;
    ImageView ivCheck;
    TextView tvAgree;
    LinearLayout llAgree;
    TextView tvTotalPrice;
    TextView tvPriceDetail;
    TextView tvPriceDesc;
    TextView tvTakeOrder;

    LegWorkController legWorkController;
    /**
     * Starts true, so the agreement shows as accepted on entry and only a tap on llAgree withdraws
     * it.
     */
    boolean isAgree = true;
    WXPayUtil wxPayUtil;
    AliPayUtil aliPayUtil;
    /**
     * Null until the first quote succeeds. refreshPrice, showPriceDetail and the order button all
     * wait on it, and a failed re-quote keeps the last one.
     */
    QueueComputeBean.DataBean.InfoBean computeBean;
    /**
     * Surcharge of the confirmed slot from queueCheckTime; it stays 0 until a slot passes the
     * check.
     */
    double timemoney;
    /**
     * Written only by refreshPrice. The pay dialog shows it and createOrder compares it with the
     * balance.
     */
    double totalPayPrice = 0;
    /**
     * servetime of the confirmed slot, in the same seconds the time dialog compares with
     * System.currentTimeMillis() / 1000. A value of 0 means no slot yet and keeps the order button
     * off.
     */
    int servetime;
    /**
     * Set only when the tip dialog is confirmed with a value of at most 100.
     */
    double tipPrice;
    /**
     * Filled from an add_address or select_address event. createOrder reads its place, address,
     * name, mobile and coordinates.
     */
    AddressBean addressBean;
    int helpType;
    /**
     * Queue duration in hours, sent as "length" to the quote and the order.
     */
    int length = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_queue_make_order);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.queue_in_the_same_city);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        helpType = getIntent().getIntExtra("type", CityBuyActivity.HELP_TYPE_QUEUE);
        etContent.setText(getIntent().getStringExtra("inputContent"));
        // The duration label starts at the default 1 hour, formatted the same way as the picker
        // rows.
        tvQueueTimeLength.setText(getResources().getString(R.string.queue_hours, length));
        initAgree();
        // Content is one of the order conditions, so every edit re-evaluates the button.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanTakeOrder();
            }
        });
        tvPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDetail();
            }
        });
        // On entry this leaves the button disabled, since there is no address, slot or quote yet.
        isCanTakeOrder();
        // The base price for the default duration is asked for at once.
        compute();
    }

    private void refreshPrice() {
        // Before the first quote there is nothing to add to, so the price label keeps its initial
        // text.
        if (computeBean == null) return;
        // Total is time surcharge + tip + the quoted queue price.
        totalPayPrice = timemoney + tipPrice + Double.valueOf(computeBean.money_basic);
        // Example: money_basic 20, a slot surcharge of 5 and a tip of 10 give 35, shown after the
        // ₫ sign in FormatUtil's format.
        tvTotalPrice.setText("₫ " + FormatUtil.setDoubleToString(totalPayPrice));
    }

    /**
     * The order button needs an address, a confirmed service time, a queue duration, content and
     * the agreement checked.
     */
    private void isCanTakeOrder() {
        // Example: with an address and content but no confirmed slot, servetime is 0 and the
        // button stays disabled. A quote that never succeeded leaves computeBean null, with the
        // same effect.
        boolean can = addressBean != null
                && servetime != 0
                && length > 0
                && computeBean != null
                && !TextUtils.isEmpty(etContent.getText().toString())
                && isAgree;
        tvTakeOrder.setEnabled(can);
    }

    private void showPriceDetail() {
        // Without a quote there is nothing to break down, so the tap does nothing.
        if (computeBean == null) return;
        PriceDetailPopupView priceDetailPopupView = new PriceDetailPopupView();
        List<KeyValueBean> priceDetails = new ArrayList<>();
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.money_base), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(computeBean.money_basic)));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(timemoney)));
        // The coupon row always shows 0.00, and no coupon enters totalPayPrice.
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.coupon), getResources().getString(R.string.money_sign) + " 0.00"));
        priceDetails.add(new KeyValueBean(getResources().getString(R.string.fee), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(tipPrice)));
        // The total is passed as raw double text, e.g. 35.0, not through FormatUtil like the rows
        // above.
        priceDetailPopupView.show(getActivity(), priceDetails, totalPayPrice + "");
    }

    /**
     * Runs on entry and after each llAgree tap, so the icon always matches isAgree.
     */
    private void initAgree() {
        if (isAgree) {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        } else {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
        }
    }

    /**
     * Quotes the queue price for the current duration.
     */
    private void compute() {
        // Every request method creates the controller lazily in the same way, so whichever runs
        // first builds it and the rest reuse it.
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        legWorkController.queueCompute(length, this, new onCallBack<QueueComputeBean>() {
            @Override
            public void onSuccess(QueueComputeBean data) {
                // Both are dismissed because compute serves the first load, behind the loading
                // layout, as well as later re-quotes, behind the progress dialog.
                hideLoadingLayout();
                dismissProgressDialog();
                // Only the first info entry is used as the quote.
                computeBean = data.data.info.get(0);
                refreshPrice();
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvPriceDetail.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the layout from shifting when the price
                // appears.
                tvPriceDesc.setVisibility(View.INVISIBLE);
                isCanTakeOrder();
            }

            @Override
            public void onFail(String errMsg) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(errMsg);
                // On failure computeBean keeps its previous value, so an earlier quote still
                // prices the order.
                isCanTakeOrder();
            }
        });
    }

    /**
     * Dispatches taps by view id. The chosen address is taken only from the events in
     * handlerEventMessage.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddressBook:
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.tvChooseAddress:
                // With no address yet, the user goes straight to the new-address form.
                if (addressBean == null) {
                    SaveReceiptAddressActivity.launch(getActivity(), 0, 0);
                } else {
                    AddressMangeActivity.launch(getActivity(), true);
                }
                break;
            case R.id.tvSelectTime:
                getQueueTime();
                break;
            case R.id.tvQueueTimeLength:
                showLengthDialog();
                break;
            case R.id.tvTip:
                getTip();
                break;
            case R.id.llAgree:
                // Toggling refreshes both the check icon and the button state.
                isAgree = !isAgree;
                initAgree();
                isCanTakeOrder();
                break;
            case R.id.tvAgree:
                WebViewUrlActivity.launch(getActivity(), "https://service.example/appapi/page/detail?id=24&lang=zh");
                break;
            case R.id.tvTakeOrder:
                // No order exists until a mode in the pay dialog is confirmed.
                showPayDialog(PayModeUtil.getPayModeList());
                break;
        }
    }

    /**
     * Picker of the queue duration, 1 to MAX_QUEUE_HOURS hours. A new duration is quoted again.
     */
    private void showLengthDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                NumberPickerView picker = view.findViewById(R.id.picker);
                // Row i shows i + 1 hours, so index and duration differ by one: index 3 means 4
                // hours.
                String[] hours = new String[MAX_QUEUE_HOURS];
                for (int i = 0; i < MAX_QUEUE_HOURS; i++) {
                    hours[i] = getResources().getString(R.string.queue_hours, i + 1);
                }
                // The picker opens on the current duration, at index length - 1.
                PickerUtil.showPickDisplayData(picker, hours, length - 1);
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Cancel keeps the old duration and its quote.
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Example: confirming index 3 sets length to 4, which compute then sends
                        // as the new duration.
                        length = picker.getValue() + 1;
                        tvQueueTimeLength.setText(picker.getContentByCurrValue());
                        // This progress dialog is closed by compute's callback, on success and on
                        // failure alike.
                        showProgressDialog();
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
     * The items of info are marked in place: their isSelected flags carry the single choice
     * between taps and the Pay button.
     */
    private void showPayDialog(List<PayModeBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_pay_channel;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                tvPrice.setText(FormatUtil.setDoubleToString(totalPayPrice));

                RecyclerView recyclerViewPay = view.findViewById(R.id.recyclerViewPay);
                recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                recyclerViewPay.setNestedScrollingEnabled(false);
                // The first mode starts selected, so Pay works without a tap.
                if (info.size() > 0)
                    info.get(0).isSelected = true;

                CommonAdapter<PayModeBean> adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, info) {
                    @Override
                    protected void convert(ViewHolder holder, PayModeBean item, int position) {
                        holder.setImageResource(R.id.ivIcon, item.icon);
                        // Balance (id 0) shows the available amount.
                        if (item.id == 0)
                            holder.setTextHtml(R.id.tv, item.name + "<font color= '#FFD80E'>(" + UserUtil.getInstanse().getBalance() + ")</font>");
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
                        for (int i = 0; i < info.size(); i++) {
                            // Exactly one mode stays selected: the tapped position is set and
                            // every other is cleared.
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
                        // The first selected mode is used. With none selected the tap does nothing
                        // and the dialog stays open.
                        for (int i = 0; i < info.size(); i++) {
                            if (info.get(i).isSelected) {
                                dialog.dismiss();
                                // The dialog closes before the request starts; createOrder shows
                                // its own progress dialog.
                                createOrder(info.get(i).id);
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
     * Creates the queue order, then pays with the first payload in the reply.
     */
    private void createOrder(int payId) {
        // Balance payment needs enough balance.
        if (payId == 0 && totalPayPrice > Double.valueOf(UserUtil.getInstanse().getBalance())) {
            // Example: a total of 35 with a balance of 20 shows this toast and sends nothing; a
            // balance of 40 lets the order go ahead.
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        showProgressDialog();
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        // addressBean is read without a check, because the order button, the only way here, stays
        // disabled while it is null. The tip goes as tvTip's text, which the tip dialog sets to
        // the same input it parsed into tipPrice, and servetime goes as a decimal string.
        legWorkController.helpQueueCreateOrder(length, addressBean.place, addressBean.addr, addressBean.name, addressBean.mobile,
                addressBean.lng, addressBean.lat, servetime + "", etContent.getText().toString(),
                0, tvTip.getText().toString(), payId, this, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        dismissProgressDialog();
                        // Only the first payload is read.
                        PayBean.DataBean.InfoBean info = data.data.info.get(0);
                        // The checks run in order: an Alipay order string, then a WeChat sign,
                        // then a QR code. If none is present, payId 0 or 99 counts as paid at
                        // once, and any other mode ends with only the progress dialog closed.
                        if (info.ali != null && !TextUtils.isEmpty(info.ali.orderinfo)) {
                            alipay(info.ali.orderinfo);
                        } else if (info.wx != null && !TextUtils.isEmpty(info.wx.sign)) {
                            weChatPay(info.wx);
                        } else if (info.qrBean != null && !TextUtils.isEmpty(info.qrBean.qr_code)) {
                            promptPay(info.qrBean);
                        } else if (payId == 0 || payId == 99) {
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

    /**
     * The QR payload goes to PromptPayActivity as Gson JSON. pay_success is posted and this screen
     * closes at once, without the show_work_order_index event that paySuccess adds.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qr) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qr));
        finish();
    }

    private void alipay(String orderinfo) {
        // The helper is made once and kept, so onDestroy can release it.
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

    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();
        // timestamp is passed on as text, together with the other signed fields from the order
        // reply.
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
        // Only a toast is shown, and the screen stays open.
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    private void paySuccess() {
        // Both events go out before finish, so listeners learn of the payment while this screen
        // closes.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("show_work_order_index"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        finish();
    }

    /**
     * Tip presets are fetched every time the tip row is tapped.
     */
    private void getTip() {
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

    private void showTipPriceDialog(List<TipPriceBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_deliver_price_tip;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                EditText et = view.findViewById(R.id.et);
                // The presets sit three per row.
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
                        // Tapping a preset selects only that one and copies its amount into the
                        // edit box; the amount takes effect only on confirm.
                        for (int i = 0; i < info.size(); i++) {
                            info.get(i).isSelected = position == i;
                        }
                        adapter.notifyDataSetChanged();
                        et.setText(info.get(position).money + "");
                        // The cursor moves to the end so the copied amount can be edited.
                        et.setSelection(et.getText().toString().length());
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
                        // An empty box is ignored and the dialog stays open.
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            return;
                        }
                        // Tips above 100 are refused and the dialog stays open.
                        try {
                            // Example: 120 shows the limit toast and keeps the dialog open, while
                            // 50 sets tipPrice to 50. Text that does not parse, such as '.', is
                            // dropped in the catch without a message.
                            if (Float.valueOf(et.getText().toString()) > 100) {
                                showToast(getResources().getString(R.string.fee_max_100));
                                return;
                            }
                            tipPrice = Double.valueOf(et.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The label shows the text as typed, e.g. 50 rather than 50.00.
                        tvTip.setText(et.getText().toString());
                        dialog.dismiss();
                        // Re-quoting makes refreshPrice include the new tipPrice.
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
     * Slots are fetched fresh each time, so the past-slot filter in showTimeDialog works on
     * current data.
     */
    private void getQueueTime() {
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        showProgressDialog();
        legWorkController.getHelpQueueTimes(this, new onCallBack<TakeOutTimesBean>() {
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

    /**
     * Day and slot pickers; slots already past are dropped.
     */
    private void showTimeDialog(List<TakeOutTimesBean.DataBean.InfoBean> list) {
        // No days means no dialog and no message.
        if (list == null || list.size() == 0) return;
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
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
                for (int i = 0; i < list.size(); i++) {
                    times0[i] = list.get(i).name;
                    // Walking backwards keeps a removal from shifting entries not yet visited.
                    // Example: slots at 100, 200 and 300 with the clock at 250 remove index 1,
                    // then 0, leaving 300. The fetched list is changed in place, and a day may be
                    // left with no slots at all.
                    for (int j = list.get(i).list.size() - 1; j > -1; j--) {
                        if (list.get(i).list.get(j).servetime < System.currentTimeMillis() / 1000)
                            list.get(i).list.remove(j);
                    }
                }
                PickViewUtil.showPickDisplayData(picker0, times0);
                // The slot picker starts with the first day's slots, matching picker0's first row.
                PickViewUtil.showPickDisplayData(picker1, slotNames(list.get(0)));
                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // Changing the day refills the slot picker from that day's filtered slots.
                        PickViewUtil.showPickDisplayData(picker1, slotNames(list.get(picker0.getValue())));
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A day with no slot left has nothing to pick.
                        if (list.get(picker0.getValue()).list.size() == 0) return;
                        dialog.dismiss();
                        // The label changes before the check, so it shows the picked slot even if
                        // queueCheckTime then refuses it.
                        tvSelectTime.setText(picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue());
                        // picker1's index maps straight into the day's filtered list, because
                        // slotNames built the rows from that same list.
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
     * Rows follow the order of day.list, so a picker index equals the list index; an empty day
     * gives an empty array.
     */
    private String[] slotNames(TakeOutTimesBean.DataBean.InfoBean day) {
        String[] times = new String[day.list.size()];
        for (int i = 0; i < day.list.size(); i++) {
            times[i] = day.list.get(i).time;
        }
        return times;
    }

    /**
     * Asks the server whether the slot is allowed; its surcharge is then added to the quote.
     */
    private void checkTime(int time) {
        showProgressDialog();
        if (legWorkController == null)
            legWorkController = new LegWorkController();
        legWorkController.queueCheckTime(time, this, new onCallBack<CheckTimeBean>() {
            @Override
            public void onSuccess(CheckTimeBean data) {
                // Only the first info entry carries the surcharge.
                timemoney = data.data.info.get(0).timemoney;
                // servetime and timemoney change only when the server accepts the slot, so a
                // refused slot keeps the previous choice.
                servetime = time;
                // The progress dialog shown at the start of checkTime stays up and is closed by
                // compute's callback.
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
        // Both events carry the address as AddressBean JSON.
        if (messageEvent.getMessage().equals("add_address") || messageEvent.getMessage().equals("select_address")) {
            // The parsed address replaces any earlier one.
            addressBean = new Gson().fromJson(messageEvent.getText(), AddressBean.class);
            // The prompt is hidden once there is an address to show.
            tvChooseAddress.setVisibility(View.INVISIBLE);
            tvAddress.setText(addressBean.addr);
            tvUserName.setText(addressBean.name + " " + addressBean.mobile);
            isCanTakeOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the payment helpers that a payment actually created are released.
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
        if (wxPayUtil != null)
            wxPayUtil.onDestroy();
    }
}
