/*
 * Holds the text of a push notice that carries no order id.
 */
package com.qf.mika_kungfu.bean;

/**
 * Push payload of a notice without an order id.
 */
public class TipBean {

    public String text;
}
