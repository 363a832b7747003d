/*
 * Holds stores to choose from, each with an id and a name in the info list.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Stores an article can be linked to.
 */
public class MerchantListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String name;
        }
    }
}
