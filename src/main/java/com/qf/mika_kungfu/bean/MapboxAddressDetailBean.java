/*
 * Holds reverse geocoding features, each with its text, full place name, center point and context
 * entries of id and text. For example, center [1.0, 2.0] means longitude 1.0 and latitude 2.0.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Mapbox reverse geocoding reply.
 */
public class MapboxAddressDetailBean {

    public List<FeaturesBean> features;

    public static class FeaturesBean {

        public String text;
        public String place_name;
        /**
         * Longitude, then latitude.
         */
        public List<Double> center;
        public List<ContextBean> context;

        public static class ContextBean {

            public String id;
            public String text;
        }
    }
}
