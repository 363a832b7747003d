/*
 * Holds the reply with a supermarket store's detail; the screen reads data.info.get(0). That
 * InfoBean fills the header and the cart, and then goes whole to SupermarketStoreInfoActivity in
 * an Intent.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a supermarket store, read as info[0]. The info item is handed to
 * SupermarketStoreInfoActivity in an Intent, so it and its parts are Serializable.
 */
public class SupermarketStoreDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean implements Serializable {

            public String id;
            public String name;
            public String use_name;
            public String thumb;
            /**
             * Null or empty makes the screen use environment instead.
             */
            public List<String> banner;
            /**
             * Pictures of the shop, shown when there is no banner.
             */
            public List<String> environment;
            /**
             * Null when the reply carries no cart.
             */
            public CartBean cart;
            public String stars;
            /**
             * Spelled monthly_sales here, while StoreDetailBean uses month_sales.
             */
            public String monthly_sales;
            /**
             * Minimum order amount.
             */
            public String up_to_send;
            /**
             * Delivery fee as a number in text; "0" means free delivery.
             */
            public String free_shipping;
            public double lat;
            /**
             * Doubles that stay 0.0 when omitted.
             */
            public double lng;
            public String address;
            public String phone;
            public String open_date;
            public String open_time;
            public String about;
            public IndustryBean industry;

            public static class IndustryBean implements Serializable {

                public List<String> business_image;
                public List<String> license_image;
            }
        }
    }
}
