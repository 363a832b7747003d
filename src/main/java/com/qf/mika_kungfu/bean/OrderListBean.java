/*
 * Holds one page of the user's orders as a nested reply: an outer ret and msg, then data with its
 * own code and msg, then info, whose first inner list carries the order rows. Each row links to
 * its store and a list of products, so it is read from InfoBean down into StoreBean and
 * ProductBean.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A page of the user's orders; the rows sit in info's first element.
 */
public class OrderListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        /**
         * A list of lists, so readers take the rows from info.get(0).
         */
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String top_type_id;
            /**
             * The numeric state of the order; status_txt below carries the text shown for it.
             */
            public int status;
            public String status_txt;
            public String des;
            public String pay_price;
            public String total_num;
            public String store_id;
            public String product_id;
            public boolean evaluated;
            public StoreBean store;
            public List<ProductBean> product;

            public static class StoreBean {

                public String thumb;
                public String use_name;
                /**
                 * "0" when the store is resting.
                 */
                public String operating_state;
            }

            public static class ProductBean {

                public String image;
                public String use_name;
            }
        }
    }
}
