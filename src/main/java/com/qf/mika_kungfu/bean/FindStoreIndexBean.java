/*
 * Maps the store guide home reply: ret and msg wrap data, whose info entries hold every block of
 * the page at once, namely banners, store types, specials, beer_and_skittles items, recommended
 * and nearby stores, hotel and play lists, and the strategy categories. Only DistanceStoreBean is
 * Serializable, which lets the recommend and distance_store lists go into a Bundle whole.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page of the store guide; the code reads info[0].
 */
public class FindStoreIndexBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<BannerBean> banner;
            public List<StoreTypeBean> store_type;
            public List<SpecialBean> special;
            public List<BeerAndSkittlesBean> beer_and_skittles;
            /**
             * Handed to a list fragment in a Bundle, like distance_store.
             */
            public List<DistanceStoreBean> recommend;
            public List<DistanceStoreBean> distance_store;
            /**
             * One object holding two lists of the same HotelBean type.
             */
            public HotelAndPlayBean hotel_and_play;
            /**
             * Article categories offered when publishing.
             */
            public List<StrategyBean> strategy;

            public static class BannerBean {

                public String image;
            }

            public static class StoreTypeBean {

                public String id;
                public String use_name;
                public String th_name;
                public String thumb;
                /**
                 * "#RRGGBB", or empty for the default colour.
                 */
                public String font_color;
            }

            public static class SpecialBean {

                public String id;
                public String name;
                public String thumb;
            }

            public static class BeerAndSkittlesBean {

                public String id;
                public String thumb;
            }

            /**
             * Must stay Serializable: a Bundle holding these lists needs every item to be, and a
             * field of a non-serializable type would make putting it in fail at runtime.
             */
            public static class DistanceStoreBean implements Serializable {

                public String id;
                public String thumb;
                public String name;
                public String use_name;
                public String type_name;
                public String stars;
                public String distance;
                public String comment;
                public String circle_name;
                public String per_capita;
            }

            public static class HotelAndPlayBean {

                public List<HotelBean> play;
                public List<HotelBean> hotel;
            }

            /**
             * Shared by the play and hotel lists; the review count and positive review fields are
             * text.
             */
            public static class HotelBean {

                public String id;
                public String thumb;
                public String name;
                public String comment_count;
                /**
                 * Numeric text; may be empty.
                 */
                public String stars;
                public String default_positive_comments;
            }

            public static class StrategyBean {

                public String id;
                public String name;
            }
        }
    }
}
