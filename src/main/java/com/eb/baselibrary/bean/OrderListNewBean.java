/*
 * Plain field holder for an order-list response, nested three levels: an envelope (ret, msg,
 * data), an inner result (code, msg, info list), and per-order entries that carry ticket, header,
 * product list and trip details. There are no methods or logic; every field is public and field
 * names such as shipping_type and recip_phone follow the payload's keys, so renaming a field would
 * stop a name-based JSON mapper from filling it.
 */
package com.eb.baselibrary.bean;

import java.util.List;

public class OrderListNewBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            /**
             * A primitive int, so an order whose payload omits status keeps Java's default of 0,
             * which cannot be told apart from a real status 0.
             */
            public int status;
            public String extra;
            public String shipping_type;
            /**
             * Boxed Boolean rather than boolean, so it stays null when the key is absent and
             * callers must null-check before unboxing.
             */
            public Boolean is_evaluate;
            public TicketBean ticket;
            public String uid;
            public String store_id;
            public String order_type;
            public String order_no;
            public String recip_name;
            public String recip_phone;
            public String recip_addr;
            public String pay_price;
            public String type;
            public String add_time;
            public String cart_id;
            public String category;
            public String status_category;
            public String total_price;
            public String total_num;
            public String pick_name;
            public String pick_phone;
            public String pick_addr;
            public String desc;
            public HeaderBean header;
            public String order_id;
            public List<ProductBean> product;
            public TripBean trip;

            public static class TripBean{
                public int cancel_status;//取消状态
                public String refund_description;//退款原因
                public String status;
            }

            public static class TicketBean {

                public String product_lat;
                public String product_lng;
                public String address;
                public String area_name;
                public String session_name;
                public String level_name;
            }

            public static class HeaderBean {

                public String name;
                public String logo;
                public String start_time;
                public String status_txt;
                public String status;
                /**
                 * Boxed Integer, unlike the String status beside it, so it can be null when
                 * missing and must be checked before unboxing.
                 */
                public Integer merchant_status;
                public String status_text;
            }

            public static class ProductBean {

                public String id;
                public String th_name;
                public String name;
                public String image;
                public String price;
                public String use_name;
                public String use_price;
            }
        }
    }
}
