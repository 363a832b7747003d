/*
 * Binds CarSearchActivity's view fields to the views with matching ids, and routes clicks on the
 * back button and the four sort and filter tabs to its onClick. The constructor looks up each view
 * in the given root, casts it to the field's type, and keeps the five clickable views in its own
 * fields. unbind clears every field on the activity, detaches those five listeners and can run
 * only once.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class CarSearchActivity_ViewBinding implements Unbinder {
  private CarSearchActivity target;

  private View view7f090238;

  private View view7f090704;

  private View view7f090717;

  private View view7f090733;

  private View view7f090673;

  public CarSearchActivity_ViewBinding(CarSearchActivity target) {
    // Uses the activity window's decor view as the root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CarSearchActivity_ViewBinding(final CarSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach this listener later.
    view7f090238 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler need only a lookup with a type check.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tvCarInfo, "field 'tvCarInfo'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view7f090704 = view;
    // Debouncing keeps a double tap on a tab from starting two searches at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    view7f090717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScore, "field 'tvScore' and method 'onClick'");
    target.tvScore = Utils.castView(view, R.id.tvScore, "field 'tvScore'", TextView.class);
    view7f090733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDriver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = Utils.castView(view, R.id.tvDriver, "field 'tvDriver'", TextView.class);
    view7f090673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalCarNum = Utils.findRequiredViewAsType(source, R.id.tvTotalCarNum, "field 'tvTotalCarNum'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.recyclerViewCarType = Utils.findRequiredViewAsType(source, R.id.recyclerViewCarType, "field 'recyclerViewCarType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarSearchActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivBack = null;
    target.tvPageTitle = null;
    target.et = null;
    target.llSearch = null;
    target.tvCarInfo = null;
    target.tvSort = null;
    target.tvPrice = null;
    target.tvRecommend = null;
    target.tvScore = null;
    target.tvDriver = null;
    target.llFilter = null;
    target.recyclerView = null;
    target.tvTotalCarNum = null;
    target.ivLike = null;
    target.recyclerViewCarType = null;

    // Removing the listeners breaks the path from each view back to the activity through its
    // anonymous listener.
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090704.setOnClickListener(null);
    view7f090704 = null;
    view7f090717.setOnClickListener(null);
    view7f090717 = null;
    view7f090733.setOnClickListener(null);
    view7f090733 = null;
    view7f090673.setOnClickListener(null);
    view7f090673 = null;
  }
}
