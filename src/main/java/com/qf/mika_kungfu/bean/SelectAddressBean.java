/*
 * Bundles one picked address with its contact and delivery details. It is built through a single
 * constructor that fills every field in order. Because lat and lng are strings, a malformed value
 * fails only when a reader calls Double.valueOf and gets a NumberFormatException.
 */
package com.qf.mika_kungfu.bean;

/**
 * Address picked for an order or for the home screen, passed around as JSON. Coordinates are
 * kept as text and parsed with Double.valueOf by the readers.
 */
public class SelectAddressBean {

    public String target_place;
    public String target_addr;
    public String target_lat;
    public String target_lng;
    public String target_name;
    public String target_phone;
    public String delivery_tip;
    public String tag;

    public SelectAddressBean(String target_place, String target_addr, String target_lat, String target_lng,
                             String target_name, String target_phone, String delivery_tip, String tag) {
        this.target_place = target_place;
        this.target_addr = target_addr;
        this.target_lat = target_lat;
        this.target_lng = target_lng;
        this.target_name = target_name;
        this.target_phone = target_phone;
        this.delivery_tip = delivery_tip;
        this.tag = tag;
    }
}
