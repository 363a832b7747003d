/*
 * Connects NotificationDetailActivity's view fields to the views of its layout and routes clicks
 * on ivBack and ivDelete to the activity's onClick. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor looks up each id, casts it to the field's
 * type, and keeps the two clickable views so unbind can detach their listeners. unbind clears
 * every field and both listeners, and throws if it runs twice.
 */
package com.qf.mika_kungfu.view.msg;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  /**
   * Keeps the ivBack view so its click listener can be removed in unbind.
   */
  private View view7f090238;

  /**
   * Keeps the ivDelete view so its click listener can be removed in unbind.
   */
  private View view7f09024a;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // Using the decor view means the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets the same view both fill the field and receive the
    // listener. The description string appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090238 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no listeners and are simply looked up and cast. Each lookup fails
    // if its id is absent or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'tvMsgTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivDelete = null;
    target.header = null;
    target.llType = null;
    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.webView = null;
    target.scrollView = null;
    target.ivType = null;
    target.tvTypeName = null;

    // Listeners are cleared before the references are nulled, so the views stop calling into the
    // released activity.
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
  }
}
