package com.pellarix.parent.widget.recyclerview;

/**
 * The tapped menu item: its side (-1 right, 1 left) and its index in that menu.
 */
public class SwipeMenuBridge {
    private final com.yanzhenjie.recyclerview.SwipeMenuBridge bridge;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    public int getDirection() {
        return bridge.getDirection();
    }

    public int getPosition() {
        return bridge.getPosition();
    }

    public void closeMenu() {
        bridge.closeMenu();
    }
}
