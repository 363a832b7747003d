/*
 * Loads images into views and bitmaps through Glide. Relative paths are resolved against the
 * shared baseUrl via getUrl, and local drawables stand in when the URL is empty or the load fails.
 * When the static isTest switch is on, most URL-based loaders replace every input with testUrl, so
 * both fields act as global settings read on each call. The remaining helpers load GIF and
 * drawable resources and turn Drawables into Bitmaps.
 */
package com.eb.baselibrary.util;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.R;

public class ImageUtil {
    /**
     * Prefix for relative image paths. It must carry its own trailing separator, since getUrl
     * joins the two directly.
     */
    public static String baseUrl = "";
    /**
     * When true, the URL loaders that check this flag ignore their input and show testUrl;
     * displayCircleImage and the resource loaders do not check it.
     */
    public static boolean isTest = false;
    public static String testUrl = "https://images.example/uploads/202111/1638019774vr7uEtKCpo.jpeg";


    /**
     * An empty URL shows icon_mika with no placeholder; otherwise rotate_pro serves as both
     * placeholder and error image. The listener only logs and returns false, so Glide still
     * delivers the result or the error drawable to the view.
     */
    public static void setImage(Context context, String url, final ImageView imageView) {
        if (isTest) {
            url = testUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.icon_mika).into(imageView);
            return;
        }
        url = ImageUtil.getUrl(url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.rotate_pro))
                .apply(new RequestOptions().error(R.drawable.rotate_pro))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onException: ");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady: ");
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Empty input gives baseUrl itself. Anything not starting with "http", a test that covers
     * https, is treated as relative: one leading slash is stripped and baseUrl is prefixed. With
     * baseUrl "base/", "/a.jpg" gives "base/a.jpg", and "//a.jpg" gives "base//a.jpg", since only
     * one slash is removed.
     */
    public static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return baseUrl;
        }
        String newUrl;
        if (!url.startsWith("http")) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            newUrl = baseUrl + url;
        } else {
            newUrl = url;
        }
        return newUrl;
    }

    //设置圆角
    public static void displayImage(Context context, String url, final ImageView imageView) {
        // RoundedCorners(60) sets a 60-pixel radius. It is nested inside the error options, but
        // the merged options are applied to the whole request, so it rounds the loaded image too.
        if (isTest) {
            url = testUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.icon_mika).into(imageView);
            return;
        }
        url = ImageUtil.getUrl(url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.icon_mika))
                .apply(new RequestOptions().error(R.drawable.icon_mika)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(60)))//圆角
                )
                .into(imageView);
    }

    /**
     * The literal string "null" is treated like an empty URL. resourceID serves as placeholder,
     * error image and the fallback image itself.
     */
    public static void setImage(Context context, String url, final ImageView imageView, int resourceID) {
        if (isTest) {
            url = testUrl;
        }
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            Glide.with(context).load(resourceID)
                    .apply(new RequestOptions().placeholder(resourceID))
                    .apply(new RequestOptions().error(resourceID))
                    .into(imageView);
            return;
        }
        url = ImageUtil.getUrl(url);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(resourceID))
                .apply(new RequestOptions().error(resourceID))
                .into(imageView);
    }


    public interface BitmapCallBack {
        void callBack(Bitmap bitmap);
    }

    /**
     * There is no empty check, so an empty URL loads baseUrl itself. The callback gets the decoded
     * bitmap, or on failure the error drawable converted by drawableToBitmap; onLoadCleared does
     * nothing.
     */
    public static void getImageBitmap(Context context, String url, int resourceID, BitmapCallBack
            bitmapCallBack) {
        if (isTest) {
            url = testUrl;
        }
        url = ImageUtil.getUrl(url);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(resourceID))
                .apply(new RequestOptions().error(resourceID))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        bitmapCallBack.callBack(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bitmapCallBack.callBack(drawableToBitmap(errorDrawable));
                    }
                });
    }

    /**
     * Drawable 装换 bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable returns its own backing bitmap. Anything else is drawn into a new
        // ARGB_8888 bitmap at its intrinsic size, so createBitmap throws for drawables that report
        // no intrinsic size (-1), such as a ColorDrawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public static void setBanner(Context context, String url, final ImageView imageView) {
    }

    /**
     * Same flow as the four-argument setImage, but without the "null" string check.
     */
    public static void setImageVideo(Context context, String url, final ImageView imageView, int resourcesId) {
        if (isTest) {
            url = testUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(resourcesId)
                    .apply(new RequestOptions().placeholder(resourcesId))
                    .apply(new RequestOptions().error(resourcesId))
                    .into(imageView);
            return;
        }
        url = ImageUtil.getUrl(url);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(resourcesId))
                .apply(new RequestOptions().error(resourcesId))
                .into(imageView);
    }

    /**
     * With an empty URL, the placeholder resource stands in for all three states; errorResourcesId
     * is used only after a real load fails.
     */
    public static void setImage(Context context, String url, final ImageView imageView, int placeResourcesId, int
            errorResourcesId) {
        if (isTest) {
            url = testUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(placeResourcesId).
                    apply(new RequestOptions().placeholder(placeResourcesId))
                    .apply(new RequestOptions().error(placeResourcesId))
                    .into(imageView);
            return;
        }
        url = ImageUtil.getUrl(url);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeResourcesId))
                .apply(new RequestOptions().error(errorResourcesId))
                .into(imageView);
    }

    /**
     * Loads a resource id as an animated GIF; a resource that is not a GIF fails to load.
     */
    public static void setGifImage(Context context, int gif, ImageView imageView) {
        Glide.with(context).asGif().load(gif).into(imageView);
    }

    /**
     * setLoopCount(1) plays the animation once. Skipping the memory cache means the loop count is
     * set on a freshly decoded GifDrawable. Returning false lets Glide still set the drawable on
     * the view.
     */
    public static void setGifLoopOneImage(Context context, int gif, final ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true);
        Glide.with(context).asGif().apply(requestOptions).load(gif).listener(new
                                                                                     RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable>
                    target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(1);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
                                        boolean isFirstResource) {
                return false;
            }
        }).into(imageView);

    }


    /**
     * The URL skips getUrl and goes to Glide unchanged, so relative paths are not prefixed with
     * baseUrl.
     */
    public static void setLocalImage(Context context, String url, final ImageView imageView, int
            placeResourcesId) {
        if (isTest) {
            url = testUrl;
        }

        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(placeResourcesId).
                    apply(new RequestOptions().placeholder(placeResourcesId))
                    .apply(new RequestOptions().error(placeResourcesId))
                    .into(imageView);
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeResourcesId))
                .apply(new RequestOptions().error(placeResourcesId))
                .into(imageView);
    }


    /**
     * 加载drawable
     */
    public static void setImageResource(Context context, int resId, ImageView imageView) {
        // icon_mika shows while resId loads and replaces it if it fails to decode.
        Glide.with(context).load(resId)
                .apply(new RequestOptions().placeholder(R.drawable.icon_mika))
                .apply(new RequestOptions().error(R.drawable.icon_mika))
                .into(imageView);
    }

    /**
     * 显示圆形的图片
     */
    public static void displayCircleImage(Context activity, String url, ImageView imageView) {
        // Neither isTest nor getUrl applies here, so url must be loadable by Glide as given;
        // circleCropTransform crops the image to a circle.
        RequestOptions options = RequestOptions.circleCropTransform();

        Glide.with(activity).load(url)
                .apply(options)
                .into(imageView);


    }

    /***
     * 将Drawable转化为Bitmap
     */
    public static Bitmap getDrawableToBitamp(Drawable drawable) {
        // Unlike drawableToBitmap, this always redraws, even a BitmapDrawable. It picks RGB_565,
        // two bytes per pixel without alpha, when the drawable reports itself OPAQUE, and
        // ARGB_8888 otherwise. Non-positive intrinsic sizes make createBitmap throw.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config
                .RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        Canvas canvas = new Canvas(bitmap);  // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }


}
