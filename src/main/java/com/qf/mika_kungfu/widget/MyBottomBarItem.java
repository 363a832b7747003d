/*
 * A bottom-bar item that replaces the base class's icon handling on every status change. Each
 * time, the icon is forced to a 24dp square and the label colour switches between two colour
 * resources. A selected item plays its icon once as a GIF through ImageUtil. An unselected item
 * shows a plain drawable. Both icon ids come from setNormalResourceId, and 0 means unset.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.chaychan.library.BottomBarItem;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.qf.mika_kungfu.R;

public class MyBottomBarItem extends BottomBarItem {
    /**
     * 0 means unset; the unselected state then leaves the current image in place.
     */
    private int normalResourceId;
    /**
     * 0 means unset; the selected state then falls back to icon_index_select_2.
     */
    private int selectedResourceId;

    public MyBottomBarItem(Context context) {
        super(context);
        Log.e("MyBottomBarItem","MyBottomBarItem 0 " );
    }

    public MyBottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("MyBottomBarItem","MyBottomBarItem 1 " );
    }

    public MyBottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e("MyBottomBarItem","MyBottomBarItem 2 " );
        Log.e("MyBottomBarItem","normalResourceId " + normalResourceId + "     selectedResourceId " + selectedResourceId);

    }

    /**
     * Sets both the unselected and the selected icon id. It must run before setStatus for those
     * icons to be used.
     */
    public void setNormalResourceId(int resourceId, int selectedResourceId) {
        this.normalResourceId = resourceId;
        this.selectedResourceId = selectedResourceId;
    }

    @Override
    public void setStatus(boolean isSelected) {
        // The image view's layout params must be FrameLayout.LayoutParams, or this cast throws.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) getImageView()
                .getLayoutParams());
        // Applied on every status change, overriding whatever icon size the base class set.
        lp.width = DisplayUtil.dip2px(getContext(), 24);
        lp.height = DisplayUtil.dip2px(getContext(), 24);
        getImageView().setLayoutParams(lp);
        Log.e("MyBottomBarItem", "setStatus " + isSelected + "     normalResourceId " + normalResourceId + "     selectedResourceId " + selectedResourceId
                + "    lp " + lp);
        getTextView().setTextColor(getResources().getColor(isSelected ? R.color.main_color : R.color.color_aa));
        if (isSelected) {
            if (selectedResourceId == 0) {
                ImageUtil.setGifLoopOneImage(getContext(), R.drawable.icon_index_select_2, getImageView());
            } else {
                ImageUtil.setGifLoopOneImage(getContext(), selectedResourceId, getImageView());
            }
        } else {
            // Returns before touching the image, but the text colour has already been updated
            // above.
            if (normalResourceId == 0)
                return;
            getImageView().setImageDrawable(getResources().getDrawable(normalResourceId));
        }

    }
}
