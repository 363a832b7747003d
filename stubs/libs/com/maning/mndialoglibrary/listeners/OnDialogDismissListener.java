package com.maning.mndialoglibrary.listeners;

// Stand-in for MNProgressHUD's OnDialogDismissListener (com.maning.mndialoglibrary.listeners).

public interface OnDialogDismissListener {
    void onDismiss();
}
