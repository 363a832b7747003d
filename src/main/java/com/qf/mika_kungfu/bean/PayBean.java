/*
 * Models the payment reply: the ret and msg envelope, data with code and msg, and a list of
 * InfoBean rows. Each row carries the order id plus the data for the chosen payment way. AliBean
 * holds a single order string, WxBean six string fields of the wx request, and QRBean the
 * PromptPay code with its order, currency, amount, creation time and expiry. Amounts and times
 * stay strings, so readers parse them themselves.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reply of an order or top-up creation: the order id and the data of the chosen payment way.
 */
public class PayBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            /**
             * Filled by order and top-up creation; the errand replies use orderid instead, so a
             * reader must take the field that matches the action it called.
             */
            public String order_id;
            /**
             * The errand actions name the order id this way.
             */
            public String orderid;
            public AliBean ali;
            public WxBean wx;
            /**
             * PromptPay QR data; TripController fills it from the "qr" key.
             */
            public QRBean qrBean;

            public static class AliBean {

                public String orderinfo;
            }

            public static class WxBean {

                public String appid;
                public String sign;
                public String partnerid;
                public String prepayid;
                public String noncestr;
                public String timestamp;
            }

            /**
             * Handed to PromptPayActivity as JSON.
             */
            public static class QRBean {

                /**
                 * Base64 PNG of the code.
                 */
                public String qr_code;
                public String order_id;
                public String order_currency;
                public String order_amount;
                /**
                 * "yyyy-MM-dd HH:mm:ss".
                 */
                public String create_time;
                public String qr_code_expire_sec;
            }
        }
    }
}
