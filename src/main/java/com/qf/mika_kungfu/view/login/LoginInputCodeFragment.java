/*
 * Runs the six-box SMS code entry step of login. setData stores the phone and area, shows where
 * the code was sent, opens the CodeViewDialogUtil keypad and starts the resend countdown. Keypad
 * input comes back as a list of single characters through the refreshCode callback into refresh.
 * refresh fills the boxes left to right, marks the next empty box, and once six characters are
 * present joins them and calls LoginActivity.login. The isShowKey flag, set by the keypad's
 * dialogShow callback, stops a second keypad from opening while one is visible.
 */
package com.qf.mika_kungfu.view.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.SmsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入验证码
 */
public class LoginInputCodeFragment extends BaseFragment {
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvReGet)
    TextView tvGetCode;

    /**
     * Replaced each time showCodeView runs, so refreshCode and onDestroy act on the most recent
     * keypad. It stays null until a keypad has been opened, and refreshCode uses that null to
     * choose its path.
     */
    CodeViewDialogUtil codeViewDialogUtil;
    /**
     * Set by setData. The resend button reads both phone and area, and login reads phone, so
     * setData must run before either is used.
     */
    String phone;
    String area;
    CountDownUtil countDownUtil;
    /**
     * Mirrors the keypad dialog's visibility as reported by dialogShow. While it is true, taps on
     * llCode are ignored.
     */
    boolean isShowKey;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login_input_code;
    }

    @Override
    protected void initData() {
        // Resend asks for SMS permission first. Only when permission is allowed does it ask
        // LoginActivity to request a new code for the stored phone and area. A refusal does
        // nothing.
        tvGetCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // getActivity() must be a LoginActivity, or the cast throws ClassCastException.
                SmsUtil.getsmsPermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        ((LoginActivity) getActivity()).getCode(phone, area);
                    }

                    @Override
                    public void refuse() {
                    }
                });
            }
        });

        // Tapping the row of code boxes reopens the keypad, but only when none is showing.
        llCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isShowKey){
                    return;
                }
                showCodeView();
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showCodeView(){
        // A new keypad is built on every call. It is handed the current box contents joined in
        // order: two filled boxes "1" and "2" with four empty ones give "12".
        codeViewDialogUtil = new CodeViewDialogUtil();
        String  code = tv0.getText().toString()+tv1.getText().toString()+tv2.getText().toString()
                +tv3.getText().toString()+tv4.getText().toString()+tv5.getText().toString();
        codeViewDialogUtil.showCodeView(getActivity(),code, new CodeViewDialogUtil.RefreshCallBack() {
            @Override
            public void refreshCode(List<String> code) {
                refresh(code);
            }

            @Override
            public void dialogShow(boolean isShow) {
                // This is the only place isShowKey changes, so the llCode guard depends on the
                // keypad reporting both show and hide.
                isShowKey = isShow;
            }
        });
    }

    /**
     * 刷新code
     */
    private void refresh(List<String> code) {
        // Each nesting level handles one more character. Box i gets code.get(i) and every filled
        // box gets the a8 border. At the first missing index, that box and all later ones are
        // cleared, and the first empty box alone gets the main border as the cursor. For example,
        // a list of size 3 fills tv0 to tv2, clears tv3 to tv5 and gives tv3 the main border.
        // Entries beyond index 5 are ignored.
        if (code.size()>0){
            tv0.setText(""+code.get(0));
            tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            if (code.size()>1){
                tv1.setText(""+code.get(1));
                tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                if (code.size()>2){
                    tv2.setText(""+code.get(2));
                    tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    if (code.size()>3){
                        tv3.setText(""+code.get(3));
                        tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        if (code.size()>4){
                            tv4.setText(""+code.get(4));
                            tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                            tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                            tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                            tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                            tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                            // Only a complete code triggers login. codeStr is read back from the
                            // boxes, so it equals the first six list entries, and every call with
                            // six or more entries calls login again.
                            if (code.size()>5){
                                tv5.setText(""+code.get(5));
                                tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                                String codeStr = tv0.getText().toString()+tv1.getText().toString()+tv2.getText().toString()
                                        +tv3.getText().toString()+tv4.getText().toString()+tv5.getText().toString();
                                ((LoginActivity)getActivity()).login(phone, codeStr);
                            }else{
                                // With exactly five characters, only tv5 is cleared and becomes
                                // the cursor.
                                tv5.setText("");
                                tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
                            }
                        }else{
                            tv4.setText("");
                            tv5.setText("");
                            tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
                            tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        }
                    }else{
                        tv3.setText("");
                        tv4.setText("");
                        tv5.setText("");
                        tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
                        tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                        tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    }
                }else{
                    tv2.setText("");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");
                    tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
                    tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                    tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                }
            }else{
                tv1.setText("");
                tv2.setText("");
                tv3.setText("");
                tv4.setText("");
                tv5.setText("");
                tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
                tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
                tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            }
        }else{
            // An empty list clears every box and makes tv0 the cursor.
            tv0.setText("");
            tv1.setText("");
            tv2.setText("");
            tv3.setText("");
            tv4.setText("");
            tv5.setText("");
            tv0.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_main));
            tv1.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            tv2.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            tv3.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            tv4.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
            tv5.setBackground(getResources().getDrawable(R.drawable.bg_radiu4_stroke_a8));
        }
    }

    /**
     * Writes tvPhone, so the views must already be bound. The label is the resource text, a space,
     * the area, a space and the phone. The keypad opens at once, and the resend countdown begins.
     */
    public void setData(String phone, String area){
        this.phone = phone;
        this.area = area;
        tvPhone.setText(getResources().getString(R.string.code_sended_to)+" "+area+" "+phone);
        showCodeView();
        startCountDown();
    }

    /**
     * 开启倒数计时
     */
    private void startCountDown() {
        // The timer object is reused across restarts. onDestroy nulls it, so a later call builds a
        // fresh one.
        if (countDownUtil == null){
            countDownUtil = new CountDownUtil();
        }
        // Every tick disables resend and shows the remaining seconds followed by the resource
        // suffix in the grey colour. Finishing re-enables the button with the main colour and the
        // re-get text.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long second) {
                // A tick reporting 60 is displayed as 59.
                if (second==60){
                    second = 59;
                }
                tvGetCode.setEnabled(false);
                tvGetCode.setText(second+getResources().getString(R.string.sec_re_get_code));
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
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped and dropped so its callbacks no longer reach this fragment's views.
        // The keypad is also told to tear down.
        if (countDownUtil!=null){
            countDownUtil.onDestroy();
            countDownUtil = null;
        }
        if (codeViewDialogUtil!=null){
            codeViewDialogUtil.onDestroy();
        }
    }

    /**
     * Lets the host push a code in. If a keypad has been created, the code is passed to it through
     * setCode and refresh is not called here. Otherwise the string is split into one-character
     * entries and fed to refresh: "123456" becomes six entries and triggers login.
     */
    public void refreshCode(String code) {
        if (codeViewDialogUtil!=null){
            codeViewDialogUtil.setCode(code);
        }else{
            List<String> codeArr = new ArrayList<>();
            for(int i =0; i<code.length();i++){
                codeArr.add(""+code.charAt(i));
            }
            refresh(codeArr);
        }
    }
}
