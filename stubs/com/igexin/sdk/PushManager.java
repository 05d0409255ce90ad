/* Stand-in for the push SDK's PushManager (com.igexin, not served here): initialize starts the
 * app's push service and hands this install a client id, kept in its preferences. A message of
 * the push channel is an intent to the registered intent service (GTIntentService.EXTRA_PAYLOAD). */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "push_sdk";
    private static final String CLIENT_ID = "clientid";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(CLIENT_ID, null) == null) {
            prefs.edit().putString(CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        // nothing to keep: each message of the channel is an intent addressed to that class
    }

    /** The id handed out by initialize, null before it ran. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(CLIENT_ID, null);
    }
}
