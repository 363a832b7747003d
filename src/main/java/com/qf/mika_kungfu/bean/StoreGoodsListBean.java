/*
 * Holds the reply with a takeaway store's menu: data.info.get(0) is the category list, and each
 * category holds its goods. Each goods item holds its spec groups as AttrBean, and each group
 * holds its options in children. The client writes cart_num and isCheck onto these objects, so the
 * category tab and the goods list stay in step.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Menu of a takeaway store: the first element of info lists the categories with their goods;
 * reserve is the store's eat-in booking item. Both are handed to the store tabs in a Bundle, so
 * they are Serializable.
 */
public class StoreGoodsListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * Only the first inner list is read.
         */
        public List<List<InfoBean>> info;
        /**
         * Null when the store has no eat-in booking item.
         */
        public ReserveBean reserve;

        /**
         * A menu category.
         */
        public static class InfoBean implements Serializable {

            public String id;
            public String use_name;
            /**
             * Goods of this category in the cart; the client keeps it up to date.
             */
            public int cart_num;
            /**
             * The selected category, set by the client.
             */
            public boolean isCheck;
            public List<ListBean> list;

            /**
             * A goods item.
             */
            public static class ListBean implements Serializable {

                public String id;
                public String image;
                public String use_name;
                public String evaluate;
                public String month_sales;
                public String starts_rate;
                public String use_price;
                /**
                 * Count of this goods item in the cart, written by the client; 0 when absent.
                 */
                public int cart_num;
                /**
                 * "0" when the options form one flat list.
                 */
                public String sku_type;
                /**
                 * Null or empty for goods without specs.
                 */
                public List<AttrBean> attr;

                /**
                 * A spec group or, inside children, one of its options.
                 */
                public static class AttrBean implements Serializable {

                    public String id;
                    public String pid;
                    public String attr_name;
                    public String th_attr_name;
                    public String use_attr_name;
                    /**
                     * Text; an option's price must be parsed before it is added to the goods
                     * price.
                     */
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
                    public List<AttrBean> children;
                }
            }
        }

        public static class ReserveBean implements Serializable {

            public String id;
            public String image;
            public String month_sales;
            public String use_price;
            public String use_name;
            public String des;
        }
    }
}
