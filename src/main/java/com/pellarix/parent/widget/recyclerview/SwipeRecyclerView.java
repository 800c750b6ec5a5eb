/*
 * Adapts the library view's menu creator and menu click listener to this package's interfaces.
 * Each callback wraps the library's menus or bridge in this package's delegating types before
 * calling the caller's listener.
 */
package com.pellarix.parent.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served com.yanzhenjie.recyclerview.SwipeRecyclerView (swipe menus, footers), taking this
 * package's menu creator and menu click listener.
 */
public class SwipeRecyclerView extends com.yanzhenjie.recyclerview.SwipeRecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(final SwipeMenuCreator creator) {
        // New SwipeMenu wrappers are made on every callback. Items added through them go straight
        // to the library menus for that position.
        super.setSwipeMenuCreator((leftMenu, rightMenu, position) ->
                creator.onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), position));
    }

    public void setOnItemMenuClickListener(final OnItemMenuClickListener listener) {
        // The position is passed through as the library reports it.
        super.setOnItemMenuClickListener((menuBridge, position) ->
                listener.onItemClick(new SwipeMenuBridge(menuBridge), position));
    }
}
