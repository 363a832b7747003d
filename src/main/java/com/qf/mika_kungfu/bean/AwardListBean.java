package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Award filter options of the trip search; id is numeric text.
 */
public class AwardListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
        }
    }
}
