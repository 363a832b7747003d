package com.qf.mika_kungfu.view.index.findstore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.qf.mika_kungfu.MainActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.BadgeUtils;
import com.qf.mika_kungfu.view.EmptyFragment;
import com.qf.mika_kungfu.view.msg.MsgIndexFragment;
import com.qf.mika_kungfu.view.personal.PersonalNewFragment;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 找店首页
 *
 * **/
public class FindStoreIndexIIActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.bbMsg)
    BottomBarItem bbMsg;
    @BindView(R.id.bbIndex)
    BottomBarItem bbIndex;
    @BindView(R.id.bbCenter)
    BottomBarItem bbCenter;
    private List<Fragment> fragments;
    String titleTxt;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    ValueAnimator bottomViewAnimator;

    /**
     * The extra key "titleTxt" must match the key that the started activity reads back in its
     * initData.
     */
    public static void launch(Context context, String titleTxt) {
        Intent intent = new Intent(context, FindStoreIndexIIIActivity.class);
        intent.putExtra("titleTxt", titleTxt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_store_index_ii);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        titleTxt = getIntent().getStringExtra("titleTxt");
        hideLoadingLayout();

        // Deferred with post so the pages and adapter are built on the UI thread after initData
        // returns. setCurrentItem(1) comes last so the adapter already exists.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                fragments = new ArrayList<>();
                // Page order is fixed. Index 1 is the store page, which the selection listener and
                // setCurrentItem(1) both rely on. Indexes 0 and 2 hold EmptyFragment, while
                // bbIndex and bbCenter have their own click actions.
                fragments.add(new EmptyFragment());
                fragments.add(new FindStoreIndexFragment());
                fragments.add(new EmptyFragment());
                fragments.add(new MsgIndexFragment());
                fragments.add(new PersonalNewFragment());
                initListener();
                viewPager.setCurrentItem(1);
            }
        });

    }

    public String getTitleTxt() {
        return titleTxt;
    }

    private void initListener() {
        viewPager.setAdapter(new SimpleFragmentPageAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setScroll(false);
        mBottomBarLayout.setViewPager(viewPager);
        // With five pages and the start at index 1, every page is within 4 of the current one, so
        // all five stay alive once created.
        viewPager.setOffscreenPageLimit(4);

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // The store page at index 1 uses status bar mode 0 and every other tab uses mode
                // 4, matching the mode set in initData.
                if (currentPosition == 1) {
                    setStateBarUi(0);
                } else {
                    setStateBarUi(4);
                }
            }
        });

        bbIndex.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Log.e("xing", "onMultiClick");
                // This tab closes the activity instead of switching pages.
                finish();
            }
        });


        bbCenter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PublishIntroductionActivity.launch(getActivity(), null, null, 0.0, 0.0);
            }
        });
    }

    /**
     * Holds the target state, not the drawn state. It flips when an animation starts, so repeated
     * show or hide events in the same direction are dropped.
     */
    boolean isShowBottomView = true;

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);

        // The message must be non-null. Any other message gets only the base handling.
        if (event.getMessage().equals("find_store_show_menu")) {
            showBottomView();
        } else if (event.getMessage().equals("find_store_hide_menu")) {
            hideBottomView();
        } else if (event.getMessage().equals("refresh_msg_un_read_num")) {
            refreshMsgUnReadNum();
        }
    }

    private void refreshMsgUnReadNum() {
        // The count comes from the static MainActivity.MSG_UN_READ_NUM and updates both the tab
        // badge and the app icon badge.
        bbMsg.setUnreadNum(MainActivity.MSG_UN_READ_NUM);
        BadgeUtils.setCount(MainActivity.MSG_UN_READ_NUM, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops update callbacks from resizing rlBottom after destroy. A cancelled ValueAnimator
        // still calls onAnimationEnd, so the hide listener still runs.
        if (bottomViewAnimator != null) {
            bottomViewAnimator.cancel();
        }
    }

    long lastChangeTime;
    int lastValue;

    /**
     * Ignored when already hidden, while any animation runs, or within 300 ms of the last change.
     * Otherwise it shrinks rlBottom linearly from 58dp to 1 px over 200 ms, then hides it.
     */
    private void hideBottomView() {
        if (!isShowBottomView) return;
        if (bottomViewAnimator != null && bottomViewAnimator.isRunning()) return;
        if (System.currentTimeMillis() - lastChangeTime < 300) return;
        isShowBottomView = false;
        lastChangeTime = System.currentTimeMillis();
        bottomViewAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 58), 1);
        bottomViewAnimator.setDuration(200);
        // Reset to 0, a value the animation never produces, so the first frame always applies.
        // Skipping repeated ints avoids a layout pass on frames where the height hasn't changed.
        lastValue = 0;
        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue == value) return;
                lastValue = value;
                // The cast requires rlBottom's parent to be a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBottom.getLayoutParams();
                layoutParams.height = value;
                rlBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Made invisible only at the end, so the shrink stays visible while it runs.
                rlBottom.setVisibility(View.INVISIBLE);
            }
        });
        bottomViewAnimator.start();
    }

    private void showBottomView() {
        if (isShowBottomView) return;
        if (bottomViewAnimator != null && bottomViewAnimator.isRunning()) return;
        if (System.currentTimeMillis() - lastChangeTime < 300) return;
        isShowBottomView = true;
        lastChangeTime = System.currentTimeMillis();
        bottomViewAnimator = ValueAnimator.ofInt(1, DisplayUtil.dip2px(getActivity(), 58));
        bottomViewAnimator.setDuration(200);
        lastValue = 0;
        // Made visible before starting, since the hide path left it INVISIBLE and there is no end
        // listener here.
        rlBottom.setVisibility(View.VISIBLE);

        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue == value) return;
                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBottom.getLayoutParams();
                layoutParams.height = value;
                rlBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.start();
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
    protected void refreshNet() {

    }


}
