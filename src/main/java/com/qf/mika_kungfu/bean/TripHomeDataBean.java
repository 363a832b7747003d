/*
 * Holds the reply with the trip home data; the screen reads data.info.get(0). It fills the
 * category tabs and the list of places from that item.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Home data of the trip screens, read as info[0]: place categories and one page of places.
 */
public class TripHomeDataBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<CategoryBean> category;
            /**
             * One page; the next pages append to it.
             */
            public List<PoiListBean> poi_list;

            public static class CategoryBean {

                public String id;
                public String name;
                public String use_name;
                public String thumb;
                /**
                 * The selected category, set by the client.
                 */
                public boolean isCheck;
            }

            /**
             * A place (sight).
             */
            public static class PoiListBean {

                public String id;
                public String image;
                public String name;
                /**
                 * Rating as text.
                 */
                public String rating;
                public String city_name;
                /**
                 * Ranking line shown on the card.
                 */
                public String top_text;
                public List<String> tag_list;
            }
        }
    }
}
