/*
 * Gives one page of found stores as data.info's first inner list. Each row is display text only,
 * with stars, monthly_sales and distance kept as strings, so nothing needs parsing to show it.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Service or pet stores found by a search, one page as the first element of info.
 */
public class ServerStoreSearchListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String thumb;
            public String use_name;
            public String stars;
            public String monthly_sales;
            public String distance;
            /**
             * A short review line; empty hides it.
             */
            public String evaluate;
        }
    }
}
