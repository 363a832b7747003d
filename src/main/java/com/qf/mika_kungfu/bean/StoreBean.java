/*
 * Describes a food store row with its display strings and int or long flags for state, delivery
 * and store kind. duration and next_open_time are seconds, so a delivery time of 1800 reads as 30
 * minutes. Every field is a String or a primitive, so Java serialization covers the whole row when
 * it is put into a Bundle.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;

/**
 * A store row of the food home lists (distance_store). Lists of it are handed to
 * FoodIndexListFragment in a Bundle, so it is Serializable.
 */
public class StoreBean implements Serializable {

    public String id;
    public String thumb;
    public String use_name;
    public String stars;
    public String monthly_sales;
    public String type_name;
    /**
     * Delivery time in seconds.
     */
    public int duration;
    public String distance;
    public String again_number;
    /**
     * 0 when the store is closed.
     */
    public int operating_state;
    /**
     * Next opening in seconds; 0 when unknown.
     */
    public long next_open_time;
    public String open_reserve;
    public String open_delivery;
    /**
     * 0 is platform delivery, anything else delivery by the merchant.
     */
    public int store_shipping_type;
    public String default_positive_comments;
    public String freight_price;
    /**
     * 1 brand, 2 new store, 3 chain, 4 own store.
     */
    public int store_attr_type;
    public int cart_num;

    public static class ProductBean implements Serializable {

        public String image;
        public String use_price;
        public String use_name;
    }
}
