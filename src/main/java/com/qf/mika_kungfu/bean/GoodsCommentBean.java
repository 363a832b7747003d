/*
 * Holds a page of product reviews. info is a list of lists whose inner list carries the reviews,
 * each with its author, time, text, pictures and like state. like is text, so a count change must
 * parse it first, e.g. "4" plus one gives 5.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reviews of a product; the code reads info[0].
 */
public class GoodsCommentBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            /**
             * May be null for a deleted user.
             */
            public UserBean user;
            public String addtime;
            public String comment;
            /**
             * One entry for each picture of the review.
             */
            public List<String> pics;
            /**
             * Numeric text: the like count.
             */
            public String like;
            /**
             * 1 when the user liked the review.
             */
            public int is_like;

            public static class UserBean {

                public String avatar;
                public String user_nickname;
            }
        }
    }
}
