/*
 * Wraps the quote in the usual envelope. The amount sits in data.info as money_basic, a string the
 * reader must parse.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Price quote of a queue or do-for-me errand.
 */
public class QueueComputeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String money_basic;
        }
    }
}
