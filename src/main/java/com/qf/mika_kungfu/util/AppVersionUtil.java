/*
 * Checks whether a newer app build is published and, if so, asks the user to update. start fetches
 * the app config from the server. On success, the first info entry's apk_ver is compared with this
 * package's versionName, and a newer server version opens an update dialog whose button leads to
 * the store or to the config's apk_url. Every step works on AppManager's current activity, which
 * must be a LifecycleOwner and a BaseToastActivity, or the casts throw ClassCastException.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseToastActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AppConfigBean;
import com.qf.mika_kungfu.http.PersonalController;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AppVersionUtil {
    /**
     * The outcome is delivered through getAppConfig's callback rather than returned.
     */
    public void start() {
        Log.e("xing","AppVersionUtil start");
        getAppConfig();
    }


    private void getGoogleVersion() {
        new PersonalController().getGoogleVersion((LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                Document document = Jsoup.parse(s);
                Log.e("xing","getGoogleVersion document = "+document);
            }

            @Override
            public void onFail(String errorMsg) {
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showToast(errorMsg);
            }
        });
    }

    private void handlGoogleVersion(String mLatestVersionName) {
        Log.e("xing", "getGoogleVersion mLatestVersionName = " + mLatestVersionName);
        String localVersion = getAppVersion(AppManager.getAppManager().currentActivity());
        Log.e("xing", "getGoogleVersion localVersion = " + localVersion);

        if (compare(mLatestVersionName, localVersion) > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
            if (intent.resolveActivity(AppManager.getAppManager().currentActivity().getPackageManager()) != null) {
                AppManager.getAppManager().currentActivity().startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
                AppManager.getAppManager().currentActivity().startActivity(intent);
            }
        }
    }


    /**
     * On success only the first element of data.info is used; on failure the progress dialog is
     * dismissed and no prompt appears.
     */
    private void getAppConfig() {
        new PersonalController().getAppConfig((LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean appConfigBean) {
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                // get(0) needs a non-empty info list; an empty one throws
                // IndexOutOfBoundsException inside onSuccess.
                setUpdataData(appConfigBean.data.info.get(0));
            }

            @Override
            public void onFail(String errorMsg) {
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
            }
        });
    }

    /**
     * Shows the dialog only when the server version is strictly newer, so equal versions, or
     * versions compare treats as equal, produce no prompt. For example, apk_ver "1.3.0" against a
     * local "1.2.9" gives 1 and opens the dialog.
     */
    private void setUpdataData(AppConfigBean.DataBean.InfoBean info) {
        String localVersion = getAppVersion(AppManager.getAppManager().currentActivity());
        String netVersion = info.apk_ver;
        Log.e("xing", "http setUpdataData localVersion " + localVersion + "    netVersion " + netVersion);

        if (compare(netVersion, localVersion) > 0) {
            showGoogleUpdataDialog(info.apk_des,info.apk_url);
        }
    }

    /**
     * Builds the custom update dialog from R.layout.dialog_updata_tip. apk_url picks the button's
     * target: an empty value or "100" opens the store listing, and anything else is handed to
     * ACTION_VIEW as a URI.
     */
    private void showGoogleUpdataDialog(String content, String apk_url) {
        Log.e("xing", "showUpdataDialog");
        //创建dialog
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_updata_tip;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                // Back presses and outside taps cannot close the dialog, so only the close or
                // update button dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // With apk_url "100" the close button is hidden, which leaves update as the only
                // way out.
                if ("100".equals(apk_url)) {
                    view.findViewById(R.id.close).setVisibility(View.GONE);
                }

                view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.viewUpdata).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        // An empty value and "100" both lead to the store listing for this
                        // package.
                        if (TextUtils.isEmpty(apk_url) || apk_url.equals("100")){
                            //打开Google Play Store
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The market scheme targets an installed store app; if no activity
                            // resolves it, the same intent is reused with the https store page.
                            intent.setData(Uri.parse("market://details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
                            if (intent.resolveActivity(AppManager.getAppManager().currentActivity().getPackageManager()) != null) {
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            } else {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            }
                        }else {
                            // Any other value is parsed as a URI and opened by whatever activity
                            // handles its scheme.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(apk_url));
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        }

                        // For "100" the current activity is finished after the store or link has
                        // been launched.
                        if ("100".equals(apk_url)){
                            //退出
                            AppManager.getAppManager().currentActivity().finish();
                        }
                    }
                });
                // Without a description, the text from the layout stays as it is.
                TextView tvDesc = view.findViewById(R.id.tvDesc);
                if (!TextUtils.isEmpty(content)) {
                    tvDesc.setText(content);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showUpdataDialog(String content, String apk_url) {
        Log.e("xing", "showUpdataDialog");
        //创建dialog
        DialogUtil.showDefaultDialog(AppManager.getAppManager().currentActivity(), "提示", content, "不更新", "更新",
                AppManager.getAppManager().currentActivity().getResources().getColor(R.color.color_text),
                AppManager.getAppManager().currentActivity().getResources().getColor(R.color.color_dialog_btn),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        //打开Google Play Store
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
                        if (intent.resolveActivity(AppManager.getAppManager().currentActivity().getPackageManager()) != null) {
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppManager.getAppManager().currentActivity().getPackageName()));
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


    private int compare(String version1, String version2) {
        version1 = version1.replace("v", "");
        version1 = version1.replace("V", "");
        version2 = version2.replace("v", "");
        version2 = version2.replace("V", "");

        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        // The major part decides first; later parts are looked at only when all earlier ones are
        // equal.
        if (Integer.valueOf(versionArr1[0]) > Integer.valueOf(versionArr2[0])) {
            return 1;
        } else if (Integer.valueOf(versionArr1[0]) < Integer.valueOf(versionArr2[0])) {
            return -1;
        }

        if (versionArr1.length > 1 && versionArr2.length > 1) {
            if (Integer.valueOf(versionArr1[1]) > Integer.valueOf(versionArr2[1])) {
                return 1;
            } else if (Integer.valueOf(versionArr1[1]) < Integer.valueOf(versionArr2[1])) {
                return -1;
            }

            if (versionArr1.length > 2 && versionArr2.length > 2) {
                if (Integer.valueOf(versionArr1[2]) > Integer.valueOf(versionArr2[2])) {
                    return 1;
                } else if (Integer.valueOf(versionArr1[2]) < Integer.valueOf(versionArr2[2])) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * Reads this package's versionName from the PackageManager; when the lookup fails, it prints
     * the stack trace and returns an empty string.
     */
    public String getAppVersion(Activity mContext) {
        String mAppVersion = "";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            mAppVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mAppVersion;
    }
}
