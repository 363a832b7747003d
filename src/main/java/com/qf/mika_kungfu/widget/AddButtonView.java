/*
 * Inflates view_add_button, which holds an icon and a ProgressBar, and swaps between the two.
 * start() hides the icon, shows the spinner and disables the view. onSuccess and onFail both run
 * stop(), which reverses all three steps, so every start() must be followed by one of them or the
 * button stays disabled.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qf.mika_kungfu.R;

/**
 * A plus or minus icon (android:src in the layout) that turns into a spinner while its cart
 * request runs: start() shows the spinner and ignores further taps until onSuccess() or onFail().
 */
public class AddButtonView extends RelativeLayout {

    ImageView ivIcon;
    ProgressBar progressBar;

    public AddButtonView(Context context) {
        this(context, null);
    }

    public AddButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_add_button, this, true);
        ivIcon = findViewById(R.id.ivAddButtonIcon);
        progressBar = findViewById(R.id.pbAddButton);
        if (attrs != null) {
            // Only android:src is read from the layout attributes; if none is given, the icon
            // keeps whatever the inflated layout sets.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            Drawable icon = a.getDrawable(0);
            a.recycle();
            if (icon != null) {
                ivIcon.setImageDrawable(icon);
            }
        }
    }

    /**
     * The request has been sent.
     */
    public void start() {
        // A disabled view performs no clicks, so taps made while the request runs send nothing
        // more.
        setEnabled(false);
        // INVISIBLE rather than GONE keeps the icon's space, so the button keeps its size while
        // the spinner shows.
        ivIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onSuccess() {
        stop();
    }

    public void onFail() {
        stop();
    }

    private void stop() {
        progressBar.setVisibility(View.GONE);
        ivIcon.setVisibility(View.VISIBLE);
        setEnabled(true);
    }
}
