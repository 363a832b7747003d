/*
 * Keeps the Activity passed to its constructor, for its sign-in and activity-result entry points.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;
import android.content.Intent;

public class HuaweiUtil {

    Activity activity;

    public HuaweiUtil(Activity activity){
        this.activity = activity;
    }

    public void silentSignInByHwId() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }
}
