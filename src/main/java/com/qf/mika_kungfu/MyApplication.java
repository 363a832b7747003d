package com.qf.mika_kungfu;

import android.app.Application;
import android.util.Log;

import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.engine.SDKOptions;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.qf.mika_kungfu.push.PushUtil;
import com.qf.mika_kungfu.util.BuglyUtil;

/**
 * Sets up what every screen relies on, whichever screen the process starts with (a notification
 * can open MainActivity without SplashActivity). The privacy consent stays SplashActivity's job.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
        // Same server SplashActivity sets.
        NetWorkLink.baseUrl = "https://vn.app-server.example/api/";
        // Uploaded images come back as paths such as "/upload/f1.png".
        ImageUtil.baseUrl = "https://vn.app-server.example/";
        PushUtil.init(this);
        BuglyUtil.init(this);
        initializeHERESDK();
    }

    /** As MapSearch5Activity.initializeHERESDK: must run before any MapView is inflated. */
    private void initializeHERESDK() {
        String accessKeyID = "YOUR_HERE_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_HERE_ACCESS_KEY_SECRET";
        SDKOptions options = new SDKOptions(accessKeyID, accessKeySecret);
        try {
            SDKNativeEngine.makeSharedInstance(this, options);
        } catch (InstantiationErrorException e) {
            Log.e("xing", "initializeHERESDK InstantiationErrorException " + e.toString());
            throw new RuntimeException("Initialization of HERE SDK failed: " + e.error.name());
        }
    }
}
