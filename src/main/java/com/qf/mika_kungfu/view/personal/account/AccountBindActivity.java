/*
 * Shows the user's third-party account bindings in a list and lets them bind or unbind WeChat and
 * Google, or change the bound phone. getData fetches the rows from PersonalController, and setData
 * filters them into the list the adapter shares. A click on a bound row asks to confirm, then
 * calls unBind. A click on an unbound row starts the WeChat or Google sign-in, and both sign-ins
 * end in wechatLogin, which sends the bind request. A successful bind or unbind calls getData
 * again, so the list always comes from the server rather than being edited locally.
 */
package com.qf.mika_kungfu.view.personal.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.imageselector.utils.MD5Utils;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommBean;
import com.qf.mika_kungfu.bean.LoginBean;
import com.qf.mika_kungfu.bean.ThirdAccountListBean;
import com.qf.mika_kungfu.http.LoginController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.login.BindPhoneActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：绑定管理
 */
public class AccountBindActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place (see setData) and then followed by notifyDataSetChanged; replacing the reference would
     * leave the adapter showing stale rows.
     */
    List<ThirdAccountListBean.DataBean.InfoBean> list;
    CommonAdapter<ThirdAccountListBean.DataBean.InfoBean> adapter;

    /**
     * Created during field initialisation, which runs on the main thread, so the no-argument
     * Handler constructor ties it to the main Looper and handleMessage runs on the UI thread.
     */
    LoginHandler loginHandler = new LoginHandler(this);
    /**
     * Message codes that LoginHandler compares against msg.what to pick the provider.
     */
    private final int MSG_WECHAT_LOGIN = 1;
    private final int MSG_GOOGLE_LOGIN = 2;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AccountBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.account_bind);
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    /**
     * 初始化recycerlView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();

        // Each row shows name and status_txt, and the status text is coloured with main_color only
        // when status is 1, otherwise with a fixed grey.
        adapter = new CommonAdapter<ThirdAccountListBean.DataBean.InfoBean>(getActivity().getApplicationContext(),R.layout.item_account_bind,list) {
            @Override
            protected void convert(ViewHolder holder, ThirdAccountListBean.DataBean.InfoBean infoBean, int position) {
                holder.setText(R.id.tvKey,infoBean.name);
                holder.setText(R.id.tvValue,infoBean.status_txt);
                if(infoBean.status==1){
                    holder.setTextColor(R.id.tvValue,getResources().getColor(R.color.main_color));
                }else {
                    holder.setTextColor(R.id.tvValue, Color.parseColor("#6f6f6f"));
                }
            }
        };


        recyclerView.setAdapter(adapter);

        // A row with status 1 is treated as bound and goes to the unbind/change prompt; otherwise
        // type 2 starts WeChat sign-in and type 7 starts Google sign-in, and a -1 row that is not
        // bound does nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                if(list.get(position).status==1){
                    showUnBindTipDialog(list.get(position));
                }else {
                    if(list.get(position).type == 2){
                        getWeChatData();
                    }else if(list.get(position).type == 7){
                        getGoogleData();
                    }
                }
            }
        });


        getData();
    }

    /**
     * Type -1 gets a change-binding prompt that also shows the current status_txt, while every
     * other type gets an "unbind this account?" prompt built from the row name.
     */
    private void showUnBindTipDialog(ThirdAccountListBean.DataBean.InfoBean infoBean) {
        String tipStr = "";
        if(infoBean.type == -1){
           tipStr = getResources().getString(R.string.change_bind)  + infoBean.name + "？"+"\n"+getResources().getString(R.string.current_bind) + infoBean.name +"为"+infoBean.status_txt;
        }else {
             tipStr = getResources().getString(R.string.yes_no_unbind) + infoBean.name + getResources().getString(R.string.bind) + "?";
        }
        DialogUtil.showDefaultDialog(getActivity(),tipStr,
                getResources().getString(R.string.cancle),
                getResources().getString(R.string.confirm),getResources().getColor(R.color.color_text),
                getResources().getColor(R.color.main_color),new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                      // Type -1 opens BindPhoneActivity. WeChat (type 2) and Google (row type 7)
                      // send an unbind request, Google with its bind type 8.
                      if(infoBean.type == -1){
                          BindPhoneActivity.launch(getActivity(),true,false);
                      }else if(infoBean.type == 2){//解绑wx
                          unBind(infoBean.type);
                      }else if(infoBean.type == 7){
                          unBind(8);
                      }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 解绑第三方
     * @param type
     */
    private void unBind(int type) {
        showProgressDialog();
        // On success the list is reloaded through getData rather than edited locally; on failure
        // only the error toast is shown and the list stays as it was.
        new LoginController().removeBindByThird(type, this, new onCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.unbind_success));
                getData();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * Created lazily on the first getData call and reused for every later refresh.
     */
    PersonalController personalController ;

    private void getData() {
        if(personalController == null){
            personalController = new PersonalController();
        }

        // On success the first element of data.info is taken as the whole row list for setData; on
        // failure the screen is closed after the error toast, so the user never sees an empty
        // binding list.
        personalController.getThirdList( this,new onCallBack<ThirdAccountListBean>() {
            @Override
            public void onSuccess(ThirdAccountListBean thirdAccountListBean) {
                hideLoadingLayout();
                dismissProgressDialog();
                setData(thirdAccountListBean.data.info.get(0));
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
                finish();
            }
        });

    }

    /**
     * Copies the server rows, then keeps only types -1, 2 and 7. The loop runs backwards so
     * removing index i never shifts rows not yet visited. For types [2, 5, 7]: i=2 keeps 7, i=1
     * removes 5, i=0 keeps 2, giving [2, 7].
     */
    private void setData(List<ThirdAccountListBean.DataBean.InfoBean> data) {
        list.clear();
        list.addAll(data);
        for (int i = list.size() -1 ; i >-1 ; i--) {
            if (!(list.get(i).type == -1 || list.get(i).type == 2 || list.get(i).type == 7)){
                list.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /************************************ 谷歌登录  **************************************/

    private void getGoogleData() {

// Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);


        // Request code 999 is the value onActivityResult matches to recognise the Google sign-in
        // result.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 999);
    }



    // 谷歌登录的回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 999) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult throws ApiException when sign-in failed or was cancelled; that case is
            // only logged and no bind request is sent.
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Signed in successfully, show authenticated UI.
                Log.e("http","account--------------->>>"+account.getEmail()+" ,"+account.getAccount()+" ,");
                String nickName = account.getDisplayName();
                String OpenId = account.getId();
                // Google binds through the same request as WeChat, using the account id as the
                // openid, the display name as the nickname, no avatar URL and bind type 8.
                wechatLogin(OpenId,nickName,null,8);

            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e("http", "signInResult:failed code=" + e.getStatusCode() +"  "+ GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
            }
        }
    }



    /*********************************** 微信 ****************************************/
    /**
     * 微信登录
     * 获取微信的code ,然后从code那里得到用户信息，我们拿到用户信息之后我们这里统一常规处理
     */
    private void getWeChatData() {
        // The progress dialog stays up until the sign-in answers. wechatLogin shows it again
        // while it binds.
        showProgressDialog();
        // The callback may arrive off the main thread, which is why the dialog is dismissed
        // through runOnUiThread. A null map aborts, and only result code 8 goes on: the map is
        // posted to loginHandler so that wechatLogin runs on the main thread.
        LoginUtil.wxLogin(new LoginUtil.LoginCallback() {
            @Override
            public void onComplete(int i, HashMap<String, Object> hashMap) {
                runOnUiThread(() -> dismissProgressDialog());
                if (hashMap == null) {
                    return;
                }
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    Object key = entry.getKey();
                    Object object = entry.getValue();
                    System.out.println(key + ":" + object);
                    Log.e("xing-8-31", "-------------------------" + key + ":" + object);
                }
                Log.e("xing-8-31", "-------wechatLogin-------------- i = " + i);

                if (i == 8) {
                    Message message = new Message();
                    message.what = MSG_WECHAT_LOGIN;
                    message.obj = hashMap;

                    // Rebuilds the handler if it has been cleared, so the message is not lost.
                    if(loginHandler == null){
                        loginHandler = new LoginHandler(AccountBindActivity.this);
                    }
                    loginHandler.sendMessage(message);
                }
            }
        });
    }


    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a closed
     * screen in memory; if the activity has already been collected, the message is dropped.
     */
    static class LoginHandler extends Handler {

        WeakReference<AccountBindActivity > loginActivityWeakReference;

        public LoginHandler(AccountBindActivity loginActivity) {
            //WeakReference弱引用，防止造成内存泄露
            loginActivityWeakReference = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountBindActivity loginActivity = loginActivityWeakReference.get();
            if (loginActivity != null) {
                // Reads openid, headimgurl and nickname from the sign-in map as strings (a
                // non-string value would fail the cast) and binds with type 2.
                if (msg.what == loginActivity.MSG_WECHAT_LOGIN) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    String longinopenid = (String) hashMap.get("openid");
                    String headimgurl = (String) hashMap.get("headimgurl");
                    String nickname = (String) hashMap.get("nickname");
                    loginActivity.wechatLogin(longinopenid, nickname, headimgurl, 2);
                } else if (msg.what == loginActivity.MSG_GOOGLE_LOGIN) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;

                }
            }
        }
    }

    /**
     * Shared bind step for both providers: type 2 is used for WeChat and type 8 for Google, with
     * headimgurl null in the Google case. It shows its own progress dialog and, on success,
     * refreshes the list through getData.
     */
    private void wechatLogin(String openid, String nickname, String headimgurl, int type) {
        Log.e("http", "-------wechatLogin--------------  ");
        showProgressDialog();
        LoginController loginController = new LoginController();
        String openidMD5 = MD5Utils.md5("openid=" + openid + "&type=" + type + "&YOUR_UNION_KEY");
        loginController.bindByThird(openid, type, nickname, headimgurl,AccountBindActivity.this, new onCallBack<CommBean>() {
            @Override
            public void onSuccess(CommBean loginBean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.bind_success));

               getData();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);

        // A "reset_phone_success" event closes this screen.
        if(event.getMessage().equals("reset_phone_success")){

            finish();


        }
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible.
        return false;
    }
}
