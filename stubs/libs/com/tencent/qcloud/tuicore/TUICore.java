// Stand-in for TUIKit (TUICore / TUIChat / TUIConversation, com.tencent.qcloud), which no registry
// here serves: login kept in memory, a plain chat screen and conversation list built in code.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import java.lang.ref.WeakReference;

/** Starts TUIKit screens by name, from the top activity or else the application context. */
public class TUICore {
    private static final String TAG = "TUICore";
    private static boolean tracking;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    /** Follows the resumed activity from now on (called by TUILogin.login). */
    static void init(Context appContext) {
        if (tracking || !(appContext instanceof Application)) {
            return;
        }
        tracking = true;
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** Only "TUIC2CChatActivity" is known; the bundle becomes the intent's extras. Needs a login first. */
    public static void startActivity(String activityName, Bundle param) {
        Class<? extends Activity> target = "TUIC2CChatActivity".equals(activityName) ? TUIC2CChatActivity.class : null;
        Context appContext = TUILogin.getAppContext();
        if (target == null || appContext == null) {
            Log.e(TAG, "startActivity: unknown activity or not logged in: " + activityName);
            return;
        }
        Activity top = topActivity.get();
        Context starter = top != null && !top.isFinishing() ? top : appContext;
        Intent intent = new Intent(starter, target);
        if (param != null) {
            intent.putExtras(param);
        }
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
    }
}
