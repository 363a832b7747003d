/*
 * Maps the Google reverse geocode reply: status plus a list of candidate results, each with place
 * id, formatted address, type tags, address components, coordinates and a client-side click flag
 * that starts false.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Google reverse geocode reply; status "OK" on success.
 */
public class GetAddressDetailByLatlngBean {

    public String status;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public String place_id;
        public String formatted_address;
        public List<String> types;
        public List<AddressComponentsBean> address_components;
        public GeometryBean geometry;
        /**
         * Client side: the address picked.
         */
        public boolean click;

        /**
         * Each component pairs its type tags with a short name, so a reader finds a part such as
         * the country by its tag.
         */
        public static class AddressComponentsBean {

            public List<String> types;
            public String short_name;
        }

        public static class GeometryBean {

            public LocationBean location;

            public static class LocationBean {

                public double lat;
                public double lng;
            }
        }
    }
}
