/*
 * Runs the splash screen's automatic login in two stages. As the location listener it takes the
 * fix and posts a tokenLogin request with the stored telNo, the token and the coordinates. As the
 * HTTP callback it stores the renewed AccessToken and opens the returned URL in ShowWebAct. On a
 * failed fix or a refused request it toasts and opens the login screen instead.
 */
package handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;


import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.project.ydzy.ShowWebAct;
import com.project.ydzy.SplashActivity;
import com.project.ydzy.bean.LoginBean;
import com.project.ydzy.bean.PhoneResultBean;

import network.HttpUtils;

/**
 * The splash screen's token login: with the fix, the stored token and phone log in and the
 * returned page opens; no fix or a refused token leads to the login screen.
 */
public class SplashLocationCallback implements AMapLocationListener, HttpUtils.Callback {
    public final SplashActivity activity;
    public final String accessToken;

    public SplashLocationCallback(SplashActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A nonzero error code means there is no fix; it goes through onFailure so the toast and
        // the fallback to the login screen are shared.
        if (location.getErrorCode() != 0) {
            onFailure("定位失败，请开启系统定位");
            return;
        }
        // SubmitClickListener writes telNo after a manual login; when none is stored, an empty
        // phone is sent.
        String phone = activity.getSharedPreferences("ss", Context.MODE_PRIVATE).getString("telNo", "");
        HttpUtils.request(HttpUtils.BASE_URL + "hw/apiAuth?type=tokenLogin", new LoginBean(phone, accessToken,
                String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())), this);
    }

    @Override
    public void onSuccess(PhoneResultBean data) {
        // The token from the reply replaces the stored one before the web page opens.
        activity.getSharedPreferences("ss", Context.MODE_PRIVATE).edit().putString("AccessToken", data.accessToken).apply();
        Intent intent = new Intent(activity, ShowWebAct.class);
        intent.putExtra("url", data.targetUrl);
        activity.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the page does not return
        // to it.
        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        new SplashStep(activity, 3).run();
    }
}
