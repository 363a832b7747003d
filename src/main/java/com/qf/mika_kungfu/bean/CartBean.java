/*
 * Serializable cart summary of an item count and a total price kept as text.
 */
package com.qf.mika_kungfu.bean;

import java.io.Serializable;

/**
 * A store's cart summary, embedded in store details.
 */
public class CartBean implements Serializable {

    public int count;
    /**
     * Numeric text: the cart total.
     */
    public String price;
}
