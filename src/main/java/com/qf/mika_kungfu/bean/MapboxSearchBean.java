/*
 * Holds forward geocoding matches with the same shape as the reverse reply, so code that reads one
 * can read the other the same way.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Mapbox forward geocoding reply.
 */
public class MapboxSearchBean {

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
