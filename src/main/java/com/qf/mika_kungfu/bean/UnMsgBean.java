package com.qf.mika_kungfu.bean;

/**
 * Reply of the unread-message count request; only the envelope is read.
 */
public class UnMsgBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
    }
}
