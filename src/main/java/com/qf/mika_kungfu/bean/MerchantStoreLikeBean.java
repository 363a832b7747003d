/*
 * Holds liked stores as LikeAndFootBean rows inside a list of lists, so readers go through the
 * inner list, not through info itself.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A page of liked stores; the rows sit in info's first element.
 */
public class MerchantStoreLikeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<LikeAndFootBean>> info;
    }
}
