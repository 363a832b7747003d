/*
 * Process-wide screen registry: the stack is static, so every caller of getAppManager sees the
 * same contents. addActivity pushes, finishActivity removes, and currentActivity peeks at the top,
 * which PreferenceManager uses as a context fallback.
 */
package com.eb.baselibrary.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live screens, newest on top. Screens add themselves in onCreate and leave in
 * onDestroy.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The most recently added screen still on the stack, or null when there is none.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Drops the screen from the stack and finishes it if it is not already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removal comes before the finishing check, so a screen that is already finishing still
        // leaves the stack; if it was added twice, only its first entry is removed.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
