/*
 * A key and value pair of text for one fee, both set once by the constructor.
 */
package com.qf.mika_kungfu.bean;

/**
 * An "other" fee of the delivery screen as its raw key and value.
 */
public class DeliveryOtherBean {

    public String key;
    public String value;

    public DeliveryOtherBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
