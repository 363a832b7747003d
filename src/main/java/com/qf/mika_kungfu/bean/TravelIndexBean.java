/*
 * Holds the reply with the car-ride home data; consumers read data.info.get(0). It fills the
 * return-fee share, the merchant list and the car types.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Home data of the car-ride screens, read as info[0]: the share charged for the way back, the
 * recommended car merchants and the car types.
 */
public class TravelIndexBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Fraction of the price charged for the way back, e.g. "0.7".
             */
            public String return_fee;
            public List<RecommendBean> recommend;
            public List<CarTypeBean> car_type;

            /**
             * A recommended car merchant.
             */
            public static class RecommendBean {

                public String id;
                public String name;
                public String thumb;
                /**
                 * "1" brand, "2" new store, "3" chain, "4" own store.
                 */
                public String store_attr_type;
            }

            public static class CarTypeBean {

                public String id;
                public String name;
                public String desc;
                public String image;
                /**
                 * The selected type, set by the client.
                 */
                public boolean check;
            }
        }
    }
}
