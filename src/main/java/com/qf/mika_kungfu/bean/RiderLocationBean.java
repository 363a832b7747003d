/*
 * Gives the rider position in data.info as lat and lng doubles, so it can be used without parsing
 * text.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Rider position of an order. The comment submissions reuse it for their reply, reading only
 * the envelope.
 */
public class RiderLocationBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public double lat;
            public double lng;
        }
    }
}
