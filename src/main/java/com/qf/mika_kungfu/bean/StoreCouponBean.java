/*
 * Holds the reply that lists a store's coupons: ret and msg wrap the call, and data carries the
 * coupons. Consumers read data.info.get(0), so an empty outer list means there are no coupons. The
 * InfoBean objects then move between screens and into the cart logic.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons of a store; the first element of info holds the list. InfoBean is also the base of
 * CouponListBean.DataBean.InfoBean (the user's coupons), so it stays non-final and the cart
 * screens can treat both alike. Coupons travel in Intents and Bundles, so they are Serializable.
 */
public class StoreCouponBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * Nested list: only the first inner list is used, and it may be empty when the store has
         * no coupons.
         */
        public List<List<InfoBean>> info;

        public static class InfoBean implements Serializable {

            public String id;
            public String name;
            public String desc;
            public String remark;
            /**
             * 1 takes limit_money off the price, 2 applies limit_rate (tenths: "8" is 80 %).
             */
            public int type;
            public String limit_rate;
            /**
             * Both amounts are text and must be parsed before any arithmetic; which one applies
             * depends on type.
             */
            public String limit_money;
            /**
             * Order total the coupon needs; limit_type "0" means no threshold, "1" this threshold.
             */
            public String limit_val;
            public String limit_type;
            /**
             * "yyyy-MM-dd HH:mm:ss"; only the date part is compared.
             */
            public String endtime;
            /**
             * 1 once the user has received the coupon.
             */
            public int is_get;
        }
    }
}
