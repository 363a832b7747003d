/*
 * Holds only the ret/msg envelope and data's code and msg; the reply's other fields are not
 * mapped.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of the cart-count changes; only the envelope is read.
 */
public class UpdataCartNumBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
    }
}
