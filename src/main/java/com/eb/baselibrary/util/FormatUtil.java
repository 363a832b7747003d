/*
 * Static helpers that format numbers as grouped money strings or fixed-decimal text, test strings
 * and floats, and color character ranges in a SpannableString. The money formatters print whole
 * values without decimals and other values with exactly two; isInteger's tolerance check decides
 * which case applies.
 */
package com.eb.baselibrary.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class FormatUtil {
    /**
     * A value counts as whole when its remainder by 1 lies within 1e-5 of 0 or of 1. The second
     * test catches float noise just below a whole number: 2.9999998f leaves about 0.9999998.
     */
    public static boolean isInteger(float f) {
        float remainder = f % 1.0f;
        return Math.abs(remainder) < 1e-5f || Math.abs(remainder - 1.0f) < 1e-5f;
    }

    /**
     * 去掉.00
     */

    public static String getMoney(float money) {
        // Whole values are rounded and grouped, so 1234567.0f gives "1,234,567". Other values use
        // %,f, which prints six decimals with the default locale's separators. Dropping the last
        // four characters keeps two decimals, cut rather than rounded: 1234.5f gives
        // "1,234.500000", then "1,234.50".
        if (isInteger(money)) {
            int mInt = Math.round(money);
            return new DecimalFormat("##,###,###").format(Integer.parseInt(mInt + ""));
        } else {
            String strM = String.format("%,f", money);
            strM = strM.substring(0, strM.length() - 4);
            return strM;
        }
    }

    public static String getMoney(String money) {
        // Empty input gives "0", and non-numeric text makes Float.valueOf throw
        // NumberFormatException. Unlike the float overload, whole values are truncated by a cast
        // rather than rounded, so "4.999999" passes isInteger but prints as "4".
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        float moneyFloat = Float.valueOf(money);
        if (isInteger(moneyFloat)) {
            int mInt = (int) moneyFloat;
            return new DecimalFormat("##,###,###").format(Integer.parseInt(mInt + ""));
        } else {
            String strM = String.format("%,f", moneyFloat);
            strM = strM.substring(0, strM.length() - 4);
            return strM;
        }
    }

    /**
     * 将Object类型的数据转换成保留两位小数的String类型数据
     */
    public static String setDoubleToString(Object obj) {
        // Null input, empty input and exact zero give "0.00". Values strictly between -1 and 1 use
        // "0.00" because "#.00" drops the leading zero, printing 0.5 as ".50" instead of "0.50".
        // Larger values such as 12.5 give "12.50".
        String sss = null;
        if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {
            sss = "0.00";
            return sss;
        }
        Double doubleObj = Double.valueOf(String.valueOf(obj));
        if (doubleObj == 0) {
            sss = "0.00";
            return sss;
        } else if (doubleObj < 1 && doubleObj > -1) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            sss = decimalFormat.format(doubleObj);
            return sss;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            sss = decimalFormat.format(Double.valueOf(doubleObj));
            return sss;
        }
    }

    /**
     * 将Object类型的数据转换成保留一位小数的String类型数据
     */
    public static String setDoubleOneToString(Object obj) {
        // The same rules apply with one decimal: 0.5 gives "0.5", and 12.25 gives "12.2" under
        // DecimalFormat's default half-even rounding.
        String sss = null;
        if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {
            sss = "0.0";
            return sss;
        }
        Double doubleObj = Double.valueOf(String.valueOf(obj));
        if (doubleObj == 0) {
            sss = "0.0";
            return sss;
        } else if (doubleObj < 1 && doubleObj > -1) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            sss = decimalFormat.format(doubleObj);
            return sss;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            sss = decimalFormat.format(Double.valueOf(doubleObj));
            return sss;
        }
    }

    /**
     * 判断String是不是数字类的
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character back and fails on the first non-digit. A sign or decimal
        // point gives false, an empty string gives true and null throws; any Unicode digit counts.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }

        }
        return true;
    }

    /**
     * 设置指定文字颜色
     *
     * @param str    字符串
     * @param color  设置的颜色
     * @param start  字符串开始位置
     * @param ending 字符串结束位置
     */
    public static SpannableString getTextSpannable(String str, int color, int start, int ending) {
        //需要显示的字符串
        SpannableString ss = new SpannableString(str);
        //设置颜色
        ss.setSpan(new ForegroundColorSpan(color), start, ending, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The span end is exclusive, and SPAN_INCLUSIVE_INCLUSIVE gives the color to text later
        // inserted at either edge. start and ending must lie within str, or setSpan throws.
        return ss;
    }

    /**
     * 设置指定文字颜色
     *
     * @param str     字符串
     * @param color   设置的颜色
     * @param start   字符串开始位置
     * @param ending  字符串结束位置
     * @param start1  字符串开始位置
     * @param ending2 字符串结束位置
     */
    public static SpannableString getTextSpannableII(String str, int color, int start, int ending, int start1, int ending2) {
        //需要显示的字符串
        SpannableString ss = new SpannableString(str);
        //设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, start, ending, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 同一个span对象只能对应一个区间，第二个区间需要新的span
        ss.setSpan(new ForegroundColorSpan(color), start1, ending2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * The comparison is exact: 0.0f and -0.0f count as zero, while a leftover such as 1e-7f does
     * not.
     */
    public static boolean isZero(float f) {
        return (f == 0);
    }


}
