/*
 * Holds a page of home-tab stores as data.info's first inner list. Each row mixes display strings
 * with int flags, and top_type_id gives the kind of store. operating_state and next_open_time
 * together say whether the store is open now and, if not, when it opens.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Stores of a home tab, one page as the first element of info. Clearing a cart reuses this bean
 * for its reply and reads only the envelope.
 */
public class SearchHomeStoreBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            /**
             * Kind of store: "1" food, "3" service, "4" store guide, "5" to "8" supermarket.
             */
            public String top_type_id;
            public int cart_num;
            public String thumb;
            public String use_name;
            public String stars;
            public String distance;
            public String default_positive_comments;
            public String comment;
            public String month_sales;
            /**
             * 0 when closed.
             */
            public int operating_state;
            /**
             * Next opening in seconds.
             */
            public long next_open_time;
            /**
             * open_reserve and open_delivery are strings, unlike the int flags that follow them.
             */
            public String open_reserve;
            public String open_delivery;
            public int store_shipping_type;
            public int store_attr_type;
        }
    }
}
