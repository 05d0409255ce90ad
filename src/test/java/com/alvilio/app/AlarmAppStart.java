package com.alvilio.app;

import android.Manifest;
import android.app.Activity;

import com.alvilio.app.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

/**
 * Starts the alarm app (README, "Starting the programs"); no test: surefire runs it only when
 * named, {@code mvn -q test -Dtest=AlarmAppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * The stand-in server runs with server.url pointing at it, the device stands at a position with
 * the permissions granted, and the manifest's Application and launcher entry of com.alvilio.app
 * start; the first screen is saved as target/alarm-app.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmAppStart {

    @Test
    public void start() throws Exception {
        AlarmApp.start();
        Phone.grant(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        Phone.locate(106.63, 26.65);
        Activity first = Phone.launch("com.alvilio.app");
        Phone.await(() -> Constants.cosData != null);
        System.out.println("stand-in server: " + AlarmApp.server.url());
        System.out.println("position: " + Constants.longitude + ", " + Constants.latitude + "; COS bucket: " + Constants.cosData.bucket);
        Phone.saveScreen(first, "target/alarm-app.png");
        AlarmApp.stop();
    }
}
