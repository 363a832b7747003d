/*
 * Holds one passenger's booking data in public fields set once by the constructor; each
 * QuestionAnswerBean pairs one question with the answers given to it.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A passenger of a trip order with the answers to the booking questions, sent as JSON with the
 * order.
 */
public class TripOrderSubmitPassengerBean {

    public String package_id;
    public String resource_id;
    public List<QuestionAnswerBean> question_answer;

    public TripOrderSubmitPassengerBean(String package_id, String resource_id, List<QuestionAnswerBean> question_answer) {
        this.package_id = package_id;
        this.resource_id = resource_id;
        this.question_answer = question_answer;
    }

    public static class QuestionAnswerBean {

        public String questionID;
        public String code;
        public String title;
        /**
         * value is a list, so one question can carry several answers; the constructor keeps the
         * list reference it is given.
         */
        public List<String> value;

        public QuestionAnswerBean(String questionID, String code, String title, List<String> value) {
            this.questionID = questionID;
            this.code = code;
            this.title = title;
            this.value = value;
        }
    }
}
