/*
 * Maps the order pre-check reply; data.info is a plain boolean, not a list, and defaults to false.
 */
package com.qf.mika_kungfu.bean;

/**
 * Trip order pre-check; info tells whether the order may be submitted.
 */
public class CheckOrderSubmitBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public boolean info;
    }
}
