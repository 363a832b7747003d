/*
 * Opens one SharedPreferences file and exposes typed save and load calls over it. init replaces
 * any instance with one built on the application context. Otherwise getInstance builds the
 * instance on first use, and throws IllegalStateException when init has not run and no screen is
 * on the AppManager stack. Both entry points synchronize on the class. Saves use apply, so the
 * disk write happens in the background while a read right after already sees the new value in
 * memory.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * UserUtil's key-value store, the "mika_kungfu_user" preferences file (the one UserUtil.clear
 * wipes). The Application calls init(context); until then the application context of the current
 * screen in AppManager is used.
 */
public class PreferenceManager {
    private static final String FILE_NAME = "mika_kungfu_user";
    private static Context appContext;
    private static PreferenceManager instance;

    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Storing the application context rather than the given one keeps no screen alive through
        // the static field.
        appContext = context.getApplicationContext();
        instance = new PreferenceManager(appContext);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            if (appContext == null) {
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity == null) {
                    throw new IllegalStateException("PreferenceManager.init(context) has not been called");
                }
                // Only the current screen's application context is kept, not the screen itself.
                appContext = activity.getApplicationContext();
            }
            instance = new PreferenceManager(appContext);
        }
        return instance;
    }

    public void spSaveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void spSaveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void spSaveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void spSaveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public int spLoadInt(String key) {
        // A missing key reads as 0; a key stored with another type throws ClassCastException.
        return sp.getInt(key, 0);
    }

    public int spLoadInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * A missing key (or one saved as null) reads as "".
     */
    public String spLoadString(String key) {
        return sp.getString(key, "");
    }

    public String spLoadString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean spLoadBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean spLoadBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long spLoadLong(String key) {
        return sp.getLong(key, 0);
    }

    public Map<String, ?> getAllData() {
        return sp.getAll();
    }
}
