/*
 * Wraps a TextView inflated from view_bottom_button whose enabled state mirrors the container's,
 * so the label can show a disabled look. The overridden setEnabled keeps the two in step, and the
 * constructor copies the state once for the case where it came from the layout.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.mika_kungfu.R;

/**
 * The wide action button at the bottom of a screen. Its label comes from android:text in the
 * layout or from setText. Disabled, it turns grey and ignores taps; a direct performClick still
 * reaches the listener, which is why some screens also check getEnable().
 */
public class BottomButtonView extends RelativeLayout {

    TextView tvText;

    public BottomButtonView(Context context) {
        this(context, null);
    }

    public BottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_button, this, true);
        tvText = findViewById(R.id.tvBottomButtonText);
        // android:enabled is applied by View without going through setEnabled.
        tvText.setEnabled(isEnabled());
        if (attrs != null) {
            // Only android:text is read; without it, the label keeps the text from the inflated
            // layout.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                tvText.setText(text);
            }
        }
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * Returns the label's current text, whether it came from the layout or from setText.
     */
    public String getTextToString() {
        return tvText.getText().toString();
    }

    public void setTextViewBold() {
        tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label follows the container, so its disabled appearance shows together with the
        // container's.
        tvText.setEnabled(enabled);
    }

    /**
     * Same result as isEnabled().
     */
    public boolean getEnable() {
        return isEnabled();
    }
}
