/*
 * Finds each view a ticket detail activity needs in its layout by id and stores it in the matching
 * activity field, then clears those fields again on unbind. The one-argument constructor searches
 * from the window's decor view and hands off to the two-argument constructor, which does the
 * lookups. Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is
 * absent or the view has a different class, and names the quoted field in the message. One binding
 * supports one unbind: the first call nulls target, and any later call throws.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XNestedScrollView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 门票详情
 */
public class TicketDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind, and its being null is what marks
   * the binding as cleared.
   */
  private TicketDetailActivity target;

  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns 28 fields in order; if one lookup throws, the fields before it stay assigned and the
   * rest stay untouched.
   */
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target, View source) {
    this.target = target;

    // The layout id banner_view differs from the field name bannerView, so renaming either side
    // means editing this line.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rbDetail, "field 'rbDetail'", RadioButton.class);
    target.rbMerchant = Utils.findRequiredViewAsType(source, R.id.rbMerchant, "field 'rbMerchant'", RadioButton.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tvBooking, "field 'tvBooking'", TextView.class);
    target.tvTicketTitle = Utils.findRequiredViewAsType(source, R.id.tvTicketTitle, "field 'tvTicketTitle'", TextView.class);
    target.tvTicketTime = Utils.findRequiredViewAsType(source, R.id.tvTicketTime, "field 'tvTicketTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvInterestTxt = Utils.findRequiredViewAsType(source, R.id.tvInterestTxt, "field 'tvInterestTxt'", TextView.class);
    target.tvInterestTotalNum = Utils.findRequiredViewAsType(source, R.id.tvInterestTotalNum, "field 'tvInterestTotalNum'", TextView.class);
    target.tvMoreThen = Utils.findRequiredViewAsType(source, R.id.tvMoreThen, "field 'tvMoreThen'", TextView.class);
    target.headerListView = Utils.findRequiredViewAsType(source, R.id.headerListView, "field 'headerListView'", HeaderListViewGroup.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rlCollect, "field 'rlCollect'", RelativeLayout.class);
    target.rlBottomCollect = Utils.findRequiredViewAsType(source, R.id.rlBottomCollect, "field 'rlBottomCollect'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    // The layout id video_view feeds the field mPlayerView; the ids and field names here do not
    // always match.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", TXCloudVideoView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", XNestedScrollView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.clAddress, "field 'clAddress'", ConstraintLayout.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.llFirst, "field 'llFirst'", LinearLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.pbVideo = Utils.findRequiredViewAsType(source, R.id.pbVideo, "field 'pbVideo'", ProgressBar.class);
    target.seekBarVideo = Utils.findRequiredViewAsType(source, R.id.seekBarVideo, "field 'seekBarVideo'", SeekBar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the assignments below still reach the activity after the field is
    // cleared.
    TicketDetailActivity target = this.target;
    // A second unbind on the same binding lands here, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views from the bound layout; a field
    // missing from this list would keep its view reachable.
    target.bannerView = null;
    target.recyclerViewTag = null;
    target.recyclerViewRecommend = null;
    target.rbDetail = null;
    target.rbMerchant = null;
    target.tvBooking = null;
    target.tvTicketTitle = null;
    target.tvTicketTime = null;
    target.tvDuration = null;
    target.tvPrice = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvInterestTxt = null;
    target.tvInterestTotalNum = null;
    target.tvMoreThen = null;
    target.headerListView = null;
    target.rlCollect = null;
    target.rlBottomCollect = null;
    target.ivCollect = null;
    target.mPlayerView = null;
    target.nestedScrollView = null;
    target.clAddress = null;
    target.llFirst = null;
    target.rlVideo = null;
    target.pbVideo = null;
    target.seekBarVideo = null;
    target.ivPlay = null;
  }
}
