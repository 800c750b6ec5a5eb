// Stand-in for the Getui push SDK (com.igexin.sdk): a push cloud is not rebuilt, so initialize()
// only notes that push is on; no message ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("PushManager", "push initialized for " + context.getPackageName());
    }
}
