/*
 * Holds the reply that lists preset tip amounts for errands, in a flat info list.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Preset tip amounts of the errand screens; isSelected is set by the client.
 */
public class TipPriceBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Text; it is parsed before it is added to a price.
             */
            public String money;
            /**
             * Starts false; the client sets it on the amount the user picked.
             */
            public boolean isSelected;
        }
    }
}
