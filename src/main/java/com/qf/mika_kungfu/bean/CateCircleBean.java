/*
 * Maps the district reply: ret and msg wrap data, whose info is a list of lists of districts, each
 * with a text id, several name fields and coordinates.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Business districts; the code reads info[0].
 */
public class CateCircleBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String id;
            public String name;
            public String th_name;
            public String use_name;
            /**
             * lat and lng are kept as text here, unlike the double coordinates of
             * FindStoreDetailBean.
             */
            public String lat;
            public String lng;
            /**
             * Client side: the district picked.
             */
            public boolean click;
        }
    }
}
