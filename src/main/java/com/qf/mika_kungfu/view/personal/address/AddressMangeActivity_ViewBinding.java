/*
 * Binds the activity's recycler view, refresh layout and add button by id, and routes taps on the
 * button to the activity's onClick. The button is also kept here so unbind can detach its
 * listener. The one-argument constructor binds against the window's decor view, so the content
 * view must already be set; unbind may run only once.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressMangeActivity_ViewBinding implements Unbinder {
  private AddressMangeActivity target;

  private View tvAddView;

  @UiThread
  public AddressMangeActivity_ViewBinding(AddressMangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressMangeActivity_ViewBinding(final AddressMangeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", BottomButtonView.class);
    tvAddView = view;
    // ButterKnife's debouncing listener ignores a second click that comes before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMangeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvAdd = null;

    // The listener is removed from the kept view because the activity's tvAdd field has already
    // been nulled.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
