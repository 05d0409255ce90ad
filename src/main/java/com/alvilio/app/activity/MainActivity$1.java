package com.alvilio.app.activity;

import com.amap.api.location.AMapLocation;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.LocationUtils;

class MainActivity$1 implements LocationUtils.OnLocationListener {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // A null fix or any non-zero error code leaves Constants.longitude and latitude at their
        // previous values and only shows a message.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            this.activity.showMessage("无法获取到您的位置，请开启系统定位");
            return;
        }
        Constants.longitude = aMapLocation.getLongitude();
        Constants.latitude = aMapLocation.getLatitude();
    }
}
