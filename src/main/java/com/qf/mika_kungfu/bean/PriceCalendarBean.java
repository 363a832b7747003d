/*
 * Lays out a price calendar three levels deep: each package lists its resources, and each resource
 * lists its priced days. To reach one day's price, a reader goes from info to resource_list and
 * then to price_list. Prices stay strings, with net_price kept beside price.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Packages of a trip product with the price of each resource per day.
 */
public class PriceCalendarBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String package_id;
            public String package_name;
            public List<ResourceListBean> resource_list;

            public static class ResourceListBean {

                public List<PriceListBean> price_list;

                /**
                 * A day's prices; check marks the chosen day on the client.
                 */
                public static class PriceListBean {

                    public String date;
                    public String price;
                    public String net_price;
                    public boolean check;
                }
            }
        }
    }
}
