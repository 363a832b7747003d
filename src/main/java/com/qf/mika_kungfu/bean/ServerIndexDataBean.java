/*
 * Gathers the service or pet home screen into one data.info element: banners, two category lists,
 * recommended stores and products, and nearby stores. StoreTypeBean serves both store_type and
 * business_scope, so both lists have the same item fields. Only DistanceStoreBean is Serializable,
 * so the other nested types cannot be put into a Bundle this way.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home data of the service and pet screens, read as info[0]. The nearby stores are handed to
 * ServiceStoreListFragment in a Bundle, so they are Serializable.
 */
public class ServerIndexDataBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<BannerBean> banner;
            public List<StoreTypeBean> store_type;
            /**
             * More categories of the pet screen, shown after store_type.
             */
            public List<StoreTypeBean> business_scope;
            public List<RecommendBean> recommend;
            public List<RecommendProductBean> recommend_product;
            public List<DistanceStoreBean> distance_store;

            public static class BannerBean {

                public String image;
            }

            public static class StoreTypeBean {

                public String id;
                public String name;
                public String use_name;
                public String th_name;
                public String font_color;
                public String thumb;
                /**
                 * Picture used when thumb is empty.
                 */
                public String images;
            }

            public static class RecommendBean {

                public String id;
                public String thumb;
                public String name;
                public String stars;
                public String comment_count;
                public String distance;
            }

            public static class RecommendProductBean {

                public String id;
                public String store_id;
                public String image;
                public String use_price;
                public String use_name;
            }

            /**
             * Holds only strings and primitives, so Java serialization covers every field. As a
             * static nested class, it carries no outer object into the Bundle. A new field of a
             * type that is not Serializable would break writing it.
             */
            public static class DistanceStoreBean implements Serializable {

                public String id;
                public String thumb;
                public String use_name;
                public String distance;
                public String stars;
                public String per_capita;
                public String comment;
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
