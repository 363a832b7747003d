/*
 * Holds the distance-to-time reply: a ret/msg envelope whose data carries its own code and msg and
 * a list of info entries, each holding the length as text.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Estimated delivery time in minutes for a distance; the code reads info[0].
 */
public class GetLengthBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String length;
        }
    }
}
