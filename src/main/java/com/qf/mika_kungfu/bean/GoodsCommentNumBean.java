/*
 * Holds a product's review counts per tab (all, new and with figure), each as text. Gson maps the
 * JSON key through @SerializedName, so newX can be renamed freely while the annotation value must
 * stay "new".
 */
package com.qf.mika_kungfu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Comment counts of a product (App.MerchantStoreOrderEvaluate.GetProductNumber).
 */
public class GoodsCommentNumBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String all;
            /**
             * The key is "new", a Java keyword.
             */
            @SerializedName("new")
            public String newX;
            public String figure;
        }
    }
}
