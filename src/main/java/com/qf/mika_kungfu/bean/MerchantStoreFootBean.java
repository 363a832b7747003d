/*
 * Holds one page of the trail; info is a flat list of LikeAndFootBean, unlike the liked list's
 * nested one.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A page of the store visit trail.
 */
public class MerchantStoreFootBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<LikeAndFootBean> info;
    }
}
