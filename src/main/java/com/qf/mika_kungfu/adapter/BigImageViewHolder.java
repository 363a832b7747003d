package com.qf.mika_kungfu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * Page creator for the full-screen picture viewer: each page shows one image URL whole
 * (fit-centre) on black.
 */
public class BigImageViewHolder implements HolderCreator<BigImageViewHolder>, ViewHolder<String> {

    private final Context context;
    private ImageView imageView;

    public BigImageViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public BigImageViewHolder createViewHolder() {
        return new BigImageViewHolder(context);
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        return imageView;
    }

    @Override
    public void onBind(Context context, String data, int position, int size) {
        Glide.with(imageView).load(data).into(imageView);
    }
}
