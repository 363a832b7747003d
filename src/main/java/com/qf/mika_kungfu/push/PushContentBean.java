/*
 * Holds a push payload as public fields named after snake_case keys such as preset_time and
 * order_info, with nested holders for weather and order details.
 */
package com.qf.mika_kungfu.push;

public class PushContentBean {

    public String text;
    public WeatherBean weather;
    public String preset_time_txt;
    /**
     * Numeric, while preset_time_txt carries text; is_good is also numeric, and the other fields
     * are strings.
     */
    public double preset_time;
    public OrderInfoBean order_info;

    public static class WeatherBean {

        public String text;
        public int is_good;
        public String des_title;
        public String wind_scale;
        public String wind_dir;
        public String des;
    }

    public static class OrderInfoBean {

        public String id;
        public String order_id;
        public String address_id;
        public String uid;
        public String is_verify;
        public String status;
        public String store_id;
        public String shipping_type;
        public String pay_price;
        public String scheduled_time;
        public String verify_code;
    }
}
