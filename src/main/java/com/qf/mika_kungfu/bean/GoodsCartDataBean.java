/*
 * Holds a store's cart as a ret/msg envelope whose info is a list of lists of cart items. Each
 * item carries its product, its chosen spec, its price, its count and its shipping type.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The items of a store's cart; the code reads info[0]. Items travel in Intents, so they are
 * Serializable.
 */
public class GoodsCartDataBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean implements Serializable {

            /**
             * The cart item id (numeric text).
             */
            public String id;
            /**
             * product_id and product_attr_id point at the product and at the spec chosen for this
             * cart line.
             */
            public String product_id;
            public String product_attr_id;
            public String use_name;
            /**
             * Numeric text; when empty the product's use_price applies.
             */
            public String use_price;
            /**
             * Numeric text.
             */
            public String cart_num;
            /**
             * 2 for a service store's goods that need no delivery address.
             */
            public int shipping_type;
            public ProductBean product;
            public AttrBean attr;

            /**
             * ProductBean and AttrBean are Serializable as well because an InfoBean holds them. A
             * field whose type is not Serializable would make writing the item into an Intent
             * throw NotSerializableException.
             */
            public static class ProductBean implements Serializable {

                public String image;
                public String use_name;
                public String use_price;
            }

            public static class AttrBean implements Serializable {

                public String use_attr_name;
            }
        }
    }
}
