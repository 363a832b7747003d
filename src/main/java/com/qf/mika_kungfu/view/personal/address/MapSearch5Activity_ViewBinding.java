/*
 * Binds the ten view fields of MapSearch5Activity to views looked up by id in a layout, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any root it is given. Each lookup must find a view of the
 * stated type, or construction fails with an exception that names the field. The instance holds
 * the activity only until unbind runs, which nulls that reference and every bound field.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

public class MapSearch5Activity_ViewBinding implements Unbinder {
    private MapSearch5Activity target;

    public MapSearch5Activity_ViewBinding(MapSearch5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapSearch5Activity_ViewBinding(MapSearch5Activity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.markerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'markerView'", MarkerView.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.ivMapBack = Utils.findRequiredViewAsType(source, R.id.ivMapBack, "field 'ivMapBack'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", BottomButtonView.class);
        target.nextLoading = Utils.findRequiredViewAsType(source, R.id.nextLoading, "field 'nextLoading'", ProgressBar.class);
        // tvCity is filled from the view with id tvPoiName, so renaming or removing that id in the
        // layout is what breaks this field.
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvPoiName, "field 'tvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        MapSearch5Activity target = this.target;
        // A second unbind call fails here, because the first call clears target before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.markerView = null;
        target.tvDetailAddress = null;
        target.llTip = null;
        target.ivLocation = null;
        target.ivEdit = null;
        target.ivMapBack = null;
        target.tvConfirm = null;
        target.nextLoading = null;
        target.tvCity = null;
    }
}
