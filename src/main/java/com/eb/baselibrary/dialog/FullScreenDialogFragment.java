/*
 * A DialogFragment whose content comes entirely from an InitDialogFragmentView set before show.
 * onCreateView inflates its layout, onViewCreated applies the outside-tap rule and calls initView,
 * onStart stretches the window across the top, and onDismiss reports back. The builder lives only
 * in a field, so a fragment re-created without it dismisses itself in onCreate and creates no
 * view.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eb.baselibrary.R;

/**
 * Full-width DialogFragment at the top of the screen, built from an InitDialogFragmentView (see
 * DialogUtil.showTopToBottomDialogFragment).
 */
public class FullScreenDialogFragment extends DialogFragment {
    private DialogUtil.InitDialogFragmentView initDialogFragmentView;
    /**
     * The true default keeps the usual close-on-outside-tap when setInitDialogFragmentView is
     * never called.
     */
    private boolean canceledOnTouchOutside = true;

    public void setInitDialogFragmentView(DialogUtil.InitDialogFragmentView initDialogFragmentView, boolean canceledOnTouchOutside) {
        this.initDialogFragmentView = initDialogFragmentView;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate, so the
        // no-title flag and the top style take effect here.
        setStyle(STYLE_NO_TITLE, R.style.BaseTopDialogStyle);
        // Without the builder (after a re-creation) there is nothing to show.
        if (initDialogFragmentView == null) {
            // The state-loss variant is used because the activity's state may already be saved at
            // this point, and a plain dismiss could then throw.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (initDialogFragmentView == null) {
            // A null view also means onViewCreated is never called, so the builder is not used
            // while it is null.
            return null;
        }
        return inflater.inflate(initDialogFragmentView.getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog can be null when the fragment is not showing as a dialog, hence the check.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        // initView runs after the view exists and the outside-tap rule is applied, so it can look
        // up child views of view.
        initDialogFragmentView.initView(this, dialog, view);
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog; the window settings made afterwards override the style's
        // default width and position.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A transparent window background leaves the layout's own background as the only one
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every close, including back and outside taps. The null check covers the
        // self-dismiss after re-creation.
        super.onDismiss(dialog);
        if (initDialogFragmentView != null) {
            initDialogFragmentView.onDismiss();
        }
    }
}
