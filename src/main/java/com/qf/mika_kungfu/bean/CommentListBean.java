/*
 * Maps the pending review reply: ret and msg wrap data, whose info is a list of lists of orders.
 * Each order carries its id, title, image, item count, paid price and time as text, its type code,
 * an int top-level category and the store id, so one entry has all it needs to start a review.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Orders waiting for a review; the code reads info[0].
 */
public class CommentListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String title_txt;
            /**
             * "1" for a store order, other values for errands.
             */
            public String order_type;
            public String image;
            public String total_num;
            public String pay_price;
            public String addtime;
            /**
             * 1 food, 3 service, other values supermarkets and shops.
             */
            public int top_type_id;
            public String store_id;
        }
    }
}
