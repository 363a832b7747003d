/*
 * Holds only an order_key string in each info entry; a missing key leaves it null.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reply of an order confirmation: the key the later compute and create calls send.
 */
public class OrderConfirmBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String order_key;
        }
    }
}
