/*
 * Maps a status-only reply: ret and msg outside, code and msg inside data, nothing else.
 */
package com.qf.mika_kungfu.bean;

/**
 * A reply whose only content is the status.
 */
public class CommBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
