/*
 * Maps the review option reply; InfoBean has no fields, so the entries carry no data into the
 * code, only the list shape.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Review options of a store; the code reads info[0] but none of its fields.
 */
public class EvaluateOptionsBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {
        }
    }
}
