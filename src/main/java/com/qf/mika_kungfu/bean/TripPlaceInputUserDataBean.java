/*
 * Bundles the contact fields and the per-passenger answers into one object built in a single
 * constructor call; the nested list type comes from TripCheckOrderBean, so the answers keep that
 * bean's question shape.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Passenger details entered for a trip booking, handed back to the order screen as JSON: one
 * list of answered questions per passenger. The passenger screen leaves the contact fields empty.
 */
public class TripPlaceInputUserDataBean {

    public String name;
    public String phone;
    public String email;
    public String remark;
    /**
     * The outer index is the passenger and the inner list holds that passenger's questions, so two
     * passengers with three questions each give a 2 by 3 list.
     */
    public List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> list;

    public TripPlaceInputUserDataBean(String name, String phone, String email, String remark,
                                      List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> list) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.remark = remark;
        this.list = list;
    }
}
