/*
 * Maps the food category reply: ret and msg wrap data, whose info is a list of lists of categories
 * with text id, several name fields and a thumbnail, plus a selection flag the client sets.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Food categories; the code reads info[0].
 */
public class FoodTypeBean {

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
            public String thumb;
            /**
             * Client side: the category picked.
             */
            public boolean isSelected;
        }
    }
}
