/*
 * Loads string arrays into a NumberPickerView and scrolls it to a starting row. Both overloads
 * apply the same refresh and range steps and differ only in the scroll: the first animates to row
 * 0, the second jumps to a given position.
 */
package com.qf.mika_kungfu.util;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * @desc 滚轮控件相关工具
 */
public class PickViewUtil {

    public static void showPickDisplayData(final NumberPickerView picker, String[] listData) {
        // A non-empty list whose length differs from the current values goes through
        // refreshByNewDisplayedValues. An empty list becomes one blank row so the picker always
        // has a value. listData must be non-null.
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != listData.length && listData.length != 0) {
            picker.refreshByNewDisplayedValues(listData);
        } else {
            if (listData.length == 0) {
                picker.refreshByNewDisplayedValues(new String[]{""});
            } else {
                picker.setDisplayedValues(listData);
            }
        }
        picker.setMinValue(0);
        // The maximum is the last index, so three items give 0..2; an empty list gives 0..0,
        // matching the single blank row.
        picker.setMaxValue(listData.length == 0 ? 0 : listData.length - 1);
        picker.setWrapSelectorWheel(false);
        // Posting delays the scroll until the view has handled the new values.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(0, true);
            }
        });
    }

    public static void showPickDisplayData(final NumberPickerView picker, String[] listData, final int position) {
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != listData.length && listData.length != 0) {
            picker.refreshByNewDisplayedValues(listData);
        } else {
            if (listData.length == 0) {
                picker.refreshByNewDisplayedValues(new String[]{""});
            } else {
                picker.setDisplayedValues(listData);
            }
        }
        picker.setMinValue(0);
        picker.setMaxValue(listData.length == 0 ? 0 : listData.length - 1);
        picker.setWrapSelectorWheel(false);
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(position, false);
            }
        });
    }
}
