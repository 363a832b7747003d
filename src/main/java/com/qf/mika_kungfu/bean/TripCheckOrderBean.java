/*
 * Holds the reply with what a trip booking requires, as one info object. ContactBean says which
 * contact fields are required. Each PassengerQuestionListBean is a question, and for choice
 * questions it lists its options in questionItemList.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * What a trip booking asks for; info is one object: which contact fields are required and the
 * questions each passenger must answer. The passenger screens copy the questions per passenger
 * and fill in the answers (inputContent, parameterValue, select).
 */
public class TripCheckOrderBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public InfoBean info;

        public static class InfoBean {

            public ContactBean contact;
            public List<PassengerQuestionListBean> passengerQuestionList;

            public static class ContactBean {

                /**
                 * Spelled Requried; these names are used as they stand.
                 */
                public boolean nameRequried;
                public boolean mobileRequried;
                public boolean emailRequried;
            }

            public static class PassengerQuestionListBean {

                public String questionID;
                /**
                 * Kind of answer, e.g. "P_NAME"; it decides the keyboard and length of the input.
                 */
                public String code;
                public String type;
                /**
                 * Spelled allPassagerRequired; true when every passenger must answer.
                 */
                public boolean allPassagerRequired;
                public String title;
                /**
                 * "SINGLE" for a one-choice question.
                 */
                public String selectType;
                /**
                 * "TIME" for a date answer.
                 */
                public String dataType;
                public String remark;
                /**
                 * Options of a choice question; null or empty for free-text questions.
                 */
                public List<QuestionItemListBean> questionItemList;
                /**
                 * The answer as shown, set by the client.
                 */
                public String inputContent;
                /**
                 * The id of the chosen option, set by the client.
                 */
                public String parameterValue;
            }

            /**
             * An option of a choice question.
             */
            public static class QuestionItemListBean {

                public String itemID;
                public String title;
                /**
                 * Set by the client.
                 */
                public boolean select;
            }
        }
    }
}
