/*
 * Holds the goods types a send errand can pick from, each with an int id and a display name.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods types of a send errand.
 */
public class HelpSendCateBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public int id;
            public String name;
        }
    }
}
