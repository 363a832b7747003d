/*
 * Binds the views of the CarIndexActivity layout to that activity's fields and sends clicks on
 * nine of them to the activity's single onClick method. The constructor looks up each id under a
 * source view and casts it where the field has a narrower type. It also keeps each clickable view
 * in its own field, so that unbind can later detach that view's listener. unbind must follow the
 * constructor exactly once: it nulls the activity's view fields and the listeners, and a second
 * call throws.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CarIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and a null value is how unbind
   * detects that it has already run.
   */
  private CarIndexActivity target;

  /**
   * Each view7f… field keeps one clickable view from the constructor until unbind, so its listener
   * can be removed even after the activity's own field is cleared.
   */
  private View view7f090238;

  private View view7f0905ec;

  private View view7f09063a;

  private View view7f090629;

  private View view7f090656;

  private View view7f090654;

  private View view7f090736;

  private View view7f09071e;

  private View view7f09025f;

  /**
   * Searches the whole window's decor view for the ids. It must therefore run after the activity's
   * content view is set, or the required lookups find nothing and throw.
   */
  public CarIndexActivity_ViewBinding(CarIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView throws with its description string when the id is absent under source,
   * and castView or findRequiredViewAsType throws when the view has another type. A layout without
   * one of these ids fails here rather than leaving a null field.
   */
  public CarIndexActivity_ViewBinding(final CarIndexActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failure message says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090238 = view;
    // The debouncing listener drops rapid repeat clicks and then hands the clicked view to
    // onClick, which tells the nine views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view7f0905ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewCenter and the line views are bound as plain View with no cast and no listener; only the
    // views with a matching view7f… field get click handling.
    target.viewCenter = Utils.findRequiredView(source, R.id.viewCenter, "field 'viewCenter'");
    target.tvCity0 = Utils.findRequiredViewAsType(source, R.id.tvCity0, "field 'tvCity0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    view7f09063a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCar0 = Utils.findRequiredViewAsType(source, R.id.tvCar0, "field 'tvCar0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCar, "field 'tvCar' and method 'onClick'");
    target.tvCar = Utils.castView(view, R.id.tvCar, "field 'tvCar'", TextView.class);
    view7f090629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineCity = Utils.findRequiredView(source, R.id.lineCity, "field 'lineCity'");
    target.lineCar = Utils.findRequiredView(source, R.id.lineCar, "field 'lineCar'");
    target.tvDate0 = Utils.findRequiredViewAsType(source, R.id.tvDate0, "field 'tvDate0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDateStart, "field 'tvDateStart' and method 'onClick'");
    target.tvDateStart = Utils.castView(view, R.id.tvDateStart, "field 'tvDateStart'", TextView.class);
    view7f090656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDateEnd, "field 'tvDateEnd' and method 'onClick'");
    target.tvDateEnd = Utils.castView(view, R.id.tvDateEnd, "field 'tvDateEnd'", TextView.class);
    view7f090654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDateNum = Utils.findRequiredViewAsType(source, R.id.tvDateNum, "field 'tvDateNum'", TextView.class);
    target.lineStartDate = Utils.findRequiredView(source, R.id.lineStartDate, "field 'lineStartDate'");
    target.lineEndDate = Utils.findRequiredView(source, R.id.lineEndDate, "field 'lineEndDate'");
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view7f090736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRent, "field 'tvRent' and method 'onClick'");
    target.tvRent = Utils.castView(view, R.id.tvRent, "field 'tvRent'", TextView.class);
    view7f09071e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clCard = Utils.findRequiredViewAsType(source, R.id.clCard, "field 'clCard'", ConstraintLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fmSkeleton = Utils.findRequiredViewAsType(source, R.id.fmSkeleton, "field 'fmSkeleton'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarIndexActivity target = this.target;
    // A second unbind, or one on a binding whose target was cleared, fails here instead of
    // touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step throws, the binding counts
    // as unbound.
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.tvAddress = null;
    target.viewCenter = null;
    target.tvCity0 = null;
    target.tvCity = null;
    target.tvCar0 = null;
    target.tvCar = null;
    target.lineCity = null;
    target.lineCar = null;
    target.tvDate0 = null;
    target.tvDateStart = null;
    target.tvDate1 = null;
    target.tvDateEnd = null;
    target.tvDateNum = null;
    target.lineStartDate = null;
    target.lineEndDate = null;
    target.tvSearch = null;
    target.tvRent = null;
    target.clCard = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.fmSkeleton = null;
    target.ivLike = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer reach the released target.
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f0905ec.setOnClickListener(null);
    view7f0905ec = null;
    view7f09063a.setOnClickListener(null);
    view7f09063a = null;
    view7f090629.setOnClickListener(null);
    view7f090629 = null;
    view7f090656.setOnClickListener(null);
    view7f090656 = null;
    view7f090654.setOnClickListener(null);
    view7f090654 = null;
    view7f090736.setOnClickListener(null);
    view7f090736 = null;
    view7f09071e.setOnClickListener(null);
    view7f09071e = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
  }
}
