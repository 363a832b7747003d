package com.qf.mika_kungfu.bean;

import java.util.List;

public class ArticleSearchBean {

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
            public String thumbnail;
            public MoreBean more;
            public String post_like;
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
