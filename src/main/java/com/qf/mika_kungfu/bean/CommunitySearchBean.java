/*
 * Maps the community search reply. data.info is one object with two result groups, common for
 * stores and articles for posts, each giving a total and a list of entries. Store entries carry
 * name, image, rating, distance, positive review text, opening state, next opening time, top type
 * and a list of products; article entries repeat the feed's article fields, with nested more and
 * user blocks.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Community search; info is one object holding the store ("common") and article results.
 */
public class CommunitySearchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public CommonBean common;
            public ArticlesBean articles;

            public static class CommonBean {

                public int total;
                public List<ListBean> list;

                public static class ListBean {

                    public String id;
                    public String name;
                    public String thumb;
                    /**
                     * Numeric text, e.g. "4.5".
                     */
                    public String stars;
                    public String distance;
                    public String default_positive_comments;
                    /**
                     * 0 when closed.
                     */
                    public int operating_state;
                    /**
                     * Seconds since the epoch.
                     */
                    public long next_open_time;
                    /**
                     * top_type_id is text here, but an int in CommentListBean.
                     */
                    public String top_type_id;
                    /**
                     * Products listed under the store entry, each with an id, image, price text
                     * and name.
                     */
                    public List<ProductListBean> product_list;

                    public static class ProductListBean {

                        public String id;
                        public String image;
                        public String use_price;
                        public String use_name;
                    }
                }
            }

            public static class ArticlesBean {

                public int total;
                public List<ListBean> list;

                public static class ListBean {

                    public String id;
                    public String user_id;
                    public String thumbnail;
                    public MoreBean more;
                    public String post_like;
                    /**
                     * The viewer's like state as an int; post_like beside it is the count as text.
                     */
                    public int is_like;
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
    }
}
