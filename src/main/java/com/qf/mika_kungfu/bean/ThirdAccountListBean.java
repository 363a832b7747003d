/*
 * Holds the reply that lists the accounts bound to the user; consumers read data.info.get(0).
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Accounts bound to the user; type -1 is the phone, 2 WeChat, 7 Google; status 1 means bound.
 * The account-removal call reuses it for its reply.
 */
public class ThirdAccountListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * Only the first inner list is read.
         */
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String name;
            /**
             * Display text that goes with status.
             */
            public String status_txt;
            public int status;
            public int type;
        }
    }
}
