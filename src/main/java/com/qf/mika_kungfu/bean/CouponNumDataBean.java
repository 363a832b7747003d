/*
 * Maps the coupon count reply; data.info entries hold two int counts, each reading 0 when the
 * reply leaves it out.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Coupon counts; the code reads info[0].
 */
public class CouponNumDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Usable coupons.
             */
            public int ok;
            /**
             * Unusable coupons.
             */
            public int no;
        }
    }
}
