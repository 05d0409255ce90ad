/* Stand-in for the push SDK's service (com.igexin, not served here), which the app's push service
 * extends; the stand-in channel needs no connection, so it only stays started. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
