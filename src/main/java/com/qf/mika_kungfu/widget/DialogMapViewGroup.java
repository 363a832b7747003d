/*
 * A ConstraintLayout that gives itself a rounded background drawable when it is built.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eb.baselibrary.widget.RoundRelativeLayout;
import com.qf.mika_kungfu.R;

public class DialogMapViewGroup extends ConstraintLayout {

    public DialogMapViewGroup(Context context) {
        this(context, null);
    }

    public DialogMapViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogMapViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_eceaf2));
        RoundRelativeLayout radiusView = new RoundRelativeLayout(context);


    }
}
