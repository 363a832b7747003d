/*
 * Static view helpers: null-safe text setting, typefaces and visibility, opening a URL in an
 * external app, copying to the clipboard, resizing images inside HTML with jsoup, reading the
 * system language, and fixed drawable IDs. Apart from the two public mutable strings the methods
 * keep no state, and the font helpers rely on AppManager reporting a current activity.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.LangHelper;
import com.qf.mika_kungfu.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XUtil {

    public static String test_city_id = "1";

    public static String test_adcode = "1";
    /**
     * Null shows as an empty string instead of reaching Html.fromHtml; any markup in text becomes
     * styled spans.
     */
    public static void setTextHtml(TextView tv, String text) {
        if (text != null) {
            tv.setText(Html.fromHtml(text));
        } else {
            tv.setText("");
        }
    }

    public static void setTextStyleNexa(TextView tv) {
        // Each call builds a new Typeface from the assets of the activity AppManager reports as
        // current; the two font helpers below work the same way.
        Typeface typeface = Typeface.createFromAsset(AppManager.getAppManager().currentActivity().getAssets(), "Nexa-Heavy.ttf");//设置字体
        tv.setTypeface(typeface);
    }

    public static void setTextStyleSFCompact(TextView tv) {
        Typeface typeface = Typeface.createFromAsset(AppManager.getAppManager().currentActivity().getAssets(), "SFCompact.ttf");//设置字体
        tv.setTypeface(typeface);
    }

    public static void setTextStyleDIN(TextView tv) {
        Typeface typeface = Typeface.createFromAsset(AppManager.getAppManager().currentActivity().getAssets(), "DIN Alternate Bold.ttf");//设置字体
        tv.setTypeface(typeface);
    }

    public static void setText(TextView tv, String text) {
        if (text != null) {
            tv.setText(text);
        } else {
            tv.setText("");
        }
    }

    /**
     * Unlike the two-argument version, an empty string also falls back: TextUtils.isEmpty is true
     * for both null and "", so text "" with value "N/A" shows "N/A".
     */
    public static void setText(TextView tv, String text, String value) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            tv.setText(value);
        }
    }

    public static void setVisible(View v, boolean visible) {
        // INVISIBLE keeps the view's layout space, while setGone uses GONE, which frees it; there
        // the flag reads the other way, so true hides.
        v.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }
    public static void setGone(View v, boolean gone) {
        v.setVisibility(gone?View.GONE:View.VISIBLE);
    }

    public static void setImageResource(ImageView imageview, int image) {
        imageview.setImageResource(image);
    }



    public static void openBrowser(Activity context, String url) {
        if (!url.startsWith("http")) {//特殊处理 没有scheme默认给了htpp
            url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void setTextViewBold(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public static void setTextViewNormal(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public static void setTextViewSizePx(TextView textView, int size_px) {
        // COMPLEX_UNIT_PX uses size_px as raw pixels with no density scaling, so 30 is 30 physical
        // pixels on every screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_px);
    }

    public static void setTextDownLine(TextView textView) {
        // setFlags replaces the whole flag set with only the underline flag, which clears
        // anti-aliasing; the next line turns it back on.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
    }



    public static void copy(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cm = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(cm);
    }

    public static String getNewContent(String htmltext) {

        // Jsoup.parse wraps the input in a full html/head/body document, so the result includes
        // those tags; each img gets width 100% and height auto so it scales to its container.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    public static boolean isThLang() {
        // True whenever the system language string lacks "zh": "en" and "th" both give true,
        // "zh-CN" gives false.
        return LangHelper.getSystemLang().contains("zh")?false:true;
    }

    public static String getLanguage() {
        return LangHelper.getSystemLang();
    }

    public static void setTextColor(TextView tv, int color) {
        tv.setTextColor(color);
    }

    public static void setViewId(View v) {
        v.setId(View.generateViewId());
    }

    public static int getPinPaiImg() {
        return R.drawable.icon_store_attr_type01;
    }
    public static int getXinDianImg() {
        return R.drawable.icon_store_attr_type02;
    }
    public static int getLianSuoImg() {
        return R.drawable.icon_store_attr_type03;
    }
    public static int getZiYingImg() {
        return R.drawable.icon_store_attr_type04;
    }

}
