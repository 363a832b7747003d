/*
 * Carries only the reply status: ret and msg, then code and msg inside data.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of the SMS code request; only the envelope is read.
 */
public class SmsCodeBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
    }
}
