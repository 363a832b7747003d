/*
 * Maps the usable coupon reply, reusing CouponListBean's coupon item for the entries of its nested
 * info lists.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Coupons usable for a store and amount; the code counts info[0].
 */
public class CouponDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<CouponListBean.DataBean.InfoBean>> info;
    }
}
