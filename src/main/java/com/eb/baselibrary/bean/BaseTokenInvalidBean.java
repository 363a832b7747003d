/*
 * Public fields named after the reply's JSON keys; DataBean mirrors the nested data object with
 * its own code and msg.
 */
package com.eb.baselibrary.bean;

/**
 * Just enough of a reply to spot an invalid token: ret 200 with data.code 700.
 */
public class BaseTokenInvalidBean {
    public int ret;
    public DataBean data;

    public static class DataBean {
        public int code;
        public String msg;
    }
}
