/*
 * Starts SelectorImageActivity for a result, passing the pick limit under its EXTRA_MAX key; that
 * activity does the picking and replies with REQUEST_CODE and EXTRA_RESULT.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

import com.eb.baselibrary.view.SelectorImageActivity;

import java.util.List;

/**
 * Opens the system image picker. The caller's onActivityResult then gets request code 188 and,
 * on RESULT_OK, the extra "select_result": an ArrayList&lt;String&gt; of local file paths.
 */
public class SelectorImageUtil {
    /**
     * Callers match this value in onActivityResult, so it must not clash with request codes of
     * their own.
     */
    public static final int REQUEST_CODE = 188;
    public static final String EXTRA_RESULT = "select_result";

    /**
     * @param max      how many images may be picked (at least 1)
     * @param selected images already chosen; the system picker cannot preselect, so it is not used
     */
    public static void openGallery(Activity activity, int max, List<String> selected) {
        Intent intent = new Intent(activity, SelectorImageActivity.class);
        intent.putExtra(SelectorImageActivity.EXTRA_MAX, max);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
