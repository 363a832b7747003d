/*
 * Holds a page of service store comments as data.info's first inner list. Each comment has an
 * optional user, its time and text, a rating string and a list of pictures.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Comments on a service store, one page as the first element of info.
 */
public class ServerStoreCommentBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            /**
             * Null for an anonymous comment.
             */
            public UserBean user;
            public String addtime;
            public String comment;
            /**
             * Rating as text, e.g. "4.5".
             */
            public String overall_star;
            /**
             * One string per picture of the comment.
             */
            public List<String> pics;

            public static class UserBean {

                public String avatar;
                public String user_nickname;
            }
        }
    }
}
