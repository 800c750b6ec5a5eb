package com.pellarix.parent.widget.recyclerview;

/**
 * One side's menu of a row, handed on to the served library's menu.
 */
public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }
}
