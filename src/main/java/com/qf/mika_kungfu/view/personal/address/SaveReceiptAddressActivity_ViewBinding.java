/*
 * Connects SaveReceiptAddressActivity to its layout. The constructor finds each annotated view by
 * id, assigns it to the activity's field, and attaches debouncing click listeners to
 * llSearchAddress, llSaveToList and tvSave, all forwarding to target.onClick. Those three views
 * are also kept here, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.qf.mika_kungfu.view.personal.address;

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
import com.qf.mika_kungfu.widget.BottomButtonView;

public class SaveReceiptAddressActivity_ViewBinding implements Unbinder {
  private SaveReceiptAddressActivity target;

  private View llSearchAddressView;

  private View llSaveToListView;

  private View tvSaveView;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * content.
   */
  public SaveReceiptAddressActivity_ViewBinding(SaveReceiptAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveReceiptAddressActivity_ViewBinding(final SaveReceiptAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has another type. A layout change that drops or retypes a view therefore fails at bind time
    // rather than later.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSearchAddress, "field 'llSearchAddress' and method 'onClick'");
    target.llSearchAddress = Utils.castView(view, R.id.llSearchAddress, "field 'llSearchAddress'", LinearLayout.class);
    llSearchAddressView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.etAddressDetail, "field 'etAddressDetail'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ivSaveToList = Utils.findRequiredViewAsType(source, R.id.ivSaveToList, "field 'ivSaveToList'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llSaveToList, "field 'llSaveToList' and method 'onClick'");
    target.llSaveToList = Utils.castView(view, R.id.llSaveToList, "field 'llSaveToList'", LinearLayout.class);
    llSaveToListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
    target.recyclerViewAddress = Utils.findRequiredViewAsType(source, R.id.recyclerViewAddress, "field 'recyclerViewAddress'", RecyclerView.class);
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tvOut, "field 'tvOut'", TextView.class);
    target.recyclerViewOut = Utils.findRequiredViewAsType(source, R.id.recyclerViewOut, "field 'recyclerViewOut'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", BottomButtonView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call hits the IllegalStateException. It then nulls every
   * bound field and removes the three click listeners, so the views no longer reference the
   * activity.
   */
  @Override
  public void unbind() {
    SaveReceiptAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.llSearchAddress = null;
    target.etAddressDetail = null;
    target.etName = null;
    target.etPhone = null;
    target.ivSaveToList = null;
    target.llSaveToList = null;
    target.tvAddressTitle = null;
    target.recyclerViewAddress = null;
    target.tvOut = null;
    target.recyclerViewOut = null;
    target.tvSave = null;

    llSearchAddressView.setOnClickListener(null);
    llSearchAddressView = null;
    llSaveToListView.setOnClickListener(null);
    llSaveToListView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
