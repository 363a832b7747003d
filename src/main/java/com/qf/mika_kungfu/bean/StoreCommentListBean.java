/*
 * Holds a page of takeaway or car store comments as data.info's first inner list. Each row has an
 * optional user, the rating both as overall_star and as overall_star_txt, int like and is_like
 * values, pictures, and the store's reply as an OrderReplyBean. Ratings stay strings, so a star
 * bar must parse "4.5" into a number first. like and is_like are ints, so they can be compared and
 * changed without parsing.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Comments on a takeaway or car store, one page as the first element of info.
 */
public class StoreCommentListBean {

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
            public String overall_star_txt;
            /**
             * Rating as text, e.g. "4.5".
             */
            public String overall_star;
            public String comment;
            /**
             * Like count; the client changes it after a like or unlike.
             */
            public int like;
            /**
             * 1 when the user liked the comment.
             */
            public int is_like;
            public List<String> pics;
            /**
             * The store's reply; null when there is none. The controller fills it from the raw
             * "reply" value, which may be an object or an empty array.
             */
            public OrderReplyBean orderReplyBean;

            public static class UserBean {

                public String avatar;
                public String user_nickname;
            }
        }
    }
}
