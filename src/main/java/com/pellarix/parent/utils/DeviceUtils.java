package com.pellarix.parent.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * Maker, model and Android version of this device, e.g. "Xiaomi MI 8 Android 10".
     */
    public static String getDeviceImformation() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
