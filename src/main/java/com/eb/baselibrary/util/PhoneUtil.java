/*
 * Digit-count phone check with no country or prefix rules.
 */
package com.eb.baselibrary.util;

import android.text.TextUtils;

public class PhoneUtil {

    /**
     * A phone number is 8 to 11 digits; spaces (as PhoneNumEditText inserts) are ignored.
     */
    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Example: "138 1234 5678" becomes 11 digits and passes; "+6612345678" fails on the plus.
        return phone.replace(" ", "").matches("\\d{8,11}");
    }
}
