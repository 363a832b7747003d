/*
 * Maps the errand order detail reply: the ret/msg envelope, data with its code and msg, and a list
 * info whose first entry is the order. The order carries its status, money, times, both addresses
 * with their contacts, an extra price breakdown, pick-up photos, the rider's profile in rinfo and
 * a separate user_id block in rinfo_im. Nearly every value is a String, so numbers and coordinates
 * must be parsed by the reader.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Detail of an errand order, read as info[0]. Amounts, times and coordinates are text.
 */
public class WorkOrderDetailBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Kind of errand: 1 and 2 send or fetch, 3 buy, 4 queue, 5 do for me.
             */
            public int type;
            /**
             * Status number as text: 1 unpaid, 2 waiting, 3 taken, 4 on the way, 6 delivered,
             * 7 to 9 refund states, 10 cancelled.
             */
            public String status;
            /**
             * status_text and status_des are texts that come with the status number, so they need
             * no mapping on the client.
             */
            public String status_text;
            public String status_des;
            public String type_t;
            public String orderno;
            public String forecast_time;
            public String tips;
            public String des;
            public String add_time;
            public String pay_type;
            public String way;
            public String service_time;
            /**
             * substation_rate, discount_money, fee and money_total are amounts as text; parse them
             * as decimals before doing arithmetic, for example "12.50".
             */
            public String substation_rate;
            public String discount_money;
            public String fee;
            public String money_total;
            /**
             * Minutes left to pay.
             */
            public String prepaytime;
            /**
             * canceltime, complete_time, complete_time2 and refundtime are times as text; any the
             * reply leaves out stays null.
             */
            public String canceltime;
            public String complete_time;
            public String complete_time2;
            public String refundtime;
            /**
             * Pick-up code for the rider.
             */
            public String code;
            /**
             * Where the goods are picked up (f_) and delivered (t_).
             */
            public String f_name;
            /**
             * f_lat, f_lng, t_lat and t_lng are coordinates as text, so map code must parse them.
             */
            public String f_addr;
            public String f_lat;
            public String f_lng;
            public String t_name;
            public String t_addr;
            public String t_lat;
            public String t_lng;
            public String pick_name;
            public String pick_phone;
            public String recip_name;
            public String recip_phone;
            /**
             * extra holds the price breakdown: computed splits it into base, distance and weight
             * parts, next to timemoney and prepaid.
             */
            public ExtraBean extra;
            /**
             * Photos the rider took at pick-up.
             */
            public List<String> thumbs;
            public RinfoBean rinfo;
            /**
             * rinfo_im keeps only a user_id for the rider, apart from the profile in rinfo.
             */
            public RinfoImBean rinfo_im;

            public static class ExtraBean {

                public ComputedBean computed;
                public String timemoney;
                public String prepaid;

                public static class ComputedBean {

                    /**
                     * The three parts are separate text amounts and are not summed here.
                     */
                    public String money_basic;
                    public String money_distance;
                    public String money_weight;
                }
            }

            /**
             * The rider.
             */
            public static class RinfoBean {

                public String avatar;
                public String avatar_thumb;
                public String user_nickname;
                public String star;
                public String mobile;
            }

            public static class RinfoImBean {

                public String user_id;
            }
        }
    }
}
