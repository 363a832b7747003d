/*
 * A plain row model; the two-argument constructor leaves valueColor at the int default of 0.
 */
package com.qf.mika_kungfu.bean;

/**
 * A label and its value for the key/value rows of the price and order lists.
 */
public class KeyValueBean {

    public String key;
    public String value;
    /**
     * Colour of the row; 0 leaves the layout's colour.
     */
    public int valueColor;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Sets valueColor as well, so any non-zero int given here replaces the layout's colour.
     */
    public KeyValueBean(String key, String value, int valueColor) {
        this.key = key;
        this.value = value;
        this.valueColor = valueColor;
    }
}
