package com.ethanhua.skeleton;

// Stand-in for ethanhua's Skeleton (com.ethanhua.skeleton.Skeleton).

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
