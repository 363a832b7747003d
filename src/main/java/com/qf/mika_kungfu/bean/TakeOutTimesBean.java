/*
 * Holds the reply with bookable time slots: info is a flat list of days, and each day holds its
 * slots.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Delivery, pick-up and errand time slots: one entry per day (name) with its slots; servetime is
 * the slot start in seconds, time its label.
 */
public class TakeOutTimesBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String name;
            public List<ListBean> list;

            public static class ListBean {

                /**
                 * The value sent back when the user picks a slot, while time is only the label.
                 */
                public int servetime;
                public String time;
            }
        }
    }
}
