/*
 * Builds the system settings screen, which shows the app version, region and language and routes
 * taps to language change, update check, logout, account deletion and the binding screen. The
 * language picker stores a language code in UserUtil, restarts the app at SplashActivity and posts
 * "finish_all_activity". Logout and deletion each confirm in a dialog, clear the user state in
 * UserUtil, post a "logout" event and then close this screen.
 */
package com.qf.mika_kungfu.view.personal.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PickerUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ThirdAccountListBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.AppVersionUtil;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.login.SplashActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：系统设置
 */
public class SysSettingActivity extends BaseActivity {

    @BindView(R.id.openLocation)
    RelativeLayout openLocation;
    @BindView(R.id.rlId)
    RelativeLayout rlId;
    @BindView(R.id.rlToken)
    RelativeLayout rlToken;
    @BindView(R.id.rlOpenId)
    RelativeLayout rlOpenId;
    @BindView(R.id.rlLanguage)
    RelativeLayout rlLanguage;
    @BindView(R.id.rlLocation)
    RelativeLayout rlLocation;
    @BindView(R.id.rlBind)
    RelativeLayout rlBind;
    @BindView(R.id.swLocation)
    Switch swLocation;
    @BindView(R.id.rlDestroy)
    RelativeLayout rlDestroy;

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvToken)
    TextView tvToken;
    @BindView(R.id.tvOpenId)
    TextView tvOpenId;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.rlUpdata)
    RelativeLayout rlUpdata;

    @BindView(R.id.tvLang)
    TextView tvLang;


    public static void launch(Context context) {
        Intent intent = new Intent(context, SysSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.sys_setting);
    }

    @Override
    protected void initData() {

        hideLoadingLayout();

        // The location row is always hidden here.
        rlLocation.setVisibility(View.GONE);
        tvVersion.setText(getAppVersion(getActivity()));

        tvArea.setText(UserUtil.getInstanse().getIpCountry());

        // Maps the stored language code to a label: 0 Simplified Chinese, 1 English, 2 Thai, 3
        // Vietnamese, and any other value falls back to Simplified Chinese.
        if(UserUtil.getInstanse().getDefLanguage() == 0){
            tvLanguage.setText(getResources().getString(R.string.simplified_chinese));
        }else if(UserUtil.getInstanse().getDefLanguage() == 1){
            tvLanguage.setText(getResources().getString(R.string.english));
        }else if(UserUtil.getInstanse().getDefLanguage() == 2){
            tvLanguage.setText(getResources().getString(R.string.thai));
        }else if(UserUtil.getInstanse().getDefLanguage() == 3){
            tvLanguage.setText(getResources().getString(R.string.vi));
        }else{
            tvLanguage.setText(getResources().getString(R.string.simplified_chinese));
        }

        rlLanguage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showLanguageDialog();
            }
        });
    }


    /**
     * Only two choices are offered, so picker index 0 stores code 0 (Chinese) and index 1 stores
     * code 3 (Vietnamese), matching the codes initData reads back. After saving, the app is
     * started again at SplashActivity, other screens are told to finish through the event, and
     * this screen closes.
     */
    private void showLanguageDialog() {
        String[] data = new String[2];
        data[0] = getResources().getString(R.string.simplified_chinese);
        data[1] = getResources().getString(R.string.vi);

        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void initView(Dialog dialog, View view) {

                TextView tvTitle = view.findViewById(R.id.tvCancel);
                tvTitle.setText(getResources().getString(R.string.setting_language));


                NumberPickerView picker = view.findViewById(R.id.picker);
                // The picker always opens on the first entry, whatever language is currently
                // stored.
                int showIndex = 0;
                PickerUtil.showPickDisplayData(picker, data, showIndex);
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener(){
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();


                        if(picker.getValue() == 0){
                            UserUtil.getInstanse().setDefLanguage(0);
                        }else if(picker.getValue() == 1){
                            UserUtil.getInstanse().setDefLanguage(3);
                        }else {
                            UserUtil.getInstanse().setDefLanguage(0);
                        }

                        startActivity(new Intent(getActivity(),SplashActivity.class));
                        EventBus.getDefault().post(new MessageEvent("finish_all_activity"));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 获取当前版本名
     *
     * @param context
     * @return
     */
    public String getAppVersion(Activity context) {
        // Stays an empty string if the package lookup throws, so the version label is then blank.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @OnClick({R.id.rlLogout,R.id.rlDestroy,R.id.rlUpdata,R.id.rlBind})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlLogout:
                showLogoutDialog();
                break;
            case R.id.rlUpdata:
                // The update check starts only after the permissions are granted; a refusal does
                // nothing.
                PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        showProgressDialog();
                        new AppVersionUtil().start();
                    }

                    @Override
                    public void refuse() {

                    }
                });
                break;
            case R.id.rlDestroy:
                showDestroyTipDialog();
                break;
            case R.id.rlBind:
                AccountBindActivity.launch(getActivity());
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        // The logout work is in cancel(), not confirm(). IM logout runs first, and only when it
        // succeeds are the token, user id, name and portrait cleared, LoginActivity opened and the
        // "logout" event posted. On an IM error the user stays logged in and sees a toast.
        DialogUtil.showDefaultDialog(getActivity(),getResources().getString(R.string.are_you_logout),
                getResources().getString(R.string.confirm_logout),
                getResources().getString(R.string.cancle),
                Color.parseColor("#007AFF"),Color.parseColor("#FC494A"),new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                        showProgressDialog();

                        IMUtil.logoutIM(new IMUtil.IMloginCallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();

                                UserUtil.getInstanse().setToken(null);
                                UserUtil.getInstanse().setUserId(null);
                                UserUtil.getInstanse().setUserName(null);
                                UserUtil.getInstanse().setUserPortrait(null);
                                LoginActivity.launch(getActivity());

                                EventBus.getDefault().post(new MessageEvent("logout"));
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                dismissProgressDialog();
                                showErrorToast(msg);
                            }
                        });
                    }

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 销毁账号---提示
     */
    private void showDestroyTipDialog() {

        // As in the logout dialog, the deletion request is started from cancel(); confirm() does
        // nothing.
        DialogUtil.showDefaultDialog(getActivity(),getResources().getString(R.string.account_destroy_tip),
                getResources().getString(R.string.confirm_destroy),
                getResources().getString(R.string.cancle_destroy),
                Color.parseColor("#007AFF"),Color.parseColor("#FC494A"),new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                        //去销毁

                        destroyAccount();

                    }

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * Created lazily on the first deletion request and reused after that.
     */
    PersonalController personalController ;
    /**
     * 销毁账号
     */
    private void destroyAccount() {
        showProgressDialog();
        if(personalController == null){
            personalController = new PersonalController();
        }
        // On success all stored user data is cleared and "logout" is posted before the success
        // dialog appears; on failure only a toast is shown and the session is kept.
        personalController.destroyAccount(this,new onCallBack<ThirdAccountListBean>() {
            @Override
            public void onSuccess(ThirdAccountListBean bean) {
                dismissProgressDialog();
                UserUtil.getInstanse().clear(getApplicationContext());
                EventBus.getDefault().post(new MessageEvent("logout"));
                showDestroySuccessDialog();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);

            }
        });

    }

    /**
     * 销毁账号成功的对话框
     */
    private void showDestroySuccessDialog() {
        // Both the button and any other dismissal close this screen, so the deleted account cannot
        // stay on the settings page.
        DialogUtil.showOKDialog(getActivity(),null,getResources().getString(R.string.account_destroy_success),
                getResources().getString(R.string.know),new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible.
        return false;
    }
}
