// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push), served only from Aliyun's own
// repository: registration and aliases kept in memory, callbacks answered at once.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void listAliases(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
