/*
 * Tests the web screen that loads a page URL given in its intent and exposes itself to the page's
 * JavaScript under the name "android". Robolectric's ShadowWebView records loaded URLs, evaluated
 * scripts and back navigation, so the tests check what the screen asks of the WebView without
 * rendering anything. The tests cover the URL rewrite, the bridge calls for the token, location
 * and logout, the file chooser with its camera permission step, and the two-press back rule, which
 * a true "finish" extra replaces with a single press.
 */
package com.project.ydzy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ShowWebActTest {

    private static ShowWebAct open(String url, boolean finish) {
        // Builds each screen from an intent carrying the page URL and the finish flag, then runs
        // it through setup.
        Intent intent = new Intent().putExtra("url", url).putExtra("finish", finish);
        return Robolectric.buildActivity(ShowWebAct.class, intent).setup().get();
    }

    private static ShadowWebView web(ShowWebAct act) {
        return shadowOf(act.webView);
    }

    @Test
    public void pageGetsTheVersionOverHttps() {
        // An http URL is loaded over https with version=1.0.0 appended, joined with & after any
        // existing query.
        assertEquals("https://h.example/p?version=1.0.0", web(open("http://h.example/p", false)).getLastLoadedUrl());
        assertEquals("https://h.example/p?a=1&version=1.0.0", web(open("https://h.example/p?a=1", false)).getLastLoadedUrl());
    }

    @Test
    public void bridgeHandsTokenAndPositionToThePage() {
        ShowWebAct act = open("https://h.example/p", false);
        // The object registered under "android" is the activity itself.
        assertEquals(act, web(act).getJavascriptInterface("android"));
        act.requestToken();
        // With no stored token, nothing is evaluated in the page.
        assertNull("no token, nothing", web(act).getLastEvaluatedJavascript());
        WebShell.prefs().edit().putString("AccessToken", "tok-1").apply();
        act.requestToken();
        // Once a token is saved, requestToken passes it to receiveToken as a quoted string
        // literal.
        assertEquals("receiveToken('tok-1')", web(act).getLastEvaluatedJavascript());

        WebShell.locate(116.4, 39.9);
        act.requestNativeLocation();
        // The location reply arrives through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Longitude and latitude reach the page as string values in a JSON object.
        assertEquals("receiveLocation({\"longitude\":\"116.4\",\"latitude\":\"39.9\"})", web(act).getLastEvaluatedJavascript());
    }

    @Test
    public void exitLoginClearsTheLoginAndReturnsToLogin() {
        WebShell.prefs().edit().putString("AccessToken", "tok-2").putString("telNo", "13800000020").apply();
        ShowWebAct act = open("https://h.example/p", false);
        // exitLogin clears both stored values, starts the login screen and finishes this one.
        act.exitLogin("");
        assertEquals("", WebShell.prefs().getString("AccessToken", ""));
        assertEquals("", WebShell.prefs().getString("telNo", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void chooserHandsThePickedOrTakenFileToThePage() {
        ShowWebAct act = open("https://h.example/p", false);
        WebChromeClient chrome = web(act).getWebChromeClient();
        AtomicReference<Uri[]> given = new AtomicReference<>();
        // Minimal params: single-file open mode, images only, no capture.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };

        chrome.onShowFileChooser(act.webView, given::set, params);
        // The first chooser request asks for the camera permissions with request code 1.
        assertEquals(1, shadowOf(act).getLastRequestedPermission().requestCode);
        Phone.grant(act.cameraPermissions);
        // Delivering the grant for code 1 lets the flow continue to the chooser.
        act.onRequestPermissionsResult(1, act.cameraPermissions, new int[]{0, 0});
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The chooser's first initial intent is the camera capture, and its output URI comes from
        // the app's FileProvider.
        Intent capture = (Intent) extra[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.project.ydzy.fileprovider/images/test.jpg", photo.toString());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked item in the result data is handed to the page as a one-element array.
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, given.get());

        chrome.onShowFileChooser(act.webView, given::set, params);
        // The permissions are already held, so the chooser starts at once; an OK result with no
        // data hands on the camera's output URI instead.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertArrayEquals("the camera's file", new Uri[]{photo}, given.get());
        chrome.onShowFileChooser(act.webView, given::set, params);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled chooser hands null to the page.
        assertNull(given.get());

        act.acceptType = "*/*";
        // With acceptType set, openFileChooser starts a chooser directly.
        act.openFileChooser();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraResultWithoutDataHandsThePhoto() {
        ShowWebAct act = open("https://h.example/p", false);
        AtomicReference<Uri[]> given = new AtomicReference<>();
        // The callback and the photo URI are set by hand, skipping the chooser, so the result path
        // can be tested on its own.
        act.filePathCallback = given::set;
        act.photoUri = Uri.parse("content://com.project.ydzy.fileprovider/images/test.jpg");
        // Request code 11 with an empty intent is handled as a camera result and hands on
        // photoUri.
        act.onActivityResult(11, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{act.photoUri}, given.get());
    }

    @Test
    public void backGoesBackInThePageOrNeedsASecondPress() {
        ShowWebAct act = open("https://h.example/p", false);
        web(act).setCanGoBack(true);
        // When the page can go back, the back press goes back in the page.
        act.onBackPressed();
        assertEquals(1, web(act).getGoBackInvocations());
        web(act).setCanGoBack(false);
        act.onBackPressed();
        // When the page can't go back, the first press shows a toast and the screen stays open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // Moving the last press 1.5 s earlier makes the next press too late, so that press counts
        // as a new first press and the one after it finishes.
        act.lastBackPressTime -= 1500;
        act.onBackPressed();
        assertFalse("too late for a second press", act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());

        ShowWebAct fromLogin = open("https://h.example/p", true);
        // A screen opened with finish set to true finishes on a single press.
        fromLogin.onBackPressed();
        assertTrue(fromLogin.isFinishing());
    }
}
