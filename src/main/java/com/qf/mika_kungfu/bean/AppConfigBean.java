package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * App configuration; info[0] carries the latest apk version.
 */
public class AppConfigBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String apk_ver;
            public String apk_des;
            public String apk_url;
        }
    }
}
