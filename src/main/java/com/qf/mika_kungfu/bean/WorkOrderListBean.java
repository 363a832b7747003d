/*
 * Maps one page of the user's errand orders: the ret/msg envelope and a list of short entries with
 * status, addresses, contacts, total and a rating flag.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's errand orders, one page in info.
 */
public class WorkOrderListBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            /**
             * Below 5 the order is still open; 7 to 9 are the ended states that can't be rated.
             */
            public int status;
            /**
             * Kind of errand as text.
             */
            public String type_t;
            public String status_des;
            public String add_time;
            public String complete_time;
            /**
             * Pick-up and drop-off addresses.
             */
            public String f_addr;
            public String t_addr;
            public String pick_name;
            public String pick_phone;
            public String recip_name;
            public String recip_phone;
            public String money_total;
            /**
             * "0" while the order has not been rated.
             */
            public String isevaluate;
        }
    }
}
