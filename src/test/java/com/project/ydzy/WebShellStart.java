package com.project.ydzy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

/**
 * Starts the web shell (README, "Starting the programs"); no test: surefire runs it only when
 * named, {@code mvn -q test -Dtest=WebShellStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * The stand-in server runs with server.url pointing at it, the device stands at a position, and
 * the manifest's launcher entry of com.project.ydzy starts; its first screen is saved as
 * target/web-shell.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebShellStart {

    @Test
    public void start() throws Exception {
        WebShell.start();
        WebShell.locate(116.397, 39.909);
        Activity first = Phone.launch("com.project.ydzy");
        System.out.println("stand-in server: " + WebShell.server.url());
        Phone.saveScreen(first, "target/web-shell.png");
        WebShell.stop();
    }
}
