/*
 * Reads only the reply status: ret and msg outside, code and msg inside data.
 */
package com.qf.mika_kungfu.bean;

/**
 * Pick-up points of a store; only the reply status is read.
 */
public class PickUpListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
