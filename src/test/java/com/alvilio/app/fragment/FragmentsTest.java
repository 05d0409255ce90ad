/*
 * Taps the three bottom-bar tabs of MainActivity and checks what each button starts. setUp starts
 * the AlarmApp environment, saves home_dialog as false, grants the runtime permissions up front
 * and refuses MainActivity's own question. tap clicks a tab, then a button, idling the main looper
 * after each click so the fragment is attached before its view is looked up. next pops
 * Robolectric's queue of started intents, so each assertion uses up one intent in order and
 * assertNull proves nothing further was started.
 */
package com.alvilio.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvilio.app.AlarmApp;
import com.alvilio.app.R;
import com.alvilio.app.activity.ComplaintActivity;
import com.alvilio.app.activity.FeedbackActivity;
import com.alvilio.app.activity.MainActivity;
import com.alvilio.app.activity.MyCallActivity;
import com.alvilio.app.activity.WebActivity;
import com.alvilio.app.utils.Constants;
import com.base.library.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;

/** The three tabs of MainActivity as a user taps them (the consent was given before). */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        AlarmApp.start();
        SharedUtils.saveData(RuntimeEnvironment.getApplication(), "home_dialog", false);
        Phone.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        AlarmApp.answer(activity, false);  // MainActivity's own question: CALL_PHONE
    }

    @After
    public void tearDown() {
        AlarmApp.stop();
    }

    /**
     * tab is the index of the tab's view among bottom_bar's children, counted from 0.
     */
    private void tap(int tab, int id) {
        ((android.view.ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadow.getNextStartedActivity();
    }

    @Test
    public void fragment1LoadsItsPageAndHandsSaasLinksOnAndRefusesBadCertificates() {
        // Clicking the WebView only makes sure the first tab is showing before the WebView is
        // fetched.
        tap(0, R.id.wv_web);
        WebView web = activity.findViewById(R.id.wv_web);
        assertEquals("https://zwfw.gzga.gov.cn/wechat", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A saas: link is taken over by the client, returning true, and becomes an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "saas://alarm?id=1"));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("saas://alarm?id=1", view.getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);  // no app on the device takes the link
        assertTrue(client.shouldOverrideUrlLoading(web, "saas://alarm?id=2"));
        shadowOf(activity.getApplication()).checkActivities(false);
        // A link on the page's own host loads in the WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://zwfw.gzga.gov.cn/next"));
        assertEquals("https://zwfw.gzga.gov.cn/next", shadowOf(web).getLastLoadedUrl());
        assertNull(next());
        // The handler is built through Shadow so its cancel can be checked; the client cancels on
        // any certificate error.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, handler, null);
        assertTrue(((org.robolectric.shadows.ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
    }

    @Test
    public void callDialogAsksCallPhoneThenDials110() {
        tap(1, R.id.dhbj);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        // The call button asks for CALL_PHONE; when refused nothing is dialled, yet the dialog
        // still closes.
        call.findViewById(R.id.call).performClick();
        AlarmApp.answer(activity, false);
        assertNull("refused: nothing dialled", next());
        assertFalse(call.isShowing());

        // The second tab is already showing, so the button can be clicked without tap.
        activity.findViewById(R.id.dhbj).performClick();
        call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.call).performClick();
        AlarmApp.answer(activity, true);
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        assertFalse(call.isShowing());

        activity.findViewById(R.id.dhbj).performClick();
        call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.close).performClick();
        assertFalse(call.isShowing());
        activity.findViewById(R.id.dhbj).performClick();
        call = ShadowDialog.getLatestDialog();
        // AUTO is cleared first, so the assert below proves the video button set it.
        Constants.AUTO = false;
        call.findViewById(R.id.video).performClick();
        assertTrue("the video button starts the video alarm", Constants.AUTO);
        assertFalse(call.isShowing());
    }

    @Test
    public void smsAlarmOpensAComposerTo12110() {
        tap(1, R.id.dxbj);
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12110", sms.getDataString());
        // The composer opens with an empty body, not a missing one.
        assertEquals("", sms.getStringExtra("sms_body"));
    }

    @Test
    public void termsAndPrivacyOpenInWebActivity() {
        tap(1, R.id.fwxy);
        assertWeb("https://service.example/static/terms.html");
        tap(1, R.id.yssm);
        assertWeb("https://service.example/static/privacy.html");
    }

    private void assertWeb(String url) {
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void fragment3ShowsTheVersionAndOpensItsScreens() {
        tap(2, R.id.wdbj);
        // The third tab shows version 1.0, and its wdbj button opens MyCallActivity.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.bbh)).getText().toString());
        assertEquals(MyCallActivity.class.getName(), next().getComponent().getClassName());
        tap(2, R.id.syzn);
        assertWeb("https://service.example/userguide.html");
        tap(2, R.id.tsjb);
        assertEquals(ComplaintActivity.class.getName(), next().getComponent().getClassName());
        tap(2, R.id.yjfk);
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
    }
}
