/*
 * Maps each item to the first registered delegate whose isForViewType accepts it, and uses that
 * delegate's list index as the RecyclerView view type. The same delegate then inflates and binds
 * the row. The data list is held by reference, so callers that change it must call a notify method
 * afterwards. getItemViewType, getItemCount and onBindViewHolder each re-check isShowEmpty, so all
 * three agree on whether the empty row is present.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list whose rows are bound by ItemViewDelegates. With an empty layout
 * set, an empty list shows that layout as its only row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Any negative value works here, because delegate indices start at 0 and can never collide
     * with it.
     */
    private static final int VIEW_TYPE_EMPTY = -1;

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * The index of a delegate in this list is its view type.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    /**
     * Stays 0 until setEmptyLayoutId is called, so the empty row is off by default.
     */
    private int emptyLayoutId;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * A layout id of 0 turns the empty row off.
     */
    public MultiItemTypeAdapter<T> setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
        return this;
    }

    /**
     * True only when an empty layout is set and the list is null or empty. For example, with
     * emptyLayoutId set and three items this gives false, so the normal rows show.
     */
    private boolean isShowEmpty() {
        return emptyLayoutId != 0 && (mDatas == null || mDatas.isEmpty());
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        // There is no empty row here, so mDatas is non-null and position is within it:
        // RecyclerView only asks for positions below getItemCount.
        T item = mDatas.get(position);
        // Order matters: if two delegates both accept an item, the one added first decides its
        // type.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails at once rather than getting a made-up type.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty row gets a plain holder with no click listener.
        if (viewType == VIEW_TYPE_EMPTY) {
            return ViewHolder.createViewHolder(mContext, parent, emptyLayoutId);
        }
        // viewType is a delegate index from getItemViewType. Delegates are only ever appended, so
        // an index handed out earlier still names the same delegate.
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured here, because a recycled
                // holder shows different items over time. NO_POSITION appears while the row is
                // being removed or the adapter is mid-update.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The empty layout has no item to bind.
        if (isShowEmpty()) {
            return;
        }
        // The view type stored on the holder selects the same delegate that inflated its layout.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return 1;
        }
        // Without an empty layout, a null list simply shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Redraws every row after the list changed, including the switch to and from the empty row.
     */
    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
