package com.alvilio.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {
    private static Context mContext;
    public static LocationUtils instance;

    /**
     * The context is replaced on every call, so later startLocation calls use the most recent
     * caller's context. The API key is set only when the first instance is created.
     */
    public static LocationUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
            instance = new LocationUtils();
        }
        return instance;
    }

    public void startLocation(boolean isOnceLocation, OnLocationListener listener) {
        // Uses a default interval of 1000 ms, which is ignored when isOnceLocation is true.
        startLocation(isOnceLocation, 1000, listener);
    }

    public void startLocation(boolean isOnceLocation, int intervalLocation, final OnLocationListener listener) {
        startLocation(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, isOnceLocation, intervalLocation, listener);
    }

    private AMapLocationClient mLocationClient;

    public void startLocation(AMapLocationClientOption.AMapLocationMode mode, boolean isOnceLocation, int intervalLocation, final OnLocationListener listener) {
        // Each call builds a new client and overwrites this field, so stopLocation reaches only
        // the client from the latest call.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(mode);
        if (isOnceLocation) {
            aMapLocationClientOption.setOnceLocation(true);
            mLocationClient.stopLocation();
        } else {
            aMapLocationClientOption.setOnceLocation(false);
            aMapLocationClientOption.setInterval(intervalLocation);
        }
        aMapLocationClientOption.setNeedAddress(true);
        mLocationClient.setLocationOption(aMapLocationClientOption);
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every fix is forwarded, so listener must not be null.
                listener.onLocation(aMapLocation);
            }
        };
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    private AMapLocationListener locationListener;

    /**
     * The client is nulled after stopping, so a second call does nothing.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    public interface OnLocationListener {
        void onLocation(AMapLocation aMapLocation);
    }
}
