/*
 * Full-screen viewer that pages through one or more image URLs in a banner pager. Callers pass
 * either a list with a start index or a single URL through launch; initData reads the extras,
 * turns a lone URL into a one-item list, hands it to the pager, then moves to the start index. The
 * title bar is hidden and the exit button closes the activity.
 */
package com.qf.mika_kungfu.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BigImageViewHolder;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigPicActivity extends BaseActivity {



    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.ivExit)
    ImageView ivExit;

    List<String> imgs;
    String img;
    int position;

    public BigPicActivity() {
    }

    public static void launch(Activity activity, List<String> imgs,int position ) {
        // imgs is cast to Serializable for the extra, so the list passed must be a Serializable
        // type such as ArrayList or the cast throws ClassCastException.
        activity.startActivity(new Intent(activity, BigPicActivity.class)
                .putExtra("imgs", (Serializable) imgs)
                .putExtra("position", position)

        );
    }

    public static void launch(Activity activity, String img) {
        activity.startActivity(new Intent(activity, BigPicActivity.class)
                .putExtra("img", img)

        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);

    }



    @Override
    protected void initData() {
        setStateBarUi(0);
        imgs = (List<String>) getIntent().getSerializableExtra("imgs");
        position = getIntent().getIntExtra("position", 0);
        img = getIntent().getStringExtra("img");
        // A list extra wins over a single URL, which is used only when no list was sent and it is
        // non-empty; position defaults to 0, as in single-image launches.
        if(imgs == null && !TextUtils.isEmpty(img)){
            imgs = new ArrayList<>();
            imgs.add(img);
        }
        hideLoadingLayout();
        setBanner();
        ivExit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    private void setBanner() {

        // Looping and auto-play are off, so the pager stays where the user swipes; indicator dots
        // are 4dp, translucent white when inactive and opaque white when selected.
        bannerView.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(0)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(4), BannerUtils.dp2px(4))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(4))
                .setScrollDuration(1000)
                .setHolderCreator(new BigImageViewHolder(getActivity()))
                .setOnPageClickListener(position1 -> {

                }).create(imgs);
        // Must follow create, which supplies the pages; launching with position 2 opens on the
        // third image.
        bannerView.setCurrentItem(position);
    }

    @Override
    protected void refreshNet() {

    }



    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void handlerEventMessage(MessageEvent mMessageEvent) {
        super.handlerEventMessage(mMessageEvent);
        // Only the "show_pic_exit" event makes the exit button visible; other messages go no
        // further than the base class.
        if (mMessageEvent.getMessage().equals("show_pic_exit")){
            ivExit.setVisibility(View.VISIBLE);
        }
    }
}
