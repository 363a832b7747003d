// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push), served only from Aliyun's own
// repository: registration and aliases kept in memory, callbacks answered at once.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
