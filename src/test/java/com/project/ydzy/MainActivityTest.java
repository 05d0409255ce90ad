/*
 * Tests the phone-and-code login screen against a local HTTP server started for each test.
 * Location permission is granted and the device is placed at 121.5, 31.2 before the activity is
 * built. Tests fill the screen's fields, click its buttons and wait on network replies with
 * Phone.await. sendCode requests a code and reads back the one the server issued through
 * AuthRoutes, so a test can log in with the right code or a wrong one. The checks cover input
 * validation, the resend countdown, the privacy agreement, and what a successful login stores and
 * opens.
 */
package com.project.ydzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import phone.Phone;
import stubserver.AuthRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity login;

    @Before
    public void setUp() throws Exception {
        WebShell.start();
        // The screen's own permissions array is granted before the activity exists, so those
        // permissions are already held when it is built.
        Phone.grant(new MainActivity().permissions);
        WebShell.locate(121.5, 31.2);
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the server address property and stops the server, so the next test starts with a
        // fresh one.
        WebShell.stop();
    }

    private String sendCode(String phone) {
        login.phoneInput.setText(phone);
        login.codeSendButton.performClick();
        // Waiting for countDownFinished to turn false shows that the countdown has started.
        Phone.await(() -> !login.countDownFinished);
        return AuthRoutes.code(phone);
    }

    @Test
    public void wrongPhoneShowsItsErrorAndKeepsSubmitOff() {
        assertFalse(login.submitButton.isEnabled());
        login.codeInput.setText("1234");
        // A number starting with 2 shows the error at once. The ten-digit number starting with 1
        // hides it but keeps submit off, and that short number shows its error again only when a
        // code is requested.
        login.phoneInput.setText("2380000000");
        assertEquals(View.VISIBLE, login.phoneErrorView.getVisibility());
        assertFalse(login.submitButton.isEnabled());
        login.phoneInput.setText("1380000000");
        assertEquals(View.GONE, login.phoneErrorView.getVisibility());
        assertFalse("ten digits", login.submitButton.isEnabled());
        login.codeSendButton.performClick();
        assertEquals("a short phone gets no code", View.VISIBLE, login.phoneErrorView.getVisibility());
        // No code was sent, so the countdown never started.
        assertTrue(login.countDownFinished);
        login.phoneInput.setText("13800000010");
        // Eleven digits together with a four-digit code enable submit, and a three-digit code
        // disables it again.
        assertTrue(login.submitButton.isEnabled());
        login.codeInput.setText("123");
        assertFalse(login.submitButton.isEnabled());
    }

    @Test
    public void sentCodeStartsTheCountdown() {
        assertNotNull(sendCode("13800000011"));
        assertFalse(login.codeSendButton.isEnabled());
        assertTrue(login.codeSendButton.getText().toString().endsWith("s后重新获取"));
        // 61 seconds of looper time outlasts the countdown, which restores the button and its
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.countDownFinished);
        assertTrue(login.codeSendButton.isEnabled());
        assertEquals("获取验证码", login.codeSendButton.getText().toString());
    }

    @Test
    public void rightCodeLogsInStoresTheTokenAndOpensTheReturnedPage() {
        login.codeInput.setText(sendCode("13800000012"));
        login.submitButton.performClick();
        // Without the privacy box checked, the click only shows a toast and leaves no progress
        // dialog showing.
        assertEquals("请先阅读并同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());

        login.privacyCheckBox.setChecked(true);
        login.submitButton.performClick();
        Phone.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(ShowWebAct.class.getName(), web.getComponent().getClassName());
        // The page URL is the server's address plus the returned path, with the phone number as a
        // query.
        assertEquals(WebShell.server.url() + "hw/home?phone=13800000012", web.getStringExtra("url"));
        assertEquals("13800000012", WebShell.prefs().getString("telNo", ""));
        assertFalse(WebShell.prefs().getString("AccessToken", "").isEmpty());
        // The server recorded the position set in setUp, written as longitude,latitude.
        assertEquals("121.5,31.2", AuthRoutes.position("13800000012"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeDoesNotLogIn() {
        String code = sendCode("13800000013");
        // Adding one and wrapping with modulo 10000 always gives a different four-digit code: 9999
        // becomes 0000, and 0420 becomes 0421.
        login.codeInput.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        login.privacyCheckBox.setChecked(true);
        login.submitButton.performClick();
        Phone.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.progressDialog.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", WebShell.prefs().getString("AccessToken", ""));
        assertFalse(login.isFinishing());
    }
}
