/*
 * Maps the JSON reply of a place detail request. The outer ret and msg form the envelope, data
 * adds its own code and msg, and data.info holds the place with its rating summary, its followers
 * and three lists of linked items. The nested types are static classes with public fields and no
 * constructors, so any field the reply leaves out keeps its Java default: null for objects, 0 for
 * ints.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of a trip place (a sight); info is one object with its tickets, one-day tours and
 * nearby places.
 */
public class TripPlaceDetailBean {

    /**
     * ret is the top-level result; data stays null when the reply carries none, so check ret
     * before reading data.
     */
    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public InfoBean info;

        public static class InfoBean {

            public String name;
            public String address;
            /**
             * lat and lng are text, not numbers, so they must be parsed before use as coordinates.
             */
            public String lat;
            public String lng;
            /**
             * Not 0 when the user liked the place; the client updates it.
             */
            public int favorited_id;
            public List<String> image;
            public List<String> tag_list;
            /**
             * Ranking line, e.g. "No. 1 in the city".
             */
            public String top_text;
            public String min_price;
            public String city_name;
            /**
             * Distance in km.
             */
            public String distance;
            public String desc;
            public ReplyBean reply;
            public FollowBean follow;
            /**
             * ticket, one_day and nearby are separate lists; each is null rather than empty when
             * the reply leaves it out.
             */
            public List<TicketBean> ticket;
            public List<OneDayBean> one_day;
            public List<NearbyBean> nearby;

            public static class ReplyBean {

                /**
                 * rating and total are text, so a score of 4.5 arrives as the string "4.5".
                 */
                public String rating;
                public String total;
            }

            /**
             * People who want to go.
             */
            public static class FollowBean {

                public String total;
                public List<String> avatar;
            }

            public static class TicketBean {

                public String id;
                public String name;
                public String th_price;
                public String usage_time;
                public String sales;
                public List<ProductLabelsBean> product_labels;

                public static class ProductLabelsBean {

                    public String labelName;
                }
            }

            public static class OneDayBean {

                public String id;
                public String image;
                public String th_name;
                public String usage_time;
                public String rating;
                public String sales;
                /**
                 * Where the tour starts.
                 */
                public String departure;
                public String th_price;
                /**
                 * One-day tours reuse the ticket label type, so both lists share one labelName
                 * shape.
                 */
                public List<TicketBean.ProductLabelsBean> product_labels;
            }

            public static class NearbyBean {

                public String id;
                public String image;
                public String name;
                public String distance;
                public String rating;
                public String city_name;
                public String top_text;
            }
        }
    }
}
