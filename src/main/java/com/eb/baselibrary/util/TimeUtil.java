/*
 * Formats and parses with SimpleDateFormat in the default locale and time zone, and turns a date
 * into a weekday index from 0 (Sunday) to 6, which picks a name from the Chinese or English
 * arrays. getWeekDay, getWeekDay2 and getWeekDay3 first parse a "yyyy-MM-dd" string; getWeekDay4
 * takes milliseconds directly. The language comes from LangHelper and is read on every call.
 */
package com.eb.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and weekday names (Chinese when the app language is Chinese, else English).
 */
public class TimeUtil {
    /**
     * All four arrays are indexed by dayOfWeek, so each must keep seven entries in Sunday-first
     * order.
     */
    private static final String[] WEEK_ZH = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_SHORT_ZH = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] WEEK_SHORT_EN = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Formats a time given in milliseconds, or in seconds (values below 10^11, as the server sends
     * them), with the pattern. Example: 1700000000 and "yyyy-MM-dd" give "2023-11-14" (UTC+8).
     */
    public static String timeToData(long time, String format) {
        // Values of 10^11 or more pass through as milliseconds; smaller ones are multiplied by
        // 1000, so 86400 becomes 86400000, one day after the epoch.
        if (time < 100000000000L) {
            time = time * 1000;
        }
        // A new formatter is made for each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses the date with the pattern into milliseconds; 0 when it does not match.
     */
    public static long dateToTimestamp(String date, String format) {
        try {
            Date d = new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * Full weekday name of a "yyyy-MM-dd" date, e.g. "Monday".
     */
    public static String getWeekDay(String date) {
        int day = dayOfWeek(dateToTimestamp(date, "yyyy-MM-dd"));
        return isZh() ? WEEK_ZH[day] : WEEK_EN[day];
    }

    /**
     * Short weekday name of a "yyyy-MM-dd" date, e.g. "Mon".
     */
    public static String getWeekDay2(String date) {
        int day = dayOfWeek(dateToTimestamp(date, "yyyy-MM-dd"));
        return isZh() ? WEEK_SHORT_ZH[day] : WEEK_SHORT_EN[day];
    }

    /**
     * Like getWeekDay2, but today and tomorrow are named as such.
     */
    public static String getWeekDay3(String date) {
        String today = getCurrentTime("yyyy-MM-dd");
        String tomorrow = timeToData(System.currentTimeMillis() + 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
        // Today and tomorrow are formatted as "yyyy-MM-dd", so a date with an unpadded month or
        // day never matches them and falls through to getWeekDay2.
        if (today.equals(date)) {
            return isZh() ? "今天" : "Today";
        }
        if (tomorrow.equals(date)) {
            return isZh() ? "明天" : "Tomorrow";
        }
        return getWeekDay2(date);
    }

    /**
     * Full weekday name of a time in milliseconds.
     */
    public static String getWeekDay4(long millis) {
        return getWeekDay4(millis, !isZh());
    }

    /**
     * Full weekday name of a time in milliseconds, in English when notChinese is true.
     */
    public static String getWeekDay4(long millis, boolean notChinese) {
        int day = dayOfWeek(millis);
        return notChinese ? WEEK_EN[day] : WEEK_ZH[day];
    }

    private static int dayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar numbers the days from Sunday as 1 to Saturday as 7, so subtracting 1 gives 0 to
        // 6 for the arrays.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static boolean isZh() {
        // contains rather than equals, so any language code that includes "zh" counts as Chinese.
        return LangHelper.getSystemLang().contains("zh");
    }
}
