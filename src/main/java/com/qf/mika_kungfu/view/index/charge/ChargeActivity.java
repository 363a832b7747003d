/*
 * Runs a top-up screen where the user enters a phone number, picks a call-credit or data amount,
 * and moves on to checkout. initData wires the listeners, and getIndexData fetches the price
 * lists. setData parses those lists into two fragments that share the container R.id.fm; the
 * rbPhone and rbFlow radio buttons choose which one is shown. Once the number has 10 digits, the
 * text watcher shows the fragment area and posts a delayed message to handler, which calls
 * queryMobile to put the operator into tvService. The charge button checks the number, the amount
 * and the operator before launching ChargeCheckOutActivity, and event-bus messages fill the
 * number, enable the button or close the screen.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.PhoneNumEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.ChargeQueryServiceBean;
import com.qf.mika_kungfu.http.ChargeController;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.tvLog)
    TextView tvLog;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvService)
    TextView tvService;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAddress)
    ImageView ivAddress;
    @BindView(R.id.et)
    PhoneNumEditText et;
    @BindView(R.id.llNoNum)
    LinearLayout llNoNum;
    @BindView(R.id.rlFragment)
    RelativeLayout rlFragment;
    @BindView(R.id.rbPhone)
    RadioButton rbPhone;
    @BindView(R.id.rbFlow)
    RadioButton rbFlow;
    ChargePhoneFragment chargePhoneFragment;
    ChargeTrafficFragment chargeTrafficFragment;

    /**
     * Message 1 runs queryMobile. The text watcher removes every pending message before it posts a
     * new one, so quick edits lead to one query, 200 ms after the last edit that leaves exactly 10
     * digits.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                queryMobile(); //查询
            }
        }
    };

    /**
     * 查询带前缀的手机号 的 运营商 类型
     */
    private void queryMobile() {
        showProgressDialog();
        // Spaces are removed from the entered text, so the service receives bare digits, for
        // example "0812345678" rather than "081 234 5678".
        new ChargeController().get_service(et.getText().toString().replace(" ", ""), this, new onCallBack<ChargeQueryServiceBean>() {

            @Override
            public void onSuccess(ChargeQueryServiceBean chargeQueryServiceBean) {
                dismissProgressDialog();
                tvService.setVisibility(View.VISIBLE);
                // The looked-up name has no trailing "?", so the charge click treats it as a
                // chosen operator and passes it through unchanged.
                tvService.setText(chargeQueryServiceBean.data.info.service);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                tvService.setVisibility(View.VISIBLE);
                // On failure the label becomes the manual-select prompt followed by "?". After the
                // marks are stripped, the charge click recognises this prompt and opens the
                // operator dialog instead of checking out.
                tvService.setText(getResources().getString(R.string.manual_select) + "?");
            }
        });
    }

    /**
     * Starts the screen with no extras; everything it shows is fetched in initData.
     */
    public static void launch(Context from) {
        Intent intent = new Intent(from, ChargeActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(com.qf.mika_kungfu.R.string.phone_bills_recharge);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {

        setStateBarUi(0);

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        tvLog.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ChargeLogActivity.launch(getActivity());
            }
        });
        ivAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // handlerEventMessage handles a "select_address" event carrying address JSON and
                // copies its mobile number into et.
                AddressMangeActivity.launch(getActivity(), true);
            }
        });

        tvCharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The checks run in order on the space-stripped number: empty, shorter than 10 or
                // not starting with "0" all show the same prompt. "0812345678" passes all three.
                // An amount of "0" from the active fragment means no price has been picked.
                if (TextUtils.isEmpty(et.getText().toString().replace(" ", ""))) {
                    showErrorToast(getResources().getString(com.qf.mika_kungfu.R.string.input_recharge_phone));
                } else if (et.getText().toString().replace(" ", "").length() < 10) {
                    showErrorToast(getResources().getString(com.qf.mika_kungfu.R.string.input_recharge_phone));
                } else if (!et.getText().toString().replace(" ", "").startsWith("0")) {
                    showErrorToast(getResources().getString(com.qf.mika_kungfu.R.string.input_recharge_phone));
                } else if (rbPhone.isChecked() && chargePhoneFragment.getAmount().equals("0")) {
                    showErrorToast(getResources().getString(com.qf.mika_kungfu.R.string.please_select_recharge_price));
                } else if (rbFlow.isChecked() && chargeTrafficFragment.getAmount().equals("0")) {
                    showErrorToast(getResources().getString(com.qf.mika_kungfu.R.string.please_select_recharge_price));
                } else {
                    // Type 0 is call credit and takes its amount from the phone fragment. Type 1
                    // is data and also takes a description from the traffic fragment. For call
                    // credit chargeDesc stays empty.
                    String amount = "0";
                    int type = 0;
                    String chargeDesc = "";
                    if (rbPhone.isChecked()) {
                        type = 0;
                        amount = chargePhoneFragment.getAmount();
                    } else if (rbFlow.isChecked()) {
                        type = 1;
                        amount = chargeTrafficFragment.getAmount();
                        chargeDesc = chargeTrafficFragment.getChargeDesc();
                    }
                    // ASCII and full-width question marks are both removed. A picked label such as
                    // "X?" becomes "X", and the manual prompt compares equal whichever mark its
                    // string resource uses.
                    String service = tvService.getText().toString().replace("?", "")
                            .replace("？", "");
                    // Without a looked-up or chosen operator, open the operator dialog instead.
                    if (service.equals(getResources().getString(R.string.manual_select)
                            .replace("?", "").replace("？", ""))) {
                        InputKeywordUtil.hideKeyword(getActivity(), et);
                        showServiceDialog();
                        return;
                    }
                    // The number goes out as displayed, spaces included, unlike the stripped form
                    // used in the checks above.
                    ChargeCheckOutActivity.launch(getActivity(), amount,
                            et.getText().toString(), type, chargeDesc, service
                    );
                }
            }
        });
        // Within this file only the "refresh_charge_enable" event sets the button enabled again;
        // the watcher disables it whenever the number is not 10 digits.
        tvCharge.setEnabled(false);


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all messages first drops any query queued for an earlier edit, so a
                // stale number is never looked up.
                handler.removeCallbacksAndMessages(null);
                // Only exactly 10 stripped digits count as complete. Any other length resets the
                // button text, hides the operator label and hides the fragment area.
                if (et.getText().toString().replace(" ", "").length() ==
                        10) {
                    // showFragment does nothing until setData has built the fragments, or when the
                    // area is already showing.
                    showFragment();
                    tvCharge.setText(getResources().getString(R.string.now_recharge));
                    handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    tvCharge.setText(getResources().getString(R.string.enter_number));
                    tvCharge.setEnabled(false);
                    tvService.setVisibility(View.INVISIBLE);
                    hideFragment();
                }
            }
        });

        rbPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // commitAllowingStateLoss lets the swap go ahead even after the activity state
                    // has been saved. The transaction may then be lost on restore instead of
                    // throwing.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.qf.mika_kungfu.R.id.fm, chargePhoneFragment).commitAllowingStateLoss();
                }
            }
        });
        rbFlow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(com.qf.mika_kungfu.R.id.fm, chargeTrafficFragment).commitAllowingStateLoss();
                }
            }
        });

        // Tapping the operator label opens the same dialog as the charge button's fallback. This
        // lets the user override a looked-up operator at any time.
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputKeywordUtil.hideKeyword(getActivity(), et);
                showServiceDialog();
            }
        });


        getIndexData();
    }

    /**
     * 选择 运营商 dialog
     */
    private void showServiceDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_charge_service;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

                recyclerView.setNestedScrollingEnabled(false);

                // Three columns fit the three logos in a single row.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

                List<Integer> logoList = new ArrayList<>();
                logoList.add(R.mipmap.icon_charge_service_truemove);
                logoList.add(R.mipmap.icon_charge_service_ais);
                logoList.add(R.mipmap.icon_charge_service_dtac);

                CommonAdapter<Integer> adapter = new CommonAdapter<Integer>(getActivity(), R.layout.item_charge_service, logoList) {
                    @Override
                    protected void convert(ViewHolder holder, Integer integer, int position) {
                        holder.setImageResource(R.id.iv, integer);
                    }
                };
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Positions follow the order of logoList. Each chosen label is stored with
                        // a trailing "?", which the charge click strips before passing the
                        // operator on.
                        if (position == 0) {
                            tvService.setText("truemove?");
                        } else if (position == 1) {
                            tvService.setText("AIS?");
                        } else if (position == 2) {
                            tvService.setText("dtac?");
                        }
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Shows the "no number" placeholder in place of the amount fragments.
     */
    private void hideFragment() {
        llNoNum.setVisibility(View.VISIBLE);
        rlFragment.setVisibility(View.GONE);
    }

    /**
     * When the number first becomes complete this reveals the fragment area and checks rbPhone.
     * When that check turns on, rbPhone's listener places the call-credit fragment in R.id.fm.
     */
    private void showFragment() {
        if (chargePhoneFragment == null) {
            return;
        }
        if (llNoNum.getVisibility() == View.GONE) {
            return;
        }
        llNoNum.setVisibility(View.GONE);
        rlFragment.setVisibility(View.VISIBLE);
        rbPhone.setChecked(true);
    }

    /**
     * 获取首页数据
     */
    private void getIndexData() {
        // If this request fails the screen closes, since nothing can be offered without price
        // lists.
        new ChargeController().getChargeIndex(this, new onCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                setData(s);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    /**
     * Expects data to hold "desc", a string array "amount_list", and an object "traffic_list" that
     * maps group keys to arrays of amount objects. Any missing key or wrong type throws
     * JSONException, which shows a toast and closes the screen.
     */
    private void setData(String json) {
        Gson gson = new Gson();
        try {
            Log.e("xing", "http json " + json);
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            // 必须包含 desc 字段,否则按解析失败处理
            data.getString("desc");
            JSONArray amount_listArray = data.getJSONArray("amount_list");
            List<String> amount_listStr =
                    gson.fromJson(amount_listArray.toString(),
                            new TypeToken<List<String>>() {
                            }.getType());
            Log.e("xing", "http amount_listStr " + amount_listStr);
            if (chargePhoneFragment != null) {
                chargePhoneFragment = null;
            }
            chargePhoneFragment = new ChargePhoneFragment();
            Bundle amount_listBundle = new Bundle();
            // The cast relies on Gson building an ArrayList for a List type, which is
            // Serializable.
            amount_listBundle.putSerializable("amount_list", (Serializable) amount_listStr);
            chargePhoneFragment.setArguments(amount_listBundle);


            JSONObject traffic_listJson = data.getJSONObject("traffic_list");
            // Each key of traffic_list becomes one TrafficBean group, in the order
            // JSONObject.keys() yields them. Each group's array is converted to TrafficAmountBean
            // entries.
            Iterator keys = traffic_listJson.keys();
            List<TrafficBean> list = new ArrayList<>();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray amountListArray = traffic_listJson.getJSONArray(key);
                List<TrafficAmountBean> amountList =
                        gson.fromJson(amountListArray.toString(),
                                new TypeToken<List<TrafficAmountBean>>() {
                                }.getType());
                list.add(new TrafficBean(key, amountList));
            }

            Log.e("xing", "http list " + list);
            if (chargeTrafficFragment != null) {
                chargeTrafficFragment = null;
            }
            chargeTrafficFragment = new ChargeTrafficFragment();
            Bundle traffic_listBundle = new Bundle();
            traffic_listBundle.putSerializable("traffic_list", (Serializable) list);
            chargeTrafficFragment.setArguments(traffic_listBundle);

            // The loading layout is hidden only after both fragments have their arguments, so the
            // radio listeners never see unbuilt fragments after this point.
            hideLoadingLayout();
        } catch (JSONException e) {
            Log.e("xing", "http JSONException " + e.getMessage());
            showErrorToast(e.getMessage());
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void refreshNet() {
    }

    /**
     * Reacts to three event names; any other event only gets the base handling.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("select_address")) {
            String json = event.getText();
            AddressBean bean = new Gson().fromJson(json, AddressBean.class);
            // Numbers longer than 10 characters are refused. A shorter one is put into et, which
            // fires the watcher, so exactly 10 digits brings up the fragments and starts an
            // operator query.
            if (bean.mobile.length() > 10) {
                showErrorToast(getResources().getString(R.string.phone_error));
                return;
            } else {
                et.setText(bean.mobile);
            }
        } else if (event.getMessage().equals("refresh_charge_enable")) {
            // This is the only place in this file that enables the charge button.
            tvCharge.setText(getResources().getString(R.string.now_recharge));
            tvCharge.setEnabled(true);
        } else if (event.getMessage().equals("pay_success")) {
            // Closes the top-up screen once payment has succeeded.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued operator query so queryMobile cannot run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 流量分组bean
    public static class TrafficBean implements Serializable {
        /**
         * Group name, taken from the traffic_list key.
         */
        public String key;
        /**
         * Amount options in this group, parsed from that key's array.
         */
        public List<TrafficAmountBean> list;

        public TrafficBean(String key, List<TrafficAmountBean> list) {
            this.key = key;
            this.list = list;
        }
    }

    // 流量金额bean
    public static class TrafficAmountBean implements Serializable {
        /**
         * Gson fills these fields by their JSON names from each entry in a traffic_list array.
         */
        public String amount;
        public String detailen;
        public boolean check;// 是否选中
    }
}
