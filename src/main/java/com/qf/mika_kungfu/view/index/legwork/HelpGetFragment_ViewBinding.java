/*
 * Finds HelpGetFragment's eight view fields under the given root. It also routes clicks on four
 * views to the fragment's onClick through debouncing listeners. Two of the clickable views,
 * viewAddNewAddressGet and viewAddNewAddressReceiver, have no field in the fragment. Only this
 * binding holds them, so that unbind can remove their listeners. There is no one-argument
 * constructor, so the caller must always pass the root view to search.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class HelpGetFragment_ViewBinding implements Unbinder {
  private HelpGetFragment target;

  /**
   * These hold the clicked views only so that unbind can detach the listeners set on them.
   */
  private View tvAddressBookGetView;
  private View tvAddressBookReceiverView;
  private View viewAddNewAddressGetView;
  private View viewAddNewAddressReceiverView;

  public HelpGetFragment_ViewBinding(final HelpGetFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.tvAddressBookGet, "field 'tvAddressBookGet' and method 'onClick'");
    target.tvAddressBookGet = Utils.castView(view, R.id.tvAddressBookGet, "field 'tvAddressBookGet'", TextView.class);
    tvAddressBookGetView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. A
    // quick double tap therefore runs onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tvAddressGet, "field 'tvAddressGet'", TextView.class);
    target.tvFullGet = Utils.findRequiredViewAsType(source, R.id.tvFullGet, "field 'tvFullGet'", TextView.class);
    target.clGet = Utils.findRequiredViewAsType(source, R.id.clGet, "field 'clGet'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver' and method 'onClick'");
    target.tvAddressBookReceiver = Utils.castView(view, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver'", TextView.class);
    tvAddressBookReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressReceiver = Utils.findRequiredViewAsType(source, R.id.tvAddressReceiver, "field 'tvAddressReceiver'", TextView.class);
    target.tvFullReceiver = Utils.findRequiredViewAsType(source, R.id.tvFullReceiver, "field 'tvFullReceiver'", TextView.class);
    target.clReceiver = Utils.findRequiredViewAsType(source, R.id.clReceiver, "field 'clReceiver'", ConstraintLayout.class);
    // This view is bound for its click only, so the error text names just the method and no field.
    view = Utils.findRequiredView(source, R.id.viewAddNewAddressGet, "method 'onClick'");
    viewAddNewAddressGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddNewAddressReceiver, "method 'onClick'");
    viewAddNewAddressReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpGetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any repeat call fail the null check above.
    this.target = null;

    target.tvAddressBookGet = null;
    target.tvAddressGet = null;
    target.tvFullGet = null;
    target.clGet = null;
    target.tvAddressBookReceiver = null;
    target.tvAddressReceiver = null;
    target.tvFullReceiver = null;
    target.clReceiver = null;

    // Removing the listeners stops a late click from reaching the fragment's onClick after its
    // view fields have been set to null.
    tvAddressBookGetView.setOnClickListener(null);
    tvAddressBookGetView = null;
    tvAddressBookReceiverView.setOnClickListener(null);
    tvAddressBookReceiverView = null;
    viewAddNewAddressGetView.setOnClickListener(null);
    viewAddNewAddressGetView = null;
    viewAddNewAddressReceiverView.setOnClickListener(null);
    viewAddNewAddressReceiverView = null;
  }
}
