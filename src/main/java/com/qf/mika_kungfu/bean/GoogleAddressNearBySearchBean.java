/*
 * Holds a nearby place search reply: a status string and a list of results. Each result has a
 * name, a vicinity, a business status and a lat/lng location nested under geometry.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Google place nearby-search reply.
 */
public class GoogleAddressNearBySearchBean {

    public String status;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public String name;
        public String vicinity;
        public String business_status;
        public GeometryBean geometry;

        public static class GeometryBean {

            public LocationBean location;

            public static class LocationBean {

                public double lat;
                public double lng;
            }
        }
    }
}
