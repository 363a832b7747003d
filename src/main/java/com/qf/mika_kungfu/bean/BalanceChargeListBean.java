package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Top-up amounts offered on the balance screen.
 */
public class BalanceChargeListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String money;
            /**
             * Client side: the amount picked.
             */
            public boolean check;
        }
    }
}
