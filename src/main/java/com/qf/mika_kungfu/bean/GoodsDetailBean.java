/*
 * Holds a product's full detail: names, picture, description, text prices, sales, int stock and
 * int cart count. It also carries the store the product belongs to, with that store's coordinates,
 * and a tree of spec groups whose children are the specs that can be chosen.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Product detail; prices arrive as text.
 */
public class GoodsDetailBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String name;
            public String use_name;
            public String th_name;
            public String image;
            public String des;
            public String price;
            public String use_price;
            public String sku_type;
            public String monthly_sales;
            public int repertory;
            public int cart_num;
            public String store_id;
            public StoreBean store;
            public List<AttrBean> attr;

            public static class StoreBean {

                public String id;
                public String name;
                public String top_type_id;
                /**
                 * The store position comes as numbers, not text; a missing key leaves 0.0.
                 */
                public double lng;
                public double lat;
            }

            /**
             * A spec group or a spec; cart_num and isSelected are kept on the client.
             */
            public static class AttrBean {

                public String id;
                public String pid;
                public String attr_name;
                public String th_attr_name;
                public String use_attr_name;
                public String price;
                public String use_price;
                /**
                 * selected_type and selected_limit are text, so any comparison against the count
                 * of selected children needs them parsed first, e.g. "2" to 2.
                 */
                public String selected_type;
                public String selected_limit;
                public int cart_num;
                public boolean isSelected;
                /**
                 * Children use the same type, so a group holds its specs. The list stays null when
                 * the reply has no such key.
                 */
                public List<AttrBean> children;
            }
        }
    }
}
