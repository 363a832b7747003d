package com.maning.mndialoglibrary.config;

// Stand-in for MNProgressHUD's MDialogConfig (com.maning.mndialoglibrary.config.MDialogConfig): the
// app builds one but never shows an MNProgressHUD dialog with it, so the settings are dropped.

import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

public class MDialogConfig {

    public static class Builder {

        public Builder setMinWidthAndHeight(int width, int height) {
            return this;
        }

        public Builder isWindowFullscreen(boolean fullscreen) {
            return this;
        }

        public Builder isCanceledOnTouchOutside(boolean cancel) {
            return this;
        }

        public Builder isCancelable(boolean cancelable) {
            return this;
        }

        public Builder setBackgroundWindowColor(int color) {
            return this;
        }

        public Builder setCornerRadius(float radius) {
            return this;
        }

        public Builder setStrokeWidth(float width) {
            return this;
        }

        public Builder setProgressWidth(float width) {
            return this;
        }

        public Builder setProgressRimWidth(int width) {
            return this;
        }

        public Builder setTextSize(float size) {
            return this;
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            return this;
        }

        public MDialogConfig build() {
            return new MDialogConfig();
        }
    }
}
