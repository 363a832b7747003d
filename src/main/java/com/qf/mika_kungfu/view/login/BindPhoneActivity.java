/*
 * Screen for binding or resetting the user's phone number from an area code, a phone number and a
 * 6-digit SMS code. The intent extras choose the mode and labels, and text watchers enable the
 * get-code button and the bind button as the input becomes valid. getCode asks for an SMS and, on
 * success, starts a 60-second countdown on the get-code button. upMobile submits the number with
 * the code; on success it stores the phone, posts an event and finishes. Both requests share one
 * lazily created LoginController, and the countdown timer is released in onDestroy.
 */
package com.qf.mika_kungfu.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.PhoneNumEditText;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.LoginBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.http.LoginController;
import com.qf.mika_kungfu.http.PersonalController;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {
  @BindView(R.id.tvBind) TextView tvBind;
  @BindView(R.id.tvTop) TextView tvTop;
  @BindView(R.id.tvAreaCode) TextView tvAreaCode;
  @BindView(R.id.llArea) LinearLayout llArea;
  @BindView(R.id.etPhone) PhoneNumEditText etPhone;
  @BindView(R.id.etCode) EditText etCode;
  @BindView(R.id.tvGetCode) TextView tvGetCode;

  /**
   * Read from the intent in initData; true switches the button and heading text to reset wording
   * and picks the reset success toast. isShowSkip only matters when isReset is false.
   */
  boolean isReset;
  boolean isShowSkip;


  /**
   * Both extras are read back in initData, where a missing extra counts as false.
   */
  public static void launch(Context context,boolean isReset,boolean isShowSkip) {
    context.startActivity(new Intent(context, BindPhoneActivity.class)
            .putExtra("isReset",isReset).putExtra("isShowSkip",isShowSkip));
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    isReset=getIntent().getBooleanExtra("isReset",false);
    isShowSkip=getIntent().getBooleanExtra("isShowSkip",false);
    if(isReset){
      tvBind.setText(getResources().getString(R.string.confirm_reset));
      tvTop.setText(getResources().getString(R.string.reset_phone_num));
    }else {
      // The skip text shows only in bind mode with isShowSkip set; tapping it reaches
      // onRightClick, which just closes the screen.
      if(isShowSkip){
        setRightText(getResources().getString(R.string.skip));
      }
    }
    setBarBackgroundColor(Color.parseColor("#F5F6F7"));
    hideLoadingLayout();
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Re-evaluated on every phone edit, so clearing a valid number disables the bind button
        // again even when the code is already entered.
        setSubmitEnable();

        if(PhoneUtil.isPhone(etPhone.getText().toString())){
          tvGetCode.setEnabled(true);
          tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
        }else {
          tvGetCode.setEnabled(false);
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

  }


  /**
   * Bind is enabled only when PhoneUtil accepts the phone text and the code is exactly 6
   * characters; a valid phone with code "12345" keeps it disabled.
   */
  private void setSubmitEnable(){
    if(PhoneUtil.isPhone(etPhone.getText().toString())
            && etCode.getText().toString().length()==6){
      tvBind.setEnabled(true);
    }else {
      tvBind.setEnabled(false);
    }
  }


  @Override
  public boolean titleBarIsGone() {
    return false;
  }

  @Override
  protected void refreshNet() {

  }

  @Override
  protected String setTitleText() {
    return null;
  }


  private void showTipDialog(String str) {
    DialogUtil.showOKDialog(getActivity(), null, str, "知道了",
            new DialogUtil.DialogClickLisenter() {
              @Override
              public void onDismiss() {
              }

              @Override
              public void confirm() {

              }

              @Override
              public void cancel() {
              }
            });

  }


  /**
   * Leaves without binding or resetting anything.
   */
  @Override
  public void onRightClick() {
    super.onRightClick();
    finish();
  }

  @OnClick({R.id.llArea,R.id.tvBind,R.id.tvGetCode})
  public void onClick(View view){
    switch (view.getId()){
      case R.id.llArea:
        PhoneAreaActivity.launch(getActivity());
        break;

      case R.id.tvGetCode:
        getCode();
        break;
      case R.id.tvBind:
        upMobile();
        break;
    }
  }



  LoginController loginController;
  /**
   * Sends the area-code text, a dash and the phone with spaces removed; area text "86" and phone
   * "138 0000 0000" are sent as "86-13800000000".
   */
  private void upMobile(){
    showProgressDialog();
    // Created on first use and shared with getCode, whichever runs first.
    if(loginController==null){
      loginController=new LoginController();
    }
    loginController.upMobile(tvAreaCode.getText().toString()+"-"+
                    etPhone.getText().toString().replace(" ",""),etCode.getText().toString(),
            this,new onCallBack<LoginBean>() {
              @Override
              public void onSuccess(LoginBean loginBean) {
                dismissProgressDialog();
                // Stores the phone without spaces and without the area code, unlike the value sent
                // to the server.
                UserUtil.getInstanse().setUserPhone(etPhone.getText().toString().replace(" ",""));
                // Posted with the same name for both bind and reset, so subscribers cannot tell
                // the two modes apart from the event.
                EventBus.getDefault().post(new MessageEvent("reset_phone_success"));
                if(isReset){
                  showSuccessToast(getResources().getString(R.string.reset_success));
                }else {
                  showSuccessToast(getResources().getString(R.string.bind_success));
                }
                finish();
              }

              @Override
              public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
              }
            });
  }



  PersonalController personalController;
  private void getCode(){
    showProgressDialog();
    boolean isSetPwd=false;
    if(isReset){
      isSetPwd=true;
    }
    if(loginController==null){
      loginController=new LoginController();
    }
    // Phone and area code go as separate arguments here, while upMobile joins them. The countdown
    // starts only in onSuccess, so a failed request leaves the button usable for another try.
    loginController.getSms(5,
            etPhone.getText().toString().replace(" ",""),tvAreaCode.getText().toString(),
            this,new onCallBack<SmsCodeBean>() {
              @Override
              public void onSuccess(SmsCodeBean smsCodeBean) {
                dismissProgressDialog();
                showSuccessToast(smsCodeBean.data.msg);

                startCountDown();
              }

              @Override
              public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
              }
            });
  }




  CountDownUtil countDownUtil;
  /**
   * One CountDownUtil is reused across requests; each tick disables and greys the button and shows
   * the remaining seconds, and onFinish re-enables it with the re-get label and main colour.
   */
  private void startCountDown(){
    if(countDownUtil==null){
      countDownUtil=new CountDownUtil();
    }
    countDownUtil.start(60, 1,new CountDownUtil.onTimerCallBack() {
      @Override
      public void onTick(long l) {
        // The first tick can report 60; clamping it means the label starts at "59" followed by the
        // seconds text.
        if(l==60){
          l=59;
        }
        tvGetCode.setEnabled(false);
        tvGetCode.setText(l+getResources().getString(R.string.sec_re_get_code));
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
    // Stopping the timer keeps its callbacks from updating tvGetCode after the activity is gone.
    if(countDownUtil!=null){
      countDownUtil.onDestroy();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 carrying a "code" extra updates the area code; a result with no data
    // leaves the current area text unchanged.
    if(requestCode==1){
      if(data!=null){
        String code=data.getStringExtra("code");
        tvAreaCode.setText(code);
      }
    }
  }
}
