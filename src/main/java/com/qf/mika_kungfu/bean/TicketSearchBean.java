/*
 * Holds the reply with one page of ticket search results.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Tickets found by a search, one page in info.
 */
public class TicketSearchBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        /**
         * A flat list, not nested; an empty list means no results on this page.
         */
        public List<InfoBean> info;

        public static class InfoBean {

            public String id;
            public String image;
            public String ticket_name;
            /**
             * A JSON array of start times, held as text.
             */
            public String numbers;
            public String ticket_address;
            public List<String> tags;
            public String ticket_type_name;
        }
    }
}
