/*
 * A header view that inflates a layout into this ConstraintLayout, stretches it to fill the group,
 * and sets its AutofitTextView title to fixed text.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eb.baselibrary.widget.autotextview.AutofitTextView;
import com.qf.mika_kungfu.R;

public class RankFindStoreBgViewGroup extends ConstraintLayout {
    AutofitTextView tvTitle;
    /**
     * The shorter constructors chain down to the three-argument one, so inflation runs once
     * whichever is used.
     */
    public RankFindStoreBgViewGroup(Context context) {
        this(context,null);
    }

    public RankFindStoreBgViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RankFindStoreBgViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, the layout's own root params are dropped, so addView supplies
        // MATCH_PARENT on both axes instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rank_find_store_bg, null, false);
        addView(view,new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("功夫美食排行榜");
    }

    public void setFindStore(){

    }
}
