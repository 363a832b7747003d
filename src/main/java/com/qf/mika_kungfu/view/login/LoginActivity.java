/*
 * Runs the sign-in screen: phone number plus SMS code through a two-page pager, and WeChat or
 * Google as third-party sign-in. On entry it clears the stored user session, builds the pager and
 * the clickable agreement text, and asks the server which third-party buttons to show. The isCheck
 * flag, toggled by the agreement row, gates every third-party attempt and every code request. The
 * public getCode and login methods drive the phone flow; the WeChat path (via LoginHandler) and
 * the Google result both end in wechatLogin. Each successful login unbinds and then rebinds the
 * push alias before it shows success, posts a "login_success" MessageEvent and finishes.
 */
package com.qf.mika_kungfu.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.MD5Utils;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.LoginBean;
import com.qf.mika_kungfu.bean.LoginTypeBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.http.LoginController;
import com.qf.mika_kungfu.push.PushUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.SMSReceiver;
import com.qf.mika_kungfu.util.SmsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.rlWechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rlGoogle)
    RelativeLayout rlGoogle;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R.id.llAgree)
    LinearLayout llAgree;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    ViewPagerAdapter viewPagerAdapter;
    /**
     * Both lists are filled together in initViewPager, in the same order: index 0 is the phone
     * page, index 1 is the code page.
     */
    List<Fragment> listFragment;  //Fragment数据源
    List<String> listTabTitle;    //TabView数据源

    /**
     * Mirrors the agreement check icon; it starts false and initData sets the unchecked drawable
     * to match, so the icon and flag begin in step.
     */
    boolean isCheck = false;

    public static void launch(Context context){
        Intent mIntent = new Intent(context,LoginActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Entering the login screen drops any stored session: token, user id, name and portrait
        // become null, and a non-zero selected address id is reset to 0.
        UserUtil.getInstanse().setToken(null);
        UserUtil.getInstanse().setUserId(null);
        UserUtil.getInstanse().setUserName(null);
        UserUtil.getInstanse().setUserPortrait(null);
        if (UserUtil.getInstanse().getSelectAddressId() != 0){
            UserUtil.getInstanse().setSelectAddressId(0);
        }
        setDontShowTokenInvalidDialog(true);

        PushUtil.unBindAlias(null);

        initViewPager();
        initPrivete();
        ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
        hideLoadingLayout();
        getLoginType();

        // The guard keeps a second initData call from registering another receiver; the one
        // receiver is unregistered in onDestroy.
        if (smsUtil == null) {
            smsUtil = new SmsUtil();
            smsUtil.registerReceiver(getActivity(), new SMSReceiver.CallBack() {
                @Override
                public void callBack(String code) {
                    // A code read from an incoming SMS is forwarded only while page 1, the
                    // code-entry fragment, is showing; on the phone page it is dropped.
                    if (viewPager.getCurrentItem() == 1) {
                        if (loginInputCodeFragment != null) {
                            loginInputCodeFragment.refreshCode(code);
                        }
                    }
                }
            });
        }
    }

    private void initPrivete() {
        String notLoginTxt = getResources().getString(R.string.login_service_tip);
        String strService = getResources().getString(R.string.service_agreement);
        String strAnd = getResources().getString(R.string.and);
        String strPrivate = getResources().getString(R.string.privacy_policy);
        // The full sentence is the tip, the service-agreement title, the joiner and the
        // privacy-policy title concatenated; span offsets below are computed from these same
        // pieces, so their order must match.
        tvPrivate.setText(notLoginTxt+strService+strAnd+strPrivate);

        SpannableStringBuilder style=new SpannableStringBuilder(tvPrivate.getText().toString());
        // updateDrawState sets only the link colour and skips the superclass call, so the link
        // text is drawn without the default underline.
        ClickableSpan text_search=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewUrlActivity.launch(getActivity(),"https://api.host.example/appapi/page/detail?id=4&lang=zh");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
        };
        // A transparent highlight stops the text flashing a selection colour when a link is
        // tapped.
        tvPrivate.setHighlightColor(Color.TRANSPARENT);

        // The first link covers just the service-agreement title; with a 10-char tip and a 4-char
        // title the span runs from 10 to 14, end exclusive.
        style.setSpan(text_search,
                notLoginTxt.length(),
                (notLoginTxt+strService).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivate.setText(style);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        style.setSpan(foregroundColorSpan,notLoginTxt.length(), (notLoginTxt + strService).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the spans
        // would be coloured but not clickable.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivate.setText(style);

        ClickableSpan text_search1=new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                WebViewUrlActivity.launch(getActivity(),"https://api.host.example/appapi/page/detail?id=5&lang=zh");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
            }
        };
        // The second link runs from after the joiner to the end of the text; with lengths 10, 4, 1
        // and 4 it covers 15 to 19, where 19 is the whole text length because the view holds
        // exactly this string.
        style.setSpan(text_search1,(notLoginTxt+strService+strAnd).length(),
                tvPrivate.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivate.setText(style);

        style.setSpan(foregroundColorSpan,(notLoginTxt+strService+strAnd).length(),
                tvPrivate.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivate.setText(style);
    }

    private void initViewPager() {
        // The null check makes this run once; the fragment fields assigned here are later used by
        // the SMS callback, getCode and onActivityResult.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();

            listTabTitle.add("手机号");
            listTabTitle.add("验证码");

            loginInputPhoneFragment = new LoginInputPhoneFragment();
            listFragment.add(loginInputPhoneFragment);

            loginInputCodeFragment = new LoginInputCodeFragment();
            listFragment.add(loginInputCodeFragment);

            if (viewPagerAdapter == null){
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),listFragment,listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setScroll(false);
            // A limit of 2 keeps both pages attached while either one is shown, so the fragment
            // references held in fields stay live.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    private void getLoginType() {
        new LoginController().getLoginType(LoginActivity.this, new onCallBack<LoginTypeBean>() {
            @Override
            public void onSuccess(LoginTypeBean loginTypeBean) {
                // Each entry's type string picks a button: "2" reveals the WeChat row and "4" the
                // Google row; other types are ignored and a failed request leaves both rows as the
                // layout set them.
                for (int i = 0 ;i < loginTypeBean.data.info.size(); i++){
                    if (loginTypeBean.data.info.get(i).type.equals("2")){
                     rlWechat.setVisibility(View.VISIBLE);
                    }else if (loginTypeBean.data.info.get(i).type.equals("4")){
                        rlGoogle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    LoginInputCodeFragment loginInputCodeFragment;
    LoginInputPhoneFragment loginInputPhoneFragment;

    @OnClick({R.id.rlWechat,R.id.rlGoogle,R.id.llAgree})
    public void onClick(View view){
        // Both third-party rows check the agreement flag first and show a tip instead of starting
        // sign-in when it is off.
        switch (view.getId()){
            case R.id.rlWechat:
                if (!isCheck){
                    showTipToast(getResources().getString(R.string.please_read_private_agree));
                    return;
                }
                LoginUtil.mobInit();
                getWeChatData();
                break;
            case R.id.rlGoogle:
                if (!isCheck){
                    showTipToast(getResources().getString(R.string.please_read_private_agree));
                    return;
                }
                LoginUtil.mobInit();
                getGoogleData();
                break;
            case R.id.llAgree:
                // The agreement row toggles the flag and swaps the icon between the success
                // drawable and the empty oval.
                isCheck = !isCheck;
                if (isCheck){
                    ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
                } else {
                    ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
                break;
        }
    }

    private void getGoogleData() {
        // Asks Google sign-in for the account id, profile and email; the id and display name are
        // what onActivityResult later sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 999 is the value onActivityResult matches to read the Google result.
        startActivityForResult(signInIntent,999);
    }

    private void getWeChatData() {
        // The dialog shown here is dismissed as soon as the WeChat callback answers, whatever the
        // outcome.
        showProgressDialog();
        LoginUtil.wxLogin(new LoginUtil.LoginCallback() {
            @Override
            public void onComplete(int i, HashMap<String, Object> logInData) {
                // The sign-in has answered. wechatLogin shows the dialog again while it logs in.
                runOnUiThread(() -> dismissProgressDialog());
                // A null map ends the attempt silently, with the dialog already dismissed.
                if (logInData == null){
                    return;
                }
                for (Map.Entry<String, Object> entry : logInData.entrySet()) {
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    System.out.println(key + ":" + val);
                    Log.e("xing-8-31", "-------------------------"+key+":"+val);
                }

                Log.e("xing-8-31", "-------wechatLogin-------------- i = "+i);

                // Only callbacks whose first argument is 8 continue to the server login; any other
                // value ends here after logging.
                if (i == 8){
                    final Message msg = new Message();
                    msg.what = MSG_WECHAT_LOGIN;
                    msg.obj = logInData;
                    // The handler is recreated if onDestroy has nulled it; sending through it
                    // moves the login call onto the handler's thread instead of the callback's.
                    if (loginHandler == null){
                        loginHandler = new LoginHandler(LoginActivity.this);
                    }
                    loginHandler.sendMessage(msg);
                }
            }
        });
    }

    private static final int MSG_WECHAT_LOGIN = 1;
    private static final int MSG_GOOGLE_LOGIN = 2;
    /**
     * A Handler built with no looper argument binds to the thread that constructs it, here the
     * main thread since the activity is created there, so handleMessage runs on the UI thread.
     */
    LoginHandler loginHandler = new LoginHandler(this);

    /**
     * Static with a weak reference so a queued message does not keep a destroyed activity in
     * memory; if the activity is gone the message is dropped.
     */
    static class LoginHandler extends Handler {

        WeakReference<LoginActivity> loginActivityWeakReference;

        public LoginHandler(LoginActivity activity) {
            this.loginActivityWeakReference = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity loginActivity = loginActivityWeakReference.get();

            if (loginActivity != null) {
                // The WeChat map is read by the keys "openid", "nickname" and "headimgurl" and
                // sent with third-party type 2.
                if (msg.what == MSG_WECHAT_LOGIN) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    String openId = (String) hashMap.get("openid");
                    String nickName = (String) hashMap.get("nickname");
                    String headImg = (String) hashMap.get("headimgurl");
                    loginActivity.wechatLogin(openId, nickName,headImg, 2);
                }else if(msg.what == MSG_GOOGLE_LOGIN){
                    // This branch reads "id" and "DisplayName" and uses type 8 with no avatar, the
                    // same type the Google result in onActivityResult sends.
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    String openId = (String) hashMap.get("id");
                    String DisplayName = (String) hashMap.get("DisplayName");
                    loginActivity.wechatLogin(openId, DisplayName,null, 8);
                }
            }
        }
    }

    /**
     * The steps are strictly chained: unbind alias, phone/code login, store the phone, bind alias,
     * then success. A failure at any step dismisses the dialog and shows that step's message, and
     * the screen stays open.
     */
    public void login(final String phone, String code){
        showProgressDialog();
        PushUtil.unBindAlias(new PushUtil.UnBindTagCallBack() {
            @Override
            public void onSuccess() {
                LoginUtil.mobInit();
                new LoginController().login(phone, code, getActivity(), new onCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // The phone is saved only after the server accepts the login and before
                        // the alias is bound.
                        UserUtil.getInstanse().setUserPhone(phone);
                        PushUtil.bindAlias(new PushUtil.BindTagCallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                                showSuccessToast(getResources().getString(R.string.login_success));
                                EventBus.getDefault().post(new MessageEvent("login_success"));
                                // finish happens only once the push alias is bound; a bind failure
                                // leaves the user on this screen although the server login
                                // succeeded.
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                dismissProgressDialog();
                                showErrorToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a "code" string extra, which is handed to the phone page's
        // setCode.
        if (requestCode==1&&data!=null){
            String code = data.getStringExtra("code");
            if (loginInputPhoneFragment!=null){
                loginInputPhoneFragment.setCode(code);
            }
        }else if (requestCode == 999){
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the
                // server login below runs only with a real account.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e("http","account--------------->>>"+account.getEmail()+" ,"+account.getAccount()+" ,");

                String displayName = account.getDisplayName();
                // The Google account id stands in as the open id and is sent with type 8 and no
                // avatar.
                wechatLogin(account.getId(),displayName,null, 8);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e("http", "signInResult:failed code=" + e.getStatusCode()+"  "+GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
                // Status 7 gets a fixed network-error message; any other code shows the library's
                // own name for that status.
                if (e.getStatusCode() == 7){
                    showErrorToast("网络异常");
                }else {
                    showErrorToast(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
                }
            }
        }
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    SmsUtil smsUtil;

    @Override
    protected void refreshNet() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData.
        if (smsUtil!=null)
            smsUtil.unregisterReceiver(getActivity());
        if (countDownUtil!=null)
            countDownUtil.onDestroy();
        if (loginHandler!=null){
            // Removing pending messages stops a queued WeChat login from running after destroy;
            // nulling the field makes getWeChatData build a fresh handler if used again.
            loginHandler.removeCallbacksAndMessages(null);
        }
        loginHandler = null;
    }

    CountDownUtil countDownUtil;

    @Override
    public boolean titleBarIsGone(){
        return true;
    }

    public void getCode(String phone, final String area) {

        // Requesting a code needs the agreement checked too, like the third-party buttons.
        if (!isCheck){
            showTipToast(getResources().getString(R.string.please_read_private_agree));
            return;
        }

        showProgressDialog();
        //获取手机验证码
        new LoginController().getSms(1,phone,area,this, new onCallBack<SmsCodeBean>() {

            @Override
            public void onSuccess(SmsCodeBean smsCodeBean) {
                dismissProgressDialog();
                showSuccessToast(smsCodeBean.data.msg);
                // On success the server's message is shown, the pager moves to the code page and
                // that page gets the phone and area so it can submit them.
                if (viewPager.getCurrentItem()!=1){
                    viewPager.setCurrentItem(1);
                }
                loginInputCodeFragment.setData(phone,area);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                // Some failure messages still mean a code is usable: one containing "验证码为" ("the
                // code is") or "请勿多次发送" ("don't send repeatedly") also moves to the code page with
                // phone and area set, after the error toast.
                if (msg.contains("验证码为") || msg.contains("请勿多次发送")) {
                    if (viewPager.getCurrentItem()!=1){
                        viewPager.setCurrentItem(1);
                    }
                    loginInputCodeFragment.setData(phone,area);
                }
            }
        });
    }

    /**
     * Shared by both third-party paths: third_type is 2 from WeChat and 8 from Google, and openId
     * is the provider's user id.
     */
    private void wechatLogin(final String openId, final String nickname,final String headImg,final int third_type) {
        Log.e("http","-------wechatLogin--------------  ");
        showProgressDialog();
        // The signature is the MD5 of "openid=<id>&type=<type>&" followed by the fixed key string;
        // for id "abc" and type 2 it hashes "openid=abc&type=2&" plus the key, so any change to
        // this format must match the server.
        new LoginController().loginByThird(openId,third_type, nickname,headImg, MD5Utils.md5("openid=" + openId + "&type=" + third_type + "&" + "SIGN_KEY_PLACEHOLDER"),this, new onCallBack<LoginBean>() {

            @Override
            public void onSuccess(final LoginBean loginBean) {

                //绑定重置标签
                PushUtil.unBindAlias(new PushUtil.UnBindTagCallBack() {
                    @Override
                    public void onSuccess() {
                        PushUtil.bindAlias(new PushUtil.BindTagCallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                                showSuccessToast(getResources().getString(R.string.login_success));
                                // The open id is stored only after the alias is bound, just before
                                // the login event is posted.
                                UserUtil.getInstanse().setOpenId(openId);
                                EventBus.getDefault().post(new MessageEvent("login_success"));
                                // Expects at least one info entry; an empty or null mobile on the
                                // first entry opens the phone-binding screen, and this screen
                                // finishes in either case.
                                if (TextUtils.isEmpty(loginBean.data.info.get(0).mobile)){
                                    BindPhoneActivity.launch(getActivity(),false,true);
                                }
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                dismissProgressDialog();
                                showErrorToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

}
