package com.qf.mika_kungfu.util;

/**
 * @desc mapbox相关工具
 */
public class MapboxUtil {
}
