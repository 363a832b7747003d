/*
 * Builds string arrays for date and time wheels; each call returns a fresh array from range.
 */
package com.eb.baselibrary.util;

/**
 * Two-digit picker values: months 01-12, days 01-28/29/30/31, hours 00-23, minutes 00-59.
 */
public class DateUtil {

    private static String[] range(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            // Only values below 10 are padded: starting at 1 the first entry is "01", starting at
            // 0 it is "00", and 31 stays "31".
            values[i - from] = i < 10 ? "0" + i : String.valueOf(i);
        }
        return values;
    }

    public static String[] get12Month() {
        return range(1, 12);
    }

    public static String[] get28Day() {
        return range(1, 28);
    }

    public static String[] get29Day() {
        return range(1, 29);
    }

    public static String[] get30Day() {
        return range(1, 30);
    }

    public static String[] get31Day() {
        return range(1, 31);
    }

    public static String[] get24Hour() {
        return range(0, 23);
    }

    public static String[] get60min() {
        return range(0, 59);
    }
}
