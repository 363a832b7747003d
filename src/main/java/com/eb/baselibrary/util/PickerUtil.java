/*
 * Sets a NumberPickerView's displayed values and index range, turns off wrapping, then posts a
 * scroll to the chosen index.
 */
package com.eb.baselibrary.util;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * Fills a wheel picker with values and scrolls it to a position.
 */
public class PickerUtil {

    /**
     * Defaults needRespond to false, so the scroll stays silent.
     */
    public static void showPickDisplayData(NumberPickerView picker, String[] listData, int position) {
        showPickDisplayData(picker, listData, position, false);
    }

    /**
     * Values map to picker values 0..length-1 (an empty array shows one blank item). needRespond
     * true makes the scroll to position fire the picker's OnValueChangeListener.
     */
    public static void showPickDisplayData(final NumberPickerView picker, String[] listData, final int position, final boolean needRespond) {
        // refreshByNewDisplayedValues is used only when a non-empty array differs in length from
        // the current one; the same length, or no values yet, goes through setDisplayedValues.
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != listData.length && listData.length != 0) {
            picker.refreshByNewDisplayedValues(listData);
        } else if (listData.length == 0) {
            picker.refreshByNewDisplayedValues(new String[]{""});
        } else {
            picker.setDisplayedValues(listData);
        }
        picker.setMinValue(0);
        // Empty input keeps max at 0 rather than -1, matching the single blank item.
        picker.setMaxValue(listData.length == 0 ? 0 : listData.length - 1);
        picker.setWrapSelectorWheel(false);
        // posted so the new values and range are in place before the scroll
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(position, needRespond);
            }
        });
    }
}
