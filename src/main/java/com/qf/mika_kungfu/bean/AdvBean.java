package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Start-up advert; info is one object holding the banner list.
 */
public class AdvBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public List<BannerBean> banner;

            public static class BannerBean {

                public String image;
            }
        }
    }
}
