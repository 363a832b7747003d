/*
 * Carries only the text of the push, as one string.
 */
package com.qf.mika_kungfu.bean;

/**
 * Push payload of an order waiting for payment.
 */
public class PushUnpayOrderBean {

    public String text;
}
