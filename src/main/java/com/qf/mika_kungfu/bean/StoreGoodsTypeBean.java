/*
 * Holds the reply that lists a supermarket's goods categories; consumers read data.info.get(0).
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods categories of a supermarket; the first element of info holds the list.
 */
public class StoreGoodsTypeBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            /**
             * An int here, while most other beans carry ids as text.
             */
            public int id;
            public String use_name;
        }
    }
}
