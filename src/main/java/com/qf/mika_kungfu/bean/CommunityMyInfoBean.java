/*
 * Maps one community profile: data.info is a single object, not a list, holding avatar, nickname,
 * signature and the follow, fan and like counts as text, plus a boolean follow state that defaults
 * to false.
 */
package com.qf.mika_kungfu.bean;

/**
 * A community user's profile; info is one object.
 */
public class CommunityMyInfoBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public String avatar;
            public String user_nickname;
            public String signature;
            public String follow_number;
            public String fans_number;
            public String like_number;
            /**
             * Whether the viewer follows this user.
             */
            public boolean is_follow;
        }
    }
}
