package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Article detail. The controller parses data.info straight into InfoBean and hands that over,
 * so the outer classes only give InfoBean its name.
 */
public class ArticleDetail2Bean {

    public static class DataBean {

        public static class InfoBean {

            public String id;
            public String title;
            public String content;
            public String share_thumbnail;
            public String category_name;
            public String user_id;
            public UserInfoBean user_info;
            public boolean is_follow;
            public int is_like;
            public List<String> thumbnail;
            public MoreBean more;
            /**
             * Seconds since the epoch as text; "0" when unknown.
             */
            public String update_time;
            public String post_hits;
            public String post_like;
            public String comment_count;
            public String share_count;
            public String store_name;
            public String store_id;
            public String top_type_id;
            public String distance;
            public String stars;
            public String sales;
            public String thumb;

            public static class UserInfoBean {

                public String full_name;
                public String avatar;
            }

            public static class MoreBean {

                public String street;
            }
        }
    }
}
