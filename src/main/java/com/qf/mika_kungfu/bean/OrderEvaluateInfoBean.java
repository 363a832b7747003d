/*
 * Holds the rating page setup: the rider with finish time and shipping text, the store with its
 * type id, and the ordered products. Each product carries comment text and chosen pictures added
 * on the client.
 */
package com.qf.mika_kungfu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What an order's rating page shows: the rider, the store and the products to rate.
 */
public class OrderEvaluateInfoBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public RiderBean rider;
            public StoreBean store;
            /**
             * There is one ProductCartBean per line, keyed by product_id and product_attr_id, so a
             * rating maps back to its product and spec.
             */
            public List<ProductCartBean> product_cart;

            public static class RiderBean {

                public String id;
                public String end_time;
                public String shipping_type_txt;
                public String avatar;
            }

            public static class StoreBean {

                public String thumb;
                public String use_name;
                /**
                 * top_type_id is text here, as in the other store parts.
                 */
                public String top_type_id;
            }

            /**
             * A product to rate; comment and goodImg are filled on the client.
             */
            public static class ProductCartBean {

                public String product_id;
                public String product_attr_id;
                public ProductBean product;
                /**
                 * comment stays null until it is set, and null and empty text are different
                 * values.
                 */
                public String comment;
                /**
                 * Chosen pictures; never null, may end with a null "add" cell.
                 */
                public List<String> goodImg = new ArrayList<>();

                public static class ProductBean {

                    public String image;
                    public String use_name;
                }
            }
        }
    }
}
