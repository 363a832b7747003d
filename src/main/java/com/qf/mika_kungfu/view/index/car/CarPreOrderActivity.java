/*
 * Builds the pre-order screen for renting a car and takes the user through to payment. initData
 * reads the car and rental window from the launching intent, prepares the list adapters, then asks
 * CarController to price the rental. The priced result fills the attribute, service, order and
 * price views. The contact fields come from the default address or a picked address, and their
 * contents decide whether the pay button is enabled. On pay, the selected mode and the fields
 * shared between callbacks (addressId, computeInfo, carId, the rental times) create an order,
 * which is then routed to Alipay, WeChat Pay, a QR payment screen or immediate success.
 */
package com.qf.mika_kungfu.view.index.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.CarComputedBean;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarPreOrderActivity extends BaseActivity {
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSeatNum)
    TextView tvSeatNum;
    @BindView(R.id.tvDriverType)
    TextView tvDriverType;
    @BindView(R.id.tvDoorNum)
    TextView tvDoorNum;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.llAddValueService)
    LinearLayout llAddValueService;
    @BindView(R.id.recyclerViewAddValueServer)
    RecyclerView recyclerViewAddValueServer;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.tvEditAddress)
    TextView tvEditAddress;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.btnPay)
    BottomButtonView btnPay;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.recyclerViewPriceInfo)
    RecyclerView recyclerViewPriceInfo;



    /**
     * Created lazily by computed or getPayData, whichever runs first, and reused for later
     * requests.
     */
    CarController carController;
    /**
     * Whole days in the rental window, computed once in initData and shown in the price total row.
     */
    int day;
    /**
     * Car details passed in by launch. setCarData removes its zero-count added services in place,
     * so later reads of added_service see the pruned list.
     */
    CarDetailBean.DataBean.InfoBean info;
    int carId;
    /**
     * Set only when the price request succeeds. getPayData compares its paid_total_amount with the
     * balance.
     */
    CarComputedBean.DataBean.InfoBean computeInfo;
    long startTime, endTime;
    List<KeyValueBean> listOrderInfo;
    CommonAdapter<KeyValueBean> adapterOrderInfo;
    CommonAdapter<KeyValueBean> adapterPriceInfo;
    List<KeyValueBean> listPriceInfo;
    CommonAdapter<PayModeBean> adapterPay;
    List<PayModeBean> listPay;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    String addressId;
    /**
     * Stays -1 until getPayData finds a selected pay mode. It then holds that mode's id, which is
     * sent to createOrder and also chooses the fallback branch after the order is created.
     */
    int currentPayId = -1;
    /**
     * Taken from the createOrder response. paySuccess uses it to open the order detail screen.
     */
    String order_id;

    /**
     * The extra keys here must match the ones read in initData. info travels as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    public static void launch(Context context, CarDetailBean.DataBean.InfoBean info, long startTime, long endTime, int carId) {
        context.startActivity(new Intent(context, CarPreOrderActivity.class).putExtra("carId", carId).putExtra("info", info).putExtra("startTime", startTime).putExtra("endTime", endTime));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pre_order);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.order_detail);
    }

    @Override
    protected void initData() {
        // The order below matters. The three adapters and their backing lists are created before
        // getPaymentMethods and computed fill those lists.
        setHeaderView();
        carId = getIntent().getIntExtra("carId", 0);
        info = (CarDetailBean.DataBean.InfoBean) getIntent().getSerializableExtra("info");
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        long dValue = endTime - startTime;
        // Integer division drops any part day. For example, start and end 3 days apart give
        // 259,200,000 / 86,400,000 = 3, while a 2.5-day gap gives 2. The divisor 86,400,000 still
        // fits in an int.
        day = (int) (dValue / (1000 * 60 * 60 * 24));
        initPayList();
        initRecyclerViewOrderInfo();
        initRecyclerViewPriceInfo();
        getPaymentMethods();

        computed();
        // Sets the starting button state. The watchers registered below are not in place yet, so
        // they do not fire for this first check.
        isCanNext();
        // Each edit to either field re-checks whether the pay button can be enabled.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanNext();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanNext();
            }
        });
        tvEditAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddressMangeActivity.launch(getActivity(), true);
            }
        });
        // Runs after the watchers are registered, so the setText calls in its callback also update
        // the pay button state.
        getDefAddress();


    }

    /**
     * Fills the contact fields from the first address whose is_default is 1 and remembers its id.
     * With no default, it uses the address id saved in UserUtil when that id is nonzero. Otherwise
     * it leaves the fields as they are. A failed request changes nothing.
     */
    private void getDefAddress() {
        PersonalController personalController = new PersonalController();
        personalController.getAddressList(0.0, 0.0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                for (int i = 0; i < data.data.info.size(); i++) {
                    if (data.data.info.get(i).is_default == 1) {
                        etName.setText(data.data.info.get(i).name);
                        etPhone.setText(data.data.info.get(i).mobile);
                        addressId = data.data.info.get(i).id;
                        return;
                    }
                }
                if (UserUtil.getInstanse().getSelectAddressId() != 0) {
                    etName.setText(UserUtil.getInstanse().getSelectAddressNameReceiverName());
                    etPhone.setText(UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
                    addressId = UserUtil.getInstanse().getSelectAddressId() + "";
                    return;
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * Always disables the button first, then enables it only when name and phone are both
     * non-empty. A single check therefore covers every combination of empty fields.
     */
    private boolean isCanNext() {
        btnPay.setEnabled(false);
        if (TextUtils.isEmpty(etName.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            return false;
        }
        btnPay.setEnabled(true);
        return true;
    }


    /**
     * Asks the server to price the rental, sending one product entry for this car with number 1
     * plus the added services that have a positive count. For carId 42 the products JSON is
     * [{"id":"42","number":1}]. This request sends full date-times, while createOrder sends dates
     * at midnight.
     */
    private void computed() {
        if (carController == null) {
            carController = new CarController();
        }
        Gson gson = new Gson();
        List<ProductsBean> productsBeans = new ArrayList<>();
        productsBeans.add(new ProductsBean(carId + "", 1));
        String products = gson.toJson(productsBeans);
        String services = getServerListJson();
        carController.computed(9, TimeUtil.timeToData(startTime, "yyyy-MM-dd HH:mm:ss"), TimeUtil.timeToData(endTime, "yyyy-MM-dd HH:mm:ss"), products, services, this, new onCallBack<CarComputedBean>() {
            @Override
            public void onSuccess(CarComputedBean data) {
                hideLoadingLayout();
                setCarData(data.data.info);
            }

            @Override
            public void onFail(String errMsg) {
                // Without a priced result the screen has nothing to show or pay, so a failure
                // closes it after the error toast.
                showErrorToast(errMsg);
                finish();
            }
        });

    }

    /**
     * Serialises each added service with a positive count into the same id/number shape as
     * products. Services with counts 2 and 0 give only one entry, such as [{"id":"5","number":2}],
     * and no qualifying services give "[]".
     */
    private String getServerListJson() {
        List<ProductsBean> servicesBeans = new ArrayList<>();

        for (int i = 0; i < info.added_service.size(); i++) {
            if (info.added_service.get(i).price.count > 0) {
                servicesBeans.add(new ProductsBean(info.added_service.get(i).id + "", info.added_service.get(i).price.count));
            }
        }
        Gson gson02 = new Gson();
        String services = gson02.toJson(servicesBeans);
        return services;
    }

    /**
     * @Description price info
     */
    private void initRecyclerViewPriceInfo() {
        recyclerViewPriceInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPriceInfo.setNestedScrollingEnabled(false);
        listPriceInfo = new ArrayList<>();
        adapterPriceInfo = new CommonAdapter<KeyValueBean>(getActivity(), R.layout.item_key_value_32dp, listPriceInfo) {
            @Override
            protected void convert(ViewHolder holder, final KeyValueBean info, int position) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                holder.setText(R.id.tvKey, info.key);
                holder.setText(R.id.tvValue, info.value);
                if (info.valueColor == 0) {
                    layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 10);
                    holder.setVisible(R.id.line, true);
                } else {
                    holder.setVisible(R.id.line, false);
                    holder.setTextColor(R.id.tvKey, info.valueColor);
                    layoutParams.topMargin = 0;
                }
                if (position == listPriceInfo.size() - 1) {
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 10);
                    layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 10);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                clRoot.setLayoutParams(layoutParams);
            }
        };
        recyclerViewPriceInfo.setAdapter(adapterPriceInfo);
    }


    /**
     * @Description order info
     */
    private void initRecyclerViewOrderInfo() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrderInfo = new ArrayList<>();
        adapterOrderInfo = new CommonAdapter<KeyValueBean>(getActivity(), R.layout.item_key_value_32dp, listOrderInfo) {
            @Override
            protected void convert(ViewHolder holder, final KeyValueBean info, int position) {
                holder.setText(R.id.tvKey, info.key);
                holder.setText(R.id.tvValue, info.value);
                holder.setTextColor(R.id.tvValue, info.valueColor);
            }
        };
        recyclerViewOrderInfo.setAdapter(adapterOrderInfo);
    }

    /**
     * Does nothing if the intent carried no car info. Otherwise it stores the priced result and
     * then fills the name, banner, attributes, added services and both info lists from info and
     * computeInfo.
     */
    private void setCarData(CarComputedBean.DataBean.InfoBean computeInfo) {
        if (info == null) {
            return;
        }
        this.computeInfo = computeInfo;
        XUtil.setText(tvName, info.name);

        setBanner(info.images);

        // Only four attribute keys are mapped to their labels. Any other key is ignored, and a key
        // that appears more than once leaves its last value showing.
        for (int i = 0; i < info.attributes.size(); i++) {
            if (info.attributes.get(i).key.equals("riders_number")) {
                XUtil.setText(tvSeatNum, info.attributes.get(i).value);
            } else if (info.attributes.get(i).key.equals("transmission")) {
                XUtil.setText(tvDriverType, info.attributes.get(i).value);
            } else if (info.attributes.get(i).key.equals("doors_number")) {
                XUtil.setText(tvDoorNum, info.attributes.get(i).value);
            } else if (info.attributes.get(i).key.equals("trunk_volume")) {
                XUtil.setText(tvVolume, info.attributes.get(i).value);
            }
        }

        List<CarDetailBean.DataBean.InfoBean.AddedServiceBean> adList = info.added_service;
        if (adList != null && adList.size() > 0) {
            // The loop walks backwards so that removing an item does not shift the indexes still
            // to be visited.
            for (int i = adList.size() - 1; i > -1; i--) {
                if (adList.get(i).price.count == 0) {
                    adList.remove(i);
                }
            }
            if (adList.size() > 0) {
                llAddValueService.setVisibility(View.VISIBLE);
                setAddedValueList(adList);
            } else {
                llAddValueService.setVisibility(View.GONE);
            }
        } else {
            llAddValueService.setVisibility(View.GONE);
        }

        //make order data
        listOrderInfo.clear();
        // The four order rows are merchant name, today's date, start date and end date. The
        // merchant row uses the main colour.
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.merchant_name), info.merchant.name, getResources().getColor(R.color.main_color)));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.order_time), TimeUtil.timeToData(System.currentTimeMillis(), "yyyy\u5e74MM\u6708dd\u65e5"), getResources().getColor(R.color.color_18)));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.start_time), TimeUtil.timeToData(startTime, "yyyy\u5e74MM\u6708dd\u65e5"), getResources().getColor(R.color.color_18)));
        listOrderInfo.add(new KeyValueBean(getResources().getString(R.string.end_time), TimeUtil.timeToData(endTime, "yyyy\u5e74MM\u6708dd\u65e5"), getResources().getColor(R.color.color_18)));
        adapterOrderInfo.notifyDataSetChanged();

        // The price list is built in this order: a service header, one row per priced service, a
        // rent header showing the per-day price of the first product, the total for day days, and
        // a final row with an empty key holding the amount to pay. computed always sends exactly
        // one product, which is why products.get(0) is used.
        listPriceInfo.clear();
        listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.value_add_service), "", 0));
        for (int i = 0; i < computeInfo.services.size(); i++) {
            listPriceInfo.add(new KeyValueBean(computeInfo.services.get(i).name, "\u20ab " + computeInfo.services.get(i).total_price, getResources().getColor(R.color.color_6f)));
        }
        listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.rent_cost_detail) + "(\u20ab" + computeInfo.products.get(0).price + "/" + getResources().getString(R.string.day) + ")", "", 0));
        listPriceInfo.add(new KeyValueBean(getResources().getString(R.string.all_total) + day + getResources().getString(R.string.day), "\u20ab " + computeInfo.product_total_amount, getResources().getColor(R.color.color_6f)));
        listPriceInfo.add(new KeyValueBean("", getResources().getString(R.string.total_price) + "\uff1a\u20ab " + computeInfo.paid_total_amount, getResources().getColor(R.color.color_6f)));
        adapterPriceInfo.notifyDataSetChanged();
    }


    /**
     * Builds a new adapter on every call over the pruned service list. Each row shows the count
     * with an "x" prefix, so a count of 2 shows "x2", and the image is loaded through Glide with
     * icon_mika as the fallback.
     */
    private void setAddedValueList(List<CarDetailBean.DataBean.InfoBean.AddedServiceBean> adList) {
        recyclerViewAddValueServer.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAddValueServer.setNestedScrollingEnabled(false);
        CommonAdapter commonAdapter = new CommonAdapter<CarDetailBean.DataBean.InfoBean.AddedServiceBean>(getApplicationContext(), R.layout.item_car_pre_order_add_value_service, adList) {
            @Override
            protected void convert(ViewHolder holder, CarDetailBean.DataBean.InfoBean.AddedServiceBean item, int position) {
                String count = "x" + item.price.count;
                holder.setText(R.id.tvNum, count);
                holder.setImageViewByGlide(R.id.iv,item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvDesc, item.desc);
            }
        };
        recyclerViewAddValueServer.setAdapter(commonAdapter);
    }

    private void setBanner(final List<String> bannerList) {
        // The banner auto-plays in a loop, changing page every 3000 ms with a 1000 ms scroll.
        // Tapping a page opens the full image list at that position.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.WHITE)
                .setIndicatorStyle(4)
                .setIndicatorVisibility(4)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(), bannerList, position)).create(bannerList);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            // Stops auto-play while the screen is hidden. onDestroy stops it again and also
            // releases the payment helpers.
            bannerView.stopLoop();
        }
    }

    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);

        listPay = new ArrayList<>();
        // The row with id 0 appends the user's balance from UserUtil in HTML-coloured text. The
        // selected row shows the success icon and every other row shows an empty ring.
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, final PayModeBean info, int position) {
                holder.setImageResource(R.id.ivIcon, info.icon);
                if (info.id == 0) {
                    holder.setTextHtml(R.id.tv, info.name + "<font color= '#FFD80E'>(\u53ef\u7528" + UserUtil.getInstanse().getBalance() + ")</font>");
                } else {
                    holder.setText(R.id.tv, info.name);
                }

                if (info.isSelected) {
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
                // Makes the selection exclusive, so only the tapped row stays selected.
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();
            }

        });
    }

    /**
     * Loads the pay modes from PayModeUtil and preselects the first one, which means the list must
     * not be empty. After the base info request succeeds, the rows are redrawn so the balance text
     * is read again from UserUtil.
     */
    private void getPaymentMethods() {
        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        listPay.get(0).isSelected = true;
        adapterPay.notifyDataSetChanged();
        PersonalController personalController = new PersonalController();
        personalController.getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean data) {
                if (adapterPay != null) {
                    adapterPay.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }


    private void setHeaderView() {
        setStateBarUi(0);
        rl_header.setBackgroundColor(getResources().getColor(R.color.main_color));
        setBackImgDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        setTitleTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }

    @OnClick(R.id.btnPay)
    public void onClick() {
        // Repeats the same non-empty checks as isCanNext, so a click never starts an order while
        // either field is blank.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            return;
        }
       getPayData();
    }

    /**
     * Takes the id of the selected pay mode (the last selected one if several are marked). It
     * blocks balance payment when the total is above the balance, then creates the order. For
     * example, a total of "150.5" against a balance of "100" shows the no-balance toast and sends
     * no request. Both amounts are parsed as Float, so a non-numeric string would throw.
     */
    private void getPayData() {
        showProgressDialog();
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                currentPayId = listPay.get(i).id;
            }
        }
        if (currentPayId == 0 && (Float.valueOf(computeInfo.paid_total_amount) > Float.valueOf(UserUtil.getInstanse().getBalance()))) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        if (carController == null) {
            carController = new CarController();
        }

        // Start and end are cut to their dates and sent as midnight. The same filtered service
        // JSON used for pricing is sent again.
        carController.createOrder(carId, TimeUtil.timeToData(startTime, "yyyy-MM-dd") + " 00:00:00", TimeUtil.timeToData(endTime, "yyyy-MM-dd") + " 00:00:00", getServerListJson(), addressId, currentPayId, this, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
                dismissProgressDialog();
                order_id = data.data.info.get(0).order_id;
                // Checks run in this order: Alipay order info, then a WeChat sign, then a QR code.
                // When none is present and the balance (id 0) or cash (99) was chosen, the order counts as paid
                // at once. In any other case, only the progress dialog is dismissed.
                if (data.data.info.get(0).ali != null && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo)) {
                    alipay(data.data.info.get(0).ali.orderinfo);
                    return;
                } else if (data.data.info.get(0).wx != null && !TextUtils.isEmpty(data.data.info.get(0).wx.sign)) {
                    weChatPay(data.data.info.get(0).wx);
                    return;
                } else if (data.data.info.get(0).qrBean != null && !TextUtils.isEmpty(data.data.info.get(0).qrBean.qr_code)) {
                    promptPay(data.data.info.get(0).qrBean);
                    return;
                } else if (currentPayId == 0 || currentPayId == 99) {
                    paySuccess();
                }
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                // The progress dialog is dismissed before the toast so the screen stays usable
                // after the error.
                showErrorToast(errMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }

        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }
    }

    /**
     * Posts the pay_success event, then hands the QR data to PromptPayActivity as JSON and closes
     * this screen.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }

    /**
     * Creates the Alipay helper on first use and keeps it in a field so onDestroy can release it.
     * Its success and failure callbacks lead to paySuccess and payFail.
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

    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Tells other screens about the payment and the cart count through EventBus, shows a toast and
     * a progress dialog, and then after 500 ms opens the order detail for order_id and closes this
     * screen. tvName is used only to get a view-bound delayed post.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        tvName.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                OrderDetailActivity.launch(getActivity(), order_id);
                finish();
            }
        }, 500);
    }

    /**
     * Creates the WeChat helper on first use and passes the signed fields from the order response,
     * converting the timestamp to a string. Its result callbacks lead to paySuccess and payFail.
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


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A picked address arrives as AddressBean JSON. Its name and phone fill the fields, which
        // are then disabled so they stay matched to addressId.
        if (messageEvent.getMessage().equals("select_address")) {
            String addressText = messageEvent.getText();
            AddressBean addressBean = new Gson().fromJson(addressText, AddressBean.class);
            etName.setText(addressBean.name);
            etPhone.setText(addressBean.mobile);
            etName.setEnabled(false);
            etPhone.setEnabled(false);
            addressId = addressBean.id;
            isCanNext();
        }
    }


    /**
     * The id/number pair that Gson serialises for both the products and the services JSON. The id
     * is kept as a string.
     */
    class ProductsBean {
        String id;
        int number;

        public ProductsBean(String id, int number) {
            this.id = id;
            this.number = number;
        }

    }
}
