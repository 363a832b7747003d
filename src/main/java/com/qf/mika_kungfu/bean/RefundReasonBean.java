/*
 * Lists the reasons in data.info, each a name plus a selection flag that starts false. The refund
 * reply uses the same envelope.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Refund reasons to choose from; the refund reply is parsed into it too. isSelected is the
 * client's check state.
 */
public class RefundReasonBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String name;
            public boolean isSelected;
        }
    }
}
