/*
 * Maps the store review count reply; each entry holds one int count per filter, namely all,
 * recent, with pictures, good and poor, so the counts need no parsing and read 0 when missing.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Review counts of a store by filter; the code reads info[0].
 */
public class CommentNumBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public int all;
            /**
             * Count of recent reviews.
             */
            public int newX;
            /**
             * Count of reviews with pictures.
             */
            public int figure;
            public int good;
            public int poor;
        }
    }
}
