/*
 * Maps the guide search reply: ret and msg wrap data, whose info is a list of lists of stores,
 * each with image, name, rating, review count, price per person, district, type, distance, rank
 * and a comment line, all as text.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Store guide search results; the code reads info[0].
 */
public class FindStoreSearchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String thumb;
            public String use_name;
            public String stars;
            public String comment_count;
            public String per_capita;
            public String circle_name;
            public String type_name;
            public String distance;
            public String rank;
            public String comment;
        }
    }
}
