// Stand-in for the Getui push SDK (com.igexin.sdk): the service an app extends to host the push
// connection. A push cloud is not rebuilt, so it binds nothing and delivers no message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
