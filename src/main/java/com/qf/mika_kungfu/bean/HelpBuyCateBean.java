/*
 * Holds the buy-errand page setup: each info entry carries banner slides with images and a list of
 * categories whose nested list holds their tags.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Errand categories: banner slides and the category tabs with their quick tags.
 */
public class HelpBuyCateBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<SlideBean> slide;
            public List<ListBean> list;

            public static class SlideBean {

                public String image;
            }

            /**
             * A category (a tab, put into the fragment's Bundle) or one of its tags.
             */
            public static class ListBean implements Serializable {

                public String name;
                /**
                 * The list holds the same ListBean type, so a category and its tags are serialized
                 * together into the Bundle.
                 */
                public List<ListBean> list;
            }
        }
    }
}
