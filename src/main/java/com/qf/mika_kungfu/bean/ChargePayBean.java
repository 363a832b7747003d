/*
 * Maps the reply that starts paying for a phone top-up: ret and msg wrap data, whose info entries
 * each carry an order id and one block per payment route. The ali block holds a single order text,
 * the wx block holds app id, partner id, prepay id, nonce text, a numeric timestamp and a
 * signature, and the qr block holds the QR payment data.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Payment data of a phone top-up; like PayBean but the QR block is under "qr".
 */
public class ChargePayBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String orderid;
            public AliBean ali;
            public WxBean wx;
            public QRBean qr;

            public static class AliBean {

                public String orderinfo;
            }

            public static class WxBean {

                public String appid;
                public String sign;
                public String partnerid;
                public String prepayid;
                public String noncestr;
                /**
                 * The only numeric field of the wx block; a long holds it without truncation.
                 */
                public long timestamp;
            }

            /**
             * Handed to PromptPayActivity as JSON, which reads it as PayBean's QRBean.
             */
            public static class QRBean {

                /**
                 * Field names must stay in step with PayBean's QR block, since the JSON written
                 * from this class is read back by name.
                 */
                public String qr_code;
                public String order_id;
                public String order_currency;
                public String order_amount;
                public String create_time;
                public String qr_code_expire_sec;
            }
        }
    }
}
