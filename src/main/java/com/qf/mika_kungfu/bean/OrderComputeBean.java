/*
 * Holds an order's price lines as text (product price, delivery price, coupon price and the amount
 * to pay), plus the delivery quotation id.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Price computation of an order; amounts arrive as text (take_out_price may read "免运费").
 */
public class OrderComputeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        /**
         * Passed to CheckOutActivity as an Intent extra.
         */
        public static class InfoBean implements Serializable {

            public String product_price;
            public String take_out_price;
            public String coupon_price;
            public String pay_price;
            public TakeOutBean take_out;

            /**
             * TakeOutBean is Serializable too because InfoBean holds it; otherwise writing the
             * extra would throw NotSerializableException.
             */
            public static class TakeOutBean implements Serializable {

                public String quotations_id;
            }
        }
    }
}
