/*
 * Holds the invitation page: tips text, totals and counts as text, the user's code, and the coupon
 * a friend gets with its description and limit_money.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's invitation page: code, reward so far and the coupon a friend gets.
 */
public class MyInviteDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String tips;
            public String total;
            /**
             * total and nums are text, so they have to be parsed before any sum.
             */
            public String nums;
            public String code;
            public CouponBean coupon;

            public static class CouponBean {

                public String desc;
                public String limit_money;
            }
        }
    }
}
