/*
 * Holds the reply with one takeaway store's detail; the screen reads data.info.get(0). That single
 * InfoBean feeds the store header, the tabs (through a Bundle) and the cart. The client writes
 * cart, is_like and the group_times isCheck flags back onto the same object, so every holder of it
 * sees those edits.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a takeaway store, read as info[0]. The info item is handed to the store tabs in a
 * Bundle, so it and its parts are Serializable. The like-removal calls reuse this bean for their
 * reply and read only the envelope.
 */
public class StoreDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * A plain list, not nested; an empty list leaves no detail to show.
         */
        public List<InfoBean> info;

        /**
         * Serializable without a declared serialVersionUID, so the default id changes whenever
         * fields are added or removed.
         */
        public static class InfoBean implements Serializable {

            public String id;
            public String name;
            public String use_name;
            public String thumb;
            public String background;
            public String stars;
            public String month_sales;
            /**
             * Delivery time text.
             */
            public String time;
            public String distance;
            public String circle_ranking;
            /**
             * 1 when open, 0 when resting.
             */
            public int operating_state;
            /**
             * "1" when the store takes reservations (eat in) or delivers.
             */
            public String open_reserve;
            public String open_delivery;
            public String free_shipping;
            /**
             * Eat-in discount, e.g. "8.5".
             */
            public String group_rate;
            public int is_like;
            /**
             * The user's cart in this store; the client updates count and price in place.
             */
            public CartBean cart;
            public String open_time;
            public String open_date;
            public String address;
            public String phone;
            public String about;
            /**
             * Plain doubles that stay 0.0 when the reply omits them.
             */
            public double lat;
            public double lng;
            public String evaluate_count;
            public EvaluateBean evaluate;
            public IndustryBean industry;
            public ServiceBean service;
            public List<String> banner;
            public int open_grab;
            /**
             * Eat-in dates and time slots of the store.
             */
            public List<String> group_date;
            /**
             * Each entry is one eat-in slot; isCheck marks the slot the user picked.
             */
            public List<GroupTimesBean> group_times;

            public static class EvaluateBean implements Serializable {

                public String stars;
                public String taste_star;
                public String packaging_star;
                public String distribution_star;
            }

            public static class IndustryBean implements Serializable {

                public List<String> business_image;
                public List<String> license_image;
            }

            public static class ServiceBean implements Serializable {

                public String im_uid;
            }

            public static class GroupTimesBean implements Serializable {

                /**
                 * Slot start in minutes after midnight.
                 */
                public int start;
                public String start_txt;
                public String end_txt;
                /**
                 * 0 when the slot is closed.
                 */
                public int isopen;
                /**
                 * Not part of the reply; it starts false and only the client sets it.
                 */
                public boolean isCheck;
            }
        }
    }
}
