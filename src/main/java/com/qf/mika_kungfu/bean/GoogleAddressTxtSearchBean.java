/*
 * Holds place suggestions: a status and a list of predictions, each with a place_id plus a main
 * text and a secondary text for display.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Google place autocomplete reply.
 */
public class GoogleAddressTxtSearchBean {

    public String status;
    public List<PredictionsBean> predictions;

    public static class PredictionsBean {

        public String place_id;
        public StructuredFormattingBean structured_formatting;

        public static class StructuredFormattingBean {

            public String main_text;
            public String secondary_text;
        }
    }
}
