/*
 * Models the save reply as the usual two-level envelope: ret and msg outside, code and msg inside
 * data.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of an order save through createOrder2; only the reply status is read.
 */
public class OrderPayBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
