/*
 * Shows a balance top-up screen with three parts: the balance string passed in the launching
 * intent, a two-column grid of preset amounts from the server followed by one free-entry cell, and
 * a single-choice list of payment modes. initData builds both adapters before filling them,
 * because getPaylist and setData write into lists that the init methods create. Selection state
 * lives in the item beans (check, isSelected), and every item is rewritten on each tap. charge
 * sends the amount and the chosen mode to the server, then passes the reply to Alipay, WeChat Pay
 * or a PromptPay QR screen. A successful payment posts a pay_success event and closes the screen.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.BalanceChargeListBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额充值
 */
public class BalanceChargeActivity extends BaseActivity {

    /**
     * ButterKnife view fields are filled by BalanceChargeActivity_ViewBinding, which assigns them
     * directly, so they cannot be private.
     */
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewPay)RecyclerView recyclerViewPay;
    @BindView(R.id.tvAgree)         TextView tvAgree;
    @BindView(R.id.llAgree)         LinearLayout llAgree;
    @BindView(R.id.ivCheck)         ImageView ivCheck;
    @BindView(R.id.tvChargeServer)  TextView tvChargeServer;
    @BindView(R.id.tvConfirm)       TextView tvConfirm;
    @BindView(R.id.tvBalance)       TextView tvBalance;
    @BindView(R.id.llServer)        LinearLayout llServer;

    /**
     * Holds the EditText of the grid cell bound most recently, because convert reassigns it on
     * every row bind; clickItem's delayed focus uses whatever it holds after the rebind.
     */
    EditText et;


    /**
     * Holds the server's amount rules plus one blank bean appended by setData, so the
     * custom-amount cell is always at index list.size() - 1.
     */
    CommonAdapter<BalanceChargeListBean.DataBean.InfoBean> adapter;
    List<BalanceChargeListBean.DataBean.InfoBean> list;

    List<PayModeBean> listPay;
    CommonAdapter<PayModeBean> adapterPay;

    String balance;
    /**
     * Text typed into the custom-amount cell, kept here so it can be written back when the cell is
     * rebound.
     */
    String customPrice;
    /**
     * Defaults to "1"; charge overwrites it with the id of the selected pay mode, converted to a
     * string.
     */
    String pay_type = "1";
    /**
     * Both pay helpers are created on first use, reused afterwards and released in onDestroy.
     */
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;

    /**
     * The balance is passed as a string and shown unformatted in tvBalance.
     */
    public static void launch(Context context, String balance){
        context.startActivity(new Intent(context, BalanceChargeActivity.class)
                .putExtra("balance", balance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_charge);
        AndroidBug.assistActivity(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.balance_charge);
    }

    @Override
    protected void initData() {
        balance = getIntent().getStringExtra("balance");
        tvBalance.setText(balance);

        // initPayList must run before getPaylist, and initChargeView before getChargeRule, because
        // the fill methods clear and notify lists and adapters that the init methods create.
        initPayList();
        getPaylist();
        initChargeView();
        setAgreeView();
        setServerView();
        llAgree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        llServer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                IMUtil.connectServer(getActivity());
            }
        });

        tvChargeServer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTipToast(getResources().getString(R.string.please_contact_recharge));
            }
        });

        // Loaded last and asynchronously; the success path hides the loading layout through
        // setData, and the failure path hides it here.
        getChargeRule();
    }

    /**
     * Shows the progress dialog, which both callbacks dismiss.
     */
    private void charge(String amount){
        showProgressDialog();
        PersonalController controller = new PersonalController();
        // Every mode is scanned, so the last selected one wins; if none is selected, pay_type
        // keeps its previous value. Example: ids 2 and 3 with the second selected gives "3".
        for (int i=0; i<listPay.size(); i++){
            PayModeBean bean = listPay.get(i);
            if (bean.isSelected){
                pay_type = "" + bean.id;
            }
        }
        controller.chargeBalance(
                amount,
                pay_type,
                this,
                new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess( PayBean payBean) {
                        dismissProgressDialog();
                        // Only the first info entry is read, and it must exist. The channels are
                        // tried in order: Alipay orderinfo, then WeChat sign, then QR code. The
                        // first non-empty one is used; if none is set, the dialog just closes.
                        if (payBean.data.info.get(0).ali != null
                                && !TextUtils.isEmpty(payBean.data.info.get(0).ali.orderinfo)){
                            alipay(payBean.data.info.get(0).ali.orderinfo);
                        }else if (payBean.data.info.get(0).wx != null
                                && !TextUtils.isEmpty(payBean.data.info.get(0).wx.sign)){
                            weChatPay(payBean.data.info.get(0).wx);
                        }else if (payBean.data.info.get(0).qrBean != null
                                && !TextUtils.isEmpty(payBean.data.info.get(0).qrBean.qr_code)){
                            promptPay(payBean.data.info.get(0).qrBean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    private void getChargeRule() {
        PersonalController controller = new PersonalController();
        controller.getChargeRule(this, new onCallBack<BalanceChargeListBean>() {
            @Override
            public void onSuccess(BalanceChargeListBean bean) {
                setData(bean.data.info);
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Replaces the contents of the existing list instead of swapping the reference, because the
     * adapter holds that same list object.
     */
    private void setData(List<BalanceChargeListBean.DataBean.InfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Appends a blank bean as the custom-amount cell. Example: 5 rules give 6 cells, and index
        // 5 is the input cell; an empty rule list leaves only the input cell.
        this.list.add(new BalanceChargeListBean.DataBean.InfoBean());
        adapter.notifyDataSetChanged();
        hideLoadingLayout();
    }

    private void initChargeView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list = new ArrayList<>();
        adapter = new CommonAdapter<BalanceChargeListBean.DataBean.InfoBean>(getActivity(), R.layout.item_charge_money, list) {
            @Override
            protected void convert(ViewHolder holder, BalanceChargeListBean.DataBean.InfoBean item, int position) {
                // A tap on the inner view goes to the same clickItem as the adapter's item
                // listener, so both touch paths select the cell the same way.
                holder.getView(R.id.view).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        clickItem(position);
                    }
                });
                et = holder.getView(R.id.et);
                // A checked cell gets the stroked background; if it is the custom cell, it also
                // takes focus and opens the keyboard on every bind.
                if (item.check){
                    holder.setBackgroundRes(R.id.clRoot, R.drawable.bg_radiu7_ffbf47_storke_main);
                    if (position == list.size() - 1){
                        et.requestFocus();
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        InputKeywordUtil.showKeyword(getActivity());
                    }
                }else {
                    holder.setBackgroundRes(R.id.clRoot, R.drawable.bg_radiu7_ffbf47);
                }
                // The custom cell is detected only by position: it shows the EditText and hides
                // the amount label.
                if (position == list.size() - 1){
                    holder.setVisible(R.id.et, true);
                    holder.setVisible(R.id.tv, false);
                    // Cells are rebound on every notifyDataSetChanged, so the typed text is
                    // restored here; the cursor moves to the end only when the cell is checked.
                    if (!TextUtils.isEmpty(customPrice)){
                        et.setText(customPrice);
                        if (item.check){
                            et.setSelection(customPrice.length());
                        }
                    }

                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Copies each edit into customPrice, which the restore step above
                            // reads on the next bind.
                            customPrice = s.toString();
                        }
                    });
                }else {
                    holder.setVisible(R.id.et, false);
                    holder.setVisible(R.id.tv, true);
                    // Preset cells show item.money passed through FormatUtil.getMoney.
                    holder.setText(R.id.tv, FormatUtil.getMoney(item.money));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickItem(position);
            }
        });
    }

    /**
     * Single selection: every item's check is rewritten so only the tapped index is true, and an
     * out-of-range index clears all. Example: with 4 cells, tapping 1 gives false, true, false,
     * false.
     */
    private void clickItem(int position) {
        for (int i=0; i<list.size(); i++){
            list.get(i).check = i == position;
        }
        adapter.notifyDataSetChanged();
        if (position == list.size() - 1){
            // Focus is requested 100 ms later so it runs after the rebind queued by
            // notifyDataSetChanged.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    et.requestFocus();
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                }
            }, 100);
        }
    }


    /**
     * Inserts the contact_server text into a template string, then makes that inserted part a
     * coloured, clickable span.
     */
    private void setServerView() {
        String s = getResources().getString(R.string.contact_server);
        String name = getResources().getString(R.string.charge_fail_contact_server, s);

        tvChargeServer.setText("" + name);
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the link colour without calling super, so the span is drawn without
                // the default underline.
                ds.setColor(ds.linkColor);
            }
            @Override
            public void onClick(View widget) {
            }
        };

        // A transparent highlight stops the view from tinting the span's background when it is
        // tapped.
        tvChargeServer.setHighlightColor(Color.TRANSPARENT);

        // split treats s as a regular expression. The length of the text before the first match is
        // where the span starts. Example: "Failed? Contact us" with s = "Contact us" gives str[0]
        // = "Failed? ", so index 8 and the span covers 8 to 18.
        String str[] = name.split(s);
        int index = str[0].length();

        builder.setSpan(clickableSpan, index, index + s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChargeServer.setText(builder);

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                index, index + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is required for taps on the ClickableSpan to reach it.
        tvChargeServer.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again so the view shows the builder with both the clickable span and the colour
        // span.
        tvChargeServer.setText(builder);
    }

    /**
     * Builds the agreement text the same way as setServerView, highlighting the mika_charge_agree
     * text inside its template.
     */
    private void setAgreeView() {
        String s = getResources().getString(R.string.mika_charge_agree);
        String name = getResources().getString(R.string.mika_charge_agree_content, s);

        tvAgree.setText("" + name);
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
            @Override
            public void onClick(View widget) {

            }
        };

        tvAgree.setHighlightColor(Color.TRANSPARENT);

        String str[] = name.split(s);
        int index = str[0].length();

        builder.setSpan(clickableSpan, index, index + s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(builder);

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                index, index + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(builder);
    }

    private void initPayList() {
        // A vertical list built with the application context, and the adapter uses that context
        // too.
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);

        listPay = new ArrayList<>();

        adapterPay = new CommonAdapter<PayModeBean>(getActivity(). getApplicationContext(), R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean item, final int position) {
                // item.icon is used directly as a drawable resource id.
                holder.setImageResource(R.id.ivIcon, item.icon);
                holder.setText(R.id.tv, item.name);
                if (item.isSelected){
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.icon_success));
                }else {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };
        recyclerViewPay.setAdapter(adapterPay);

        // Same single-choice rule as clickItem: every isSelected is rewritten so only the tapped
        // row is true.
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i=0; i<listPay.size(); i++){
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();
            }
        });
    }

    // 获取支付方式列表
    private void getPaylist() {
        // Refills the list object the adapter already holds, from
        // PayModeUtil.getPayModeListNoBalance.
        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeListNoBalance());
        if (listPay.size() > 0){
            // The first mode is preselected, so charge finds a selection whenever the list is
            // non-empty.
            listPay.get(0).isSelected = true;
        }
        adapterPay.notifyDataSetChanged();
    }



    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only helpers that were actually created are released; both stay null until a payment of
        // their type starts.
        if (aliPayUtil != null){
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil != null){
            wxPayUtil.onDestroy();
        }
    }

    // PromptPay 二维码支付
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        // Posts pay_success, passes the QR bean to PromptPayActivity as a JSON string, then closes
        // this screen.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        Gson gson = new Gson();
        PromptPayActivity.launch(getActivity(), gson.toJson(qrBean));
        finish();
    }

    /**
     * sign receives the Alipay orderinfo from the charge reply, and the helper is reused on later
     * calls.
     */
    private void alipay(String sign) {
        if (aliPayUtil == null){
            aliPayUtil = new AliPayUtil();
        }
        aliPayUtil.startPay(sign, new AliPayUtil.aliPayCallBack() {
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

    private void payFail(){
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    private void paySuccess(){
        // The event is posted at once. The progress dialog then stays for 500 ms before the
        // success toast, and the screen finishes. Posting through tvBalance keeps the delayed step
        // on the main thread.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        showProgressDialog();
        tvBalance.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSuccessToast(getResources().getString(R.string.pay_success));
                dismissProgressDialog();
                finish();
            }
        }, 500);
    }

    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wxBean) {
        if (wxPayUtil == null){
            wxPayUtil = new WXPayUtil();
        }
        // Passes the reply fields in the order the helper expects; timestamp is turned into a
        // string by concatenation.
        wxPayUtil.pay(
                BalanceChargeActivity.this,
                wxBean.appid,
                wxBean.sign,
                wxBean.partnerid,
                wxBean.prepayid,
                wxBean.noncestr,
                wxBean.timestamp + "",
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
