/*
 * Maps a category's store list: ret and msg wrap data, whose info is a list of lists of stores.
 * Each store has image, name, rating, monthly sales, type, delivery duration, distance, opening
 * state and next opening time, delivery settings, positive review text and freight price.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Stores of a food (or other) category; the code reads info[0].
 */
public class FoodTypeSearchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String thumb;
            public String use_name;
            public String stars;
            public String monthly_sales;
            public String type_name;
            /**
             * Delivery time in seconds.
             */
            public int duration;
            public String distance;
            /**
             * 0 when closed.
             */
            public int operating_state;
            /**
             * Seconds since the epoch; may arrive as a number or as text, so it is kept raw.
             */
            public Object next_open_time;
            /**
             * Client side: next_open_time when it arrived as a number, else 0.
             */
            public long next_open_time_long;
            /**
             * "1" when the store delivers.
             */
            public String open_delivery;
            /**
             * 0 for the platform's riders, other values for the store's own delivery.
             */
            public int store_shipping_type;
            public String default_positive_comments;
            /**
             * freight_price is text, like the other money fields of this reply.
             */
            public String freight_price;
        }
    }
}
