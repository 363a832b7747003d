package com.zhpan.bannerview.holder;

// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.holder.ViewHolder): builds and binds one
// banner page.

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    /** The page view; it must not be attached to viewGroup yet (the banner adds it). */
    View createView(ViewGroup viewGroup, Context context, int position);

    void onBind(Context context, T data, int position, int size);
}
