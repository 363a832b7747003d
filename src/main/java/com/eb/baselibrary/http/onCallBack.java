/*
 * Generic callback interface; T is the bean type handed to onSuccess.
 */
package com.eb.baselibrary.http;

/**
 * Result of a controller call: the parsed bean, or a message to show.
 */
public interface onCallBack<T> {
    void onSuccess(T t);

    void onFail(String errorMsg);
}
