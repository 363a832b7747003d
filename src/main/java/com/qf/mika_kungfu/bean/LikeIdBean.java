/*
 * Holds an int id in each info entry; here the id is an int, while store ids elsewhere are text.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reply of a like: the id of the new favourite record.
 */
public class LikeIdBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public int id;
        }
    }
}
