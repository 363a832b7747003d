// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk runs on native code
// that cannot load on the JVM. Profiles are kept in memory; callbacks answer at once.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
