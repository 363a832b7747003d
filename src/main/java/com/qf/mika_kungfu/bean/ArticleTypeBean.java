package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Help-question categories, each with optional sub-categories.
 */
public class ArticleTypeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String name;
            public List<ChildrenBean> children;

            /**
             * Passed to QuestionChildrenActivity in an Intent, so Serializable.
             */
            public static class ChildrenBean implements Serializable {

                public String id;
                public String name;
            }
        }
    }
}
