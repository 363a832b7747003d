package com.ethanhua.skeleton;

// Stand-in for ethanhua's Skeleton (com.ethanhua.skeleton.ViewSkeletonScreen): show() puts the
// inflated skeleton layout in the bound view's place in its parent, hide() puts the view back.
// The skeleton is plain (no shimmer), so duration, angle and colour are accepted and unused.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final int layoutRes;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.actualView = builder.view;
        this.layoutRes = builder.layoutRes;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (skeletonView != null || parent == null) return;
        int index = parent.indexOfChild(actualView);
        // as in the library, the skeleton sits in a FrameLayout (its ShimmerLayout) that takes the view's id
        FrameLayout shimmer = new FrameLayout(actualView.getContext());
        shimmer.addView(LayoutInflater.from(actualView.getContext()).inflate(layoutRes, shimmer, false));
        shimmer.setId(actualView.getId());
        skeletonView = shimmer;
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeletonView == null) return;
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeViewAt(index);
            parent.addView(actualView, index, actualView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int colorRes) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
