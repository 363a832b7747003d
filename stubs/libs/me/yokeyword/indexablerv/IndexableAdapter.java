package me.yokeyword.indexablerv;

// Stand-in for IndexableRecyclerView's IndexableAdapter (me.yokeyword.indexablerv.IndexableAdapter):
// the entities, and the view holders of the index titles and of the entities, which a subclass
// creates and binds.

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private final List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> onItemContentClickListener;
    private IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Shows these entities, grouped by the first letter of getFieldIndexBy() and sorted. */
    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) datas.addAll(list);
        if (layout != null) layout.refresh();
    }

    List<T> getItems() {
        return datas;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.onItemContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return onItemContentClickListener;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition: index in the list given to setDatas; currentPosition: index in sorted order. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
