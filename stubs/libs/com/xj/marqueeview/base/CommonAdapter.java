package com.xj.marqueeview.base;

// Stand-in for MarqueeView's CommonAdapter (com.xj.marqueeview.base.CommonAdapter): one layout for
// every item, filled by convert.

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        convert(new ViewHolder(view), mDatas.get(position), position);
        return view;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
