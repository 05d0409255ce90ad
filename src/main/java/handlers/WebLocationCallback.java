/*
 * Answers the web page's location request. A fix is serialized with Gson into a LoginBean holding
 * only longitude and latitude, and passed to the page as UiRunnable type 2. A failed fix only
 * toasts, and the page gets no answer.
 */
package handlers;

import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.project.ydzy.ShowWebAct;
import com.project.ydzy.bean.LoginBean;

/** The page's requestNativeLocation: the fix goes to the page as {"longitude","latitude"}. */
public class WebLocationCallback implements AMapLocationListener {
    public final ShowWebAct activity;

    public WebLocationCallback(ShowWebAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            Toast.makeText(activity, "定位失败，请开启系统定位", Toast.LENGTH_SHORT).show();
            return;
        }
        String json = new Gson().toJson(new LoginBean(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())));
        // runOnUiThread makes evaluateJavascript run on the UI thread, which WebView calls
        // require.
        activity.runOnUiThread(new UiRunnable(activity, json, 2));
    }
}
