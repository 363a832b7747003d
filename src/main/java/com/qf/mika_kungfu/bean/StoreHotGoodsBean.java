/*
 * Holds the reply with one page of goods in a supermarket category; the goods are in
 * data.info.get(0).
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods of one supermarket category, one page as the first element of info.
 */
public class StoreHotGoodsBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * Only the first inner list is read, and an empty list means the page has no goods.
         */
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String image;
            public String use_name;
            public String use_price;
            /**
             * Count in the cart; the client changes it as goods are added.
             */
            public int cart_num;
            /**
             * Stock; 0 shows the item as sold out.
             */
            public int repertory;
        }
    }
}
