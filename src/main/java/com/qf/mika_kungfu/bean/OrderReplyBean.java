/*
 * Carries the time and text of a store's reply, both as plain strings.
 */
package com.qf.mika_kungfu.bean;

/**
 * The store's reply to a comment.
 */
public class OrderReplyBean {

    public String merchant_reply_time;
    public String merchant_reply_content;
}
