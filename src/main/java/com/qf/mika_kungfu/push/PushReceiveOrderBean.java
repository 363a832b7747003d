/*
 * Holds a received-order push as public fields named after its snake_case keys: a message text,
 * order details and a distance block.
 */
package com.qf.mika_kungfu.push;

public class PushReceiveOrderBean {

    public String text;
    public OrderInfoBean order_info;
    public DistanceBean distance;

    public static class OrderInfoBean {

        public String preset_time;
        public String delivery_uid;
        public String id;
        public String order_id;
        public String address_id;
        public String paid;
        public String pay_type;
        public String mark;
        public String freight_price;
        public String is_channel;
        public String uid;
        public String store_id;
        public String shipping_type;
        public String scheduled_time;
        public String top_type_id;
    }

    /**
     * Pairs each numeric distance and duration with a ready-made text form; the units are not
     * stated here.
     */
    public static class DistanceBean {

        public int distance;
        public String distance_text;
        public int duration;
        public String duration_text;
    }
}
