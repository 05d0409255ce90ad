package com.alvilio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;

import phone.Phone;
import stubserver.StubServer;

/** What the alarm app's tests share: the stand-in server and the answers to permission requests. */
public final class AlarmApp {
    public static StubServer server;

    public static void start() throws IOException {
        server = StubServer.start(0);
        System.setProperty(StubServer.PROPERTY, server.url());
    }

    public static void stop() {
        System.clearProperty(StubServer.PROPERTY);
        server.stop();
    }

    /** Answers the permissions that the activity asked last, as the user would. */
    public static void answer(Activity activity, boolean granted) {
        String[] asked = shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[asked.length];
        if (granted) {
            Phone.grant(asked);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        ((RxPermissions.PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, asked, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
