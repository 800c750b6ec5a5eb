/*
 * Callback for a tapped swipe-menu item, given its bridge and row position.
 */
package com.pellarix.parent.widget.recyclerview;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
