/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.qf.mika_kungfu.view.personal.address;

public class ZhSupportMapFragment  {
}
