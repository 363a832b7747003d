/*
 * Callback with no data that reports only whether an operation succeeded or failed.
 */
package com.qf.mika_kungfu.interfaceutil;

public interface SuccessFailCallBack {

    void onSuccess();
    void onFail();

}
