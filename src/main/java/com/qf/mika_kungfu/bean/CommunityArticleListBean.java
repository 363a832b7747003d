/*
 * Maps a page of community articles: ret and msg wrap data, whose info lists articles with id,
 * author id, title, thumbnail, like and hit counts and update time as text, plus nested more and
 * user blocks.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Community articles (feeds, a user's or a store's articles).
 */
public class CommunityArticleListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String user_id;
            public String title;
            public String thumbnail;
            /**
             * The more block carries its own title beside the article's top-level title.
             */
            public MoreBean more;
            public String post_like;
            public String post_hits;
            /**
             * The viewer's like state is an int, while the like count post_like is text.
             */
            public int is_like;
            public String update_time;
            public UserBean user;

            public static class MoreBean {

                public String title;
            }

            public static class UserBean {

                public String user_nickname;
                public String avatar;
            }
        }
    }
}
