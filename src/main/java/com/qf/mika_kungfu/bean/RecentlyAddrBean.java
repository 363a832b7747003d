/*
 * Gives the recent addresses in data.info, each with its text, contact phone and coordinates as
 * strings.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Addresses the user used lately; click marks the chosen row on the client.
 */
public class RecentlyAddrBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String addr;
            public String addr_name;
            public String phone;
            public String lat;
            public String lng;
            /**
             * Starts false for every parsed row.
             */
            public boolean click;
        }
    }
}
