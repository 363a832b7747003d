package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car search result; info is one object with the total and the cars.
 */
public class CarSearchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public int total;
            public List<CarsBean> cars;

            /**
             * Passed to TravelOrderConfirmActivity in an Intent, so Serializable.
             */
            public static class CarsBean implements Serializable {

                public int id;
                public int favorited_id;
                public String name;
                public String recommend;
                public String image;
                public String score;
                /**
                 * "1" brand, "2" new, "3" chain, "4" other merchant marks.
                 */
                public String store_attr_type;
                /**
                 * Numeric text: price per km of a ride.
                 */
                public String travel_price;
                public MerchantBean merchant;
                public PriceBean price;
                public List<AttributesBean> attributes;
                /**
                 * Client side: the car picked.
                 */
                public boolean check;

                public static class MerchantBean implements Serializable {

                    public String name;
                    public String logo;
                }

                public static class PriceBean implements Serializable {

                    public String currency;
                    public String value;
                    public String period;
                }

                public static class AttributesBean implements Serializable {

                    public String key;
                    public String value;
                }
            }
        }
    }
}
