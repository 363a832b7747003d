/*
 * Builds one broadcast from the app's own launch intent; the package name and the launcher
 * activity's class name tell the launcher which icon to mark.
 */
package com.qf.mika_kungfu.util;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a number on the app's launcher icon through the badge broadcast that launchers with
 * icon badges listen to. Launchers without badges ignore it.
 */
public class BadgeUtils {

    /**
     * Sets the icon badge to count; 0 or less clears it.
     */
    public static void setCount(int count, Context context) {
        // With a null context, or an app that has no launch activity, the method returns without
        // sending anything.
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, so -3 sends 0, the clearing value.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class name comes from the launch intent's component, which was checked for null
        // above.
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
