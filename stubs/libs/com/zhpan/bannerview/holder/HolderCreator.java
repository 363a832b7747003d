package com.zhpan.bannerview.holder;

// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.holder.HolderCreator): makes one
// ViewHolder per banner page.

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
