/*
 * Sends texts to the Google Translate v2 REST endpoint and hands the parsed reply to a callback.
 * Each of the four entry points builds one q parameter per list item and posts a form request. The
 * target language is the system language or a fixed zh, vi or th. The body arrives as a string on
 * the main thread, bound to the current activity's lifecycle, and Gson parses it into the nested
 * GoogleTranslateBean. Errors are logged and their message is passed to onFail.
 */
package com.eb.baselibrary.util;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoogleTranslateUtil {
    public static void autoTranslate(List<String> url, GoogleTranslateCallBack callBack) {
        // Each text is percent-encoded so characters like & or spaces cannot split the query;
        // "a&b" becomes "a%26b". An empty list sends no q parameter.
        StringBuffer finalUrl = new StringBuffer();
        for (int i = 0; i < url.size(); i++) {
            finalUrl.append("&q=" + Uri.encode(url.get(i)));
        }
        // The current activity must implement LifecycleOwner, or the cast throws
        // ClassCastException before the request is subscribed. RxLife disposes the subscription
        // when that owner is destroyed, so neither handler runs afterwards.
        RxHttp.postForm("https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=" + LangHelper.getSystemLang() + finalUrl.toString())
                .asString()
                .as(RxLife.asOnMain((LifecycleOwner) AppManager.getAppManager().currentActivity()))
                .subscribe(s -> {
                    // The callback is optional; with null the request still runs and its result is
                    // dropped.
                    if (callBack != null) {
                        // Gson fills public fields by JSON name, so renaming data, translations,
                        // translatedText or detectedSourceLanguage leaves them null.
                        callBack.onSuccess(new Gson().fromJson(s, GoogleTranslateBean.class));
                    }

                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    if (callBack != null) {
                        callBack.onFail(throwable.getMessage());
                    }

                });
    }

    /**
     * Same flow as autoTranslate, except that the target is always Chinese.
     */
    public static void translate2Zh(List<String> url, GoogleTranslateCallBack callBack) {
        StringBuffer finalUrl = new StringBuffer();
        for (int i = 0; i < url.size(); i++) {
            finalUrl.append("&q=" + Uri.encode(url.get(i)));
        }
        RxHttp.postForm("https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=zh" + finalUrl.toString())
                .asString()
                .as(RxLife.asOnMain((LifecycleOwner) AppManager.getAppManager().currentActivity()))
                .subscribe(s -> {
                    if (callBack != null) {
                        callBack.onSuccess(new Gson().fromJson(s, GoogleTranslateBean.class));
                    }

                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    if (callBack != null) {
                        callBack.onFail(throwable.getMessage());
                    }

                });
    }

    /**
     * Same flow as autoTranslate, except that the target is always Vietnamese.
     */
    public static void translate2Vi(List<String> url, GoogleTranslateCallBack callBack) {
        StringBuffer finalUrl = new StringBuffer();
        for (int i = 0; i < url.size(); i++) {
            finalUrl.append("&q=" + Uri.encode(url.get(i)));
        }
        RxHttp.postForm("https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=vi" + finalUrl.toString())
                .asString()
                .as(RxLife.asOnMain((LifecycleOwner) AppManager.getAppManager().currentActivity()))
                .subscribe(s -> {
                    if (callBack != null) {
                        callBack.onSuccess(new Gson().fromJson(s, GoogleTranslateBean.class));
                    }

                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    if (callBack != null) {
                        callBack.onFail(throwable.getMessage());
                    }

                });
    }

    /**
     * Same flow as autoTranslate, except that the target is always Thai.
     */
    public static void translate2Th(List<String> url, GoogleTranslateCallBack callBack) {
        StringBuffer finalUrl = new StringBuffer();
        for (int i = 0; i < url.size(); i++) {
            finalUrl.append("&q=" + Uri.encode(url.get(i)));
        }
        RxHttp.postForm("https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=th" + finalUrl.toString())
                .asString()
                .as(RxLife.asOnMain((LifecycleOwner) AppManager.getAppManager().currentActivity()))
                .subscribe(s -> {
                    if (callBack != null) {
                        callBack.onSuccess(new Gson().fromJson(s, GoogleTranslateBean.class));
                    }

                }, throwable -> {
                    Log.e("NetWorkModel --> post", " throwable = " + throwable.getMessage());
                    if (callBack != null) {
                        callBack.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * Mirrors the JSON reply: data.translations holds one entry per returned text, each with its
     * translation and detected source language.
     */
    public static class GoogleTranslateBean {
        /**
         * data : {"translations":[{"translatedText":"这是一个用于测试的网址","detectedSourceLanguage":"zh"},{"translatedText":"这个网址也是用于测试的。","detectedSourceLanguage":"zh"}]}
         */

        public DataBean data;

        public static class DataBean {
            /**
             * translatedText : 这是一个用于测试的网址
             * detectedSourceLanguage : zh
             */

            public List<TranslationsBean> translations;

            public static class TranslationsBean {
                public String translatedText;
                public String detectedSourceLanguage;
            }
        }
    }

    /**
     * onFail receives the throwable's message, which may be null.
     */
    public interface GoogleTranslateCallBack {
        void onSuccess(GoogleTranslateUtil.GoogleTranslateBean bean);

        void onFail(String msg);
    }
}
