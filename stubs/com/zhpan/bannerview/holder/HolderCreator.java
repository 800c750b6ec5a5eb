// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview): makes one ViewHolder per banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH> {
    VH createViewHolder();
}
