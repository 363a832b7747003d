/*
 * Holds one order in a single shape for every kind. The top level has ids, the int status and
 * shipping type with their display texts, prices and times as text, codes, and the extra JSON
 * text. Nested parts follow for store, address, car, pickup, rider, IM, ticket and trip, and each
 * is null when the reply has no such key. Two lists of lines, cart_info and out_of_stock, both use
 * CartInfoBean. A short scheduled_time such as "60" becomes "60000" once "000" is added.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of an order of any kind; the cancel, delete, remind and again replies are parsed into it
 * too. Prices and times arrive as text.
 */
public class OrderDetailBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String order_id;
            public String store_id;
            /**
             * A numeric string, parsed before use.
             */
            public String top_type_id;
            /**
             * status is an int code and status_txt is its display text; branching goes on the int,
             * not on the text.
             */
            public int status;
            public String status_txt;
            public int shipping_type;
            public String shipping_type_txt;
            /**
             * show_reminder is an int flag; a missing key also yields 0.
             */
            public int show_reminder;
            public String pay_type_txt;
            /**
             * The money fields are text, so a difference such as "10.00" minus "2.00" can only be
             * taken after both become numbers.
             */
            public String pay_price;
            public String coupon_price;
            public String freight_price;
            public String add_time;
            public String end_time;
            public String service_time;
            /**
             * Seconds or milliseconds as text; the screens add "000" to a short value.
             */
            public String scheduled_time;
            /**
             * This pickup_date is separate from PickupBean's field of the same name.
             */
            public String pickup_date;
            public String preset_time;
            public String des;
            public String code;
            public String verify_code;
            /**
             * JSON text of an OrderExtraBean or an OrderListTripExtraBean.
             */
            public String extra;
            public List<String> thumbs;
            public StoreBean store;
            public AddressBean address;
            public CarBean car;
            public PickupBean pickup;
            public RiderBean rider;
            /**
             * rider_im and im share ImBean, which holds only a uid.
             */
            public ImBean rider_im;
            public ImBean im;
            public TicketBean ticket;
            public TripBean trip;
            public List<CartInfoBean> cart_info;
            public List<CartInfoBean> out_of_stock;

            public static class StoreBean {

                public String id;
                public String thumb;
                public String use_name;
                public String address;
                public String phone;
                /**
                 * A missing key leaves 0.0, which is still a valid coordinate, so it cannot by
                 * itself show that a position is absent.
                 */
                public double lat;
                public double lng;
            }

            public static class AddressBean {

                public String name;
                public String mobile;
                public String place;
                public String addr;
                /**
                 * The address coordinates behave the same way as the store's.
                 */
                public double lat;
                public double lng;
            }

            public static class CarBean {

                /**
                 * The car booking's window is text; OrderExtraBean carries start_time and end_time
                 * too.
                 */
                public String start_time;
                public String end_time;
            }

            public static class PickupBean {

                public String pickup_date;
                public String address;
                public String doorplate;
                public String pickup_phone;
            }

            /**
             * plate splits at its comma into two parts, e.g. "A,B" into "A" and "B"; star is text
             * and needs parsing before use as a number.
             */
            public static class RiderBean {

                public String id;
                public String user_nickname;
                public String avatar;
                public String mobile;
                /**
                 * A numeric string.
                 */
                public String star;
                /**
                 * Two parts separated by a comma.
                 */
                public String plate;
            }

            public static class ImBean {

                public String uid;
            }

            /**
             * Carries the venue, session and level names of a ticket order as text.
             */
            public static class TicketBean {

                public String area_name;
                public String address;
                public String session_name;
                public String level_name;
            }

            /**
             * The trip status is text, unlike the order's int status.
             */
            public static class TripBean {

                public String status;
                public String refund_description;
            }

            /**
             * A line of the order; the evaluate_* fields are kept on the client while rating.
             */
            public static class CartInfoBean {

                public String product_id;
                public String product_attr_id;
                /**
                 * cart_num and use_price are text here, so a line total needs both parsed, e.g.
                 * "2" and "3.50" give 7.00.
                 */
                public String cart_num;
                public String use_price;
                /**
                 * JSON text holding product, cart and product_attr.
                 */
                public String cart_info;
                public ProductBean product;
                public AttrBean attr;
                /**
                 * 1 liked, -1 disliked, 0 not rated yet.
                 */
                public int evaluate_good;
                /**
                 * evaluate_img and evaluate_input_content stay null unless the reply carries them,
                 * and they are set on the client while rating.
                 */
                public List<String> evaluate_img;
                public String evaluate_input_content;

                public static class ProductBean {

                    public String image;
                    public String name;
                    public String use_name;
                }

                public static class AttrBean {

                    public String use_attr_name;
                }
            }
        }
    }
}
