/*
 * Models a service store as data.info's first element: its name, pictures, opening info, position
 * and the user's cart. banner reuses BannerBean's InfoBean type and cart the CartBean type, so any
 * change to those shapes shows up here too. lat and lng are doubles, unlike the string coordinates
 * used in some other beans.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of a service (or pet) store, read as info[0]. The info screen gets it as JSON.
 */
public class ServerStoreDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String use_name;
            public List<BannerBean.DataBean.InfoBean> banner;
            /**
             * Pictures of the place, shown when there is no banner.
             */
            public List<String> environment;
            /**
             * 1 when open.
             */
            public int operating_state;
            public CartBean cart;
            public String distance;
            /**
             * Number of comments.
             */
            public String remark;
            public String stars;
            public double lat;
            public double lng;
            public String about;
            public String address;
            public String open_date;
            public String open_time;
        }
    }
}
