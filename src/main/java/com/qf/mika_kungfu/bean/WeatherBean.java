/*
 * Maps the weather reply; data.info is a list whose entries carry only is_good.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Weather at the user's place; is_good 1 means fit for going out.
 */
public class WeatherBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Defaults to 0 when absent, which reads as not fit.
             */
            public int is_good;
        }
    }
}
