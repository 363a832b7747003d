/*
 * Holds the home page's hot stores. Each row has a thumbnail, a display name and a store name, the
 * type ids as text and the store_id it refers to.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Hot stores of the home page.
 */
public class HomeHotStoreBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String thumb;
            public String use_name;
            public String store_name;
            public String top_type_id;
            public String type_id;
            public String store_id;
        }
    }
}
