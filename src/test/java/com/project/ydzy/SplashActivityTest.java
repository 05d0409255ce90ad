/*
 * Tests where the splash screen goes on launch, with a local HTTP server per test and the "ss"
 * preferences as shared state. Until the showPD flag is stored, a privacy dialog appears:
 * declining closes the app, and agreeing stores the flag and opens login. Once the flag is set and
 * no token is stored, login opens after two seconds. A stored token is sent to the server along
 * with the device position; the returned page opens on success, and login opens when the server
 * refuses the token, when there is no position or when location permission is denied.
 */
package com.project.ydzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.project.ydzy.bean.PhoneResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import handlers.PrivacyDialog;
import phone.Phone;
import stubserver.AuthRoutes;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, whose address is published in a system property.
        WebShell.start();
    }

    @After
    public void tearDown() {
        WebShell.stop();
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void privacyDialogShowsUntilAgreed() {
        SplashActivity declined = launch();
        // The latest dialog Robolectric recorded is the one this launch showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the click's handlers and any posted work run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("declining closes the app", declined.isFinishing());

        SplashActivity agreed = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // Declining stored nothing, so a second launch shows a new dialog.
        assertTrue(again instanceof PrivacyDialog && again != dialog && again.isShowing());
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WebShell.prefs().getBoolean("showPD", false));
        assertEquals(MainActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreed.isFinishing());

        launch();
        // The latest dialog is still the earlier one, which shows that this launch showed none.
        assertSame("no dialog once agreed", again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noTokenOpensLoginAfterTwoSeconds() {
        WebShell.prefs().edit().putBoolean("showPD", true).apply();
        SplashActivity splash = launch();
        // 1900 ms is not yet enough; the next 100 ms reaches 2000 ms and login opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenLogsInWithThePositionAndOpensThePage() {
        // A real login through the server gives a token the server accepts and the page URL it
        // returns.
        PhoneResultBean login = WebShell.login("13800000001");
        WebShell.prefs().edit().putBoolean("showPD", true).putString("AccessToken", login.accessToken)
                .putString("telNo", "13800000001").apply();
        WebShell.locate(116.4, 39.9);
        SplashActivity splash = launch();
        Phone.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowWebAct.class.getName(), web.getComponent().getClassName());
        assertEquals(login.targetUrl, web.getStringExtra("url"));
        // The server received the device position together with the token.
        assertEquals("116.4,39.9", AuthRoutes.position("13800000001"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedLocationLeadsToLogin() {
        WebShell.prefs().edit().putBoolean("showPD", true).putString("AccessToken", "tok").apply();
        SplashActivity splash = launch();
        // Delivering denied results (-1) for the location request with code 11 sends the user
        // straight to login.
        splash.onRequestPermissionsResult(11, splash.locationPermissions, new int[]{-1, -1});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenOrNoPositionLeadsToLogin() {
        WebShell.prefs().edit().putBoolean("showPD", true).putString("AccessToken", "forged")
                .putString("telNo", "13800000002").apply();
        // Permission is granted but no position is set, so the first launch gets no location fix.
        Phone.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity noFix = launch();
        Phone.await(() -> shadowOf(noFix).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(noFix).getNextStartedActivity().getComponent().getClassName());
        // Without a position, login opens with the location-failure toast.
        assertEquals("定位失败，请开启系统定位", ShadowToast.getTextOfLatestToast());

        // With a position now set, the forged token reaches the server and is refused.
        WebShell.locate(116.4, 39.9);
        SplashActivity refused = launch();
        Phone.await(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused token leaves no position recorded for the number.
        assertNull(AuthRoutes.position("13800000002"));
    }
}
