/*
 * Maps the review reply into the usual ret/msg envelope and a data block whose info holds a page
 * of reviews plus a total block of summary scores.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reviews of a trip place with the score summary; info is one object. The photo upload of a
 * place reuses this bean for its reply and reads only the envelope.
 */
public class TripPlaceEvaluateBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public InfoBean info;

        public static class InfoBean {

            /**
             * Each entry in list keeps its own overall_star, beside the place-wide overall_star in
             * total.
             */
            public List<ListBean> list;
            public TotalBean total;

            public static class ListBean {

                public String avatar;
                public String user_nickname;
                public String comment;
                /**
                 * "yyyy-MM-dd HH:mm:ss".
                 */
                public String comment_time;
                /**
                 * overall_star is text, so it must be parsed before it can drive a star bar.
                 */
                public String overall_star;
            }

            /**
             * Number of reviews and the average scores, as text.
             */
            public static class TotalBean {

                public String total;
                public String overall_star;
                public String taste_score;
                /**
                 * taste_score and service_score are averages as text, like overall_star above
                 * them.
                 */
                public String service_score;
            }
        }
    }
}
