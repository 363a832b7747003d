package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car detail; info is one object, handed to fragments and activities as a Serializable.
 */
public class CarDetailBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean implements Serializable {

            public String name;
            public List<String> images;
            public List<AttributesBean> attributes;
            public MerchantBean merchant;
            public List<PricesBean> prices;
            /**
             * Above 0 when the car is in the user's favorites.
             */
            public int favorited_id;
            public List<AddedServiceBean> added_service;
            public ScoreBean score;

            public static class AttributesBean implements Serializable {

                /**
                 * riders_number, transmission, doors_number, trunk_volume...
                 */
                public String key;
                public String value;
            }

            public static class MerchantBean implements Serializable {

                public int id;
                public String logo;
                public String name;
                public String address;
                /**
                 * [longitude, latitude].
                 */
                public List<Double> location;
                public List<BusinessHoursBean> business_hours;

                public static class BusinessHoursBean implements Serializable {

                    public String key;
                    public String value;
                }
            }

            public static class PricesBean implements Serializable {

                public String currency;
                public String value;
                public String period;
            }

            public static class AddedServiceBean implements Serializable {

                public int id;
                public String name;
                public String desc;
                public String image;
                public PriceBean price;

                public static class PriceBean implements Serializable {

                    /**
                     * Numeric text: price of one unit.
                     */
                    public String value;
                    /**
                     * Client side: how many the user picked.
                     */
                    public int count;
                }
            }

            public static class ScoreBean implements Serializable {

                public String comment;
                public float value;
                public List<ServicesBean> services;

                public static class ServicesBean implements Serializable {

                    public String name;
                    public float value;
                }
            }
        }
    }
}
