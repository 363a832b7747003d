/*
 * Maps a guide store's detail: ret and msg wrap data, whose info entries hold the store's names,
 * rating and scores as text, address and phone text, opening date and time, coordinates as
 * doubles, the user's like and check-in state, a like count, a gallery of image strings and a
 * recommend block.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of a store in the store guide; the code reads info[0]. Several guide actions (check-in,
 * pictures, recommendations, reviews, articles) reply with this type and only their status is
 * read.
 */
public class FindStoreDetailBean {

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
            public String thumb;
            /**
             * Numeric text, e.g. "4.5".
             */
            public String stars;
            public String per_capita;
            public String taste_score;
            public String environment_score;
            public String service_score;
            public String circle_name;
            public String type_name;
            public String address;
            /**
             * One or more numbers separated by commas.
             */
            public String phone;
            public String open_date;
            public String open_time;
            public String about;
            /**
             * Coordinates arrive as doubles here, so they can be used without parsing, unlike
             * CateCircleBean's text lat and lng.
             */
            public double lat;
            public double lng;
            /**
             * The like record id; 0 when not liked.
             */
            public int is_like;
            /**
             * 1 once the user has checked in.
             */
            public int card;
            /**
             * Numeric text: how many users liked the store.
             */
            public String count_like;
            /**
             * A plain list of image strings.
             */
            public List<String> gallery;
            /**
             * Groups an int count with a list of items, each with an image and two name fields.
             */
            public RecommendBean recommend;

            public static class RecommendBean {

                public int count;
                public List<ListBean> list;

                public static class ListBean {

                    public String image;
                    public String use_name;
                    public String th_name;
                }
            }
        }
    }
}
