/*
 * Maps the city match reply; cityid is an int, so when the key is absent it stays 0 and reads the
 * same as a closed city.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The errand city matched to an area code; cityid 0 means the service is not open there.
 */
public class CityMatchBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public int cityid;
        }
    }
}
