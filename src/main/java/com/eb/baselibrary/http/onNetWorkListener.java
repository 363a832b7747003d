/*
 * Generic listener: T types the reply body, and onFail pairs a numeric code with its text.
 */
package com.eb.baselibrary.http;

/**
 * Raw result of a NetWorkModel request: the reply body, or a code (-1 for transport errors) and a
 * message.
 */
public interface onNetWorkListener<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
