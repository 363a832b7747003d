/*
 * Fades RecyclerView items in and out by alpha, as hooks for BaseItemAnimator. Removed items and
 * the old view of a change fade to 0, while added items and the new view of a change are set to 0
 * first and then fade to 1. The end and cancel hooks put alpha back to 1, so a view that is reused
 * never stays invisible.
 */
package com.qf.mika_kungfu.util;

import android.util.Log;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.eb.baselibrary.adapter.ViewHolder;

public class HorizontalItemAnimator extends BaseItemAnimator{

    @Override
    public void setRemoveAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate) {
        Log.e("xing", "HorizontalItemAnimator setRemoveAnimation ");

        animate.alpha(0);
        // Only the removal sets its own 300 ms duration; the other fades run at whatever duration
        // the base animator applies.
        animate.setDuration(300);
    }

    @Override
    public void removeAnimationEnd(ViewHolder holder) {
        Log.e("xing", "HorizontalItemAnimator removeAnimationEnd ");
        // The view faded to 0, so its alpha must go back to 1 before the holder is bound again, or
        // the reused row would show blank.
        ViewCompat.setAlpha(holder.itemView,1);
    }

    @Override
    public void addAnimationInit(ViewHolder viewHolder) {
        // Starting at 0 gives setAddAnimation's alpha(1) a range to fade through; without it the
        // item would appear at once.
        ViewCompat.setAlpha(viewHolder.itemView, 0);
    }

    @Override
    public void setAddAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate) {
        animate.alpha(1);
    }

    @Override
    public void addAnimationCancel(ViewHolder holder) {
        // A cancelled add may stop partway through the fade, so alpha is forced to 1 to leave the
        // item fully visible.
        ViewCompat.setAlpha(holder.itemView, 1);
    }

    @Override
    public void setOldChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate) {
        animate.alpha(0);
    }

    @Override
    public void oldChangeAnimationEnd(ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1);
    }

    @Override
    public void newChangeAnimationInit(ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    public void setNewChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate) {
        animate.alpha(1);
    }

    @Override
    public void newChangeAnimationEnd(ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1);
    }
}
