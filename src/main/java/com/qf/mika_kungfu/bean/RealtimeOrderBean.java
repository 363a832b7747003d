/*
 * Lists running orders as data.info's first inner list, each with its status and two distance and
 * duration blocks. localion and order_localion share the LocalionBean shape, which holds numbers
 * for arithmetic and ready-made text for display.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's running orders with the rider's progress; the rows sit in info's first element. An
 * InfoBean is also read from push payloads.
 */
public class RealtimeOrderBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String type;
            /**
             * The numeric state of the order; status_des carries its text.
             */
            public int status;
            public String status_des;
            public LocalionBean localion;
            public LocalionBean order_localion;
            /**
             * Set on the client once the order detail is loaded.
             */
            public OrderDetailBean orderDetailBean;

            /**
             * Values are whole numbers, so a 1.5 km leg is 1500 and a 10-minute trip is 600.
             */
            public static class LocalionBean {

                /**
                 * Metres.
                 */
                public int distance;
                /**
                 * Seconds.
                 */
                public int duration;
                public String distance_text;
                public String duration_text;
            }
        }
    }
}
