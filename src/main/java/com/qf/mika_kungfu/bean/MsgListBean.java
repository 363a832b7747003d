/*
 * Holds a notification page. Each row has an id, thumb, title, content and time, int read and
 * article flags, and an article_id.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A page of notifications; the rows sit in info's first element.
 */
public class MsgListBean {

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
            public String title;
            public String content;
            public String addtime;
            /**
             * is_read is an int flag; a missing key also yields 0.
             */
            public int is_read;
            public int is_article;
            public String article_id;
        }
    }
}
