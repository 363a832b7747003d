/*
 * Models the base-info reply in the usual envelope, with the profile in data.info as a list of
 * InfoBean. Money and counts such as balance and coupon_num stay strings, so readers must parse
 * them before doing any arithmetic.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's base info (App.User.GetBaseInfo); the token check and feedback replies are parsed
 * into it too.
 */
public class PersonalBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String avatar;
            public String user_nickname;
            public String sex;
            public String mobile;
            public String balance;
            public String welcome;
            public String coupon_num;
        }
    }
}
