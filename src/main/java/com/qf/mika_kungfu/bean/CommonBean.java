/*
 * The same status-only shape as CommBean: a ret and msg envelope around a data block of code and
 * msg.
 */
package com.qf.mika_kungfu.bean;

/**
 * A reply whose only content is the status; some controllers report the top-level msg.
 */
public class CommonBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
