/*
 * Maps the food home reply: ret and msg wrap data, whose info entries carry banners, top products,
 * store types and nearby stores. Banners reuse BannerBean's item type and nearby stores reuse
 * StoreBean, so changes to those classes change what this reply maps.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Home page of the food section; the code reads info[0].
 */
public class FoodHomeDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<BannerBean.DataBean.InfoBean> banner;
            public List<TopProductBean> top_product;
            public List<StoreTypeBean> store_type;
            public List<StoreBean> distance_store;

            /**
             * A top product with a text id, image and name.
             */
            public static class TopProductBean {

                public String id;
                public String image;
                public String name;
            }

            /**
             * Beside the reply's names, image and colour, each type has a client-side click flag
             * that starts false.
             */
            public static class StoreTypeBean {

                public String id;
                public String name;
                public String th_name;
                public String use_name;
                /**
                 * "#RRGGBB", or empty for the default colour.
                 */
                public String font_color;
                public String thumb;
                /**
                 * Client side: the type picked.
                 */
                public boolean click;
            }
        }
    }
}
