package com.qf.mika_kungfu.bean;

/**
 * Mapbox directions reply; MapboxController hands it on without reading it.
 */
public class MapBoxRouteBean {
}
