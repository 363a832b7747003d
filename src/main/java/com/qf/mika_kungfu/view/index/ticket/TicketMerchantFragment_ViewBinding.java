/*
 * Looks up eleven views by resource id inside a given root view, checks each against its expected
 * widget type, and stores it in the matching field of a TicketMerchantFragment. The constructor
 * does all the lookups in one pass. unbind later sets the same eleven fields back to null. The two
 * steps share only the target reference, and unbind nulls that reference to mark the bindings as
 * cleared.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class TicketMerchantFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here means the bindings have already
   * been cleared.
   */
  private TicketMerchantFragment target;

  /**
   * source must be the fragment's inflated root. Every lookup is required, so if any id is missing
   * from the layout, or belongs to a widget of another type, binding fails here rather than when
   * the field is first used.
   */
  public TicketMerchantFragment_ViewBinding(TicketMerchantFragment target, View source) {
    this.target = target;

    target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", RoundImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", RoundImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tvSaleNum, "field 'tvSaleNum'", TextView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rlCollect, "field 'rlCollect'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvMerchantInfo = Utils.findRequiredViewAsType(source, R.id.tvMerchantInfo, "field 'tvMerchantInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of silently clearing again.
    TicketMerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds no references to these views, and any code reading the
    // fields sees null.
    target.ivCovert = null;
    target.ivLogo = null;
    target.tvMerchantName = null;
    target.tvSaleNum = null;
    target.rlCollect = null;
    target.ivCollect = null;
    target.tvMerchantInfo = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvPhone = null;
    target.tvCollect = null;
  }
}
