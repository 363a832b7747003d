/*
 * Holds the application status as text in each info entry, so it is compared as a string, e.g.
 * "0".equals(status).
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * State of a merchant application: "-2" none, "-1" refused, "0" under review, "1" passed.
 */
public class MerchantEnterStatusBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String status;
        }
    }
}
