/*
 * Lets the user pick one of three cooperation types, fill in a name, a phone number and a
 * six-character SMS code, and submit an application. Choosing a type first asks the server for the
 * existing application status of that type. Depending on that status, the inputs are unlocked or
 * locked and a dialog explains the result. The chosen type, held in the type field, gates both the
 * code request and the submit button, whose enabled state setSubmitEnable recomputes after every
 * edit. A successful submit opens SubmitSuccessActivity with the type and its label and then
 * closes this screen.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.PickerUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.MerchantEnterStatusBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;

/**
 * 商家入驻页面
 */
public class StoreSettleInNewActivity extends BaseActivity {
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;
    @BindView(R.id.llArea)
    LinearLayout llArea;

    /**
     * Cooperation type code: 0 until a type is confirmed in the picker, then 1, 2 or 3 as mapped
     * in query. While it is 0, both the SMS request and submit are blocked.
     */
    int type;
    /**
     * Picker label of the chosen type; after a successful submit it is passed to
     * SubmitSuccessActivity as that screen's title.
     */
    String typeTitle;
    /**
     * Created on the first successful SMS request, so it stays null if no code was ever sent.
     */
    CountDownUtil countDownUtil;

    @Override
    protected String setTitleText() {
        // No shared title text is supplied because titleBarIsGone returns true; ivPageBack handles
        // going back instead.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    public static void launch(Context activity) {
        // Starts the screen with no extras, so every field begins at its default, with type 0.
        activity.startActivity(new Intent(activity, StoreSettleInNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_settle_in_new);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        tvType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTypeDialog();
            }
        });

        // Each of the three watchers recomputes the submit state after every edit, so the button
        // follows the inputs without a separate check on click.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitEnable();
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
                setSubmitEnable();

                // The get-code label takes the main colour only while the phone text is valid;
                // tapping it with an invalid number does nothing, so the colour is the only hint.
                if (PhoneUtil.isPhone(etPhone.getText().toString())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_aa));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitEnable();
            }
        });

        tvSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submitMerchantEnter();
            }
        });


        // Runs once on setup; type is still 0 here, so submit always starts disabled.
        setSubmitEnable();
    }

    /**
     * 提交申请
     */
    private void submitMerchantEnter() {
        showProgressDialog();
        // Spaces are stripped from the phone before sending, e.g. "123 4567" is sent as "1234567",
        // while setSubmitEnable checks the unstripped text.
        new PersonalController().submitMerchantEnter(
                type,
                etName.getText().toString(),
                etPhone.getText().toString().replace(" ", ""),
                etCode.getText().toString(),
                this, new onCallBack<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean data) {
                        dismissProgressDialog();
                        // The success screen receives the type code and label recorded by
                        // getMerchantEnterStatus; finishing here means back does not return to the
                        // filled form.
                        SubmitSuccessActivity.launch(getActivity(), type, typeTitle);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showErrorToast(message);
                    }
                });
    }

    /**
     * Submit is enabled only when all four conditions hold: a type is chosen, the name is
     * non-empty, PhoneUtil accepts the phone text and the code is exactly six characters. For
     * example, with a valid name and phone, the code "12345" keeps it disabled until a sixth
     * character is typed, and a seventh character disables it again.
     */
    private void setSubmitEnable() {
        tvSubmit.setEnabled(
                type != 0 &&
                        !TextUtils.isEmpty(etName.getText().toString()) &&
                        PhoneUtil.isPhone(etPhone.getText().toString()) &&
                        etCode.getText().toString().length() == 6
        );
    }

    @Override
    protected void refreshNet() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownUtil is null when no code was ever requested, hence the check.
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }

    /**
     * 选择类型弹窗
     */
    private void showTypeDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(final Dialog dialog, View view) {
                // The labels are listed in a different order from their type codes: query maps the
                // first to 2, the second to 1 and the third to 3.
                final NumberPickerView picker = view.findViewById(R.id.picker);
                String[] type = new String[]{
                        "骑手加盟",
                        "商户入驻",
                        "平台合作"
                };
                PickerUtil.showPickDisplayData(picker, type, 0);
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                        // The confirmed label text, not its index, is passed on, so query must
                        // match the exact strings listed above.
                        query(picker.getContentByCurrValue());
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Maps a picker label to its type code; a label matching none of the three leaves type and the
     * screen unchanged.
     */
    private void query(String title) {
        if (title.equals("商户入驻")) {
            getMerchantEnterStatus(1, "商户入驻");
        } else if (title.equals("骑手加盟")) {
            getMerchantEnterStatus(2, "骑手加盟");
        } else if (title.equals("平台合作")) {
            getMerchantEnterStatus(3, "平台合作");
        }
    }

    private void getMerchantEnterStatus(final int type, final String title) {
        // Recorded before the request is sent; setSubmitEnable and the get-code check in onClick
        // both read this field.
        this.type = type;
        typeTitle = title;

        showProgressDialog();
        new PersonalController().getMerchantEnterStatus(type, this, new onCallBack<MerchantEnterStatusBean>() {
            @Override
            public void onSuccess(MerchantEnterStatusBean data) {
                dismissProgressDialog();

                // Only the first entry of info is read. Statuses "-2" and "-1" both unlock the
                // inputs, and "-1" also shows the rejection dialog; any other status string
                // changes nothing on screen.
                if (data.data.info.get(0).status.equals("-2")) {//没有申请
                    tvType.setText(title);
                    enableInput(true);
                } else if (data.data.info.get(0).status.equals("-1")) {//驳回
                    tvType.setText(title);
                    enableInput(true);

                    showMerchantEnterNoPassDialog(type, title);
                } else if (data.data.info.get(0).status.equals("0")) {//审核中
                    // While under review or approved, the inputs and submit are locked and tvType
                    // shows the new type.
                    tvType.setText(title);
                    enableInput(false);

                    showMerchantEnterPassDialog(type, false);
                } else if (data.data.info.get(0).status.equals("1")) {//通过
                    tvType.setText(title);
                    enableInput(false);

                    showMerchantEnterPassDialog(type, true);
                }
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Locking disables the three inputs and forces submit off. Unlocking re-runs setSubmitEnable
     * instead of enabling submit outright, so the normal input rules still apply.
     */
    private void enableInput(boolean enable) {
        etName.setEnabled(enable);
        etPhone.setEnabled(enable);
        etCode.setEnabled(enable);
        if (enable) {
            setSubmitEnable();
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    /**
     * 展示驳回弹窗
     */
    private void showMerchantEnterNoPassDialog(int type, String title) {
        // Stays empty for a type outside 1 to 3.
        String message = "";
        if (type == 1) {
            message = getResources().getString(R.string.merchant_entry_unpass);
        } else if (type == 2) {
            message = getResources().getString(R.string.rider_entry_unpass);
        } else if (type == 3) {
            message = getResources().getString(R.string.business_entry_unpass);
        }

        // Both buttons and the dismiss have empty callbacks, so the dialog only informs; the user
        // re-applies by editing the unlocked form and submitting again.
        DialogUtil.showDefaultDialog(getActivity(),
                getResources().getString(R.string.tip),
                message,
                getResources().getString(R.string.re_apply),
                getResources().getString(R.string.confirm),
                getResources().getColor(R.color.color_text),
                getResources().getColor(R.color.main_color),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 展示审核弹窗
     */
    private void showMerchantEnterPassDialog(int type, boolean isPass) {
        // Picks one of six texts by isPass and by type 1 to 3; any other type leaves the message
        // empty.
        String message = "";
        if (isPass) {
            if (type == 1) {
                message = getResources().getString(R.string.merchant_entry_pass);
            } else if (type == 2) {
                message = getResources().getString(R.string.rider_entry_pass);
            } else if (type == 3) {
                message = getResources().getString(R.string.business_entry_pass);
            }
        } else {
            if (type == 1) {
                message = getResources().getString(R.string.merchant_entry_verify);
            } else if (type == 2) {
                message = getResources().getString(R.string.rider_entry_verify);
            } else if (type == 3) {
                message = getResources().getString(R.string.business_entry_verify);
            }
        }

        // Single-button dialog with empty callbacks; the form stays locked after it closes.
        DialogUtil.showOKDialog(getActivity(),
                getResources().getString(R.string.tip),
                message,
                getResources().getString(R.string.confirm),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @OnClick({R.id.tvGetCode, R.id.llArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                // A type must be chosen before a code can be requested, the same condition submit
                // needs, reported here with a toast.
                if (type == 0) {
                    showTipToast("请选择合作类型");
                    return;
                }
                // An invalid phone is ignored without any message.
                if (PhoneUtil.isPhone(etPhone.getText().toString())) {
                    getCode();
                }
                break;
            case R.id.llArea:
                PhoneAreaActivity.launch(getActivity());
                break;
        }
    }

    private void getCode() {
        showProgressDialog();
        // Sends the phone with spaces removed, plus the area code currently shown in tvAreaCode.
        // The countdown starts only on success, so a failed request leaves the label tappable.
        new PersonalController().getMerchantEnterSms(etPhone.getText().toString().replace(" ", ""), tvAreaCode.getText().toString(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissProgressDialog();
                startCountDown();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    private void startCountDown() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // The same CountDownUtil instance is reused for every later request.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long time) {
                // A tick reporting 60 is displayed as 59, so the label never shows 60.
                if (time == 60) {
                    time = 59;
                }
                // The label stays disabled and grey through every tick and is re-enabled only in
                // onFinish, which blocks repeat requests during the countdown.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(time + getResources().getString(R.string.sec_re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_aa));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getResources().getString(R.string.re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 1 and a non-null intent update the area code; the picked
        // value arrives in the "code" extra.
        if (requestCode == 1 && null != data) {
            String code = data.getStringExtra("code");
            tvAreaCode.setText(code);
        }
    }

}
