/*
 * Maps the user's coupon list: ret and msg wrap data, whose info entries inherit every field of
 * the store coupon item and add the order coupon id, amount text, a text line and a selection
 * flag.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's coupons. InfoBean extends the store coupon item, which the coupon screens take, with
 * the fields of the coupon picker.
 */
public class CouponListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        /**
         * Extending the store coupon item lets one entry be passed to code written for store
         * coupons.
         */
        public static class InfoBean extends StoreCouponBean.DataBean.InfoBean {

            /**
             * The id sent with an order that uses this coupon.
             */
            public String couponid;
            /**
             * Amount text shown on the coupon.
             */
            public String limit;
            public String text;
            /**
             * Client side: the coupon picked.
             */
            public boolean isSelected;
        }
    }
}
