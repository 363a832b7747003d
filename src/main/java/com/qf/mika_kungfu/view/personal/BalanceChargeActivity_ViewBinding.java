/*
 * Assigns the activity's nine view fields by id and clears them again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails with an exception while binding.
 */
package com.qf.mika_kungfu.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class BalanceChargeActivity_ViewBinding implements Unbinder {
  private BalanceChargeActivity target;

  public BalanceChargeActivity_ViewBinding(BalanceChargeActivity target) {
    // Searches the window's decor view, so it must run after setContentView has attached the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from any given root view; the one-argument constructor passes the decor view here.
   */
  public BalanceChargeActivity_ViewBinding(BalanceChargeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    target.llAgree = Utils.findRequiredViewAsType(source, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvChargeServer = Utils.findRequiredViewAsType(source, R.id.tvChargeServer, "field 'tvChargeServer'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.llServer, "field 'llServer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BalanceChargeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer references its views after unbinding.
    target.recyclerView = null;
    target.recyclerViewPay = null;
    target.tvAgree = null;
    target.llAgree = null;
    target.ivCheck = null;
    target.tvChargeServer = null;
    target.tvConfirm = null;
    target.tvBalance = null;
    target.llServer = null;
  }
}
