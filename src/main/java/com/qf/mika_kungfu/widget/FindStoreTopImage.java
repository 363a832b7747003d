/*
 * A header for store images that picks one of two layouts based on how many images it gets. More
 * than four shows a fixed grid of the first five with a total count, and a tap opens the full
 * comment-image screen. Four or fewer shows a non-looping banner with left and right arrows whose
 * icons change at either end, and a tap opens the big-picture viewer at that page. setImage
 * rebuilds the content on every call, and stopLoop acts only if a banner was created.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreCommentImageActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class FindStoreTopImage extends RelativeLayout {

    BannerViewPager bannerView;
    /**
     * A private copy of the last list given to setImage, read by getImgSize.
     */
    List<String> commentAllImg=new ArrayList<>();

    public FindStoreTopImage(Context context) {
        this(context, null);
    }

    public FindStoreTopImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindStoreTopImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getImgSize(){
        if (commentAllImg!=null){
            return commentAllImg.size();
        }
        return 0;
    }

    public void setImage(String storeName,List<String> commentAllImg) {
        this.commentAllImg.clear();
        if (commentAllImg!=null)this.commentAllImg.addAll(commentAllImg);
        // Removes the previous grid or banner, so calling setImage again replaces the content
        // rather than stacking it.
        this.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Five or more images use the grid; exactly four uses the banner.
        if (commentAllImg.size() > 4) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_find_store_top_image, null);
            Image5ViewHolder holder = new Image5ViewHolder(view);
            view.setLayoutParams(params);
            this.addView(view);
            ImageUtil.setImage(getContext(), commentAllImg.get(0), holder.iv0, R.drawable.icon_mika);
            ImageUtil.setImage(getContext(), commentAllImg.get(1), holder.iv1, R.drawable.icon_mika);
            ImageUtil.setImage(getContext(), commentAllImg.get(2), holder.iv2, R.drawable.icon_mika);
            ImageUtil.setImage(getContext(), commentAllImg.get(3), holder.iv3, R.drawable.icon_mika);
            ImageUtil.setImage(getContext(), commentAllImg.get(4), holder.iv4, R.drawable.icon_mika);
            // Shows the full count, not the hidden remainder; 7 images gives "7+".
            holder.tvNum.setText(commentAllImg.size() + "+");
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Passes the caller's full list, so the screen receives every image, not just
                    // the five shown.
                    FindStoreCommentImageActivity.launch(AppManager.getAppManager().currentActivity(),storeName, commentAllImg);
                }
            });
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_find_store_top_banner, null);
            bannerView = view.findViewById(R.id.banner_view);
            ivRight = view.findViewById(R.id.ivRight);
            ivLeft = view.findViewById(R.id.ivLeft);
            setBanner(commentAllImg);
            ivLeft.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    int currentItem = bannerView.getCurrentItem();
                    // The arrows clamp instead of wrapping, because the banner does not loop.
                    if (currentItem == 0) {
                        return;
                    }
                    bannerView.setCurrentItem(--currentItem);
                }
            });
            ivRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    int currentItem = bannerView.getCurrentItem();
                    // With 3 images the last index is 2, so the right arrow does nothing on page
                    // 2.
                    if (currentItem == commentAllImg.size() - 1) {
                        return;
                    }
                    bannerView.setCurrentItem(++currentItem);
                }
            });
            view.setLayoutParams(params);
            this.addView(view);

        }

    }

    private void setBanner(List<String> banner) {
        // Auto-play and looping are off, and the indicator is invisible, so the arrow icons are
        // the only cue to position.
        bannerView.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)               //设置样式
                .setIndicatorVisibility(View.INVISIBLE)               //设置可见
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))        //设置圆角
                .setIndicatorHeight(BannerUtils.dp2px(4))                                 // 设置高度
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))      // 设置宽度
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getContext()))
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The right arrow switches to its end icon on the last page, and the left
                        // arrow does the same on page 0.
                        if (i == banner.size() - 1) {
                            ivRight.setImageResource(R.drawable.icon_banner_right02);
                        } else {
                            ivRight.setImageResource(R.drawable.icon_banner_right01);
                        }

                        if (i == 0) {
                            ivLeft.setImageResource(R.drawable.icon_banner_left02);
                        } else {
                            ivLeft.setImageResource(R.drawable.icon_banner_left01);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                })
                .setOnPageClickListener(position -> BigPicActivity.launch(AppManager.getAppManager().currentActivity(), banner, position))
                .create(banner);
    }

    /**
     * bannerView is assigned only in the banner branch, so this does nothing for the grid layout
     * or before setImage.
     */
    public void stopLoop() {
        if (bannerView!=null)bannerView.stopLoop();
    }


    /**
     * Holds the five image slots and the count label of the grid layout, filled by
     * ButterKnife.bind from the inflated view.
     */
    class Image5ViewHolder {
        @BindView(R.id.iv0)
        ImageView iv0;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.tvNum)
        TextView tvNum;

        public Image5ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    ImageView ivRight;
    ImageView ivLeft;


    private void init() {
    }
}
