/*
 * Turns chat text containing emoji tags such as "[emo001]" into a SpannableString that draws each
 * recognised tag as an image. getContentList cuts the text into plain and bracketed tokens that
 * join back into the original, so getEmoSpannableString can track offsets by adding up token
 * lengths. stringName2Resources maps a bare tag name to a mipmap resource, and getSmallBitmap
 * decodes that resource with sampling. Image loading and spans use AppManager's current activity.
 * The names in getEmoList, stringName2Resources and resources2StringName must be kept in step when
 * an emoji is added.
 */
package com.qf.mika_kungfu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

import java.util.ArrayList;
import java.util.List;

public class EmoUtil {
    public static final String bitmapStartTag = "[";
    public static final String bitmapEndTag = "]";

    /**
     * 将原始文本转换成带表情的文本
     *
     * @param text 原始文本
     */
    public static SpannableString getEmoSpannableString(String text) {
        // For "hi[emo001]yo" the tokens are "hi", "[emo001]" and "yo", which gives one span over
        // offsets 2 to 10.
        List<String> mContentList = getContentList(text);
        Log.e("xing","mContentList "+mContentList.toString());

        SpannableString original = new SpannableString(text);
        if (mContentList.size() > 0) {
            int currentIndex = 0;
            for (String str : mContentList) {
                // Any token holding both brackets and naming a listed emoji gets an image span. The
                // name is looked up with the brackets stripped.
                if (str.indexOf(bitmapStartTag) != -1 && str.indexOf(bitmapEndTag) != -1
                        && stringName2Resources(str.replace("[", "").replace("]", "")) != 0) {
                    //是表情
                    Bitmap bmp = getSmallBitmap(stringName2Resources(str.replace("[", "").replace("]", "")), 480, 800);
                    ImageSpan span = new ImageSpan(AppManager.getAppManager().currentActivity(), bmp);
                    // These bounds make the image draw as an 18 dp square, whatever size
                    // getSmallBitmap produced.
                    span.getDrawable().setBounds(0, 0, DisplayUtil.dip2px(AppManager.getAppManager().currentActivity(), 18)
                            , DisplayUtil.dip2px(AppManager.getAppManager().currentActivity(), 18));
                    original.setSpan(span, currentIndex, currentIndex + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Advanced for every token, matched or not, so the next span starts at the right
                // offset.
                currentIndex += str.length();
            }
        }
        return original;
    }

    //根据资源id获取压缩后的图片
    public static Bitmap getSmallBitmap(int resid, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size can be chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AppManager.getAppManager().currentActivity().getResources(), resid, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(AppManager.getAppManager().currentActivity().getResources(), resid, options);

        /*这里使用屏幕宽度的1/3来定义表情的宽度*/
        int screenWidth = AppManager.getAppManager().currentActivity().getResources().getDisplayMetrics().widthPixels;
        int dw = screenWidth / 3;
        // Keeps the aspect ratio using integer arithmetic: on a screen 1080 px wide, a 120x100
        // bitmap becomes 360x300.
        int dh = screenWidth * bitmap.getHeight() / bitmap.getWidth() / 3;
        bitmap = Bitmap.createScaledBitmap(bitmap, dw, dh, false);
        return bitmap;
    }

    //find inSampleSize，避免图片占用过大内存
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;//图片高度
        final int width = options.outWidth;//图片宽度
        int inSampleSize = 1;
        // Images that fit inside the requested box are decoded at full size. Otherwise each side's
        // ratio is rounded and the smaller one is used: a 1000x1600 image against 480x800 gives
        // round(1600/800)=2 and round(1000/480)=2, so 2. A result of 0 can occur, and
        // BitmapFactory treats any value at or below 1 as 1.
        if (height > reqHeight || width > reqWidth) {
            final int wRadio = Math.round((float) height / (float) reqHeight);
            final int hRadio = Math.round((float) width / (float) reqWidth);
            inSampleSize = wRadio < hRadio ? wRadio : hRadio;
        }
        return inSampleSize;
    }


    private static List<String> getContentList(String content) {
        List<String> mContentList = new ArrayList<>();
        // Text with no known tag, including empty text, is returned as a single token.
        if (content.length() > 0 && hasEmo(content)) {
            mContentList.clear();
            StringBuffer contentBuilder = new StringBuffer();
            StringBuffer picBuilder = new StringBuffer();
            for (int i = 0; i < content.length(); i++) {
                char single = content.charAt(i);
                // An opening bracket flushes pending plain text and any still-open bracket token,
                // so "[a[emo001]" yields "[a", "[emo001]" and a trailing empty token.
                if (single == '[') {
                    if (contentBuilder.length() > 0) {
                        mContentList.add(contentBuilder.toString());
                        contentBuilder.setLength(0);
                    }
                    if (picBuilder.length() > 0) {
                        mContentList.add(picBuilder.toString());
                        picBuilder.setLength(0);
                    }
                    picBuilder.append(single);
                } else if (single == ']' && picBuilder.length() > 0) {
                    // A closing bracket is appended and flushed only while a token is open; a
                    // stray ] falls through to the else branch and stays in plain text.
                    picBuilder.append(single);
                    mContentList.add(picBuilder.toString());
                    picBuilder.setLength(0);
                } else {
                    if (picBuilder.length() > 0) {
                        picBuilder.append(single);
                    } else {
                        contentBuilder.append(single);
                    }
                }

            }
            // Only one builder can be non-empty at this point, so the leftover text becomes the
            // last token; when both builders are empty, an empty string is added, which does not
            // change the offsets.
            if (picBuilder.length() > 0) {
                mContentList.add(picBuilder.toString());
                picBuilder.setLength(0);
            } else {
                mContentList.add(contentBuilder.toString());
                contentBuilder.setLength(0);
            }
        } else {
            mContentList.add(content);
        }
        return mContentList;
    }

    /**
     * A plain substring test against each listed tag; it returns true if any tag appears anywhere
     * in the text.
     */
    public static boolean hasEmo(String content) {
        List<String> mEmoList = getEmoList();
        boolean hasEmo = false;
        for (int i = 0; i < mEmoList.size(); i++) {
            if (content.contains(mEmoList.get(i))) {
                hasEmo = true;
            }
        }
        return hasEmo;
    }

    private static List<String> getEmoList() {
        List<String> mEmoList = new ArrayList<>();
        mEmoList.add("[emo001]");
        mEmoList.add("[emo002]");
        mEmoList.add("[emo003]");
        mEmoList.add("[emo004]");
        mEmoList.add("[emo005]");
        mEmoList.add("[emo006]");
        return mEmoList;
    }

    /**
     * Returns 0 for an unknown name, which getEmoSpannableString treats as not an emoji; real
     * resource IDs are never 0.
     */
    public static int stringName2Resources(String resourcesName) {
        if (resourcesName.equals("emo001")) {
            return R.mipmap.emo001;
        } else if (resourcesName.equals("emo002")) {
            return R.mipmap.emo002;
        } else if (resourcesName.equals("emo003")) {
            return R.mipmap.emo003;
        } else if (resourcesName.equals("emo004")) {
            return R.mipmap.emo004;
        } else if (resourcesName.equals("emo005")) {
            return R.mipmap.emo005;
        } else if (resourcesName.equals("emo006")) {
            return R.mipmap.emo006;
        }
        return 0;
    }

    /**
     * The inverse of stringName2Resources; an unknown ID gives null.
     */
    public static String resources2StringName(int resourcesId) {
        if (resourcesId == R.mipmap.emo001) {
            return "emo001";
        } else if (resourcesId == R.mipmap.emo002) {
            return "emo002";
        } else if (resourcesId == R.mipmap.emo003) {
            return "emo003";
        } else if (resourcesId == R.mipmap.emo004) {
            return "emo004";
        } else if (resourcesId == R.mipmap.emo005) {
            return "emo005";
        } else if (resourcesId == R.mipmap.emo006) {
            return "emo006";
        }
        return null;
    }
}
