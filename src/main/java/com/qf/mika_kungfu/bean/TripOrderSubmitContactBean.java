/*
 * Holds a trip booking's contact, built with its constructors and sent with the order.
 */
package com.qf.mika_kungfu.bean;

/**
 * Contact of a trip booking, sent as JSON with the order.
 */
public class TripOrderSubmitContactBean {

    public String name;
    public String email;
    public MobileBean mobile;

    /**
     * Stores the values as given, with no checks; a null mobile leaves the field null.
     */
    public TripOrderSubmitContactBean(String name, String email, MobileBean mobile) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
    }

    public static class MobileBean {

        /**
         * Country calling code, e.g. "66".
         */
        public String countrycode;
        /**
         * The number without the country code, which countrycode holds.
         */
        public String mobilenumber;

        /**
         * Stores both parts as given, with no checks.
         */
        public MobileBean(String countrycode, String mobilenumber) {
            this.countrycode = countrycode;
            this.mobilenumber = mobilenumber;
        }
    }
}
