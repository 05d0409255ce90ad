/*
 * Builds WebActivity with a url extra and drives its WebView through Robolectric shadows. The
 * title stays empty until progress reaches 100. Links on the same site load in the WebView and
 * other sites open in another activity. The AndroidJs bridge answers getGeTuiConfig with the push
 * client id and closes the screen on closeWeb. A second test taps OtherActivity's wxbj button and
 * checks the SDK's log for the request it refused.
 */
package com.alvilio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvilio.app.R;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheUrlAnswersThePageAndTakesItsTitle() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "https://portal.example/static/terms.html";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
        WebView web = activity.findViewById(R.id.wv_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // At 60 percent the title has not been set yet.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("the page's title when loaded (Robolectric's WebView gives its url)", url,
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // A link on the page's own host loads in the WebView itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/static/privacy.html");
        assertEquals("its own site loads here", "https://portal.example/static/privacy.html", shadowOf(web).getLastLoadedUrl());
        // A link to another host starts a viewing activity with that url and leaves the last url
        // loaded in the WebView unchanged.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals("another site opens outside, away from AndroidJs", "https://elsewhere.example/",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("https://portal.example/static/privacy.html", shadowOf(web).getLastLoadedUrl());

        // The bridge object is registered on the WebView under the name AndroidJs.
        WebActivity.AndroidJs js = (WebActivity.AndroidJs) shadowOf(web).getJavascriptInterface("AndroidJs");
        js.getGeTuiConfig();
        // The answer reaches the WebView through the main looper, as a javascript: url that calls
        // the page's handler with null and the client id.
        shadowOf(Looper.getMainLooper()).idle();
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals(32, clientId.length());
        assertEquals("javascript:window.handleReceiveGeTuiConfig(null, '" + clientId + "')", shadowOf(web).getLastLoadedUrl());

        js.closeWeb();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherActivitySendsTheMiniProgramRequest() {
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals("其他渠道报警", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.wxbj).performClick();
        // the SDK takes the request; with no signed WeChat app on the device it goes no further
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed for wechat app signature check failed")));
    }
}
