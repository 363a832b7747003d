package com.qf.mika_kungfu.bean;

/**
 * Google roads reply; MapController.getRoad hands it on without reading it.
 */
public class GoogleRoadBean {
}
