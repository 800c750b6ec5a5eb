package com.yang.picker.wheel;

/**
 * Told when a row of the wheel is tapped, with that row's item index.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
