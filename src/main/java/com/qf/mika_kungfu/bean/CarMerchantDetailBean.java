package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A car rental merchant with its car types and cars; info is one object.
 */
public class CarMerchantDetailBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public InfoBean info;

        public static class InfoBean {

            public int id;
            public String name;
            /**
             * 1 when open.
             */
            public int status;
            public String contact;
            public String lat;
            public String lng;
            public String address;
            /**
             * 0 when the merchant is not a favorite.
             */
            public int favorited_id;
            public List<TypesBean> types;
            public List<CarsBean> cars;

            public static class TypesBean {

                public int id;
                public String name;
            }

            public static class CarsBean {

                public int id;
                public int favorited_id;
                public String name;
                public String recommend;
                public String image;
                public String score;
                public PriceBean price;

                public static class PriceBean {

                    public String period;
                    public String value;
                    public String currency;
                }
            }
        }
    }
}
