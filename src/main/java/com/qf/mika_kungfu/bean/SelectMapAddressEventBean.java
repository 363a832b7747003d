/*
 * Holds the picked point as double coordinates plus a name, address and city, all set once by the
 * constructor. Unlike SelectAddressBean, the position needs no parsing to read.
 */
package com.qf.mika_kungfu.bean;

/**
 * Point picked on a map screen, sent as JSON in the "select_map_address" event.
 */
public class SelectMapAddressEventBean {

    public double selectLat;
    public double selectLng;
    public String selectName;
    public String selectAddress;
    public String selectCity;

    public SelectMapAddressEventBean(double selectLat, double selectLng, String selectName, String selectAddress, String selectCity) {
        this.selectLat = selectLat;
        this.selectLng = selectLng;
        this.selectName = selectName;
        this.selectAddress = selectAddress;
        this.selectCity = selectCity;
    }
}
