/*
 * Connects StoreSettleInActivity's annotated fields to views found under a root view and sends
 * clicks on tvGetCode and llArea to its onClick. The constructor fills every field and keeps the
 * two clickable views so that unbind can detach their listeners. unbind clears the target, the
 * fields and the listeners, and it can succeed only once.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * @ClassName StoreSettleInActivity_ViewBinding
 */
public class StoreSettleInActivity_ViewBinding implements Unbinder {
 private StoreSettleInActivity target;

 private View view2131297935;
 private View view2131296991;

 public StoreSettleInActivity_ViewBinding(StoreSettleInActivity target) {
  // Uses the activity window's decor view as the root for every lookup.
  this(target, target.getWindow().getDecorView());
 }

 public StoreSettleInActivity_ViewBinding(final StoreSettleInActivity target, View source) {
  this.target = target;

  View view;
  target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view , "field 'bannerView'", BannerViewPager.class);
  target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rlSubmit , "field 'rlSubmit'", BottomButtonView.class);
  target.etName = Utils.findRequiredViewAsType(source, R.id.etName , "field 'etName'", EditText.class);
  target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone , "field 'etPhone'", EditText.class);
  target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode , "field 'etCode'", EditText.class);
  // The clickable views are looked up once, then cast into their fields and given listeners, so
  // the field and the listener share one view.
  view = Utils.findRequiredView(source, R.id.tvGetCode , "field 'tvGetCode' and method 'onClick'");
  target.tvGetCode = Utils.castView(view, R.id.tvGetCode , "field 'tvGetCode'", TextView.class);
  view2131297935 = view;
  // Both clickable views forward to the same onClick, which tells them apart by view id.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onClick(p0);
   }
  });
  target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode , "field 'tvAreaCode'", TextView.class);
  view = Utils.findRequiredView(source, R.id.llArea , "field 'llArea' and method 'onClick'");
  target.llArea = Utils.castView(view, R.id.llArea , "field 'llArea'", LinearLayout.class);
  view2131296991 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onClick(p0);
   }
  });
 }

 @Override
 public void unbind() {
  StoreSettleInActivity target = this.target;
  // A second call throws, because the first call set target to null.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.bannerView = null;
  target.rlSubmit = null;
  target.etName = null;
  target.etPhone = null;
  target.etCode = null;
  target.tvGetCode = null;
  target.tvAreaCode = null;
  target.llArea = null;

  // Listeners are removed so that the views no longer hold the activity through the anonymous
  // listener.
  view2131297935.setOnClickListener(null);
  view2131297935 = null;
  view2131296991.setOnClickListener(null);
  view2131296991 = null;
 }
}
