/*
 * Binds the CarScoreFragment's logo, two score texts and list, found under the root view the
 * caller passes, into its fields, and nulls them in unbind. There is no one-argument constructor,
 * because a fragment has no window to fall back on. Each lookup is required.
 */
package com.qf.mika_kungfu.view.index.car;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

public class CarScoreFragment_ViewBinding implements Unbinder {
  private CarScoreFragment target;

  public CarScoreFragment_ViewBinding(CarScoreFragment target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", RoundImageView.class);
    target.tvScoreTxt = Utils.findRequiredViewAsType(source, R.id.tvScoreTxt, "field 'tvScoreTxt'", TextView.class);
    target.tvAveScore = Utils.findRequiredViewAsType(source, R.id.tvAveScore, "field 'tvAveScore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarScoreFragment target = this.target;
    // this.target is nulled before the fields, which makes a repeated unbind throw rather than
    // silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvScoreTxt = null;
    target.tvAveScore = null;
    target.recyclerView = null;
  }
}
