package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Article list. The raw thumbnail key is not bound here (it may be a string or an array); the
 * controller fills thumbnailList when it is an array.
 */
public class ArticleListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String title;
            public String post_like;
            public String comment_count;
            public MoreBean more;
            /**
             * Client side: set by the controller from the raw thumbnail array.
             */
            public List<String> thumbnailList;

            public static class MoreBean {

                public String street;
            }
        }
    }
}
