/*
 * Maps the phone top-up history reply: ret and msg wrap data, whose info lists one entry per
 * top-up with its status, charge type, service code, amount, mobile number, note and pay time.
 * Every field is text, so status and charge_type are codes in string form and amounts and times
 * must be parsed before any arithmetic.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Phone top-up log. status "0"/"2" are pending/failed states, charge_type "0" is a call top-up.
 */
public class ChargeLogBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String status;
            public String charge_type;
            public String servicecode;
            public String amount;
            public String mobile;
            public String note;
            /**
             * Milliseconds since the epoch, as text.
             */
            public String paytime;
        }
    }
}
