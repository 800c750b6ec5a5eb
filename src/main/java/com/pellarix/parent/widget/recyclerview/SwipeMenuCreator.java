/*
 * Callback that fills both swipe menus of a row at an adapter position.
 */
package com.pellarix.parent.widget.recyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
