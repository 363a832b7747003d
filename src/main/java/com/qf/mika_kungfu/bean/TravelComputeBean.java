/*
 * Holds the server's price for a car ride; info is one object, not a list.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Price of a car ride as computed by the server; info is one object. Amounts are text.
 */
public class TravelComputeBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public InfoBean info;

        public static class InfoBean {

            public List<ProductsBean> products;
            /**
             * All totals are text and must be parsed before use.
             */
            public String product_total_amount;
            /**
             * Price of the way back (70 % of the ride).
             */
            public String return_total_amount;
            public String coupon_total_amount;
            public String paid_total_amount;

            public static class ProductsBean {

                /**
                 * Unit price of the car.
                 */
                public String price;
            }
        }
    }
}
