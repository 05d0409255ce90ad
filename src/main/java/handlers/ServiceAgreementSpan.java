/*
 * Clickable span in the login screen's consent text; a tap opens the agreement page under BASE_URL
 * through MainActivity.openWebPage.
 */
package handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import com.project.ydzy.MainActivity;

import network.HttpUtils;

/** The 服务协议 link of the login screen. */
public class ServiceAgreementSpan extends ClickableSpan {
    public final MainActivity activity;

    public ServiceAgreementSpan(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        MainActivity.openWebPage(activity, HttpUtils.BASE_URL + "hw/agreement.html");
    }
}
