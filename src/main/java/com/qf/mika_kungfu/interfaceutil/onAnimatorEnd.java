/*
 * Single no-argument callback, invoked to signal that an animation has ended.
 */
package com.qf.mika_kungfu.interfaceutil;

public interface onAnimatorEnd {
    void onEnd();
}
