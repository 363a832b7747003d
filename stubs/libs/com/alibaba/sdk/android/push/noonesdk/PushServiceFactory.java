// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push), served only from Aliyun's own
// repository: registration and aliases kept in memory, callbacks answered at once.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds the one push service. Registering needs init first and gives the device a random id;
 * alias calls need a registered device. Error codes are the stand-in's own.
 */
public class PushServiceFactory {
    public static final String ERROR_NOT_INITIALISED = "1001";
    public static final String ERROR_NOT_REGISTERED = "1002";
    public static final String ERROR_EMPTY_ALIAS = "1003";

    private static PushInitConfig config;
    private static final Service SERVICE = new Service();

    public static void init(PushInitConfig pushInitConfig) {
        config = pushInitConfig;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class Service implements CloudPushService {
        private String deviceId;
        private final List<String> aliases = new ArrayList<>();

        @Override
        public void register(Context context, CommonCallback callback) {
            if (config == null || config.getApplication() == null) {
                callback.onFailed(ERROR_NOT_INITIALISED, "PushServiceFactory.init was not called with an application");
                return;
            }
            if (deviceId == null) {
                // The id is random and kept only in memory, so a new process gets a new one; the
                // real service keeps one id for the device across launches.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        /** The aliases joined by commas; "" when there are none. */
        @Override
        public void listAliases(CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed(ERROR_NOT_REGISTERED, "device not registered");
                return;
            }
            callback.onSuccess(TextUtils.join(",", aliases));
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed(ERROR_NOT_REGISTERED, "device not registered");
                return;
            }
            if (TextUtils.isEmpty(alias)) {
                callback.onFailed(ERROR_EMPTY_ALIAS, "alias is empty");
                return;
            }
            if (!aliases.contains(alias)) {
                aliases.add(alias);
            }
            callback.onSuccess("success");
        }

        /** Takes one alias or several joined by commas; an empty one removes them all. */
        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed(ERROR_NOT_REGISTERED, "device not registered");
                return;
            }
            if (TextUtils.isEmpty(alias)) {
                aliases.clear();
            } else {
                aliases.removeAll(Arrays.asList(alias.split(",")));
            }
            callback.onSuccess("success");
        }
    }
}
