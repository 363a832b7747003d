/*
 * Lists articles in data.info with only an id and a post title per row, inside the usual ret and
 * msg envelope.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Recommended articles of the home page ticker.
 */
public class RecommendArticleListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String post_title;
        }
    }
}
