/*
 * Lets the user edit one text value and submit it as their nickname, or as a community signature
 * when launched with isSetCommunityDesc set. launch passes the current value and the mode as
 * extras, and initData reads them, fills the field and wires a text watcher and a confirm handler.
 * The watcher enables or disables the confirm button, and the handler picks which request to send.
 * On success each path posts a MessageEvent on EventBus so other screens can update, shows a toast
 * and finishes. On failure it shows the returned text and stays open.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.UpUserInfoBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.http.PersonalController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetNickActivity extends BaseActivity {


    @BindView(R.id.etNick)
    EditText etNick;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvTip)
    TextView tvTip;
    /**
     * Created on the first nickname submit and reused on later attempts, such as a retry after a
     * failure.
     */
    PersonalController personalController;
    /**
     * The value passed in at launch; the text watcher compares against it to keep confirm disabled
     * when a numeric value is unchanged.
     */
    String nick;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick);

    }


    boolean isSetCommunityDesc;

    @Override
    protected void initData() {
        // Defaults to false when the extra is missing, so the screen falls back to nickname mode.
        isSetCommunityDesc = getIntent().getBooleanExtra("isSetCommunityDesc",false);
        nick = getIntent().getStringExtra("nick");
        etNick.setText(nick);
        // Confirm starts disabled, so nothing is sent until the text changes.
        tvConfirm.setEnabled(false);

        setBarBackgroundColor(Color.parseColor("#F5F6F7"));
        // The tip view is hidden only in signature mode.
        if (isSetCommunityDesc){
            tvTip.setVisibility(View.GONE);
        }

        hideLoadingLayout();


        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only all-digit text is compared with nick. For example, with nick "123",
                // retyping "123" disables confirm. With nick "Bob", retyping "Bob" still enables
                // it, because any non-digit character skips the comparison.
                if (TextUtils.isDigitsOnly(etNick.getText().toString())) {
                    if (etNick.getText().toString().equals(nick)) {
                        tvConfirm.setEnabled(false);
                    } else {
                        tvConfirm.setEnabled(true);
                    }
                } else {
                    tvConfirm.setEnabled(true);
                }
            }
        });

        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The mode fixed at launch decides which endpoint receives the text.
                if (isSetCommunityDesc){
                    setCommunityDesc();
                }else {
                    setNick();
                }
            }
        });

    }

    private void setCommunityDesc() {

        showProgressDialog();

        // Sends the field's current text as the signature; the progress dialog is dismissed in
        // both callbacks.
        new CommunityController().updateSignature(etNick.getText().toString(), this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                dismissProgressDialog();
                // The event carries the new text, so listeners for "refresh_my_Signature" can show
                // it without requesting it again.
                MessageEvent messageEvent = new MessageEvent("refresh_my_Signature");
                messageEvent.setText(etNick.getText().toString());
                EventBus.getDefault().post(messageEvent);

                showSuccessToast("修改成功");
                // The screen closes only on success; on failure it stays open so the user can
                // retry.
                finish();
            }

            @Override
            public void onFail(String text) {
                dismissProgressDialog();

                showErrorToast(text);
            }
        });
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



    private void setNick() {
        showProgressDialog();
        if (personalController==null){
            personalController = new PersonalController();
        }
        // JSONObject.quote escapes quotes and backslashes, so a nickname a"b becomes
        // {"user_nickname":"a\"b"} rather than breaking the request body.
        String str="{\"user_nickname\":"+JSONObject.quote(etNick.getText().toString())+"}";
        personalController.upUserInfo(str,this, new onCallBack<UpUserInfoBean>() {
            @Override
            public void onSuccess(UpUserInfoBean data) {
                dismissProgressDialog();
                // The cached user name is updated before "reset_nick" is posted, because that
                // event carries no text and listeners must read the new name from UserUtil.
                UserUtil.getInstanse().setUserName(etNick.getText().toString());
                EventBus.getDefault().post(new MessageEvent("reset_nick"));

                showSuccessToast(getResources().getString(R.string.reset_success));
                finish();
            }

            @Override
            public void onFail(String text) {

                dismissProgressDialog();
                showErrorToast(text);
            }
        });
    }


    /**
     * Both extras are always set, so initData sees the caller's mode and starting text.
     */
    public static void launch(Context context, String nick, boolean isSetCommunityDesc){
        context.startActivity(new Intent(context,SetNickActivity.class)
                .putExtra("nick",nick)
                .putExtra("isSetCommunityDesc",isSetCommunityDesc));
    }
}
