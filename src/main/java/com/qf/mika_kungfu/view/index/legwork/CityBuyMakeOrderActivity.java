/*
 * Builds and submits an errand order: the screen collects a pickup address (required only when
 * type is 1), a receiving address, a service time, a task text, an optional tip and an agreement
 * toggle, then takes payment. Every input change ends in compute(), which asks LegWorkController
 * for a quote once the required fields exist and adds the time surcharge and tip into
 * totalPayPrice. Each change also ends in isCanTakeOrder(), which enables the order button.
 * Addresses come from intent extras, the user's saved address list, or EventBus messages from the
 * address screens, routed by selectAddressFlag. Ordering opens a payment-channel dialog, and
 * createOrder() posts the order and lets the response choose Alipay, WeChat, a QR page or
 * immediate success.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.CheckTimeBean;
import com.qf.mika_kungfu.bean.HelpbuyComputeBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.bean.TipPriceBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.http.PersonalController;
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

/***
 * 同城帮办下单
 */

public class CityBuyMakeOrderActivity extends BaseActivity {

    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @BindView(R.id.tvNearby)
    TextView tvNearby;
    @BindView(R.id.ivNearby)
    ImageView ivNearby;
    @BindView(R.id.rlNearby)
    RelativeLayout rlNearby;
    @BindView(R.id.tvAppoint)
    TextView tvAppoint;
    @BindView(R.id.ivAppoint)
    ImageView ivAppoint;
    @BindView(R.id.rlAppoint)
    RelativeLayout rlAppoint;
    @BindView(R.id.tvReceiveAddress)
    TextView tvReceiveAddress;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.cardInfo)
    XCardView cardInfo;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvEstimate0)
    TextView tvEstimate0;
    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;
    @BindView(R.id.tvEstimate1)
    TextView tvEstimate1;
    @BindView(R.id.etEstimatePrice)
    EditText etEstimatePrice;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvBuyAddress)
    TextView tvBuyAddress;
    @BindView(R.id.tvTypeTitle)
    TextView tvTypeTitle;
    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R.id.tvBuyAddressBook)
    TextView tvBuyAddressBook;
    @BindView(R.id.tvReceiveAddressBook)
    TextView tvReceiveAddressBook;
    @BindView(R.id.tvBuyUserName)
    TextView tvBuyUserName;
    @BindView(R.id.tvReceiveUserName)
    TextView tvReceiveUserName;
    @BindView(R.id.tvPriceDetail)
    TextView tvPriceDetail;
    @BindView(R.id.llAgree)
    LinearLayout llAgree;
    @BindView(R.id.llBuyType)
    LinearLayout llBuyType;
    @BindView(R.id.tvChooseBuyAddress)
    TextView tvChooseBuyAddress;
    @BindView(R.id.tvChooseReceiveAddress)
    TextView tvChooseReceiveAddress;
    @BindView(R.id.cardAddress)
    XCardView cardAddress;
    @BindView(R.id.cardTip)
    XCardView cardTip;
    @BindView(R.id.clBuy)
    ConstraintLayout clBuy;

    /**
     * Compared only against the CityBuyActivity help-type constants to pick the title; the default
     * 0 matches none of them, so the title is left unchanged.
     */
    int helpType = 0;
    /**
     * Type 1 requires a pickup address and sends its details and coordinates; type 2 hides the
     * pickup section and sends null pickup fields with zero coordinates.
     */
    int type = 1;   //1:预约 2:附近
    /**
     * Never changed in this class; it is multiplied by 1000 before sending, so "5" goes out as
     * "5000.0".
     */
    String distance = "5";
    AddressBean addressBeanGet;
    AddressBean addressBeanReceiver;
    boolean isAgree = true;
    /**
     * Last successful quote from getHelpbuyCompute; it stays null until one succeeds, and
     * showPriceDetail does nothing while it is null.
     */
    HelpbuyComputeBean.DataBean.InfoBean computeBean;
    /**
     * Sum of timemoney, tipPrice and the quote's base and distance charges, recalculated on every
     * successful compute().
     */
    double totalPayPrice = 0;
    String inputContent;
    /**
     * Chosen slot as epoch seconds, matching the currentTimeMillis()/1000 comparison in
     * showTimeDialog. Zero means no slot is chosen yet, which blocks both compute() and the order
     * button. It is set only after the server accepts the slot in checkTime().
     */
    int servetime;
    /**
     * Time surcharge returned by helpBuyCheckTime for the chosen slot; it stays 0 until a slot is
     * accepted.
     */
    double timemoney;
    /**
     * Tip confirmed in the tip dialog, capped at 100 there.
     */
    double tipPrice;
    /**
     * Taken from the first element of the create-order response.
     */
    String order_id;
    /**
     * Shared by all request methods; each creates it on first use if it is still null.
     */
    LegWorkController legWorkController;
    /**
     * Tells handlerEventMessage which slot an address coming back from the address screens fills;
     * it is set just before those screens are launched.
     */
    int selectAddressFlag;  //1:取件地址 2:收件地址
    /**
     * Created on the first Alipay or WeChat payment and released in onDestroy.
     */
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Find-store mode hides the type switch and the pickup address-book link, which keeps the
     * prefilled pickup address fixed.
     */
    boolean isFindStore;  //是否是我帮你找店

    /**
     * Starts the screen without a pickup address, so the user must pick one in appointment mode.
     */
    public static void launch(Context context, int helpType, String inputContent) {
        context.startActivity(new Intent(context, CityBuyMakeOrderActivity.class)
                .putExtra("helpType", helpType)
                .putExtra("inputContent", inputContent)
        );
    }

    /**
     * Also passes a prefilled pickup address as a Serializable extra, read back in initData with
     * getSerializableExtra.
     */
    public static void launch(Context context, int helpType, String inputContent, AddressBean addressBeanGet, boolean isFindStore) {
        context.startActivity(new Intent(context, CityBuyMakeOrderActivity.class)
                .putExtra("isFindStore", isFindStore)
                .putExtra("helpType", helpType)
                .putExtra("inputContent", inputContent)
                .putExtra("addressBeanGet", addressBeanGet)
        );
    }

    /**
     * Neither launch method puts a "title" extra; initData replaces the title from helpType.
     */
    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_buy_make_order);
        // Binding must follow setContentView so that the @BindView fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        isFindStore = getIntent().getBooleanExtra("isFindStore", false);

        helpType = getIntent().getIntExtra("helpType", 0);
        if (helpType == CityBuyActivity.HELP_TYPE_BUY) {
            setTitleText(getResources().getString(R.string.buy_in_the_same_city));
        } else if (helpType == CityBuyActivity.HELP_TYPE_QUEUE) {
            setTitleText(getResources().getString(R.string.queue_in_the_same_city));
        } else if (helpType == CityBuyActivity.HELP_TYPE_DO) {
            setTitleText(getResources().getString(R.string.help_me_do));
        }

        // Hiding the type row keeps type at 1, so the prefilled pickup address stays required and
        // is always used.
        if (isFindStore) {
            llBuyType.setVisibility(View.GONE);
        }

        addressBeanGet = (AddressBean) getIntent().getSerializableExtra("addressBeanGet");

        // A prefilled pickup address hides the "choose" prompt and shows the address; in
        // find-store mode the address-book link is hidden as well.
        if (addressBeanGet != null) {
            if (isFindStore) {
                tvBuyAddressBook.setVisibility(View.GONE);
            }
            tvChooseBuyAddress.setVisibility(View.GONE);
            tvBuyAddress.setText(addressBeanGet.place + addressBeanGet.addr);
            // When both name and mobile are empty the contact line is hidden instead of showing a
            // lone space.
            if (TextUtils.isEmpty(addressBeanGet.name) && TextUtils.isEmpty(addressBeanGet.mobile)) {
                tvBuyUserName.setVisibility(View.GONE);
            } else {
                tvBuyUserName.setText(addressBeanGet.name + " " + addressBeanGet.mobile);
            }
        }

        inputContent = getIntent().getStringExtra("inputContent");
        etContent.setText(inputContent);
        // Emptying the task text must disable ordering, so the button state is checked again after
        // every edit.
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
        // Draws the checkbox to match isAgree, which starts true.
        initAgree();
        hideLoadingLayout();
        // servetime is still 0 at this point, so this compute() returns before sending any request
        // and the price stays hidden.
        compute();
        // Sets the initial button state; it starts disabled because no time has been chosen.
        isCanTakeOrder();

        tvPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDetail();
            }
        });

        // Fills the receiving address asynchronously; compute() runs again once it arrives.
        getDefAddress();
    }


    /**
     * 获取默认地址
     */
    private void getDefAddress() {
        // Takes the first address flagged is_default == 1 from the user's list. Without one, it
        // falls back to the address selection stored in UserUtil, if its id is non-zero. If
        // neither exists, or the request fails, the receiving address stays null and ordering
        // stays blocked.
        PersonalController personalController = new PersonalController();
        personalController.getAddressList(0, 0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean tData) {
                boolean isHasDef = false;
                for (int i = 0; i < (tData.data.info).size(); i++) {
                    if ((tData.data.info).get(i).is_default == 1) {
                        //设置默认
                        addressBeanReceiver = tData.data.info.get(i);
                        isHasDef = true;
                        break;
                    }
                }

                if (isHasDef) {
                    setReceiveAddress();
                } else {
                    // Builds an AddressBean field by field from the stored selection, since only
                    // its separate values are kept in UserUtil.
                    if (UserUtil.getInstanse().getSelectAddressId() != 0) {
                        addressBeanReceiver = new AddressBean();
                        addressBeanReceiver.id = "" + UserUtil.getInstanse().getSelectAddressId();
                        addressBeanReceiver.lat = UserUtil.getInstanse().getSelectAddressLat();
                        addressBeanReceiver.lng = UserUtil.getInstanse().getSelectAddressLng();
                        addressBeanReceiver.place = UserUtil.getInstanse().getSelectAddressName();
                        addressBeanReceiver.addr = UserUtil.getInstanse().getSelectAddress();
                        addressBeanReceiver.name = UserUtil.getInstanse().getSelectAddressNameReceiverName();
                        addressBeanReceiver.mobile = UserUtil.getInstanse().getSelectAddressNameReceiverPhone();
                        setReceiveAddress();
                    }
                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }


    /**
     * The checks run in order and the first one that fails disables the button. The pickup address
     * is checked only in type 1, so nearby mode needs only a receiving address, a time, non-empty
     * task text and agreement. For example, type 2 with a receiver, servetime set, text "x" and
     * isAgree true enables the button.
     */
    private void isCanTakeOrder() {
        if (type == 1 && addressBeanGet == null) {
            tvTakeOrder.setEnabled(false);
            return;
        } else if (addressBeanReceiver == null) {
            tvTakeOrder.setEnabled(false);
            return;
        } else if (servetime == 0) {
            tvTakeOrder.setEnabled(false);
            return;
        } else if (TextUtils.isEmpty(etContent.getText().toString())) {
            tvTakeOrder.setEnabled(false);
            return;
        } else if (!isAgree) {
            tvTakeOrder.setEnabled(false);
            return;
        }
        tvTakeOrder.setEnabled(true);
    }

    /**
     * Builds five rows: base charge, distance charge, time surcharge, a coupon line fixed at 0.00,
     * and the tip. The popup's total is the raw double turned into a string, so 20.5 is shown as
     * "20.5" and is not passed through FormatUtil.
     */
    private void showPriceDetail() {
        if (computeBean == null) {
            return;
        }
        PriceDetailPopupView priceDetailPopupView = new PriceDetailPopupView();

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean(getResources().getString(R.string.money_base), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(computeBean.money_basic)));
        list.add(new KeyValueBean(getResources().getString(R.string.distance_add_price), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(Double.valueOf(computeBean.money_distance))));
        list.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(timemoney)));
        list.add(new KeyValueBean(getResources().getString(R.string.coupon), getResources().getString(R.string.money_sign) + " 0.00"));
        list.add(new KeyValueBean(getResources().getString(R.string.fee), getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(tipPrice)));

        priceDetailPopupView.show(getActivity(), list, totalPayPrice + "");
    }

    /**
     * Shows the success icon when agreed and an empty outlined oval when not.
     */
    private void initAgree() {
        if (isAgree) {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        } else {
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
        }
    }

    /**
     * One handler for every clickable control; the view id picks the action.
     */
    @OnClick({R.id.rlNearby, R.id.rlAppoint, R.id.tvSelectTime, R.id.tvTakeOrder, R.id.cardTip, R.id.tvAgree, R.id.llAgree, R.id.tvChooseReceiveAddress, R.id.tvReceiveAddressBook, R.id.tvChooseBuyAddress, R.id.tvBuyAddressBook})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching to nearby mode hides the pickup section and disables the button until
            // compute() or a later input re-checks it; with no time chosen, compute() returns
            // early and the button stays disabled.
            case R.id.rlNearby:
                type = 2;
                tvNearby.setTextColor(getResources().getColor(R.color.main_color));
                ivNearby.setVisibility(View.VISIBLE);
                rlNearby.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_stroke_main));
                tvAppoint.setTextColor(getResources().getColor(R.color.color_6f));
                ivAppoint.setVisibility(View.INVISIBLE);
                rlAppoint.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_stroke_6f));
                clBuy.setVisibility(View.GONE);
                tvTakeOrder.setEnabled(false);
                compute();
                break;
            // Switching back to appointment mode shows the pickup section again; a missing pickup
            // address then blocks compute() and ordering.
            case R.id.rlAppoint:
                type = 1;
                tvNearby.setTextColor(getResources().getColor(R.color.color_6f));
                ivNearby.setVisibility(View.INVISIBLE);
                rlNearby.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_stroke_6f));
                tvAppoint.setTextColor(getResources().getColor(R.color.main_color));
                ivAppoint.setVisibility(View.VISIBLE);
                rlAppoint.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_stroke_main));
                clBuy.setVisibility(View.VISIBLE);
                tvTakeOrder.setEnabled(false);
                compute();
                break;
            case R.id.tvSelectTime:
                getHelpBuyTimes();
                break;
            case R.id.tvTakeOrder:
                getPayList();
                break;
            case R.id.cardTip:
                getTip();
                break;
            // Flips agreement, redraws the checkbox, then re-checks the button, because
            // disagreement alone disables ordering.
            case R.id.llAgree:
                isAgree = !isAgree;
                initAgree();
                isCanTakeOrder();
                break;
            case R.id.tvAgree:
                // Opens a fixed page in the web view screen.
                WebViewUrlActivity.launch(getActivity(), "https://api.shop.example/appapi/page/detail?id=23&lang=zh");
                break;
            // The flag is set before launching so the address that comes back fills the pickup
            // slot. With no pickup address yet, the add-address screen opens; otherwise the
            // address manager opens in selection mode.
            case R.id.tvBuyAddressBook:
                selectAddressFlag = 1;
                if (addressBeanGet == null) {
                    SaveReceiptAddressActivity.launch(getActivity(), 0, 0);
                } else {
                    AddressMangeActivity.launch(getActivity(), true);
                }

                break;
            case R.id.tvChooseBuyAddress:
                selectAddressFlag = 1;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.tvChooseReceiveAddress:
                selectAddressFlag = 2;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            // Same routing as the pickup link, but flag 2 sends the returned address to the
            // receiving slot.
            case R.id.tvReceiveAddressBook:
                selectAddressFlag = 2;
                if (addressBeanReceiver == null) {
                    SaveReceiptAddressActivity.launch(getActivity(), 0, 0);
                } else {
                    AddressMangeActivity.launch(getActivity(), true);
                }
                break;
        }
    }

    /**
     * Payment modes come from PayModeUtil; no network call is made here.
     */
    private void getPayList() {
        showPayDialog(PayModeUtil.getPayModeList());
    }

    /**
     * The dialog shows the current total and preselects the first mode when the list is not empty.
     * Tapping a row makes it the single selected one. Pay looks up the selected mode, calls
     * createOrder with its id and closes the dialog.
     */
    private void showPayDialog(List<PayModeBean> info) {

        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                ((TextView) view.findViewById(R.id.tvPrice)).setText("" + FormatUtil.setDoubleToString(totalPayPrice));

                RecyclerView recyclerViewPay = view.findViewById(R.id.recyclerViewPay);
                recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                recyclerViewPay.setNestedScrollingEnabled(false);

                if (info.size() > 0) {
                    info.get(0).isSelected = true;
                }

                CommonAdapter adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, info) {
                    @Override
                    protected void convert(ViewHolder holder, PayModeBean o, int position) {

                        holder.setImageResource(R.id.ivIcon, o.icon);

                        // Mode id 0 is balance payment, so its row also shows the user's available
                        // balance in highlighted HTML text.
                        if (o.id == 0) { //余额
                            holder.setTextHtml(R.id.tv, o.name + "<font color= '#FFD80E'>(可用" + UserUtil.getInstanse().getBalance() + ")</font>");
                        } else {
                            holder.setText(R.id.tv, o.name);
                        }

                        if (o.isSelected) {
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
                        // Clears every other row so exactly one mode stays selected, then redraws
                        // all rows.
                        for (int i = 0; i < info.size(); i++) {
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
            public int getLayoutId() {
                return R.layout.dialog_pay_channel;
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Mode 0 is balance payment. It is refused before any request when the total exceeds the
     * balance: for example, a total of 30.0 against a balance of "25.5" shows the no-balance toast
     * and returns. Both sides are compared as floats parsed from strings.
     */
    private void createOrder(final int way) { //way: 0:余额支付
        if (way == 0 && Float.valueOf("" + totalPayPrice) > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }

        showProgressDialog();
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }

        // Nearby mode has no pickup point, so these stay null and zero when they are sent.
        String start_position = null;
        String awaitorder_address = null;
        String awaitorder_user = null;
        String awaitorder_tel = null;
        double sender_lng = 0;
        double sender_lat = 0;

        if (type == 1) {
            start_position = addressBeanGet.place;
            // A pickup address without a place name uses the contact name as the start position
            // instead.
            if (TextUtils.isEmpty(start_position)) {
                start_position = addressBeanGet.name;
            }
            awaitorder_address = addressBeanGet.addr;
            awaitorder_user = addressBeanGet.name;
            awaitorder_tel = addressBeanGet.mobile;
            sender_lng = Double.valueOf(addressBeanGet.lng);
            sender_lat = Double.valueOf(addressBeanGet.lat);
        }

        // The arguments are positional: the distance is sent in the form "5000.0", the service
        // time as a string, the tip as the label text and the estimated price as typed. The null
        // and 0 values fill fixed slots.
        legWorkController.helpbuyCreateOrder(type
                , start_position
                , awaitorder_address
                , awaitorder_user
                , awaitorder_tel
                , addressBeanReceiver.place
                , addressBeanReceiver.addr
                , addressBeanReceiver.name
                , addressBeanReceiver.mobile
                , sender_lng
                , sender_lat
                , Double.valueOf(addressBeanReceiver.lng)
                , Double.valueOf(addressBeanReceiver.lat)
                , String.valueOf(Float.valueOf(distance) * 1000)
                , null
                , servetime + ""
                , null
                , etContent.getText().toString()
                , 0
                , tvTip.getText().toString()
                , etEstimatePrice.getText().toString()
                , way
                , this, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean tData) {
                        dismissProgressDialog();
                        order_id = tData.data.info.get(0).order_id;

                        // The response decides the payment path. Alipay order info is checked
                        // first, then a WeChat sign, then a QR code. With none of them, the order
                        // counts as paid for balance (way 0) or cash (way 99) payment.
                        if (tData.data.info.get(0).ali != null && !TextUtils.isEmpty(tData.data.info.get(0).ali.orderinfo)) {
                            alipay(tData.data.info.get(0).ali.orderinfo);
                        } else if (tData.data.info.get(0).wx != null && !TextUtils.isEmpty(tData.data.info.get(0).wx.sign)) {
                            weChatPay(tData.data.info.get(0).wx);
                        } else if (tData.data.info.get(0).qrBean != null && !TextUtils.isEmpty(tData.data.info.get(0).qrBean.qr_code)) {
                            promptPay(tData.data.info.get(0).qrBean);
                        } else {
                            // With no payment data, only balance (0) and cash (99) modes count as
                            // paid; any other mode just leaves the progress dialog dismissed and
                            // the screen open.
                            if (way == 0 || way == 99) {
                                paySuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });

    }


    /**
     * Loads the preset tip amounts and then opens the tip dialog with them.
     */
    private void getTip() {
        showProgressDialog();
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }

        legWorkController.getTipPrice(this, new onCallBack<TipPriceBean>() {
            @Override
            public void onSuccess(TipPriceBean tData) {
                dismissProgressDialog();
                showTipPriceDialog(tData.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Presets appear in a three-column grid; tapping one selects it alone and copies its amount
     * into the input with the cursor at the end. The user may also type a free amount.
     */
    private void showTipPriceDialog(List<TipPriceBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                EditText et = view.findViewById(R.id.et);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerView.setNestedScrollingEnabled(false);

                CommonAdapter adapter = new CommonAdapter<TipPriceBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_deliver_price_tip, info) {
                    @Override
                    protected void convert(ViewHolder holder, TipPriceBean.DataBean.InfoBean o, int position) {
                        holder.setText(R.id.tv, getResources().getString(R.string.money_sign) + o.money);
                        if (o.isSelected) {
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
                            info.get(i).isSelected = position == i;
                        }
                        adapter.notifyDataSetChanged();
                        et.setText("" + info.get(position).money);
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
                        // Confirm ignores empty or non-numeric input and rejects anything over
                        // 100, so "100" is accepted and "100.01" shows the limit toast. A valid
                        // value such as "12.5" sets tipPrice to 12.5, shows the text in tvTip and
                        // recomputes the total.
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            return;
                        }

                        try {
                            if (Float.valueOf(et.getText().toString()) > 100) {
                                showToast(getResources().getString(R.string.fee_max_100));
                                return;
                            }
                        } catch (NumberFormatException e) {
                            return;
                        }

                        tipPrice = Double.valueOf(et.getText().toString());
                        tvTip.setText("" + et.getText().toString());
                        dialog.dismiss();
                        compute();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_deliver_price_tip;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 帮你办时间选取（接口返回）
     */
    private void getHelpBuyTimes() {
        // Fetches the available service slots from the server and then opens the time picker with
        // them.
        showProgressDialog();
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }
        legWorkController.getHelpBuyTimes(this, new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean tData) {
                dismissProgressDialog();
                showTimeDialog(tData.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });

    }

    /**
     * Day names fill the first picker and the chosen day's times fill the second. Confirm needs
     * the chosen day to have slots left, shows the label at once, and leaves servetime to
     * checkTime(). The dialog is attached to AppManager's current activity, not to getActivity().
     */
    private void showTimeDialog(List<TakeOutTimesBean.DataBean.InfoBean> list) {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                NumberPickerView picker0 = view.findViewById(R.id.picker0);
                NumberPickerView picker1 = view.findViewById(R.id.picker1);

                tvTitle.setText(getResources().getString(R.string.select_taget_time));


                String[] categories0 = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    categories0[i] = list.get(i).name;

                    // Slots whose servetime is already past (compared in seconds) are removed. The
                    // loop runs backwards so each removal does not shift the indexes still to be
                    // visited.
                    for (int j = list.get(i).list.size() - 1; j > -1; j--) {
                        if (list.get(i).list.get(j).servetime < System.currentTimeMillis() / 1000) {
                            list.get(i).list.remove(j);
                        }
                    }
                }

                // The first day's remaining times are precomputed for the initial display and for
                // switching back to index 0; the list must contain at least one day.
                final String[] todayTimes = new String[list.get(0).list.size()];
                for (int i = 0; i < list.get(0).list.size(); i++) {
                    todayTimes[i] = list.get(0).list.get(i).time;
                }

                PickViewUtil.showPickDisplayData(picker0, categories0);
                PickViewUtil.showPickDisplayData(picker1, todayTimes);

                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        if (picker0.getValue() == 0) {
                            PickViewUtil.showPickDisplayData(picker1, todayTimes);
                        } else {
                            String[] showTime = new String[list.get(picker0.getValue()).list.size()];
                            for (int i = 0; i < list.get(picker0.getValue()).list.size(); i++) {
                                showTime[i] = list.get(picker0.getValue()).list.get(i).time;
                            }
                            PickViewUtil.showPickDisplayData(picker1, showTime);
                        }
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A day with every slot already past cannot be confirmed; the dialog stays
                        // open.
                        if (list.get(picker0.getValue()).list.size() == 0) {
                            return;
                        }
                        dialog.dismiss();

                        tvSelectTime.setText(picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue());

                        // The second picker's index selects the slot within the chosen day, and
                        // its epoch-second value is what the server checks.
                        checkTime(list.get(picker0.getValue()).list.get(picker1.getValue()).servetime);
                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_time;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The server validates the chosen slot. Only on success are the surcharge and servetime
     * stored, in that order, before compute() re-prices with them. On failure the label already
     * shows the new time while servetime keeps its previous value.
     */
    private void checkTime(final int t) {
        showProgressDialog();
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }

        legWorkController.helpBuyCheckTime(t, this, new onCallBack<CheckTimeBean>() {
            @Override
            public void onSuccess(CheckTimeBean tData) {
                dismissProgressDialog();
                timemoney = tData.data.info.get(0).timemoney;
                servetime = t;
                compute();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Appointment mode needs both addresses and a time, and sends the pickup coordinates as the
     * first pair; nearby mode needs the receiver and a time, and sends 0,0. Success sets the
     * total, for example time 3 + tip 5 + base 10 + distance 2.5 = 20.5, and shows it with the
     * detail link. Failure keeps the previous quote but still re-checks the button.
     */
    private void compute() {
        double endLng = 0;
        double endLat = 0;

        if (type == 1) {
            if (addressBeanGet == null || addressBeanReceiver == null || servetime == 0) {
                return;
            } else {
                endLng = addressBeanGet.lng;
                endLat = addressBeanGet.lat;
            }
        } else if (addressBeanReceiver == null || servetime == 0) {
            return;
        }
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }

        legWorkController.getHelpbuyCompute(endLng
                , endLat
                , addressBeanReceiver.lng
                , addressBeanReceiver.lat
                , String.valueOf(Float.valueOf(distance) * 1000)
                , type
                , this, new onCallBack<HelpbuyComputeBean>() {
                    @Override
                    public void onSuccess(HelpbuyComputeBean tData) {
                        computeBean = tData.data.info.get(0);
                        totalPayPrice = timemoney + tipPrice + Double.valueOf(computeBean.money_basic) + (Double.valueOf(computeBean.money_distance));
                        tvTotalPrice.setText(getResources().getString(R.string.money_sign) + " " + FormatUtil.setDoubleToString(totalPayPrice));
                        tvTotalPrice.setVisibility(View.VISIBLE);
                        tvPriceDetail.setVisibility(View.VISIBLE);
                        tvPriceDesc.setVisibility(View.INVISIBLE);
                        isCanTakeOrder();
                    }

                    @Override
                    public void onFail(String msg) {
                        isCanTakeOrder();
                    }
                });
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Releases whichever payment helpers were created so they no longer hold the activity.
     */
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

    /**
     * QR payment posts the pay_success event, hands the QR data as JSON to PromptPayActivity, and
     * closes this screen without waiting for the payment to finish.
     */
    private void promptPay(final PayBean.DataBean.InfoBean.QRBean qrBean) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }

    /**
     * Starts Alipay with the server-signed order string; both outcomes go through the shared
     * success and failure handlers.
     */
    private void alipay(String orderinfo) {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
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
     * Passes the server-provided WeChat fields to WXPayUtil, turning the timestamp into a string;
     * both outcomes go through the shared handlers.
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wxBean) {
        if (wxPayUtil == null) {
            wxPayUtil = new WXPayUtil();
        }
        wxPayUtil.pay(getActivity(), wxBean.appid, wxBean.sign, wxBean.partnerid, wxBean.prepayid, wxBean.noncestr, wxBean.timestamp + "", new WXPayUtil.weChatPayRespond() {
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


    /**
     * Only shows an error; the screen stays open, so the user can choose another way to pay.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts pay_success and show_work_order_index for other screens, shows a toast and closes this
     * screen.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("show_work_order_index"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        finish();
    }

    /**
     * Address screens reply with add_address or select_address carrying an AddressBean as JSON
     * text. selectAddressFlag decides the slot: 1 fills pickup and recomputes, 2 fills the
     * receiver through setReceiveAddress(), and any other value ignores the message.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("add_address") || event.getMessage().equals("select_address")) {
            String info = event.getText();
            AddressBean addressBean = new Gson().fromJson(info, AddressBean.class);

            if (selectAddressFlag == 1) {
                tvChooseBuyAddress.setVisibility(View.GONE);
                tvBuyAddress.setText(addressBean.place + addressBean.addr);
                tvBuyUserName.setText(addressBean.name + " " + addressBean.mobile);
                this.addressBeanGet = addressBean;
                compute();
            } else if (selectAddressFlag == 2) {
                addressBeanReceiver = addressBean;
                setReceiveAddress();
            }

        }
    }

    /**
     * Shows the receiver with place plus address and name plus mobile, hides the choose prompt,
     * then recomputes the price, which also re-checks the button.
     */
    private void setReceiveAddress() {
        tvChooseReceiveAddress.setVisibility(View.GONE);
        tvReceiveAddress.setText(addressBeanReceiver.place + addressBeanReceiver.addr);
        tvReceiveUserName.setText(addressBeanReceiver.name + " " + addressBeanReceiver.mobile);
        compute();
    }

}
