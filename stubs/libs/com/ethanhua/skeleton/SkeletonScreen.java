package com.ethanhua.skeleton;

// Stand-in for ethanhua's Skeleton (com.ethanhua.skeleton.SkeletonScreen).

public interface SkeletonScreen {
    void show();

    void hide();
}
