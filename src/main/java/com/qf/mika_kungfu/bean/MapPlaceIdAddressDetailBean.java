/*
 * Holds one place's detail: a status and a single result, not a list. The result has a name, a
 * formatted address, typed address components and the lat/lng under geometry.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Google place details reply.
 */
public class MapPlaceIdAddressDetailBean {

    public String status;
    public ResultBean result;

    public static class ResultBean {

        public String name;
        public String formatted_address;
        public List<AddressComponentsBean> address_components;
        public GeometryBean geometry;

        public static class AddressComponentsBean {

            /**
             * A component can carry several types; matching one of them, e.g. "country", picks out
             * that component's short_name.
             */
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
