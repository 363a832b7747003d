/*
 * Listener with two callbacks: a chosen position, or a space tapped with round and count.
 */
package com.qf.mika_kungfu.interfaceutil;

public interface SelectedPosition {

    //选中的时候
    void onSelected(int position);

    //点击的空格的时候
    void onSpaceSelected(int contextRound,int position,int count);
}
