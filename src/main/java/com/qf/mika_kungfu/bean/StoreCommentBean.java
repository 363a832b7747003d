/*
 * Holds store-guide comments as data.info's first inner list. Each carries an optional user, its
 * time, the star text, a like count and flag, the comment text and pictures. Here like is a string
 * while is_like is an int, unlike StoreCommentListBean, where both are ints.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Comments on a store of the store guide; the first element of info holds the list.
 */
public class StoreCommentBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            /**
             * Null for an anonymous comment.
             */
            public UserBean user;
            public String addtime;
            public String overall_star;
            /**
             * Like count as text; "0" shows no count.
             */
            public String like;
            /**
             * 1 when the user liked the comment.
             */
            public int is_like;
            /**
             * The client replaces it with its translation.
             */
            public String comment;
            public List<String> pics;

            public static class UserBean {

                public String avatar;
                public String user_nickname;
            }
        }
    }
}
