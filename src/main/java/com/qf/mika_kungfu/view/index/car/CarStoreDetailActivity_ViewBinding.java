/*
 * Wires the store detail activity's fields to views found under a root view, by default the
 * window's decor view. It routes clicks on the like text and the location icon to the activity's
 * single onClick handler. The constructor must run after the layout is set, because each lookup
 * throws when an id is absent or the view has the wrong type. unbind releases everything and may
 * be called only once.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CarStoreDetailActivity_ViewBinding implements Unbinder {
  private CarStoreDetailActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * is nulled.
   */
  private View tvLikeView;

  private View ivLocationView;

  @UiThread
  public CarStoreDetailActivity_ViewBinding(CarStoreDetailActivity target) {
    // Uses the whole window as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarStoreDetailActivity_ViewBinding(final CarStoreDetailActivity target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    // One lookup serves both the field and the click listener, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tvLike, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    // The debouncing listener drops a click that follows too soon after the last one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.recyclerViewCar = Utils.findRequiredViewAsType(source, R.id.recyclerViewCar, "field 'recyclerViewCar'", RecyclerView.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerViewComment, "field 'recyclerViewComment'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarStoreDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.tvLike = null;
    target.tvStoreName = null;
    target.tvStatus = null;
    target.ivLocation = null;
    target.llPhone = null;
    target.recyclerViewCar = null;
    target.recyclerViewComment = null;
    target.etSearch = null;

    // Removing the listeners stops the views from holding the activity through the inner listener
    // classes.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
