/*
 * Confirms and pays for a delivery order. It reads the car and the route addresses as JSON from
 * the intent, shows them, asks the server for a price quote, lets the user choose a pickup time
 * and a payment channel, then creates the order and starts whichever payment the response carries.
 * initData runs the setup. compute() stores the quote in computeBean, which the pay dialog and
 * createOrder both need, and it runs again each time an extra option is toggled. The first address
 * is the start, the last is the end and any in between are stops. A payment ends in paySuccess or
 * payFail, and both paySuccess and promptPay post EventBus messages and finish the screen.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DateUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.DeliveryCarBean;
import com.qf.mika_kungfu.bean.HelpSendComputeBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.widget.DashGapLineView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivCovert)
    ImageView ivCovert;
    @BindView(R.id.tvCarName)
    TextView tvCarName;
    @BindView(R.id.tvWeightSize)
    TextView tvWeightSize;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewOther)
    RecyclerView recyclerViewOther;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.ivPriceDesc)
    ImageView ivPriceDesc;
    @BindView(R.id.tvBasePrice)
    TextView tvBasePrice;
    @BindView(R.id.tvAddPrice)
    TextView tvAddPrice;
    @BindView(R.id.tvServicePrice)
    TextView tvServicePrice;
    @BindView(R.id.rlDesc)
    RelativeLayout rlDesc;
    @BindView(R.id.cardViewDesc)
    XCardView cardViewDesc;

    /**
     * Parsed from the carJson extra. Its type_name goes into every quote request, its specialList
     * seeds listOther, and its thumb, name, weight and size fill the car header.
     */
    DeliveryCarBean carBean;
    /**
     * The route in order: index 0 is the start, the last index is the end, and entries between
     * them are stops. compute and createOrder read index 0 and size() - 1, so the list needs at
     * least one entry. With a single entry, start and end are the same address.
     */
    List<AddressBean> listAddress;
    /**
     * Extra service options, started from carBean.specialList. The user toggles each entry's
     * isCheck flag in place. The same list backs the adapter in initOther, and compute reads it to
     * build the selected keys.
     */
    List<DeliveryCarBean.SpecialBean> listOther = new ArrayList<>();
    /**
     * First info entry of the latest quote. It stays null until a compute request succeeds, and
     * getPayList returns early while it is null. Its payment_amount fills the pay dialog and the
     * balance check, and its quotations_id ties the created order to this quote.
     */
    HelpSendComputeBean.DataBean.InfoBean computeBean;

    /**
     * Both pay helpers are created only when their channel is first used, and onDestroy releases
     * whichever exist.
     */
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Order id taken from the first info entry of the create-order response.
     */
    String order_id;

    /**
     * All three arguments are JSON strings carried as extras. carJson must parse to a
     * DeliveryCarBean and addressJson to a non-empty AddressBean list, because initData uses both
     * without checking.
     */
    public static void launch(Context context, String carJson, String addressJson, String listOtherJson) {
        context.startActivity(new Intent(context, DeliveryOrderConfirmActivity.class)
                .putExtra("carJson", carJson)
                .putExtra("addressJson", addressJson)
                .putExtra("listOtherJson", listOtherJson)
        );
    }

    /**
     * Only the layout is set here. View wiring, parsing and the first quote happen in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_confirm);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.order_confirm);
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * The order of steps matters. carBean must be parsed before its specialList is copied and
     * setCarData runs. listAddress must exist before initAddress and compute use it. listOther is
     * filled before initOther hands it to the adapter, so the first render shows the default
     * option flags.
     */
    @Override
    protected void initData() {

        String carJson = getIntent().getStringExtra("carJson");
        String addressesJson = getIntent().getStringExtra("addressJson");

        Gson gson = new Gson();
        // A missing carJson extra makes Gson return null, and the specialList copy below would
        // then dereference null, so the extra is required.
        carBean = gson.fromJson(carJson, DeliveryCarBean.class);

        // The anonymous TypeToken subclass keeps the List<AddressBean> element type at runtime, so
        // Gson builds AddressBean objects.
        listAddress = gson.fromJson(addressesJson, new TypeToken<List<AddressBean>>() {
        }.getType());

        //处理默认其他选项
        listOther.addAll(carBean.specialList);

        setCarData();

        initAddress();

        initOther();

        // The default pickup time is now plus ten minutes (10 * 60 * 1000 = 600000 ms). For
        // example, 14:55 becomes 15:05.
        long timeMillis = System.currentTimeMillis() + 10 * 60 * 1000;
        // tvTime's text is the only stored copy of the pickup time. createOrder and the time
        // dialog parse it back with this same pattern, so all three patterns must stay identical.
        tvTime.setText(TimeUtil.timeToData(timeMillis, "yyyy年MM月dd日 HH:mm"));

        tvTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getTimes();
            }
        });

        ivPriceDesc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDesc();
            }
        });

        rlDesc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hidePriceDesc();
            }
        });

        // post runs the read after the pending layout pass, when the card has a real measured
        // height. Until then priceDescViewHeight is 0, and showPriceDesc and hidePriceDesc animate
        // between 0 and this value.
        cardViewDesc.post(new Runnable() {
            @Override
            public void run() {
                priceDescViewHeight = cardViewDesc.getMeasuredHeight();
            }
        });

        tvPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Nothing opens until the first quote has arrived, because getPayList checks
                // computeBean.
                getPayList();
            }
        });

        // Requests the first quote. Its result only appears later, in the callback.
        compute();

        // The loading layout is hidden as soon as the request is sent, not when the quote answers.
        hideLoadingLayout();
    }

    /**
     * The channels come from PayModeUtil, not from a server call, so a quote is the only thing
     * this step waits for.
     */
    private void getPayList() {

        if (computeBean == null)
            return;

        List<PayModeBean> payModeList = PayModeUtil.getPayModeList();
        showPayDialog(payModeList);
    }

    /**
     * The selected channel is stored in each PayModeBean's isSelected flag rather than in a
     * separate index. The adapter draws from those flags, and the pay button reads them back.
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
                // The amount is shown exactly as the quote returned it, with no formatting.
                tvPrice.setText(computeBean.payment_amount);

                RecyclerView recyclerViewPay = view.findViewById(R.id.recyclerViewPay);
                recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                recyclerViewPay.setNestedScrollingEnabled(false);

                // Opening the dialog marks the first channel as selected. With an empty list
                // nothing is marked, and the pay button then finds no selection and does nothing.
                if (info.size() > 0) {
                    info.get(0).isSelected = true;
                }

                CommonAdapter adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, info) {
                    @Override
                    protected void convert(ViewHolder holder, PayModeBean bean, int position) {

                        holder.setImageResource(R.id.ivIcon, bean.icon);

                        // The row with id 0 also shows the user's current balance in a coloured
                        // HTML span. createOrder checks that same balance when payWay is 0.
                        if (bean.id == 0) {
                            holder.setTextHtml(R.id.tv, bean.name + "<font color= '#FFD80E'>" +
                                    "(可用" + UserUtil.getInstanse().getBalance() + ")" + "</font>");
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
                        // Single selection: the tapped index becomes true and every other flag
                        // false, then a full redraw updates the icons. Tapping the third of three
                        // rows gives false, false, true.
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
                        // The dialog closes before createOrder starts, so it is not left open
                        // under the progress dialog. The selected row's id is passed on as payWay.
                        for (int i = 0; i < info.size(); i++) {
                            if (info.get(i).isSelected) {
                                dialog.dismiss();
                                createOrder(info.get(i).id);
                                return;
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
     * payWay is the id of the chosen PayModeBean. For id 0 the balance is compared first, and no
     * request is sent when it is short. For example, a payment_amount of "35.50" against a balance
     * of "20.00" gives 35.5 > 20, so a toast appears and the method returns.
     */
    private void createOrder(int payWay) {

        if (payWay == 0) {
            float balance = Float.valueOf(UserUtil.getInstanse().getBalance());
            if (Float.valueOf(computeBean.payment_amount) > balance) {
                dismissProgressDialog();
                showTipToast(getResources().getString(R.string.no_balance));
                return;
            }
        }

        showProgressDialog();

        // Only the first and last addresses go into the order request. The stops and options were
        // priced in compute, and the quote is referenced through computeBean.quotations_id.
        AddressBean start = listAddress.get(0);
        AddressBean end = listAddress.get(listAddress.size() - 1);

        // Parses the displayed pickup time back to milliseconds. Below it is divided by 1000 and
        // sent as a whole-second string, so 1700000000000 ms becomes "1700000000".
        long dateToTimestamp = TimeUtil.dateToTimestamp(tvTime.getText().toString(), "yyyy年MM月dd日 HH:mm");

        // Arguments go in groups: place, address, name and mobile for the start, the same for the
        // end, then the start and end longitude/latitude pairs, the time, the quote id and the
        // channel.
        new LegWorkController().helpsendCreateOrderNew(
                start.place, start.addr,
                start.name, start.mobile,
                end.place, end.addr,
                end.name, end.mobile,
                start.lng, start.lat, end.lng, end.lat,
                dateToTimestamp / 1000 + "",
                computeBean.quotations_id,
                payWay,
                this, new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean o) {
                        dismissProgressDialog();

                        // Only the first info entry is read. The first channel with a non-empty
                        // payload wins, in this order: Alipay order info, then WeChat sign, then
                        // QR code. With none of them, the balance or cash way counts as paid.
                        order_id = o.data.info.get(0).orderid;
                        if (o.data.info.get(0).ali != null && !TextUtils.isEmpty(o.data.info.get(0).ali.orderinfo)) {
                            alipay(o.data.info.get(0).ali.orderinfo);
                        } else if (o.data.info.get(0).wx != null && !TextUtils.isEmpty(o.data.info.get(0).wx.sign)) {
                            weChatPay(o.data.info.get(0).wx);
                        } else if (o.data.info.get(0).qrBean != null && !TextUtils.isEmpty(o.data.info.get(0).qrBean.qr_code)) {
                            promptPay(o.data.info.get(0).qrBean);
                        } else if (payWay == 0 || payWay == 99) {
                            paySuccess();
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
     * priceDescViewHeight is the card's full height: showPriceDesc animates up to it and
     * hidePriceDesc starts from it. lastValue is the last height an animation frame applied. It is
     * reset to 0 when an animation starts and ends, and a frame whose integer value repeats it is
     * skipped.
     */
    int priceDescViewHeight;
    int lastValue = 0;

    /**
     * Shrinks the price breakdown card from its full height to the floor over 200 ms at a linear
     * pace, then hides the overlay rlDesc. It returns at once while lastValue is non-zero, which
     * happens after a running animation has applied a non-zero frame.
     */
    private void hidePriceDesc() {
        if (lastValue != 0)
            return;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(priceDescViewHeight, 0);
        valueAnimator.setDuration(200);

        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // ofInt often produces the same integer on consecutive frames. Skipping repeats
                // avoids setting identical layout params again.
                if (lastValue == value)
                    return;

                lastValue = value;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardViewDesc.getLayoutParams();
                // The card's height never goes below 1 px, so the last frame leaves it 1 px tall
                // until the overlay becomes invisible.
                if (value < 1) {
                    value = 1;
                }
                Log.e("legwork", "hidePriceDesc " + value);
                layoutParams.height = value;
                cardViewDesc.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                lastValue = 0;
                // INVISIBLE rather than GONE. showPriceDesc treats any state other than VISIBLE as
                // closed.
                rlDesc.setVisibility(View.INVISIBLE);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * Does nothing while the overlay is already visible. The overlay is made visible before the
     * animation starts, so the card is seen growing from 1 px to priceDescViewHeight over 200 ms.
     */
    private void showPriceDesc() {

        if (rlDesc.getVisibility() == View.VISIBLE)
            return;

        rlDesc.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, priceDescViewHeight);
        valueAnimator.setDuration(200);

        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue == value)
                    return;

                lastValue = value;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardViewDesc.getLayoutParams();
                // Same 1 px floor as in hidePriceDesc, which covers the first frame at value 0.
                if (value < 1) {
                    value = 1;
                }
                Log.e("legwork", "showPriceDesc " + value);
                layoutParams.height = value;
                cardViewDesc.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                lastValue = 0;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Resetting to 0 at the end lets a later tap on the overlay run hidePriceDesc.
                lastValue = 0;
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * Builds the quote request from the route, the vehicle type and the checked options, then
     * stores the first returned info entry and fills the price labels. It runs once from initData
     * and again after every option toggle. Each response overwrites computeBean when it arrives.
     */
    private void compute() {

        AddressBean start = listAddress.get(0);
        AddressBean end = listAddress.get(listAddress.size() - 1);

        // With two or fewer addresses there are no stops, and an empty string is sent.
        String stopsJson = "";
        if (listAddress.size() > 2) {
            List<StopsBean> stopsBeans = new ArrayList<>();
            // intermediate stops lie between the first and the last address
            for (int i = 1; i < listAddress.size() - 1; i++) {
                stopsBeans.add(new StopsBean(listAddress.get(i).lat, listAddress.get(i).lng, listAddress.get(i).addr));
            }

            // Gson names the JSON keys after StopsBean's fields. For four addresses this gives a
            // two-element array with lat, lng and address for indices 1 and 2.
            stopsJson = new Gson().toJson(stopsBeans);
        }

        // Only checked options count. With the keys "a" and "b" checked, specialJson is ["a","b"].
        // With none checked it stays an empty string.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < listOther.size(); i++) {
            if (listOther.get(i).isCheck) {
                keys.add(listOther.get(i).key);
            }
        }

        String specialJson = "";
        if (keys.size() > 0) {
            specialJson = new Gson().toJson(keys);
        }

        new LegWorkController().helpsendComputedNew(start.lng, start.lat, end.lng, end.lat,
                start.addr, end.addr, carBean.type_name, stopsJson, specialJson,
                this, new onCallBack<HelpSendComputeBean>() {
                    @Override
                    public void onSuccess(HelpSendComputeBean helpSendComputeBean) {
                        // Closes the progress dialog that initOther opens before it requests a new
                        // quote.
                        dismissProgressDialog();

                        // Only the first info entry of the response is used.
                        computeBean = helpSendComputeBean.data.info.get(0);

                        tvTotalPrice.setText(getResources().getString(R.string.money_sign) + " " + computeBean.payment_amount);

                        tvBasePrice.setText(getResources().getString(R.string.money_sign) + computeBean.money_basic);

                        // An empty distance surcharge or special-service price is shown as the
                        // money sign followed by 0, instead of the bare sign.
                        if (TextUtils.isEmpty(computeBean.money_distance)) {
                            tvAddPrice.setText(getResources().getString(R.string.money_sign) + "0");
                        } else {
                            tvAddPrice.setText(getResources().getString(R.string.money_sign) + computeBean.money_distance);
                        }

                        if (TextUtils.isEmpty(computeBean.special_price)) {
                            tvServicePrice.setText(getResources().getString(R.string.money_sign) + "0");
                        } else {
                            tvServicePrice.setText(getResources().getString(R.string.money_sign) + computeBean.special_price);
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
     * Opens a bottom dialog with four pickers for month, day, hour and minute. The year is always
     * the current one. tvSelectTime holds the text being edited, and only Confirm copies it into
     * tvTime.
     */
    private void getTimes() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_travel_time;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                NumberPickerView picker0 = view.findViewById(R.id.picker0);
                NumberPickerView picker1 = view.findViewById(R.id.picker1);
                NumberPickerView picker2 = view.findViewById(R.id.picker2);
                NumberPickerView picker3 = view.findViewById(R.id.picker3);

                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvSelectTime = view.findViewById(R.id.tvSelectTime);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                TextView tvReturnFee = view.findViewById(R.id.tvReturnFee);
                LinearLayout llReturn = view.findViewById(R.id.llReturn);
                ImageView ivReturn = view.findViewById(R.id.ivReturn);

                llReturn.setVisibility(View.GONE);

                tvTitle.setText(getResources().getString(R.string.select_get_goods_time));

                // The current time is formatted with '-' separators so that splitting gives year,
                // month, day, hour and minute at indices 0 to 4.
                String currentTime = TimeUtil.getCurrentTime("yyyy-MM-dd-HH-mm");
                String[] split = currentTime.split("-");
                int currentYear = Integer.valueOf(split[0]);
                int currentMonth = Integer.valueOf(split[1]);
                int currentDay = Integer.valueOf(split[2]);
                int currentHour = Integer.valueOf(split[3]);
                int currentMin = Integer.valueOf(split[4]);

                // Picker positions are 0-based, so month and day are reduced by 1. Hours and
                // minutes are used as positions directly.
                PickViewUtil.showPickDisplayData(picker0, DateUtil.get12Month(), currentMonth - 1);

                // The length of the day list depends on the month. February gets 29 days when the
                // year is divisible by 4 and 28 otherwise.
                if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 ||
                        currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
                    PickViewUtil.showPickDisplayData(picker1, DateUtil.get31Day(), currentDay - 1);
                } else if (currentMonth == 2) {
                    if (currentYear % 4 == 0) {
                        PickViewUtil.showPickDisplayData(picker1, DateUtil.get29Day(), currentDay - 1);
                    } else {
                        PickViewUtil.showPickDisplayData(picker1, DateUtil.get28Day(), currentDay - 1);
                    }
                } else {
                    PickViewUtil.showPickDisplayData(picker1, DateUtil.get30Day(), currentDay - 1);
                }

                // The preselected time is now plus ten minutes, rounded to the next full hour when
                // the minutes pass 59. For example, 14:30 becomes 14:40, 14:55 becomes 15:00, and
                // 23:55 stays at 23:59.
                int showMinute = currentMin;
                int showHour = currentHour;
                int result = currentMin + 10;
                if (result > 59) {
                    showMinute = 59;
                    // the last hour of the day stays at its last minute
                    if (currentHour != 23) {
                        showHour++;
                        showMinute = 0;
                    }
                } else {
                    showMinute = result;
                }

                PickViewUtil.showPickDisplayData(picker2, DateUtil.get24Hour(), showHour);
                PickViewUtil.showPickDisplayData(picker3, DateUtil.get60min(), showMinute);

                // Confirm strips the get_goods_time prefix and parses the rest with "yyyy年MM月dd日
                // HH:mm". This header text must therefore read year, month, day and time in that
                // shape.
                tvSelectTime.setText(getResources().getString(R.string.get_goods_time) + "：" + currentYear + getResources().getString(R.string.year) + currentMonth + getResources().getString(R.string.month) + currentDay + getResources().getString(
                        R.string.day2) + " " + DateUtil.get24Hour()[showHour] + ":" + DateUtil.get60min()[showMinute]);

                // Changing the month rebuilds the day list for that month's length and moves the
                // day back to the first entry.
                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        // Local value that shadows the outer currentMonth. newVal is the 0-based
                        // picker index, so index 1 means February.
                        int currentMonth = newVal + 1;

                        if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 ||
                                currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
                            PickViewUtil.showPickDisplayData(picker1, DateUtil.get31Day(), 0);
                        } else if (currentMonth == 2) {
                            if (currentYear % 4 == 0) {
                                PickViewUtil.showPickDisplayData(picker1, DateUtil.get29Day(), 0);
                            } else {
                                PickViewUtil.showPickDisplayData(picker1, DateUtil.get28Day(), 0);
                            }
                        } else {
                            PickViewUtil.showPickDisplayData(picker1, DateUtil.get30Day(), 0);
                        }


                        // Every picker listener rebuilds the header from the current content of
                        // all four pickers, so the header always shows the full selection.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText(getResources().getString(R.string.get_goods_time) + "：" + currentYear + getResources().getString(R.string.year) + picker0.getContentByCurrValue() + getResources().getString(R.string.month) + picker1.getContentByCurrValue() + getResources().getString(R.string.day2) + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            }
                        });
                    }
                });
                picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText(getResources().getString(R.string.get_goods_time) + "：" + currentYear + getResources().getString(R.string.year) + picker0.getContentByCurrValue() + getResources().getString(R.string.month) + picker1.getContentByCurrValue() + getResources().getString(R.string.day2) + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            }
                        });
                    }
                });
                picker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText(getResources().getString(R.string.get_goods_time) + "：" + currentYear + getResources().getString(R.string.year) + picker0.getContentByCurrValue() + getResources().getString(R.string.month) + picker1.getContentByCurrValue() + getResources().getString(R.string.day2) + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            }
                        });
                    }
                });
                picker3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText(getResources().getString(R.string.get_goods_time) + "：" + currentYear + getResources().getString(R.string.year) + picker0.getContentByCurrValue() + getResources().getString(R.string.month) + picker1.getContentByCurrValue() + getResources().getString(R.string.day2) + " " + picker2.getContentByCurrValue() + ":" + picker3.getContentByCurrValue());
                            }
                        });
                    }
                });

                // A time earlier than now is rejected with a toast, and the dialog stays open.
                // Otherwise the text without its prefix goes into tvTime, which createOrder reads.
                // Changing the time does not request a new quote.
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        String time = tvSelectTime.getText().toString().replace(getResources().getString(R.string.get_goods_time) + "：", "");
                        long dateToTimestamp = TimeUtil.dateToTimestamp(time, "yyyy年MM月dd日 HH:mm");
                        if (dateToTimestamp < System.currentTimeMillis()) {
                            showTipToast(getResources().getString(R.string.get_goods_time_no_less_current_time));
                            return;
                        }

                        dialog.dismiss();

                        tvTime.setText(tvSelectTime.getText().toString().replace(getResources().getString(R.string.get_goods_time) + "：", ""));
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Tapping an option flips its isCheck flag in listOther, redraws the list, shows the progress
     * dialog and requests a new quote. Each tap sends its own request.
     */
    private void initOther() {
        //其他选项
        recyclerViewOther.setNestedScrollingEnabled(false);
        recyclerViewOther.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter adapterOther = new CommonAdapter<DeliveryCarBean.SpecialBean>(getActivity(), R.layout.item_deliver_other, listOther) {
            @Override
            protected void convert(ViewHolder holder, DeliveryCarBean.SpecialBean s, int position) {
                holder.setText(R.id.tv, s.desc);

                if (s.isCheck) {
                    // A filled background marks a checked option and an outlined one an unchecked
                    // option.
                    holder.setBackgroundRes(R.id.view, R.drawable.bg_radiu3_main);
                } else {
                    holder.setBackgroundRes(R.id.view, R.drawable.bg_radiu3_stroke_97);
                }
            }
        };
        recyclerViewOther.setAdapter(adapterOther);
        adapterOther.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                listOther.get(position).isCheck = !listOther.get(position).isCheck;
                adapterOther.notifyDataSetChanged();
                showProgressDialog();

                compute();
            }
        });
    }

    /**
     * Lists the route with a marker per row. The dashed line's constraints depend on the row's
     * position: in the first row it runs from the marker down to the row's bottom, in the last row
     * from the row's top down to the marker, and in middle rows across the whole row. Together the
     * rows draw one continuous line. With a single address the position 0 case applies.
     */
    private void initAddress() {
        //地址
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter adapterAddress = new CommonAdapter<AddressBean>(getActivity(), R.layout.item_deliver_address, listAddress) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {
                holder.setText(R.id.tvAddress, addressBean.addr);
                holder.setText(R.id.tvPhone, addressBean.name + "　" + addressBean.mobile);

                DashGapLineView dashGapLineView = holder.getView(R.id.dashGapLineView);
                View view = holder.getView(R.id.point);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) dashGapLineView.getLayoutParams();

                if (position == 0) {
                    holder.setBackgroundRes(R.id.point, R.drawable.icon_circle_main);
                    constraintLayoutParams.topToTop = view.getId();
                    constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                } else if (position == listAddress.size() - 1) {
                    holder.setBackgroundRes(R.id.point, R.drawable.icon_location_small_main);
                    constraintLayoutParams.bottomToBottom = view.getId();
                    constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    holder.setBackgroundRes(R.id.point, R.drawable.icon_circle_gray);
                    constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                }
                dashGapLineView.setLayoutParams(constraintLayoutParams);
            }
        };
        recyclerView.setAdapter(adapterAddress);
    }

    /**
     * Shows the car image, with icon_mika as the fallback image, and puts the maximum weight and
     * the carry size on two lines.
     */
    private void setCarData() {
        ImageUtil.setImage(getActivity(), carBean.thumb, ivCovert, R.drawable.icon_mika);
        XUtil.setText(tvCarName, carBean.name);
        XUtil.setText(tvWeightSize, getResources().getString(R.string.max_weight) + "：" + carBean.weight + "\n" + getResources().getString(R.string.carry_size) + "：" + carBean.size);
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Releases whichever pay helpers were created during this screen's life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aliPayUtil != null)
            aliPayUtil.onDestroy();
        if (wxPayUtil != null)
            wxPayUtil.onDestroy();
    }

    /**
     * 微信支付
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wx) {
        // Reuses one WXPayUtil per screen. The WxBean fields are passed in the order pay expects,
        // with the timestamp turned into a string. Success and failure go to paySuccess and
        // payFail.
        if (wxPayUtil == null)
            wxPayUtil = new WXPayUtil();

        wxPayUtil.pay(getActivity(), wx.appid, wx.sign, wx.partnerid, wx.prepayid, wx.noncestr,
                wx.timestamp + "", new WXPayUtil.weChatPayRespond() {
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
     * 支付宝支付
     */
    private void alipay(String orderinfo) {
        // Reuses one AliPayUtil per screen and starts it with the order info string from the
        // create response. Its callbacks go to paySuccess and payFail.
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
     * promptPay
     */

    private void promptPay(PayBean.DataBean.InfoBean.QRBean promptPay) {
        // Posts the same pay_success event as paySuccess, then passes the QR data as JSON to
        // PromptPayActivity and closes this screen. Unlike paySuccess, it posts no
        // show_work_order_index event and shows no toast.
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(promptPay));
        finish();

    }

    /**
     * Only a toast is shown. The screen stays open, so the pay button can open the channel dialog
     * again.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts pay_success and show_work_order_index to EventBus subscribers, shows a success toast
     * and closes the screen.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("show_work_order_index"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        finish();
    }

    /**
     * One intermediate stop sent in compute's stops JSON. Gson uses the field names as keys, so
     * renaming lat, lng or address changes the request.
     */
    class StopsBean {
        double lat;
        double lng;
        String address;

        public StopsBean(double lat, double lng, String address) {
            this.lat = lat;
            this.lng = lng;
            this.address = address;
        }
    }
}
