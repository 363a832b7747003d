/*
 * Forwards RecyclerView's attach callbacks to two abstract hooks after the base behaviour has run,
 * so subclasses can set up spans or pinned rows without overriding the callbacks themselves.
 * onAttachedToRecyclerView fires when the adapter is set on a list, and onViewAttachedToWindow
 * each time a row comes on screen.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * MultiItemTypeAdapter that hands its attach events to the subclass, for rows that float or span
 * (for example a header kept on top of the list).
 */
public abstract class MultiItemTypeFloatItemAdapter<T> extends MultiItemTypeAdapter<T> {

    public MultiItemTypeFloatItemAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    public abstract void setOnAttachedToRecyclerView(RecyclerView recyclerView);

    public abstract void setOnViewAttachedToWindow(ViewHolder holder);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // super runs first, so the hook sees the adapter already attached.
        super.onAttachedToRecyclerView(recyclerView);
        setOnAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        setOnViewAttachedToWindow(holder);
    }
}
