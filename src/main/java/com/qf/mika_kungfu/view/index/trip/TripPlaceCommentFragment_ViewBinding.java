/*
 * Connects the comment fragment's nine view fields to the views with matching ids in a given root
 * view, and clears them again. The constructor does every lookup at once. unbind sets each field
 * back to null so the fragment stops holding the views, and it may run only once per binding.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.TripProgressView;

public class TripPlaceCommentFragment_ViewBinding implements Unbinder {
    private TripPlaceCommentFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view has another type, naming the
     * field in the message.
     */
    public TripPlaceCommentFragment_ViewBinding(TripPlaceCommentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvOverall_star = Utils.findRequiredViewAsType(source, R.id.tvOverall_star, "field 'tvOverall_star'", TextView.class);
        target.tvTaste_score = Utils.findRequiredViewAsType(source, R.id.tvTaste_score, "field 'tvTaste_score'", TextView.class);
        target.tvService_score = Utils.findRequiredViewAsType(source, R.id.tvService_score, "field 'tvService_score'", TextView.class);
        target.progressOverall_star = Utils.findRequiredViewAsType(source, R.id.progressOverall_star, "field 'progressOverall_star'", TripProgressView.class);
        target.progressTaste_score = Utils.findRequiredViewAsType(source, R.id.progressTaste_score, "field 'progressTaste_score'", TripProgressView.class);
        target.progressService_score = Utils.findRequiredViewAsType(source, R.id.progressService_score, "field 'progressService_score'", TripProgressView.class);
    }

    @Override
    public void unbind() {
        TripPlaceCommentFragment target = this.target;
        // The target reference doubles as the cleared flag: a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to views of a layout that is being
        // discarded.
        target.recyclerView = null;
        target.tvCommentNum = null;
        target.tvTotal = null;
        target.tvOverall_star = null;
        target.tvTaste_score = null;
        target.tvService_score = null;
        target.progressOverall_star = null;
        target.progressTaste_score = null;
        target.progressService_score = null;
    }
}
