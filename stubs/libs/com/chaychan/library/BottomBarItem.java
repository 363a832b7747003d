package com.chaychan.library;

// Stand-in for chaychan's BottomBarItem (com.chaychan.library.BottomBarItem): a vertical LinearLayout
// built in code, an ImageView (inside a FrameLayout, with an unread badge) over a TextView. The
// layout's android:src and android:text, when given, become the icon and the title.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final ImageView imageView;
    private final TextView textView;
    private final TextView unreadView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout iconFrame = new FrameLayout(context);
        imageView = new ImageView(context);
        int iconSize = (int) (24 * density);
        iconFrame.addView(imageView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(10);
        unreadView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * density);
        unreadView.setBackground(badge);
        unreadView.setVisibility(GONE);
        iconFrame.addView(unreadView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(12);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Icon and title come only from android:src and android:text; the library's item reads its
        // own attributes instead, such as normal and selected icons, item text and text colors.
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) imageView.setImageResource(src);
            int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (text != 0) {
                textView.setText(text);
            } else if (attrs.getAttributeValue(ANDROID_NS, "text") != null) {
                textView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
    }

    /** Marks the item selected or not; subclasses restyle it. */
    public void setStatus(boolean isSelected) {
        // Only the selected state of the two views changes, unlike the library's item, which swaps
        // in its selected icon and text color here.
        imageView.setSelected(isSelected);
        textView.setSelected(isSelected);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the unread count on the icon (99+ above 99); 0 hides it. */
    public void setUnreadNum(int unreadNum) {
        if (unreadNum <= 0) {
            unreadView.setVisibility(GONE);
            return;
        }
        unreadView.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        unreadView.setVisibility(VISIBLE);
    }
}
