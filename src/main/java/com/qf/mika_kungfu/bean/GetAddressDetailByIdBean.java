/*
 * Maps the Google place details reply: the status text and one result with the place name,
 * vicinity text and coordinates under geometry.location.
 */
package com.qf.mika_kungfu.bean;

/**
 * Google place details reply; status "OK" on success.
 */
public class GetAddressDetailByIdBean {

    public String status;
    public ResultBean result;

    public static class ResultBean {

        public String name;
        public String vicinity;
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
