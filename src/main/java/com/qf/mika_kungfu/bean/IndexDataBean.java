/*
 * Holds the home page setup: merchant types as a list of lists, each type with id, name and thumb,
 * then the banners and the home banner images.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Home page data (App.Home.Home): merchant types in two groups and the banners.
 */
public class IndexDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<List<MerchantTypeBean>> merchant_type;
            /**
             * This reuses BannerBean's info type, so a change there also changes how these banners
             * are parsed.
             */
            public List<BannerBean.DataBean.InfoBean> banner;
            public List<HomeBannerBean> home_banner;

            public static class MerchantTypeBean {

                public String id;
                public String use_name;
                public String thumb;
            }

            public static class HomeBannerBean {

                public String image;
            }
        }
    }
}
