/*
 * Unlike the other replies, data is a bare string, not an object.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of App.MerchantStoreOrder.OnePayLink: data is the payment page URL.
 */
public class OnePayBean {

    public int ret;
    public String msg;
    public String data;
}
