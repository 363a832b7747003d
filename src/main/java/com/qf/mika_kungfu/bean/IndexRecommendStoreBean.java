/*
 * Holds the home page's store card: picture, title, body text, button text, and the store type and
 * id it refers to.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The recommended-store card of the home page.
 */
public class IndexRecommendStoreBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String image;
            public String title;
            public String content;
            public String button_text;
            public String store_type;
            public String store_id;
        }
    }
}
