/*
 * One row type shared by the visit trail and the liked-store lists. MerchantStoreFootBean and
 * MerchantStoreLikeBean both hold it, with the store's display data nested inside.
 */
package com.qf.mika_kungfu.bean;

/**
 * A liked store or a store in the visit trail; isSelected is kept on the client.
 */
public class LikeAndFootBean {

    public String id;
    public String store_id;
    public boolean isSelected;
    public StoreBean store;

    public static class StoreBean {

        public String id;
        public String thumb;
        public String th_name;
        public String use_name;
        public String stars;
        public String distance;
        public String circle_name;
        public String type_name;
        public String top_type_id;
    }
}
