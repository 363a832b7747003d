/*
 * Maps search and category replies into the shared envelope and a list of short place or product
 * entries, each with a name, a city, a distance and two score fields.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Trip places or products found by a search or a category, one page in info.
 */
public class TripTypeSearchBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String image;
            public String name;
            public String city_name;
            /**
             * Distance in km.
             */
            public String distance;
            /**
             * Score as text; the category list reads it as starts.
             */
            public String rating;
            /**
             * starts is its own key, separate from rating, so an entry can carry either or both;
             * each is null when absent.
             */
            public String starts;
        }
    }
}
