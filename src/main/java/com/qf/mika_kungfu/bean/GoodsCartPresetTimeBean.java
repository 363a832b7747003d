/*
 * Holds the cart's delivery-time reply: a ret/msg envelope with a list of info entries, each
 * pairing a display time with the raw org_time.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Estimated delivery time of a cart; the code reads info[0].
 */
public class GoodsCartPresetTimeBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        /**
         * org_time is text, so it is checked by comparing it with the string "-1", not with a
         * number.
         */
        public static class InfoBean {

            /**
             * Display text.
             */
            public String time;
            /**
             * The raw time sent with the order; "-1" when there is none.
             */
            public String org_time;
        }
    }
}
