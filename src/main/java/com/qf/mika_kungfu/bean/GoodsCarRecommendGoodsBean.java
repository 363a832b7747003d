/*
 * Holds the cart screen's recommended goods. info is a list of lists, so the rows of one reply sit
 * in an inner list, each with id, picture, name, price, cart count and stock.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods recommended on the cart screen; the code reads info[0].
 */
public class GoodsCarRecommendGoodsBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String image;
            public String use_name;
            /**
             * The price is text, so it has to be parsed before any arithmetic, e.g. "3.50" to 3.5.
             */
            public String use_price;
            /**
             * How many are in the cart; kept in step by the screen.
             */
            public int cart_num;
            /**
             * Stock; the cart count may not pass it.
             */
            public int repertory;
        }
    }
}
