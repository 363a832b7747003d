/*
 * Holds the login reply. Each info entry has the token, the user id, nickname, avatar and mobile,
 * and an im object with the IM user id and signature.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Login reply: the user, its token and the IM account.
 */
public class LoginBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String token;
            public String id;
            public String user_nickname;
            public String avatar;
            public String mobile;
            public ImBean im;

            public static class ImBean {

                public String userId;
                /**
                 * The field name keeps the key's capital U as it stands.
                 */
                public String UserSig;
            }
        }
    }
}
