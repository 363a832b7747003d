/*
 * Reads only the reply status: ret and msg outside, code and msg inside data.
 */
package com.qf.mika_kungfu.bean;

/**
 * Payment ways of GoodsController.getPaylist; only the reply status is read.
 */
public class PayListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
