/*
 * Maps the unread-count reply: the ret/msg envelope and data, whose info is a plain int rather
 * than an object.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of the unread-message count request; data.info is the count.
 */
public class UnMsgBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        /**
         * info reads 0 both when nothing is unread and when the reply leaves it out.
         */
        public int code;
        /** Number of unread messages (MainActivity.MSG_UN_READ_NUM). */
        public int info;
    }
}
