package me.yokeyword.indexablerv;

// Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword.indexablerv.IndexableLayout): a
// FrameLayout holding a RecyclerView that lists the adapter's entities under index titles. The first
// letter of getFieldIndexBy() (upper case, "#" when not A-Z) is the index; "#" comes last. Compare
// mode 0 keeps the given order inside a letter, any other mode sorts by the whole text. There is no
// side index bar.

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexableLayout extends android.widget.FrameLayout {
    private static final int TYPE_TITLE = 0, TYPE_CONTENT = 1;
    private final RecyclerView recyclerView;
    private IndexableAdapter adapter;
    private int compareMode;
    // a row is a title (String) or an entity's original position (Integer)
    private final List<Object> rows = new ArrayList<>();
    private final List<Integer> sorted = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Titles scroll away with their rows, and no current title stays pinned at the top. The
        // library's IndexableLayout can keep a sticky title there.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        recyclerView.setAdapter(new RowAdapter());
        refresh();
    }

    /** The letter overlay belongs to the side index bar, which this layout does not draw. */
    public void setOverlayStyle_Center() {
    }

    public void setCompareMode(int mode) {
        this.compareMode = mode;
        refresh();
    }

    private static String indexOf(String field) {
        if (field == null || field.isEmpty()) return "#";
        char c = Character.toUpperCase(field.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static int compareIndex(String a, String b) {
        if (a.equals(b)) return 0;
        if (a.equals("#")) return 1;
        if (b.equals("#")) return -1;
        return a.compareTo(b);
    }

    void refresh() {
        rows.clear();
        sorted.clear();
        if (adapter == null) return;
        final List<? extends IndexableEntity> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity entity = items.get(i);
            entity.setFieldPinyinIndexBy(entity.getFieldIndexBy());
            sorted.add(i);
        }
        Collections.sort(sorted, (x, y) -> {
            String fx = items.get(x).getFieldIndexBy(), fy = items.get(y).getFieldIndexBy();
            int c = compareIndex(indexOf(fx), indexOf(fy));
            if (c != 0 || compareMode == 0) return c;
            return String.valueOf(fx).compareToIgnoreCase(String.valueOf(fy));
        });
        String title = null;
        for (int original : sorted) {
            String index = indexOf(items.get(original).getFieldIndexBy());
            if (!index.equals(title)) {
                title = index;
                rows.add(title);
            }
            rows.add(original);
        }
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                adapter.onBindTitleViewHolder(holder, (String) row);
                return;
            }
            final int original = (Integer) row;
            final IndexableEntity entity = (IndexableEntity) adapter.getItems().get(original);
            adapter.onBindContentViewHolder(holder, entity);
            holder.itemView.setOnClickListener(v -> {
                IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                if (listener != null) listener.onItemClick(v, original, sorted.indexOf(original), entity);
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
