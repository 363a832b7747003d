/*
 * Gives fragments the same toast and loading-dialog calls as their host screen. The error, success
 * and tip variants all end in showToast, which goes through the host's showToast when the host is
 * a BaseToastActivity and otherwise uses a short plain Toast. The loading dialog is created on the
 * first showProgressDialog, reused after that, and dismissed in onDestroy so it does not outlive
 * the fragment.
 */
package com.eb.baselibrary.view;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eb.baselibrary.dialog.DialogUtil;

/**
 * Fragment side of BaseToastActivity: toasts (through the host when it is a BaseToastActivity)
 * and one reusable loading dialog.
 */
public class BaseToastFragment extends Fragment {
    private FullTopScreenDialog loadingDialog;

    public void showErrorToast(String content) {
        showToast(content);
    }

    public void showSuccessToast(String content) {
        showToast(content);
    }

    public void showTipToast(String content) {
        showToast(content);
    }

    public void showToast(String content) {
        Activity activity = getActivity();
        if (activity == null) {
            // With no host the fragment is detached, so the toast is dropped.
            return;
        }
        if (activity instanceof BaseToastActivity) {
            ((BaseToastActivity) activity).showToast(content);
        } else {
            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * At most one loading dialog per fragment; a hidden one is shown again.
     */
    public void showProgressDialog() {
        // Skipping while the host is closing keeps a dialog off a dying window.
        if (isActivityFinish()) {
            return;
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            return;
        }
        loadingDialog = DialogUtil.showLoadingViewDialog(getActivity());
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True when the fragment has no host or the host is finishing or destroyed.
     */
    public boolean isActivityFinish() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
