package com.lxj.xpopup.impl;

// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup.impl.PartShadowPopupView): it starts just
// below the anchor view; its content sits at the top and the rest below is shaded.

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    @Override
    protected int getPopupTop(ViewGroup content, View atView) {
        if (atView == null) return 0;
        int[] anchor = new int[2];
        int[] origin = new int[2];
        atView.getLocationInWindow(anchor);
        content.getLocationInWindow(origin);
        return Math.max(0, anchor[1] - origin[1] + atView.getHeight());
    }
}
