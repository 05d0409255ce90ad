/*
 * Shared setup for the web tests: start runs a StubServer on a free port and publishes its URL in
 * a system property, and stop clears the property and stops the server. prefs opens the app's "ss"
 * preferences, while locate and login put the device and an account into a known state. Tests call
 * start in setup and stop in teardown, so server always refers to the current test's instance.
 */
package com.project.ydzy;

import android.Manifest;
import android.content.SharedPreferences;

import com.project.ydzy.bean.LoginBean;
import com.project.ydzy.bean.PhoneResultBean;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import network.HttpUtils;
import phone.Phone;
import stubserver.AuthRoutes;
import stubserver.StubServer;

/** What the web shell's tests share: the stand-in server, a located device, a login. */
final class WebShell {
    static StubServer server;

    static void start() throws IOException {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0);
        System.setProperty(StubServer.PROPERTY, server.url());
    }

    static void stop() {
        System.clearProperty(StubServer.PROPERTY);
        server.stop();
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ss", 0);
    }

    /** Grants location and puts the device at the position. */
    static void locate(double longitude, double latitude) {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Phone.locate(longitude, latitude);
    }

    /** Logs the phone in at the server as the login screen would; returns the reply. */
    static PhoneResultBean login(String phone) {
        // Holds the reply bean, an empty string for a null reply, or the failure message, so any
        // non-null value means the call has finished.
        AtomicReference<Object> reply = new AtomicReference<>();
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void onSuccess(PhoneResultBean data) {
                reply.set(data == null ? "" : data);
            }

            @Override
            public void onFailure(String msg) {
                reply.set(msg);
            }
        };
        // An SMS code is requested first, so the server issues one that AuthRoutes can read back.
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=smsCode", phone, callback);
        Phone.await(() -> reply.get() != null);
        // Cleared so that the second wait sees only the login reply.
        reply.set(null);
        // The LoginBean carries the phone number and the code the server just issued.
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=login", new LoginBean(phone, AuthRoutes.code(phone), "", "", "isapp"), callback);
        Phone.await(() -> reply.get() != null);
        // If the login failed or replied null, the cast throws ClassCastException and ends the
        // test there.
        return (PhoneResultBean) reply.get();
    }
}
