package com.project.ydzy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.alvilio.app.R;

import base.BaseActivity;

import handlers.PrivacyDialog;
import handlers.SplashLocationCallback;
import handlers.SplashStep;

import location.LocationHelper;

public class SplashActivity extends BaseActivity {
    public PrivacyDialog privacyDialog;
    public String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public String token;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.privacyDialog = new PrivacyDialog(this);

        this.token = getSharedPreferences("ss", 0).getString("AccessToken", "");
        if (getSharedPreferences("ss", 0).getBoolean("showPD", false)) {
            if (!TextUtils.isEmpty(this.token)) {
                if (checkSelfPermission(this.locationPermissions[0]) != 0 || checkSelfPermission(this.locationPermissions[1]) != 0) {
                    requestPermissions(this.locationPermissions, 11);
                } else {
                        String accessToken = this.token;
                        LocationHelper.startLocation(this, new SplashLocationCallback(this, accessToken));
                }
            } else {
                findViewById(R.id.iv_icon).postDelayed(new SplashStep(this, 3), 2000L);
            }
        } else {
            this.privacyDialog.show();
        }
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            boolean requestPermission = grantResults.length > 0;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != 0) {
                    requestPermission = false;
                    break;
                }
                index++;
            }
            if (requestPermission) {
                    String accessToken = this.token;
                    LocationHelper.startLocation(this, new SplashLocationCallback(this, accessToken));
            } else {
                Toast.makeText(this, "需要获取您的位置权限", Toast.LENGTH_SHORT).show();
                new SplashStep(this, 3).run();
            }
        }
    }

}
