/*
 * Decides where the app goes at launch from saved preferences. Until showPD is true, the privacy
 * dialog is shown. After that, a saved token leads to a location fix, asking for both location
 * permissions first if needed, with SplashLocationCallback receiving the token. Without a token,
 * SplashStep with 3 runs after two seconds. The location library's privacy flags are set on every
 * launch, whichever path runs.
 */
package com.project.ydzy;

import android.content.Context;
import android.content.pm.PackageManager;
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.privacyDialog = new PrivacyDialog(this);

        this.token = getSharedPreferences("ss", Context.MODE_PRIVATE).getString("AccessToken", "");
        // showPD defaults to false, so a first launch always shows the dialog.
        if (getSharedPreferences("ss", Context.MODE_PRIVATE).getBoolean("showPD", false)) {
            if (!TextUtils.isEmpty(this.token)) {
                if (checkSelfPermission(this.locationPermissions[0]) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(this.locationPermissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(this.locationPermissions, 11);
                } else {
                    LocationHelper.startLocation(this, new SplashLocationCallback(this, this.token));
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
            // An empty result array counts as denied. On denial the step runs at once, without the
            // two-second delay used when no token is saved.
            boolean allGranted = grantResults.length > 0;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
                index++;
            }
            if (allGranted) {
                LocationHelper.startLocation(this, new SplashLocationCallback(this, this.token));
            } else {
                Toast.makeText(this, "需要获取您的位置权限", Toast.LENGTH_SHORT).show();
                new SplashStep(this, 3).run();
            }
        }
    }

}
