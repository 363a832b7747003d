package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Price computation of a car rental; info is one object.
 */
public class CarComputedBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public List<ServicesBean> services;
            public List<ProductsBean> products;
            public String product_total_amount;
            /**
             * Numeric text, compared with the balance.
             */
            public String paid_total_amount;

            public static class ServicesBean {

                public String name;
                public String total_price;
            }

            public static class ProductsBean {

                /**
                 * Price per day.
                 */
                public String price;
            }
        }
    }
}
