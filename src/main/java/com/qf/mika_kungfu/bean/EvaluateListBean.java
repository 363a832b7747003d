/*
 * Maps an article's comment page: ret and msg wrap data, whose info lists top-level comments, each
 * with an author block, content, time, like count, like state and a children list of replies.
 * Replies share the comment's fields but carry no children of their own, so nesting stops at one
 * level.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Comments of an article, each with its replies.
 */
public class EvaluateListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            /**
             * The author block gives an avatar and a full name; replies reuse the same type.
             */
            public UserInfoBean user_info;
            /**
             * "0" unless the comment is by the article's author.
             */
            public String is_pubisher;
            public String content;
            public String create_time;
            public String comment_like;
            /**
             * The viewer's like state is an int, while comment_like is the count as text.
             */
            public int is_like;
            public List<ChildrenBean> children;

            public static class UserInfoBean {

                public String avatar;
                public String full_name;
            }

            public static class ChildrenBean {

                public String id;
                public UserInfoBean user_info;
                public String is_pubisher;
                public String content;
                public String create_time;
                public String comment_like;
                public int is_like;
            }
        }
    }
}
