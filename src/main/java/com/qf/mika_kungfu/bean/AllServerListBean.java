package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All services (or pet services) of a store, grouped by category; the code reads info[0].
 */
public class AllServerListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            /**
             * 0 marks an empty placeholder group, which the store page drops.
             */
            public int id;
            public String use_name;
            public List<ProductBean> product;

            /**
             * Put into a fragment Bundle as a list, so Serializable.
             */
            public static class ProductBean implements Serializable {

                public String id;
                public String image;
                public String name;
                public String use_name;
                public String des;
                public String sales;
                public String price_scope;
                public String use_price;
            }
        }
    }
}
