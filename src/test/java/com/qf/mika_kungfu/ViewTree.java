/*
 * Finds on-screen views the way a user would see them. findText does a depth-first search for a
 * visible TextView with a given text, and row climbs from a found view to the RecyclerView item
 * that holds it, so a test can click or inspect the whole row.
 */
package com.qf.mika_kungfu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds what a person sees on a screen. */
public final class ViewTree {
    private ViewTree() {
    }

    /** The shown TextView with this text, or null. */
    public static TextView findText(View root, String text) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children. The view
        // itself is checked before its children, and children are checked in index order, so the
        // first match in that walk is returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) holding this view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Each step of the loop moved v up one parent, so v is now the direct child of the
        // RecyclerView. The starting view must sit inside a RecyclerView, because the cast fails
        // once the climb reaches a parent that is not a View.
        return v;
    }
}
