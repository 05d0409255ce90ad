/*
 * Drives a manual login. The click checks consent, shows the progress dialog and asks
 * LocationHelper for one fix. onLocationChanged then posts phone, code and coordinates, and the
 * HTTP callback dismisses the dialog in both outcomes. On success it stores token and phone and
 * opens the target page.
 */
package handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.project.ydzy.MainActivity;
import com.project.ydzy.bean.LoginBean;
import com.project.ydzy.bean.PhoneResultBean;

import location.LocationHelper;
import network.HttpUtils;

/**
 * With the agreement ticked, logs in with phone, code and the position (empty without a fix);
 * success stores AccessToken and telNo and opens the returned page.
 */
public class SubmitClickListener implements View.OnClickListener, AMapLocationListener, HttpUtils.Callback {
    public final MainActivity activity;
    /**
     * Set when the request is built and read in onSuccess, so the stored telNo is the phone that
     * was sent, even if the field changes while the request runs.
     */
    public String phone;

    public SubmitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.privacyCheckBox.isChecked()) {
            Toast.makeText(activity, "请先阅读并同意服务协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressDialog.setMessage("登录中...");
        activity.progressDialog.show();
        // This object receives the fix, so the login request is only sent from onLocationChanged,
        // after the dialog is showing.
        LocationHelper.startLocation(activity, this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix does not stop the login; longitude and latitude are then sent as empty
        // strings.
        boolean fixed = location.getErrorCode() == 0;
        phone = activity.phoneInput.getText().toString();
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=login", new LoginBean(phone,
                activity.codeInput.getText().toString(), fixed ? String.valueOf(location.getLongitude()) : "",
                fixed ? String.valueOf(location.getLatitude()) : "", "isapp"), this);
    }

    @Override
    public void onSuccess(PhoneResultBean data) {
        activity.progressDialog.dismiss();
        // SplashLocationCallback reads telNo from these preferences for the token login on later
        // starts.
        activity.getSharedPreferences("ss", Context.MODE_PRIVATE).edit().putString("AccessToken", data.accessToken)
                .putString("telNo", phone).apply();
        MainActivity.openWebPage(activity, data.targetUrl);
        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
