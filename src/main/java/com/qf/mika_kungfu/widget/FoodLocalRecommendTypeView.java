/*
 * Builds a three-tab selector from an inflated layout. Checking a tab shows that tab's divider
 * views, hides the others and reports key 1, 2 or 3 through CheckCallBack. The first and third
 * tabs also shift a background view inward by 30dp on their side while checked. Those margins are
 * reset to 0 when the tabs lose their check. The first tab is checked at the end of init. At that
 * point no callback can be set, so key 1 is never reported for the initial state.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

/**
 * Description: 特色，当地推荐
 */
public class FoodLocalRecommendTypeView extends RelativeLayout {

    RadioButton rbTese;
    RadioButton rbBendi;
    RadioButton rbBidian;
    View viewBg;
    View viewTeseRight;
    View viewBendiLeft;
    View viewBendiRight;
    View viewBidianLeft;

    public FoodLocalRecommendTypeView(Context context) {
        this(context, null);
    }

    public FoodLocalRecommendTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodLocalRecommendTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_food_local_recommend_type, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);

        rbTese = view.findViewById(R.id.rbTese);
        rbBendi = view.findViewById(R.id.rbBendi);
        rbBidian = view.findViewById(R.id.rbBidian);
        viewBg = view.findViewById(R.id.viewBg);
        viewTeseRight = view.findViewById(R.id.viewTeseRight);
        viewBendiLeft = view.findViewById(R.id.viewBendiLeft);
        viewBendiRight = view.findViewById(R.id.viewBendiRight);
        viewBidianLeft = view.findViewById(R.id.viewBidianLeft);

        rbTese.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The cast requires viewBg to be a direct child of a ConstraintLayout in the
                // inflated layout; otherwise a ClassCastException is thrown here.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBg.getLayoutParams();
                if (b == true) {
                    // A 30dp left inset applies only while the first tab is checked; its unchecked
                    // branch sets it back to 0.
                    layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 30);

                    viewTeseRight.setVisibility(VISIBLE);
                    viewBendiLeft.setVisibility(INVISIBLE);
                    viewBendiRight.setVisibility(INVISIBLE);
                    viewBidianLeft.setVisibility(INVISIBLE);

                    if (checkCallBack != null) {
                        checkCallBack.callBack(1);
                    }

                } else {
                    layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 0);
                }
                // Reassigning the params makes the changed margin take effect in the next layout
                // pass.
                viewBg.setLayoutParams(layoutParams);
            }
        });

        rbBendi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The middle tab acts only when checked and never changes margins. The end tabs
                // clear their own insets in their unchecked branches.
                if (b == true) {
                    viewTeseRight.setVisibility(INVISIBLE);
                    viewBendiLeft.setVisibility(VISIBLE);
                    viewBendiRight.setVisibility(VISIBLE);
                    viewBidianLeft.setVisibility(INVISIBLE);
                    if (checkCallBack != null) {
                        checkCallBack.callBack(2);
                    }
                }
            }
        });

        rbBidian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBg.getLayoutParams();
                if (b == true) {
                    viewTeseRight.setVisibility(INVISIBLE);
                    viewBendiLeft.setVisibility(INVISIBLE);
                    viewBendiRight.setVisibility(INVISIBLE);
                    viewBidianLeft.setVisibility(VISIBLE);

                    // Mirrors the first tab: a 30dp right inset applies while the third tab is
                    // checked and returns to 0 when it is unchecked.
                    layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 30);
                    if (checkCallBack != null) {
                        checkCallBack.callBack(3);
                    }
                } else {
                    layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 0);
                }
                viewBg.setLayoutParams(layoutParams);
            }
        });

        // Sets the initial divider and inset state by running the first tab's listener. The
        // callback is still null at this point.
        rbTese.setChecked(true);
    }

    public void setCheckCallBack(CheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    /**
     * Stays null until setCheckCallBack is called; every listener checks it before calling.
     */
    CheckCallBack checkCallBack;

    public interface CheckCallBack {
        void callBack(int checkKey);
    }
}
