/*
 * Maps the reply's status string and, under result, the place name.
 */
package com.qf.mika_kungfu.bean;

/**
 * Google place details reply, read for the place name only.
 */
public class QueryAddressByPaceId {

    public String status;
    public ResultBean result;

    public static class ResultBean {

        public String name;
    }
}
