/*
 * Maps the brand store reply; data.info lists stores with text id, name and image and an int
 * duration, e.g. 1800 for half an hour.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Featured brand stores of the home page.
 */
public class FirstBrandStoreBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String use_name;
            public String thumb;
            /**
             * Delivery time in seconds.
             */
            public int duration;
        }
    }
}
