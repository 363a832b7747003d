/*
 * Wraps one Android CountDownTimer that counts in whole seconds and forwards ticks and completion
 * to a caller's onTimerCallBack. start cancels and replaces any running timer, so at most one
 * countdown per instance is active. onFinish and onDestroy clear the field, while cancel only
 * stops the timer. The static getTimeString turns a second count below one hour into zero-padded
 * minutes and seconds.
 */
package com.eb.baselibrary.util;

import android.os.CountDownTimer;

public class CountDownUtil {
    CountDownTimer timer;

    /**
     * @param timeLeftTime     总时间（秒）
     * @param countDownInerval 间隔（秒）
     */
    public void start(int timeLeftTime, int countDownInerval, onTimerCallBack callback) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Seconds are converted to milliseconds in int arithmetic before widening to long, so
        // totals above 2,147,483 seconds wrap around.
        timer = new CountDownTimer(timeLeftTime * 1000, countDownInerval * 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates: with 59,800 ms left the callback receives 59.
                callback.onTick(l / 1000);//倒计时中
            }

            @Override
            public void onFinish() {
                //倒计时完成
                callback.onFinish();
                // Clearing the field after completion means a later cancel or onDestroy does
                // nothing, and the next start has no timer to cancel.
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
            }
        };
        timer.start();
    }

    public void onDestroy() {
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Unlike onDestroy, the field keeps the stopped timer; the next start cancels it again before
     * replacing it.
     */
    public void cancel() {
        if (null != timer) {
            timer.cancel();
        }
    }

    //倒计时回调
    public interface onTimerCallBack {
        void onTick(long serverTotalTime);   //倒计时中

        void onFinish();     //倒计时结束
    }

    /**
     * 获得时间字符串
     */
    public static String getTimeString(long timer, String hourSymbol, String minuteSymbol, String secondeSymbol) {
        // Below 60 seconds the minutes are a fixed "00"; 3600 or more returns an empty string.
        // Example: 125 gives minute 2 and second 5, so "02" + minuteSymbol + "05" + secondeSymbol.
        if (timer < 60) {
            if (timer < 10) {
                return "00" + minuteSymbol + "0" + (timer) + secondeSymbol;
            }
            return "00" + minuteSymbol + (timer) + secondeSymbol;
        } else if (timer > 59 && timer < 60 * 60) {
            long minute = (timer) / 60;
            long second = (timer) % 60;

            String timeString = "";
            if (minute < 10) {
                timeString += "0" + minute;
            } else {
                timeString += "" + minute;
            }
            timeString += minuteSymbol;
            if (second < 10) {
                timeString += "0" + second;
            } else {
                timeString += "" + second;
            }
            timeString += secondeSymbol;

            return timeString;
        } else {
            return "";
        }
    }
}
