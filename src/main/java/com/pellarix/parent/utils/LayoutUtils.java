package com.pellarix.parent.utils;

import android.content.res.Resources;

public class LayoutUtils {

    /**
     * dp to px with the screen's density, for callers that hold no Context.
     */
    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
