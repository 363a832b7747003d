/*
 * Offers a static init entry point that receives the Application.
 */
package com.qf.mika_kungfu.util;

import android.app.Application;

public class BuglyUtil {
    public static void init(Application application) {
    }
}
