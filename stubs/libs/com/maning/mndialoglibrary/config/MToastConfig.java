package com.maning.mndialoglibrary.config;

// Stand-in for MNProgressHUD's MToastConfig (com.maning.mndialoglibrary.config.MToastConfig): where
// an MToast is shown.

public class MToastConfig {
    public MToastGravity gravity;

    public enum MToastGravity {
        CENTRE
    }

    public static class Builder {
        private final MToastConfig config = new MToastConfig();

        public Builder setGravity(MToastGravity gravity) {
            config.gravity = gravity;
            return this;
        }

        public MToastConfig build() {
            return config;
        }
    }
}
