/*
 * Subclasses the library's swipe menu item so that each setter returns this subclass. This lets
 * calls chain while keeping this package's type. Each override calls the superclass setter and
 * then returns this.
 */
package com.pellarix.parent.widget.recyclerview;

import android.content.Context;

/**
 * The served library's menu item, with setters that return this type for chaining.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    /**
     * Covariant return: a caller chaining setText gets SwipeMenuItem back, not the library type.
     */
    @Override
    public SwipeMenuItem setText(String title) {
        super.setText(title);
        return this;
    }

    @Override
    public SwipeMenuItem setBackground(int resId) {
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setTextSize(int size) {
        super.setTextSize(size);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        // Width and height are passed to the library unchanged, with no unit conversion here.
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
