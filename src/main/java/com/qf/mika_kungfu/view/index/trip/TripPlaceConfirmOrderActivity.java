/*
 * Collects the contact and passenger details for a trip package order, then submits and pays for
 * it. initData reads the chosen resources from the launch extras, sums their price and passenger
 * count, and wires the buttons. The server's order check decides which contact rows are required.
 * The passenger list comes back from TripPlaceOrderUserActivity through onActivityResult, and the
 * default or picked address fills the name and phone. Paying runs checkOrderSubmit, then
 * createOrder, then one payment channel, and every path ends in paySuccess, payFail, promptPay or
 * an error toast.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.CheckOrderSubmitBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.TripCheckOrderBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitContactBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitPassengerBean;
import com.qf.mika_kungfu.bean.TripOrderSubmitResourceBean;
import com.qf.mika_kungfu.bean.TripPlaceInputUserDataBean;
import com.qf.mika_kungfu.bean.TripProductDetailBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.PayFailActivity;
import com.qf.mika_kungfu.view.goods.PaySuccessActivity;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TripPlaceConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.tvTicketName)
    TextView tvTicketName;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvPackageNum)
    TextView tvPackageNum;
    @BindView(R.id.recyclerViewUsers)
    RecyclerView recyclerViewUsers;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    /**
     * Backs the payment-mode list. The isSelected flag on each row is what checkOrderSubmit reads
     * to choose payType.
     */
    CommonAdapter<PayModeBean> adapterPay;
    List<PayModeBean> listPay;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;
    @BindView(R.id.llPriceDetail)
    LinearLayout llPriceDetail;
    /**
     * All of these come from the launch extras. date is shown on every resource line and sent as
     * both dates of each resource.
     */
    String productName, address, packageName, date, jsonResource, note, area;
    /**
     * Sum of localNum over all resources. It is the number of passengers the user must fill in,
     * and it is passed to the passenger screen.
     */
    int userTotalNum = 0;
    List<TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean> packageResourceList;
    /**
     * Sum of localNum times price over all resources, recomputed from zero in initData.
     */
    float totalPrice = 0;
    CommonAdapter<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> adapterUsers;
    /**
     * One inner list per passenger, holding that passenger's answered questions. It shares its
     * instance with adapterUsers.
     */
    List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> users;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvAddUser)
    TextView tvAddUser;
    /**
     * Stays null until the passenger screen returns valid JSON. While it is null, tapping pay only
     * shows a tip.
     */
    TripPlaceInputUserDataBean tripPlaceInputUserDataBean;
    @BindView(R.id.tvSelectContact)
    TextView tvSelectContact;
    String package_id, product_id;
    /**
     * Starts at 1 and is overwritten at submit by the id of the selected pay mode.
     */
    int payType = 1;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Set from the first createOrder info entry and handed to PaySuccessActivity.
     */
    String order_id;
    /**
     * Both pay helpers are created on first use and released in onDestroy.
     */
    WXPayUtil wxPayUtil;
    AliPayUtil aliPayUtil;

    /**
     * Every value goes in as a string extra. jsonResource must be a Gson-readable, non-empty array
     * of ResourceListBean, because initData and checkOrderSubmit index into it.
     */
    public static void launch(Context context, String productName, String area, String address, String packageName, String date, String jsonResource, String note, String product_id, String package_id) {
        context.startActivity(new Intent(context, TripPlaceConfirmOrderActivity.class)
                .putExtra("productName", productName)
                .putExtra("address", address)
                .putExtra("packageName", packageName)
                .putExtra("date", date)
                .putExtra("jsonResource", jsonResource)
                .putExtra("note", note)
                .putExtra("product_id", product_id)
                .putExtra("package_id", package_id)
                .putExtra("area", area)
        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_place_confirm_order);
    }


    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        productName = getIntent().getStringExtra("productName");
        address = getIntent().getStringExtra("address");
        packageName = getIntent().getStringExtra("packageName");
        date = getIntent().getStringExtra("date");
        jsonResource = getIntent().getStringExtra("jsonResource");
        note = getIntent().getStringExtra("note");
        area = getIntent().getStringExtra("area");
        package_id = getIntent().getStringExtra("package_id");
        product_id = getIntent().getStringExtra("product_id");
        setStateBarUi(0);
        setMainColorHeader();

        initPayList();

        initUsersList();

        XUtil.setText(tvTicketName, productName);
        XUtil.setText(tvArea, area);
        XUtil.setText(tvAddress, address);
        XUtil.setText(tvPackageName, packageName);
        // The resource list is parsed once and reused at submit time. The localNum and price it
        // holds are the ones chosen on the previous screen.
        packageResourceList = new Gson().fromJson(jsonResource, new TypeToken<List<TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean>>() {
        }.getType());
        StringBuffer stringBuffer = new StringBuffer();
        totalPrice = 0;
        userTotalNum = 0;
        // For example, take resources (localNum 2, price "50") and (localNum 1, price "30.5"). The
        // line totals are 100 and 30.5, totalPrice becomes 130.5 and userTotalNum becomes 3.
        for (int i = 0; i < packageResourceList.size(); i++) {
            if (i > 0) {
                stringBuffer.append("\n");
            }
            userTotalNum += packageResourceList.get(i).localNum;
            float v = packageResourceList.get(i).localNum * Float.valueOf(packageResourceList.get(i).price);
            totalPrice += v;
            // Each line shows the name, "x" with the count, the money sign with the formatted line
            // total, and the date. Lines after the first are preceded by a newline.
            stringBuffer.append(packageResourceList.get(i).name + " x" + packageResourceList.get(i).localNum + "　" + getResources().getString(R.string.money_sign) + FormatUtil.setDoubleToString(Float.valueOf(v)) + "　" + date);
        }
        XUtil.setText(tvPackageNum, stringBuffer.toString());
        // A whole total such as 130.0 is shown as "130". A fractional one such as 130.5 goes
        // through FormatUtil instead.
        if (FormatUtil.isInteger(totalPrice)) {
            XUtil.setText(tvTotalPrice, "" + (int) totalPrice);
        } else {
            XUtil.setText(tvTotalPrice, FormatUtil.setDoubleToString(Float.valueOf(totalPrice)));
        }

        llPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPreNoteDialog();
            }
        });


        tvSelectContact.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The picked address does not return as an activity result. It arrives as the
                // "select_address" event handled in handlerEventMessage.
                AddressMangeActivity.launch(getActivity(), true);
            }
        });

        tvAddUser.setText("添加" + userTotalNum + "位游客信息");
        tvAddUser.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // json stays null while no passengers exist, so the passenger screen opens empty.
                // Otherwise the current entries are serialized so it can prefill them.
                String json = null;
                if (users.size() != 0) {
                    json = new Gson().toJson(users);
                }

                // Request code 1 is the one onActivityResult checks for.
                TripPlaceOrderUserActivity.launchForResult(getActivity(), product_id, package_id, userTotalNum, json, 1);
            }
        });

        tvPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks run in order and stop at the first failure. The contact rows count only
                // while visible, which setContactData decides from the server's required flags.
                if (tripPlaceInputUserDataBean == null) {
                    showTipToast("请完善旅客信息");
                    return;
                }
                if (rlName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入联络姓名");
                    return;
                }
                if (rlPhone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etPhone.getText().toString())) {
                    showTipToast("请输入联络电话");
                    return;
                }
                if (rlEmail.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etEmail.getText().toString())) {
                    showTipToast("请输入联络邮箱");
                    return;
                }

                checkOrderSubmit();

            }
        });

        // Both calls fill the contact fields. getContactData's success also calls getDefAddress
        // again, so the default name and phone are written after the required flags are known.
        getContactData();
        getDefAddress();
    }


    private void initUsersList() {
        recyclerViewUsers.setNestedScrollingEnabled(false);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        users = new ArrayList<>();

        // Each row shows one passenger, and its answers are laid out in a nested list.
        adapterUsers = new CommonAdapter<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>>(getActivity(), R.layout.item_trip_placee_confirm_order_user, users) {
            @Override
            protected void convert(ViewHolder holder, List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> datas, int position) {
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);
                setChildData(recyclerViewChild, datas);
            }
        };
        recyclerViewUsers.setAdapter(adapterUsers);
    }

    /**
     * Runs on every bind and builds a fresh layout manager and adapter for the child RecyclerView.
     * The row then always shows the passenger it is bound to.
     */
    private void setChildData(RecyclerView recyclerView, List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> datas) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> adapter = new CommonAdapter<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>(getActivity(), R.layout.item_tv_24dp, datas) {
            @Override
            protected void convert(ViewHolder holder, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean data, int position) {
                // Shows the typed inputContent, not parameterValue, even though parameterValue is
                // preferred when submitting.
                holder.setText(R.id.tv, data.title + ":" + data.inputContent);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The order check must succeed for this screen to be usable. On failure it shows the error and
     * closes the activity.
     */
    private void getContactData() {
        new TripController().orderCheck(product_id, package_id, this, new onCallBack<TripCheckOrderBean>() {
            @Override
            public void onSuccess(TripCheckOrderBean data) {
                getDefAddress();
                setContactData(data.data.info);
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                finish();
            }
        });
    }

    private void setContactData(TripCheckOrderBean.DataBean.InfoBean bean) {
        // setGone hides a row when its required flag is false. The pay-button checks then skip
        // that field.
        XUtil.setGone(rlName, !bean.contact.nameRequried);
        XUtil.setGone(rlPhone, !bean.contact.mobileRequried);
        XUtil.setGone(rlEmail, !bean.contact.emailRequried);
        // A required email starts empty, so the check asks the user for one; otherwise the hidden
        // field keeps the fixed address.
        etEmail.setText(bean.contact.emailRequried ? "" : "contact@shop.example");
    }

    private void getDefAddress() {
        // Any address list works here, so zero coordinates are passed. A failure is ignored and
        // leaves the fields as they are.
        new PersonalController().getAddressList(0.0, 0.0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                hideLoadingLayout();
                // The first entry with is_default equal to 1 wins. If none is default, the fields
                // are left untouched.
                for (int i = 0; i < data.data.info.size(); i++) {
                    if (data.data.info.get(i).is_default == 1) {
                        AddressBean addressBean = data.data.info.get(i);
                        // This overwrites anything the user already typed in name or phone.
                        etName.setText(addressBean.name);
                        etPhone.setText(addressBean.mobile);
                        break;
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Builds the submit payload from the form, the resources and the passengers. The progress
     * dialog stays up until createOrder or an error closes it.
     */
    private void checkOrderSubmit() {
        showProgressDialog();
        TripController controller = new TripController();

        TripOrderSubmitContactBean.MobileBean mobileBean = new TripOrderSubmitContactBean.MobileBean("66", etPhone.getText().toString());
        TripOrderSubmitContactBean tripOrderSubmitContactBean = new TripOrderSubmitContactBean(etName.getText().toString(), etEmail.getText().toString(), mobileBean);

        List<TripOrderSubmitResourceBean> order_resource_list = new ArrayList<>();
        // One entry per package resource, carrying its id, localNum and net_price, with date used
        // as both the start and end date.
        for (int i = 0; i < packageResourceList.size(); i++) {
            order_resource_list.add(new TripOrderSubmitResourceBean(
                    packageResourceList.get(i).resource_id,
                    packageResourceList.get(i).localNum,
                    1, date, date,
                    packageResourceList.get(i).net_price));
        }

        List<TripOrderSubmitPassengerBean> passenger_list = new ArrayList<>();
        // Each passenger becomes a list of question answers in the order the passenger screen
        // returned them.
        for (int i = 0; i < tripPlaceInputUserDataBean.list.size(); i++) {
            List<TripOrderSubmitPassengerBean.QuestionAnswerBean> question_answer = new ArrayList<>();
            List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> datas = tripPlaceInputUserDataBean.list.get(i);
            for (int l = 0; l < datas.size(); l++) {
                List<String> value = new ArrayList<>();
                // A non-empty parameterValue is sent in place of inputContent. Each answer is
                // wrapped in a one-element list.
                if (TextUtils.isEmpty(datas.get(l).parameterValue)) {
                    value.add(datas.get(l).inputContent);
                } else {
                    value.add(datas.get(l).parameterValue);
                }
                question_answer.add(new TripOrderSubmitPassengerBean.QuestionAnswerBean(datas.get(l).questionID, datas.get(l).code, datas.get(l).title, value));
            }
            // Passengers are tied to resources in order, each resource taking localNum passengers.
            int resourceIndex = 0;
            // Uses the earlier example with localNum 2 and 1. Passengers 0 and 1 stay on resource
            // 0. For passenger 2, counted is 2, so resourceIndex moves to 1. Any extra passengers
            // stay on the last resource.
            int counted = packageResourceList.get(0).localNum;
            while (i >= counted && resourceIndex < packageResourceList.size() - 1) {
                resourceIndex++;
                counted += packageResourceList.get(resourceIndex).localNum;
            }
            passenger_list.add(new TripOrderSubmitPassengerBean(package_id, packageResourceList.get(resourceIndex).resource_id, question_answer));
        }

        // The click handler keeps exactly one row selected, so at most one match sets payType.
        for (int i = 0; i < listPay.size(); i++) {
            if (listPay.get(i).isSelected) {
                payType = listPay.get(i).id;
            }
        }

        // The server pre-checks the order first. Only when info is true is the same payload sent
        // to createOrder. Otherwise its msg is shown.
        controller.checkOrderSubmit((int) totalPrice, product_id, package_id, tripOrderSubmitContactBean, order_resource_list, passenger_list, payType, this, new onCallBack<CheckOrderSubmitBean>() {
            @Override
            public void onSuccess(CheckOrderSubmitBean data) {
                if (data.data.info) {
                    createOrder(totalPrice, product_id, package_id, tripOrderSubmitContactBean, order_resource_list, passenger_list, payType);
                } else {
                    dismissProgressDialog();
                    showErrorToast(data.data.msg);
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    private void createOrder(float totalPrice, String product_id, String package_id, TripOrderSubmitContactBean tripOrderSubmitContactBean, List<TripOrderSubmitResourceBean> order_resource_list, List<TripOrderSubmitPassengerBean> passenger_list, int payType) {
        // Applies only to pay mode 0, and the balance string is parsed as a float. For example, a
        // balance of "100" against a total of 130.5 stops here with a toast.
        if (payType == 0 && totalPrice > Float.valueOf(UserUtil.getInstanse().getBalance())) {
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }
        // Success dismisses the dialog before dispatching. If no channel matches and payType is
        // neither 0 nor 99, nothing further happens.
        new TripController().createOrder((int) totalPrice, product_id, package_id, tripOrderSubmitContactBean, order_resource_list, passenger_list, payType, this, new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
                dismissProgressDialog();
                // Only the first info entry is read. The channels are tried in this order: Alipay,
                // WeChat, QR code, then balance or cash, which count as paid at once.
                order_id = data.data.info.get(0).order_id;
                if (data.data.info.get(0).ali != null && !TextUtils.isEmpty(data.data.info.get(0).ali.orderinfo)) {
                    String orderInfo = data.data.info.get(0).ali.orderinfo;
                    alipay(orderInfo);
                } else if (data.data.info.get(0).wx != null && !TextUtils.isEmpty(data.data.info.get(0).wx.sign)) {
                    weChatPay(data.data.info.get(0).wx);
                } else if (data.data.info.get(0).qrBean != null && !TextUtils.isEmpty(data.data.info.get(0).qrBean.qr_code)) {
                    promptPay(data.data.info.get(0).qrBean);
                } else if (payType == 0 || payType == 99) {
                    paySuccess();
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * Shows the booking note from the launch extras as HTML in a bottom sheet, with a close button
     * that dismisses it.
     */
    private void showPreNoteDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                XUtil.setTextHtml((TextView) view.findViewById(R.id.tv), note);

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_trip_place_book_note;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Fills the pay-mode list from PayModeUtil and preselects the first entry, so some mode is
     * always selected.
     */
    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, listPay) {

            @Override
            protected void convert(ViewHolder holder, PayModeBean payModeBean, int position) {
                holder.setImageResource(R.id.ivIcon, payModeBean.icon);
                // The mode with id 0 also shows the current UserUtil balance in a yellow HTML
                // span.
                if (payModeBean.id == 0) {
                    holder.setTextHtml(R.id.tv, payModeBean.name + "<font color= '#FFD80E'>" + "(可用" + UserUtil.getInstanse().getBalance() + ")</font>");
                } else {
                    holder.setText(R.id.tv, payModeBean.name);
                }

                if (payModeBean.isSelected) {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable((R.drawable.icon_success)));
                } else {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable((R.drawable.bg_oval_stroke_a8)));
                }
            }
        };
        recyclerViewPay.setAdapter(adapterPay);
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listPay.size(); i++) {
                    // Single choice: the tapped row is set and every other row is cleared.
                    listPay.get(i).isSelected = i == position;
                }
                adapterPay.notifyDataSetChanged();
            }
        });

        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        // Needs PayModeUtil to return at least one mode.
        listPay.get(0).isSelected = true;
        adapterPay.notifyDataSetChanged();
        // Success only redraws the rows, so the balance text is read again from UserUtil. Failure
        // is ignored.
        new PersonalController().getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean data) {
                if (adapterPay != null) {
                    adapterPay.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    @Override
    protected String setTitleText() {
        return "订单支付";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            String json = data.getStringExtra("json");
            Log.e("xing", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The parsed bean replaces the earlier one. users is cleared and refilled so the list
            // and the payload agree.
            tripPlaceInputUserDataBean = new Gson().fromJson(json, TripPlaceInputUserDataBean.class);
            if (tripPlaceInputUserDataBean == null) {
                return;
            }
            users.clear();
            users.addAll(tripPlaceInputUserDataBean.list);
            adapterUsers.notifyDataSetChanged();
            tvAddUser.setText("编辑游客信息");
        }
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

    /**
     * Posts "pay_success" before opening the QR screen with the QR bean as JSON, then closes this
     * screen.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean qrBean) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(), new Gson().toJson(qrBean));
        finish();
    }


    private void alipay(String payInfo) {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();

        }
        // The callback result is routed to paySuccess or payFail.
        aliPayUtil.startPay(payInfo, new AliPayUtil.aliPayCallBack() {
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
     * Leaves this activity open under PayFailActivity, keeping the entered data.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
        PayFailActivity.launch(getActivity());
    }

    /**
     * The three events tell other screens to refresh, and order_id must already be set by
     * createOrder.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        PaySuccessActivity.launch(getActivity(), order_id);
        finish();
    }

    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wxBean) {
        if (wxPayUtil == null) {
            wxPayUtil = new WXPayUtil();
        }
        // The timestamp is converted to a string, and the other fields pass through unchanged from
        // the server's WxBean.
        wxPayUtil.pay(this, wxBean.appid,
                wxBean.sign, wxBean.partnerid, wxBean.prepayid, wxBean.noncestr, wxBean.timestamp + "", new WXPayUtil.weChatPayRespond() {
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
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // The event text carries an AddressBean as JSON. Only the name and mobile fields are
        // copied into the form.
        if (event.getMessage().equals("select_address")) {
            String text = event.getText();
            AddressBean bean = new Gson().fromJson(text, AddressBean.class);
            etName.setText(bean.name);
            etPhone.setText(bean.mobile);
        }
    }
}
