/*
 * Carries one booked resource line of a trip order: how many, for how many days, between which
 * dates and at what net price, all set in one constructor call.
 */
package com.qf.mika_kungfu.bean;

/**
 * A booked resource (ticket kind) of a trip order, sent as JSON with the order.
 */
public class TripOrderSubmitResourceBean {

    public String resource_id;
    public int quantity;
    /**
     * Number of days the booking covers.
     */
    public int days;
    /**
     * First and last day of use, "yyyy-MM-dd".
     */
    public String useDate;
    public String endDate;
    /**
     * net_price is text, like the net_price the client sets on the product's resources.
     */
    public String net_price;

    public TripOrderSubmitResourceBean(String resource_id, int quantity, int days, String useDate, String endDate, String net_price) {
        this.resource_id = resource_id;
        this.quantity = quantity;
        this.days = days;
        this.useDate = useDate;
        this.endDate = endDate;
        this.net_price = net_price;
    }
}
