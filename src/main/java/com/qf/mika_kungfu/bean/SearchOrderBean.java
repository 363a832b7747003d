/*
 * Models order search hits as data.info's first inner list. Each hit keeps only the id, the
 * description and the store's picture and name, a smaller row than the one in OrderListBean.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Order search result; info holds one page of orders as its first element.
 */
public class SearchOrderBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String des;
            public StoreBean store;

            public static class StoreBean {

                public String thumb;
                public String use_name;
            }
        }
    }
}
