/*
 * Maps UserUtil's stored language index to a language code; any index outside 0 to 3 falls back to
 * the device locale's language, such as "fr" on a French device.
 */
package com.eb.baselibrary.util;

import java.util.Locale;

/**
 * The app language: the one chosen in the settings (UserUtil defLanguage 0 zh, 1 en, 2 th, 3 vi),
 * else the device language.
 */
public class LangHelper {

    public static String getSystemLang() {
        switch (UserUtil.getInstanse().getDefLanguage()) {
            case 0:
                return "zh";
            case 1:
                return "en";
            case 2:
                return "th";
            case 3:
                return "vi";
            default:
                return Locale.getDefault().getLanguage();
        }
    }
}
