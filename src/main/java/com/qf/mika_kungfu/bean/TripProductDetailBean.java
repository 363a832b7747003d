/*
 * Maps the product detail reply: the ret/msg envelope, data with its own code and msg, and
 * data.info with the product texts, its place (poi) and its packages. Each package holds the
 * bookable resources. Those resource objects also hold client state: localNum, price and net_price
 * are written after parsing, so one object carries both server fields and the values the user
 * picked.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of a trip product (a bookable tour or ticket); info is one object. Its packages list
 * the resources that can be booked; the booking screen sets localNum, price and net_price on
 * them and passes them on as JSON.
 */
public class TripProductDetailBean {

    /**
     * Check ret before reading data; fields missing from the reply keep Java defaults, null for
     * objects and 0 for ints.
     */
    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public InfoBean info;

        public static class InfoBean {

            public String name;
            public String th_name;
            public List<String> image;
            public String rating;
            public String th_price;
            public String city_name;
            /**
             * Distance in km.
             */
            public String distance;
            /**
             * des, attention, inclusion and instruction are text blocks kept exactly as delivered.
             */
            public String des;
            /**
             * Not 0 when the user liked the product; the client updates it.
             */
            public int favorited_id;
            /**
             * Booking notes.
             */
            public String attention;
            public String inclusion;
            public String instruction;
            /**
             * Id of the product at the trip provider, used for prices and orders.
             */
            public String trip_product_id;
            /**
             * poi is null when the reply has no place object.
             */
            public PoiBean poi;
            public List<PackageListBean> package_list;

            /**
             * The place the product belongs to.
             */
            public static class PoiBean {

                public String id;
                public String name;
                public String address;
                public String lat;
                public String lng;
            }

            public static class PackageListBean {

                public AdvanceBookingBean advance_booking;
                /**
                 * resource_list holds the choices of one package; advance_booking describes how
                 * far ahead it must be booked.
                 */
                public List<ResourceListBean> resource_list;

                public static class AdvanceBookingBean {

                    public String description;
                }

                public static class ResourceListBean {

                    public String resource_id;
                    public String name;
                    /**
                     * Count picked by the user.
                     */
                    public int localNum;
                    /**
                     * Price and net price on the chosen day, set by the client.
                     */
                    public String price;
                    /**
                     * net_price is text like price, so any sum must parse both; a localNum of 0
                     * means none of this resource was picked.
                     */
                    public String net_price;
                    public List<ResourceAdditionInfoListBean> resource_addition_info_list;

                    public static class ResourceAdditionInfoListBean {

                        /**
                         * contentList holds the lines of one extra info block for the resource.
                         */
                        public List<String> contentList;
                    }
                }
            }
        }
    }
}
