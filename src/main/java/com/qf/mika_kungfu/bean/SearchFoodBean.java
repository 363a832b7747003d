/*
 * Describes search hits as goods rows in data.info's first inner list. Each row carries its price
 * and counts as strings, the store it belongs to, and a tree of spec groups. attr holds the
 * groups, and each group's children hold the options, with their own price and picked count.
 * cart_num exists at both levels: one for the goods as a whole and one for each option. sku_type
 * and selected_type are strings compared against "0", not ints.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods found by a search (all stores, or one store's menu); the first element of info holds
 * the list.
 */
public class SearchFoodBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String name;
            public String store_id;
            public String image;
            public String use_name;
            public String use_price;
            /**
             * Comment count and good-comment count.
             */
            public String starts;
            public String good_starts;
            public String monthly_sales;
            /**
             * Count in the user's cart; the client changes it as goods are added.
             */
            public int cart_num;
            /**
             * "0" for goods without specs.
             */
            public String sku_type;
            public List<AttrBean> attr;
            public StoreBean store;

            /**
             * The store fields shown with a hit; stars, distance, up_to_send and time stay text.
             */
            public static class StoreBean {

                public String id;
                public String top_type_id;
                public String thumb;
                public String name;
                public String stars;
                public String distance;
                public String up_to_send;
                public String time;
            }

            /**
             * A spec group or, inside children, one of its options.
             */
            public static class AttrBean {

                public String id;
                public String pid;
                public String attr_name;
                public String th_attr_name;
                public String use_attr_name;
                public String use_price;
                /**
                 * Picked count, set by the client.
                 */
                public int cart_num;
                /**
                 * "0" for a single-choice group.
                 */
                public String selected_type;
                /**
                 * Most options that can be picked in the group.
                 */
                public String selected_limit;
                /**
                 * The same AttrBean type nests here, one level down, for the options under a
                 * group.
                 */
                public List<AttrBean> children;
            }
        }
    }
}
