// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push), served only from Aliyun's own
// repository: registration and aliases kept in memory, callbacks answered at once.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {
    private final Application application;

    private PushInitConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public static class Builder {
        private Application application;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig(application);
        }
    }
}
