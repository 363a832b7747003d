package com.qf.mika_kungfu.bean;

import java.io.Serializable;

/**
 * A saved address. Travels in Intents and as JSON event text, so it stays Serializable.
 */
public class AddressBean implements Serializable {

    public String id;
    public String place;
    public String addr;
    public String name;
    public String mobile;
    public double lat;
    public double lng;
    public String tag;
    public String photo;
    public String wx;
    /**
     * 1 marks the default address.
     */
    public int is_default;
    /**
     * 1 means the address is out of the store's delivery range.
     */
    public int exceed;
    /**
     * Client side: the address picked in a list.
     */
    public boolean isSelect;
}
