/*
 * Binds the store location map screen's views to fields on the activity and wires four of them
 * (the guide icon, the guide panel, the my-location icon and the back icon) to the activity's
 * shared `onClick` handler. The constructor looks up every view once, and `unbind` later clears
 * both the activity's fields and the listeners. The four `...View` fields keep their own
 * references so that `unbind` can still detach listeners after the activity's copies have been
 * nulled.
 */
package com.qf.mika_kungfu.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;

public class StoreLocationMapActivity_ViewBinding implements Unbinder {
  private StoreLocationMapActivity target;

  /**
   * Kept separately from `target.ivGuide` because `unbind` nulls that field before it removes this
   * view's listener.
   */
  private View ivGuideView;

  private View clGuideView;

  private View ivMyLocationView;

  private View ivBackView;

  public StoreLocationMapActivity_ViewBinding(StoreLocationMapActivity target) {
    // Uses the window's decor view as the root for the lookups, so it only finds the views once
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public StoreLocationMapActivity_ViewBinding(final StoreLocationMapActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here, so the same `View` can be stored, cast onto
    // the activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.ivGuide, "field 'ivGuide' and method 'onClick'");
    target.ivGuide = Utils.castView(view, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    ivGuideView = view;
    // ButterKnife's debouncing listener drops a second click that arrives while an earlier one is
    // still being handled. All four listeners forward to the same `target.onClick`, so any
    // per-button behaviour has to come from the view that is passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so a single typed lookup is enough and no extra reference is
    // kept for `unbind`.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clGuide, "field 'clGuide' and method 'onClick'");
    target.clGuide = Utils.castView(view, R.id.clGuide, "field 'clGuide'", ConstraintLayout.class);
    clGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMyLocation, "field 'ivMyLocation' and method 'onClick'");
    target.ivMyLocation = Utils.castView(view, R.id.ivMyLocation, "field 'ivMyLocation'", ImageView.class);
    ivMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    // The layout ID is `map_view`, while the activity field is `mapView`.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    StoreLocationMapActivity target = this.target;
    // Clearing `this.target` first makes a second `unbind` call throw instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
    target.tvStoreName = null;
    target.tvAddress = null;
    target.clGuide = null;
    target.ivMyLocation = null;
    target.ivBack = null;
    target.clTop = null;
    target.mapView = null;

    // Listeners are removed through the kept references, since the activity's fields are already
    // null at this point.
    ivGuideView.setOnClickListener(null);
    ivGuideView = null;
    clGuideView.setOnClickListener(null);
    clGuideView = null;
    ivMyLocationView.setOnClickListener(null);
    ivMyLocationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
