/*
 * Handles the first login step, collecting an area code and a phone number and asking
 * LoginActivity for an SMS code. The get-code button is enabled only when the phone field holds
 * more than nine characters. Tapping it, once SMS permission is allowed, sends the number with
 * spaces removed plus the area text. The area row opens PhoneAreaActivity for a result, which
 * onActivityResult writes into tvAreaCode, and setCode lets the host set the area directly. A
 * separate button starts sign-in through huaweiUtil, which is passed every activity result.
 */
package com.qf.mika_kungfu.view.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.PhoneNumEditText;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.HuaweiUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.SmsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入电话
 */
public class LoginInputPhoneFragment  extends BaseFragment {
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;
    @BindView(R.id.etPhone)
    PhoneNumEditText etPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.HuaweiIdAuthButton)
    Button huaweiIdAuthButton;    //华为登录按钮;

    /**
     * Finds a run of exactly six digits with no digit on either side. In "code 123456." it finds
     * 123456, but a seven-digit run finds nothing.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)"; //获取短信中包含的6位数字--验证码
    HuaweiUtil huaweiUtil; //华为账号登录工具类;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login_input_phone;
    }

    @Override
    protected void initData() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the raw field text, so any spaces count toward the length. Ten
                // characters enable the button and nine disable it.
                if(etPhone.getText().toString().length()>9){
                    tvGetCode.setEnabled(true);
                }else{
                    tvGetCode.setEnabled(false);
                }
            }
        });
        tvGetCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SmsUtil.getsmsPermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        ((LoginActivity)getActivity()).getCode(etPhone.getText().toString().replace(" ",""),tvAreaCode.getText().toString());
                    }

                    @Override
                    public void refuse() {

                    }
                });
            }
        });
        llArea.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PhoneAreaActivity.launch(getActivity());
            }
        });
        // Created in initData, so onActivityResult needs initData to have run before any result
        // arrives.
        huaweiUtil = new HuaweiUtil(getActivity());
        huaweiIdAuthButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                huaweiUtil.silentSignInByHwId();
            }
        });
    }

    /**
     * Returns the first six-digit match. It returns null for null or empty text, or when nothing
     * matches.
     */
    private  String patternCode(String msg){

        if (TextUtils.isEmpty(msg)){
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(msg);
        if (m.find()){
            return m.group();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's request code with non-null data updates the area. The result code
        // is not checked.
        if (requestCode==PhoneAreaActivity.REQUEST_CODE && data!=null){
            String codeTmp = data.getStringExtra("code");
            tvAreaCode.setText(codeTmp);
        }
        //华为账号登录;
        huaweiUtil.onActivityResult(requestCode,resultCode,data);
    }

    public void setCode(String code) {
        tvAreaCode.setText(code);
    }
}
