package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The user's favorite cars.
 */
public class CarLikeListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String product_th_name;
            public String product_zh_name;
            public List<String> product_images;
            public String car_riders_number;
            public String car_trunk_volume;
            public String car_fuel_policy;
            public String store_logo;
            public String store_stars;
            public String product_price;
            public String favorited_id;
            /**
             * Numeric text: the car id.
             */
            public String product_id;
            /**
             * Client side: ticked for deletion.
             */
            public boolean isSelected;
        }
    }
}
