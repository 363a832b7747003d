/*
 * Holds the reply with the supermarket home data; the screen reads data.info.get(0). From that
 * item it fills the banners, store types, recommendations and nearby stores. Only
 * DistanceStoreBean is Serializable, because only the nearby-store list leaves the screen in a
 * Bundle.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home data of the supermarket screen, read as info[0]. The nearby stores are handed to
 * SupermarketIndexStoreFragment in a Bundle, so they are Serializable.
 */
public class SupermarketIndexBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Inside InfoBean, the name BannerBean resolves to the nested class below, not to the
             * package-level BannerBean that StoreRankBean uses.
             */
            public List<BannerBean> banner;
            public List<StoreTypeBean> store_type;
            public List<RecommendBean> recommend;
            public List<RecommendProductBean> recommend_product;
            public List<DistanceStoreBean> distance_store;

            public static class BannerBean {

                public String image;
            }

            public static class StoreTypeBean {

                public String id;
                public String use_name;
                public String th_name;
                /**
                 * Text colour of the store type, held as a string.
                 */
                public String font_color;
                public String thumb;
            }

            public static class RecommendBean {

                public String id;
                public String thumb;
            }

            public static class RecommendProductBean {

                public String id;
                public String image;
            }

            public static class DistanceStoreBean implements Serializable {

                public String id;
                public String thumb;
                public String use_name;
                public String stars;
                public String type_name;
                /**
                 * Minimum order amount as text.
                 */
                public String up_to_send;
                public String time;
                public String distance;
                /**
                 * 0 when closed.
                 */
                public int operating_state;
                /**
                 * Next opening in seconds.
                 */
                public long next_open_time;
            }
        }
    }
}
