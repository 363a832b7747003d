/*
 * Loading dialog styled by BaseLoadingDialogStyle with the base_dialog_loading layout, stretched
 * to fill the window after setContentView.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.eb.baselibrary.R;

/**
 * Full-screen transparent dialog with a centred loading spinner (see
 * DialogUtil.showLoadingViewDialog).
 */
public class FullTopScreenDialog extends Dialog {

    public FullTopScreenDialog(Context context) {
        super(context, R.style.BaseLoadingDialogStyle);
        setContentView(R.layout.base_dialog_loading);
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes overrides the dialog's default wrap size, so the dialog
            // covers the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
