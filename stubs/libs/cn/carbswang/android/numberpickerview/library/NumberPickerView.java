package cn.carbswang.android.numberpickerview.library;

// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library.NumberPickerView): a
// View keeping the displayed values, the min/max range and the current value, drawing the current
// value's text. There is no fling gesture: smoothScrollToValue sets the value at once.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberPickerView extends View {
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    /** New values with the range reset to 0..length-1 and the value kept within it. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        minValue = 0;
        maxValue = values.length - 1;
        value = Math.max(minValue, Math.min(value, maxValue));
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) value = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) value = maxValue;
    }

    /** No wheel is drawn, so wrapping has no effect. */
    public void setWrapSelectorWheel(boolean wrap) {
    }

    public int getValue() {
        return value;
    }

    /** The displayed text of the current value, or null without values. */
    public String getContentByCurrValue() {
        int index = value - minValue;
        if (displayedValues == null || index < 0 || index >= displayedValues.length) return null;
        return displayedValues[index];
    }

    /** Moves to toValue (kept in range); with needRespond the listener hears of a change. */
    public void smoothScrollToValue(int toValue, boolean needRespond) {
        int old = value;
        value = Math.max(minValue, Math.min(toValue, maxValue));
        invalidate();
        if (needRespond && listener != null && old != value) listener.onValueChange(this, old, value);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (paint.getFontSpacing() * 2);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the current value's text is drawn, with no neighbouring rows or divider lines,
        // unlike the library's wheel, which shows several values at once.
        String text = getContentByCurrValue();
        if (text == null) return;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, paint);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
