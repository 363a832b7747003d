/*
 * Holds the reply with the ticket home data; the screen reads data.info.get(0). It fills the
 * category tabs, area filter, weekly picks and limited-time list from that item.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Home data of the ticket screens, read as info[0]: categories, areas, the week's picks and the
 * limited-time tickets.
 */
public class TicketHomeDataBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public List<TicketTypeBean> ticket_type;
            public List<AreaListBean> area_list;
            public List<WeeksRecommendBean> weeks_recommend;
            public List<ProductListBean> product_list;

            public static class TicketTypeBean {

                public String id;
                public String name;
                public String thumb;
            }

            public static class AreaListBean {

                public String id;
                public String name;
            }

            public static class WeeksRecommendBean {

                /**
                 * Date of the pick, "yyyy-MM-dd".
                 */
                public String day;
                /**
                 * Null when the reply has no product for that day.
                 */
                public ProductBean product;

                public static class ProductBean {

                    public String id;
                    public String ticket_name;
                    public String ticket_address;
                }
            }

            /**
             * A lighter card type than TicketDetailBean.ProductListBean, with only the fields the
             * home list shows.
             */
            public static class ProductListBean {

                public String id;
                public String image;
                public String use_name;
                public TicketInfoBean ticket_info;

                public static class TicketInfoBean {

                    public String address;
                    /**
                     * A JSON array of start times, held as text.
                     */
                    public String numbers;
                }
            }
        }
    }
}
