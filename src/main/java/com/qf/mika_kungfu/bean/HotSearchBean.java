/*
 * Holds hot search words; unlike most replies, info is a plain list of strings.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Hot search words.
 */
public class HotSearchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<String> info;
    }
}
