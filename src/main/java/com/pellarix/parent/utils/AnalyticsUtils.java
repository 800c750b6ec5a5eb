package com.pellarix.parent.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage events (from the web pages' JS bridge). No analytics service is used: events go to the log.
 */
public class AnalyticsUtils {
    private static final String TAG = "AnalyticsUtils";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void pushEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void pushEvent(Context context, String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }
}
