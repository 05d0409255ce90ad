package com.project.ydzy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.project.ydzy.bean.LoginBean;
import com.project.ydzy.bean.PhoneResultBean;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import network.HttpUtils;
import stubserver.AuthRoutes;
import stubserver.StubServer;

/** What the web shell's tests share: the stand-in server, a position, waiting on replies. */
final class WebShell {
    static StubServer server;

    static void start() throws IOException {
        server = StubServer.start(0);
        System.setProperty(StubServer.PROPERTY, server.url());
    }

    static void stop() {
        System.clearProperty(StubServer.PROPERTY);
        server.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ss", 0);
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Grants location and puts the device at the position. */
    static void locate(double longitude, double latitude) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds (replies come from another thread). */
    static void await(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone in at the server as the login screen would; returns the reply. */
    static PhoneResultBean login(String phone) {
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
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=smsCode", phone, callback);
        await(() -> reply.get() != null);
        reply.set(null);
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=login", new LoginBean(phone, AuthRoutes.code(phone), "", "", "isapp"), callback);
        await(() -> reply.get() != null);
        return (PhoneResultBean) reply.get();
    }
}
