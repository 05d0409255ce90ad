/*
 * Robolectric tests of MainActivity with AlarmApp started before each test and stopped after. The
 * location and COS token statics in Constants are reset so no value from an earlier test counts.
 * The tests cover the first-launch consent dialog and its stored answer, and the bottom bar
 * switching among three fragments. They also check that fixes reported through Phone reach
 * Constants every five seconds until the activity is destroyed. The rest cover the message when
 * permissions are refused or no fix comes, and a new COS token on each resume. AlarmApp.answer is
 * passed true or false to pick the granted or the refused path.
 */
package com.alvilio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvilio.app.AlarmApp;
import com.alvilio.app.R;
import com.alvilio.app.fragment.Fragment1;
import com.alvilio.app.fragment.Fragment2;
import com.alvilio.app.fragment.Fragment3;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.LocationUtils;
import com.base.library.widget.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AlarmApp.start();
        // The chained assignment zeroes both coordinates that the fix tests compare against.
        Constants.longitude = Constants.latitude = 0;
        Constants.cosData = null;
    }

    @After
    public void tearDown() {
        AlarmApp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentOnFirstLaunchAgreeKeepsItAwayDisagreeCloses() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView value = consent.findViewById(R.id.value);
        assertTrue(value.getText().toString().startsWith("欢迎您使用一键报警!"));
        Spanned text = (Spanned) value.getText();
        // The text carries clickable spans: the first covers the privacy-policy title, and the
        // second opens WebActivity with the terms page in its url extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[1].onClick(value);
        Intent web = shadowOf(first).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/static/terms.html", web.getStringExtra("url"));

        // Disagreeing closes the dialog and finishes the activity without storing an answer.
        consent.findViewById(R.id.quit).performClick();
        assertFalse(consent.isShowing());
        assertTrue("disagree closes the app", first.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        // A different dialog object proves the second launch built its own consent dialog.
        assertNotEquals("no answer stored: it shows again", consent, again);
        again.findViewById(R.id.queding).performClick();
        assertFalse(again.isShowing());
        assertFalse(second.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the second launch's, so the third launch opened none.
        assertSame("agreed once: never again", again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = activity.findViewById(R.id.bottom_bar);
        // The middle tab's Fragment2 is what shows at start. Children 0 and 2 are the side tabs.
        assertEquals(Fragment2.class, visible(activity).getClass());
        bar.getChildAt(0).performClick();
        idle();
        assertEquals(Fragment1.class, visible(activity).getClass());
        bar.getChildAt(2).performClick();
        idle();
        assertEquals(Fragment3.class, visible(activity).getClass());
    }

    private static Fragment visible(MainActivity activity) {
        // reduce throws if two fragments are visible and orElseThrow fails if none is, so exactly
        // one page must show.
        return activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).reduce((a, b) -> {
            throw new AssertionError("two pages shown");
        }).orElseThrow();
    }

    @Test
    public void fixesEveryFiveSecondsReachConstantsUntilDestroyed() {
        // The position given to Phone.locate must reach Constants once the granted path gets its
        // first fix.
        Phone.locate(106.63, 26.65);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AlarmApp.answer(controller.get(), true);
        assertEquals(106.63, Constants.longitude, 1e-9);
        assertEquals(26.65, Constants.latitude, 1e-9);

        // A one-shot request from elsewhere in the meantime must not stop the activity's repeating
        // updates.
        LocationUtils.getInstance(controller.get()).startLocation(true, fix -> { });  // a form's one fix meanwhile
        Phone.locate(106.70, 26.60);
        // Five seconds of looper time lets the next periodic fix run and bring the new longitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(106.70, Constants.longitude, 1e-9);

        controller.destroy();
        // After destroy, ten seconds covers two periods, yet longitude must keep the last value.
        Phone.locate(107, 27);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("stopped on destroy", 106.70, Constants.longitude, 1e-9);
    }

    @Test
    public void refusedPermissionsOrAFailedFixShowTheMessage() {
        AlarmApp.answer(Robolectric.buildActivity(MainActivity.class).setup().get(), false);
        assertEquals("无法获取到您的位置，请开启系统定位", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AlarmApp.answer(Robolectric.buildActivity(MainActivity.class).setup().get(), true);
        // Granted permissions with no position set give no fix, so the same message shows and
        // longitude stays 0.
        assertEquals("no position", "无法获取到您的位置，请开启系统定位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Constants.longitude, 0);
    }

    @Test
    public void everyResumeFetchesTheCosToken() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The token arrives asynchronously, so Phone.await waits until cosData is set.
        Phone.await(() -> Constants.cosData != null);
        assertEquals("alarm", Constants.cosData.bucket);
        String token = Constants.cosData.sessionToken;
        // Pausing and resuming must fetch again, and the new token's sessionToken differs from the
        // first.
        controller.pause().resume();
        Phone.await(() -> !token.equals(Constants.cosData.sessionToken));
    }
}
