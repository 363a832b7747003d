package com.xj.marqueeview.base;

// Stand-in for MarqueeView's ViewHolder (com.xj.marqueeview.base.ViewHolder): finds and caches the
// views of one marquee item.

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
