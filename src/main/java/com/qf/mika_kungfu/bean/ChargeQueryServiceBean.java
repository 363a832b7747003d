/*
 * Maps the carrier lookup reply; unlike the list replies, data.info is a single object whose
 * service field holds the carrier.
 */
package com.qf.mika_kungfu.bean;

/**
 * The carrier of a phone number; info is one object.
 */
public class ChargeQueryServiceBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public String service;
        }
    }
}
