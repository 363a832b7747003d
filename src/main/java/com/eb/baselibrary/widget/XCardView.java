package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The app's card container (a CardView).
 */
public class XCardView extends CardView {

    public XCardView(Context context) {
        super(context);
    }

    public XCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
