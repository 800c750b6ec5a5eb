// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview): makes a banner page's view and binds its data.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    View createView(ViewGroup container, Context context, int position);

    void onBind(Context context, T data, int position, int size);
}
