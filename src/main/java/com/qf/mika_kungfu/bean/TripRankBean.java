/*
 * Maps the ranking reply into the ret/msg envelope and a data block whose info is a list of
 * places, each with only an id, an image and a name.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Ranking of trip places, one page in info. Only ret and msg decide success for this call.
 */
public class TripRankBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String image;
            /**
             * use_name is the name key as the reply spells it.
             */
            public String use_name;
        }
    }
}
