/*
 * Maps the service time check reply; data.info entries carry timemoney as a double, so the fee
 * needs no text parsing.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Extra fee of an errand at the chosen service time; the code reads info[0].
 */
public class CheckTimeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public double timemoney;
        }
    }
}
