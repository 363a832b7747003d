/*
 * Keeps only the status string of the reply.
 */
package com.qf.mika_kungfu.bean;

/**
 * Google geocode reply; only its status is read.
 */
public class GoogleQueryAddressBean {

    public String status;
}
