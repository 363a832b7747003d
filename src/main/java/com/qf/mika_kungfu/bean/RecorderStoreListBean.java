/*
 * Lists past stores in data.info with the store id, picture, name and buy_count, with the count
 * kept as a string.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Stores the user ordered from before, with how often.
 */
public class RecorderStoreListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String store_id;
            public String thumb;
            public String use_name;
            public String buy_count;
        }
    }
}
