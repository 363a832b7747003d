/*
 * A plain model filled from an order's extra text; fields that belong to other order kinds stay
 * null.
 */
package com.qf.mika_kungfu.bean;

/**
 * The extra JSON text of an order: car trip, reservation or group-buy details.
 */
public class OrderExtraBean {

    public String from_address;
    public String to_address;
    public String start_time;
    public String end_time;
    /**
     * "1" when a return trip is booked.
     */
    public String is_return;
    public String reserve_time;
    public String reserve_number;
    public GroupBean group;

    /**
     * A group booking's date, slot, head count, phone and contact; for example, time_slot
     * "09:00-10:30" splits at '-' into a start and an end.
     */
    public static class GroupBean {

        public String date;
        /**
         * "HH:mm-HH:mm".
         */
        public String time_slot;
        public String number;
        public String phone;
        public String contacts;
    }
}
