/*
 * Status-only reply to a like toggle on a review; nothing beyond code and msg.
 */
package com.qf.mika_kungfu.bean;

/**
 * Reply of liking or unliking a review.
 */
public class CommentZanBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
