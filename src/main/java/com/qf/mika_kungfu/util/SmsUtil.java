/*
 * getsmsPermission calls allow on the callback immediately, with no request shown, so a null
 * callback throws NullPointerException.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.view.BaseActivity;

public class SmsUtil {


    public  static  void getsmsPermission(FragmentActivity activity, PermissionUtil.PermissionCallBack permissionCallBack) {
        permissionCallBack.allow();
    }

    public void registerReceiver(Activity context, SMSReceiver.CallBack callBack) {
    }

    public void unregisterReceiver(BaseActivity activity) {
    }

}
