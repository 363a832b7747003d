/*
 * Keeps only the envelope and data's code and msg; there is no info field.
 */
package com.qf.mika_kungfu.bean;

/**
 * Recommended products of the home page; only the reply status is read.
 */
public class IndexRecommendGoodsBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
