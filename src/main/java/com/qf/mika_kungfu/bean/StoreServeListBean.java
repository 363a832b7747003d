/*
 * Holds the reply that lists the shipping services a store offers; consumers read
 * data.info.get(0). The chosen InfoBean goes to the checkout in an Intent.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Shipping services a store offers; the first element of info holds the list. Items travel in
 * an Intent to the checkout, so they are Serializable; isSelected is set by the client.
 */
public class StoreServeListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<List<InfoBean>> info;

        public static class InfoBean implements Serializable {

            public String id;
            public String use_name;
            /**
             * Absent from the reply, so it starts false.
             */
            public boolean isSelected;
        }
    }
}
