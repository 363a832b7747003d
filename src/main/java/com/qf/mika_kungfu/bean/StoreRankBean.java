/*
 * Holds the reply that ranks stores in a business circle. The ranked stores are a flat list in
 * info, and the banners reuse the banner item type from BannerBean.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Ranking of stores in a business circle, with the banners of the ranking screen.
 */
public class StoreRankBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * A flat list in ranking order, not nested.
         */
        public List<InfoBean> info;
        public List<BannerBean.DataBean.InfoBean> banner;

        public static class InfoBean {

            public String id;
            public String thumb;
            public String name;
            public String distance;
            public String stars;
            public String circle_name;
            public String type_name;
            /**
             * Number of comments.
             */
            public String remark;
            /**
             * Per-person spend as text.
             */
            public String per_capita;
        }
    }
}
