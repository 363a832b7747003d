/*
 * Holds a buy errand's price parts, a basic amount and a distance amount, both as text in each
 * info entry.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Price quote of a buy errand; amounts arrive as text.
 */
public class HelpbuyComputeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String money_basic;
            public String money_distance;
        }
    }
}
