/*
 * Holds the reply with a supermarket store's goods page; consumers read data.info.get(0). The
 * category list, the two product lists and the grouped names all come from that one item.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Goods page of a supermarket store, read as info[0]: its categories, recommended and promoted
 * goods, and the goods grouped by category.
 */
public class SupermarketStoreGoodsBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<StoreTypeBean> store_type;
            public List<RecommendProductBean> recommend_product;
            /**
             * Uses the same class as recommend_product, so both lists can share one adapter and
             * the same cart updates.
             */
            public List<RecommendProductBean> promote_product;
            public List<StoreTypeProductBean> store_type_product;

            public static class StoreTypeBean {

                public String id;
                public String name;
                public String use_name;
                public String thumb;
            }

            public static class RecommendProductBean {

                public String id;
                public String image;
                public String use_name;
                public String use_price;
                /**
                 * Count in the cart; the client changes it as goods are added.
                 */
                public int cart_num;
                /**
                 * Stock; adding stops there.
                 */
                public int repertory;
            }

            /**
             * Only the group name is mapped.
             */
            public static class StoreTypeProductBean {

                public String use_name;
            }
        }
    }
}
