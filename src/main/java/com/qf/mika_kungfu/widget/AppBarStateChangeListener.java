/*
 * Converts each AppBarLayout offset into one of three states and passes both the state and the raw
 * offset on. onOffsetChanged is final, so subclasses implement only onStateChanged.
 */
package com.qf.mika_kungfu.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports every offset change of an AppBarLayout together with the bar's state: EXPANDED at
 * offset 0, COLLAPSED once the whole scroll range is used, IDLE in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Called on every offset change, not only when the state changes, so a subclass sees the
        // same state many times in a row.
        onStateChanged(appBarLayout, state, verticalOffset);
    }

    /**
     * verticalOffset is 0 when expanded and negative while collapsing.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
