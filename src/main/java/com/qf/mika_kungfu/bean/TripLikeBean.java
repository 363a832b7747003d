/*
 * Holds the reply of trip calls whose outcome is read only from the envelope.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of the trip like/unlike and order-cancel calls; only the envelope is read.
 */
public class TripLikeBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        /**
         * No payload: DataBean holds only msg and code.
         */
        public int code;
    }
}
