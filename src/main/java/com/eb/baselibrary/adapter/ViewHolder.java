/*
 * Wraps one inflated row and lets binding code address child views by id. getView finds a view
 * once and caches it by id, and every setter goes through getView and returns this so calls chain.
 * The holder keeps the same row view for its whole life, so the cache stays valid across rebinds.
 * The image setters pass the stored context and the found ImageView on to ImageUtil.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.ImageUtil;

/**
 * Row holder that caches the views it finds and offers setters by view id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps each looked-up id to its view, kept for as long as the holder lives.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    /**
     * inflate with attachToRoot false applies the parent's layout params but leaves adding the row
     * to RecyclerView.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException where the
     * result is assigned, not here. An id absent from the row yields null, and a setter then
     * throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null entry also covers an id that was looked up before but not found, so such ids are
        // searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextHtml(int viewId, String html) {
        TextView tv = getView(viewId);
        // A null html becomes empty text instead of being handed to Html.fromHtml.
        tv.setText(html == null ? "" : Html.fromHtml(html));
        return this;
    }

    /**
     * Sets the text unchanged, so spans inside it, such as colours or clickable parts, are kept.
     */
    public ViewHolder setTextSpannableString(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setTextBold(int viewId, boolean bold) {
        TextView tv = getView(viewId);
        // defaultFromStyle returns the default font family in that style, so any custom font on
        // the view is replaced, not just its weight.
        tv.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true removes the view from the layout (GONE), false shows it.
     */
    public ViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public ViewHolder setEnable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = getView(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Loads url with Glide and the default placeholder.
     */
    public ViewHolder setImageViewByGlide(int viewId, String url) {
        ImageView iv = getView(viewId);
        ImageUtil.setImage(mContext, url, iv);
        return this;
    }

    /**
     * Loads url with Glide; placeholder shows while loading, on error and for an empty url.
     */
    public ViewHolder setImageViewByGlide(int viewId, String url, int placeholder) {
        ImageView iv = getView(viewId);
        ImageUtil.setImage(mContext, url, iv, placeholder);
        return this;
    }

    /**
     * Same as setImageViewByGlide for a video url: Glide shows its first frame.
     */
    public ViewHolder setImageViewByGlideVideo(int viewId, String url, int placeholder) {
        ImageView iv = getView(viewId);
        ImageUtil.setImageVideo(mContext, url, iv, placeholder);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        // A resource id of 0 clears the background.
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        // A null drawable clears the background.
        getView(viewId).setBackground(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }
}
