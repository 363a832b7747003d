/*
 * Gives one page of topic articles as data.info's first inner list. Each has a thumbnail, title,
 * update time and page address, all strings. Since every field is a String, InfoBean serializes
 * whole when it is passed in an Intent.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Articles of a special topic of the store guide, one page as the first element of info. An
 * entry is handed to SpecialDetailActivity in an Intent, so it is Serializable.
 */
public class SpecialListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean implements Serializable {

            public String thumbnail;
            public String post_title;
            public String update_time;
            /**
             * Address of the article page.
             */
            public String href;
        }
    }
}
