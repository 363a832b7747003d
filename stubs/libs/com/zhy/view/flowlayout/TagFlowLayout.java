package com.zhy.view.flowlayout;

// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout): adds the adapter's
// views and toggles a tag's selection on click (no selection limit: the max_select attribute is
// not read), calling the adapter's onSelected / unSelected and then the OnTagClickListener.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    /**
     * The selection is kept only in this set and is lost when the view is recreated. The library's
     * TagFlowLayout saves the selected positions in its instance state.
     */
    private final Set<Integer> selectedView = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** A copy: change it and hand it to the adapter's setSelectedList. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedView);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selectedView.clear();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            final int position = i;
            tagView.setOnClickListener(v -> onTagClicked(v, position));
            if (preChecked.contains(i)) {
                selectedView.add(i);
                tagView.setSelected(true);
                adapter.onSelected(i, tagView);
            }
        }
    }

    private void onTagClicked(View view, int position) {
        if (selectedView.contains(position)) {
            selectedView.remove(position);
            view.setSelected(false);
            adapter.unSelected(position, view);
        } else {
            selectedView.add(position);
            view.setSelected(true);
            adapter.onSelected(position, view);
        }
        if (onTagClickListener != null) onTagClickListener.onTagClick(view, position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
