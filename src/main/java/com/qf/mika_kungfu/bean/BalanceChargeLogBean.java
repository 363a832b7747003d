package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Balance log entries; type "1" is income, action "1" is a top-up.
 */
public class BalanceChargeLogBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String type;
            public String action;
            public String total;
            public String action_txt;
            public String add_time;
        }
    }
}
