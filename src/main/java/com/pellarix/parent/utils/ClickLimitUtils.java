package com.pellarix.parent.utils;

import android.os.SystemClock;

/**
 * Drops rapid repeated taps: one tap is accepted per interval, app-wide.
 */
public class ClickLimitUtils {
    private static final long INTERVAL = 500;
    // Before the first tap, so that the first tap is always accepted.
    private static long lastClickTime = -INTERVAL;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
