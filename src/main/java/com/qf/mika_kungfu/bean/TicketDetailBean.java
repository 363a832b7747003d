/*
 * Holds the reply with one event ticket's detail. Unlike most replies here, info is one object,
 * not a list. The booking screens pass InfoBean around as JSON text, so only MerchantBean needs to
 * be Serializable. The client writes favorited_id, like_total and the price isCheck flags back
 * onto the same objects.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of an event ticket; info is one object. The booking screens get it as JSON, and the
 * merchant part goes to TicketMerchantFragment in a Bundle, so that part is Serializable.
 */
public class TicketDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * A single object; it is null when the reply has no detail.
         */
        public InfoBean info;

        public static class InfoBean {

            public String id;
            public String name;
            /**
             * Video address; empty shows the image banner instead.
             */
            public String video;
            /**
             * Shown as the banner when video is empty.
             */
            public List<String> images;
            public List<String> tags;
            /**
             * Dates of the sessions, "yyyy-MM-dd".
             */
            public List<String> session;
            /**
             * Length in minutes.
             */
            public String duration;
            public String price_text;
            public String city_name;
            public String address;
            /**
             * Distance in km as text; empty or "0" makes the screen compute it.
             */
            public String distance;
            public String des;
            /**
             * Id of the user's like record; 0 when not liked. The client updates it.
             */
            public int favorited_id;
            /**
             * Null when the reply omits it.
             */
            public FollowBean follow;
            public List<ProductListBean> product_list;
            public MerchantBean merchant;
            public PricesBean prices;

            public static class FollowBean {

                public int quantity;
                /**
                 * Text, shown as given.
                 */
                public String accountForPercentage;
                public List<String> avatar;
            }

            /**
             * A recommended ticket.
             */
            public static class ProductListBean {

                public String id;
                public String image;
                public String use_name;
                public String store_type_name;
                public List<String> tags;
                public TicketInfoBean ticket_info;

                public static class TicketInfoBean {

                    public String address;
                    /**
                     * A JSON array of times, held as text.
                     */
                    public String numbers;
                    public String duration;
                    public String product_lat;
                    /**
                     * Coordinates as text here, unlike the double fields in the store beans.
                     */
                    public String product_lng;
                }
            }

            public static class MerchantBean implements Serializable {

                public String id;
                public String name;
                public String logo;
                public String address;
                public String about;
                public String phone;
                public String notice;
                /**
                 * Longitude then latitude, as text.
                 */
                public List<String> location;
                public String product_total;
                /**
                 * Like count as text; the client updates it.
                 */
                public String like_total;
                /**
                 * The merchant's own like record, separate from the ticket's favorited_id.
                 */
                public int favorited_id;
            }

            public static class PricesBean {

                public List<SessionBean> session;
                /**
                 * Price levels; each level carries its own currency.
                 */
                public List<LevelBean> level;

                public static class SessionBean {

                    public String id;
                    public String name;
                    /**
                     * Price as text.
                     */
                    public String value;
                    /**
                     * Set by the client.
                     */
                    public boolean isCheck;
                }

                public static class LevelBean {

                    public String id;
                    public String name;
                    public String value;
                    public String currency;
                    /**
                     * Not in the reply; it starts false.
                     */
                    public boolean isCheck;
                }
            }
        }
    }
}
