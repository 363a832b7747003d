/*
 * Models one service product as data.info's first element, with its store and a list of attribute
 * choices. Prices are strings, while stock and cart counts are ints, so a quantity picker can
 * compare a count with repertory directly. Each AttrBean carries its own price and a list of child
 * options.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of a service (or pet) product, read as info[0].
 */
public class ServerGoodsDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String store_id;
            public String name;
            public String use_name;
            public String use_price;
            public String des;
            public String image;
            /**
             * Stock; the quantity picker stops there.
             */
            public int repertory;
            /**
             * Count already in the cart; the client sets it after adding.
             */
            public int cart_num;
            public StoreBean store;
            public List<AttrBean> attr;

            public static class StoreBean {

                public String id;
                public String use_name;
                public String lat;
                public String lng;
            }

            /**
             * Every isSelected starts false after parsing; keeping only one of them true is up to
             * the code that sets it.
             */
            public static class AttrBean {

                public String id;
                public String attr_name;
                public String th_attr_name;
                public String use_attr_name;
                public String use_price;
                /**
                 * Set by the client; one attribute is selected at a time.
                 */
                public boolean isSelected;
                public List<ChildrenBean> children;

                public static class ChildrenBean {

                    /**
                     * A child's id is an int, unlike the string ids used above.
                     */
                    public int id;
                    public String use_attr_name;
                }
            }
        }
    }
}
