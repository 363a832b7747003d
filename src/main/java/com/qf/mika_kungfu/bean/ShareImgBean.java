/*
 * Returns the poster's address as poster_url in data.info, inside the usual envelope.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Invite poster of the user.
 */
public class ShareImgBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String poster_url;
        }
    }
}
