/*
 * Binds the seven view fields of MapSearchActivity to views found by id and releases them in
 * unbind; these include the search field, both result lists and the skeleton container. The lookup
 * starts from the activity's decor view unless a root view is passed in. A missing view, or one of
 * another type, makes construction fail with an exception naming the field.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class MapSearchActivity_ViewBinding implements Unbinder {
    private MapSearchActivity target;

    public MapSearchActivity_ViewBinding(MapSearchActivity target) {
        // With no root given, the whole window content is searched.
        this(target, target.getWindow().getDecorView());
    }

    public MapSearchActivity_ViewBinding(MapSearchActivity target, View source) {
        this.target = target;

        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
        target.recyclerViewNearBy = Utils.findRequiredViewAsType(source, R.id.recyclerViewNearBy, "field 'recyclerViewNearBy'", MaxHeightRecyclerView.class);
        target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearch, "field 'recyclerViewSearch'", MaxHeightRecyclerView.class);
        target.rlSkeleton = Utils.findRequiredViewAsType(source, R.id.rlSkeleton, "field 'rlSkeleton'", RelativeLayout.class);
        target.markerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'markerView'", MarkerView.class);
    }

    @Override
    public void unbind() {
        MapSearchActivity target = this.target;
        // Because target is cleared before the fields, a repeated unbind throws instead of running
        // again; after unbind, all the activity's bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        target.ivLocation = null;
        target.tvConfirm = null;
        target.recyclerViewNearBy = null;
        target.recyclerViewSearch = null;
        target.rlSkeleton = null;
        target.markerView = null;
    }
}
