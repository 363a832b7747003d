/*
 * Lets the user reorder a grid or list by long press and reports one move per drag. While
 * dragging, onMove only moves views with notifyItemMoved and records the first source and the
 * latest target; the backing list is never touched here. clearView runs on release, resets the
 * record and posts the pair to the listener, which must change the list to match what the user
 * sees.
 */
package com.qf.mika_kungfu.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Long-press drag for a picture grid whose list may end with a null "add" placeholder. The item
 * moves on screen while dragged; on release after a move the listener gets the start and end
 * positions and updates the list itself. Null items cannot be dragged or dropped on.
 */
public class MyItemTouchHelper extends ItemTouchHelper.Callback {

    private final Activity activity;
    private final List<?> list;
    private final RecyclerView.Adapter<?> adapter;
    private final OnDragListener onDragListener;

    /**
     * -1 means no move yet in the current drag; only the first onMove of a drag sets fromPosition.
     */
    private int fromPosition = -1;
    private int toPosition = -1;

    public MyItemTouchHelper(Activity activity, List<?> list, RecyclerView.Adapter<?> adapter, OnDragListener onDragListener) {
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
        this.onDragListener = onDragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Out-of-range positions and null items get no flags, so the placeholder cannot be picked
        // up.
        if (position < 0 || position >= list.size() || list.get(position) == null) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grids also drag sideways, linear lists only up and down. Swipe flags are always 0, which
        // is why onSwiped does nothing.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Dropping onto the placeholder is refused. It can neither be dragged nor shifted by a
        // move, so its index in the unchanged list stays valid.
        if (to < 0 || to >= list.size() || list.get(to) == null) {
            return false;
        }
        if (fromPosition == -1) {
            fromPosition = from;
        }
        // Example: dragging item 0 across 1 to 2 calls onMove(0,1) then onMove(1,2), leaving
        // fromPosition 0 and toPosition 2, which is the pair reported.
        toPosition = to;
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Copied and reset first, so the next drag starts at -1 even before the posted callback
        // runs.
        int from = fromPosition;
        int to = toPosition;
        fromPosition = -1;
        toPosition = -1;
        // A long press released without a move reports nothing, and a finishing activity gets no
        // callback.
        if (from == -1 || activity.isFinishing()) {
            return;
        }
        // The list is changed after the RecyclerView has settled.
        recyclerView.post(() -> onDragListener.onDragEnd(from, to));
    }

    public interface OnDragListener {
        void onDragEnd(int longClickPosition, int actionUpPosition);
    }
}
