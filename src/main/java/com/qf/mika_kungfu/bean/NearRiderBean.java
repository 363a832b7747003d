/*
 * Holds nearby riders as untyped objects and the wait as text. list.size() gives the rider count,
 * e.g. 3 elements mean 3 riders, and an empty list means none.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Riders near a point and the expected minutes until one takes the order.
 */
public class NearRiderBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Only the number of riders is read.
             */
            public List<Object> list;
            public String time;
        }
    }
}
