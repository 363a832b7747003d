/*
 * Binds RankActivity's layout views into its fields by id, and routes clicks on the trading-area
 * row, the type row and the back icon to the activity's single onClick method. Each lookup goes
 * through ButterKnife's Utils, which throws if a view is missing or has the wrong type, so binding
 * fails as a whole rather than leaving a field null. The one-argument constructor searches the
 * window's decor view, so it needs the content view set first. unbind clears every field and
 * detaches the three listeners, and works only once.
 */
package com.qf.mika_kungfu.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.SignView;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.RankFindStoreBgViewGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Holds the untyped view behind llTradingArea so unbind can still remove its listener after the
   * activity's field has been nulled; the other two View fields play the same role for llType and
   * ivBack.
   */
  private View llTradingAreaView;

  private View llTypeView;

  private View ivBackView;

  /**
   * Uses the whole window hierarchy as the search root, so any view in the activity's layout can
   * be found.
   */
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.clTopBg = Utils.findRequiredViewAsType(source, R.id.clTopBg, "field 'clTopBg'", RankFindStoreBgViewGroup.class);
    target.tvTradingArea = Utils.findRequiredViewAsType(source, R.id.tvTradingArea, "field 'tvTradingArea'", TextView.class);
    target.signTradingArea = Utils.findRequiredViewAsType(source, R.id.signTradingArea, "field 'signTradingArea'", SignView.class);
    // Found untyped first, unlike the plain fields, because the same view needs a listener and
    // must be kept for unbind; castView then checks that it really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llTradingArea, "field 'llTradingArea' and method 'onClick'");
    target.llTradingArea = Utils.castView(view, R.id.llTradingArea, "field 'llTradingArea'", LinearLayout.class);
    llTradingAreaView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick once;
    // all three clickable views share the same handler and are told apart there by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.signType = Utils.findRequiredViewAsType(source, R.id.signType, "field 'signType'", SignView.class);
    view = Utils.findRequiredView(source, R.id.llType, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.llType, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.clHeader, "field 'clHeader'", ConstraintLayout.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method can null
    // the activity's views while this binding already counts as cleared.
    RankActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTopBg = null;
    target.tvTradingArea = null;
    target.signTradingArea = null;
    target.llTradingArea = null;
    target.tvType = null;
    target.signType = null;
    target.llType = null;
    target.appbar = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.nestedScrollView = null;
    target.coordinatorLayout = null;
    target.ivBack = null;
    target.clHeader = null;
    target.clTop = null;
    target.llTab = null;

    // Listeners are removed through the stored views, since the matching activity fields were
    // nulled just above.
    llTradingAreaView.setOnClickListener(null);
    llTradingAreaView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
