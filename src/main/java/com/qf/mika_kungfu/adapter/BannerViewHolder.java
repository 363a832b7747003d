package com.qf.mika_kungfu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qf.mika_kungfu.R;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * Banner page creator: each page shows one image (a URL or any other source Glide loads). The
 * page is an ImageView made in code, or the given item layout, whose image view has the id iv
 * (else its first ImageView is used). The placeholder, if given, shows while loading and on error.
 */
public class BannerViewHolder<T> implements HolderCreator<BannerViewHolder<T>>, ViewHolder<T> {

    private final Context context;
    private final int layoutId;
    private final int placeholderId;
    private ImageView imageView;

    public BannerViewHolder(Context context) {
        this(context, 0, 0);
    }

    public BannerViewHolder(Context context, int layoutId) {
        this(context, layoutId, 0);
    }

    public BannerViewHolder(Context context, int layoutId, int placeholderId) {
        this.context = context;
        this.layoutId = layoutId;
        this.placeholderId = placeholderId;
    }

    @Override
    public BannerViewHolder<T> createViewHolder() {
        return new BannerViewHolder<>(context, layoutId, placeholderId);
    }

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        if (layoutId == 0) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        imageView = view.findViewById(R.id.iv);
        if (imageView == null) {
            imageView = findImageView(view);
        }
        return view;
    }

    @Override
    public void onBind(Context context, T data, int position, int size) {
        if (imageView == null) {
            return;
        }
        RequestBuilder<?> request = Glide.with(imageView).load(data);
        if (placeholderId != 0) {
            request = request.placeholder(placeholderId).error(placeholderId);
        }
        request.into(imageView);
    }

    static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
