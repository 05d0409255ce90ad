package com.alvilio.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
    private static Context mContext;
    public static LocationUtils instance;

    /**
     * The application context of the latest caller is kept, so no closed screen is held. The API
     * key is set only when the first instance is created.
     */
    public static LocationUtils getInstance(Context context) {
        mContext = context.getApplicationContext();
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
    // Every client started since the last stopLocation, which stops them all.
    private final List<AMapLocationClient> mStartedClients = new ArrayList<>();

    public void startLocation(AMapLocationClientOption.AMapLocationMode mode, boolean isOnceLocation, int intervalLocation, final OnLocationListener listener) {
        // Each call builds a new client; the field holds the latest and the list all of them.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mStartedClients.add(mLocationClient);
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
     * The clients are destroyed and dropped after stopping, so a second call does nothing.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
        for (AMapLocationClient client : mStartedClients) {
            client.stopLocation();
            client.onDestroy();
        }
        mStartedClients.clear();
    }

    public interface OnLocationListener {
        void onLocation(AMapLocation aMapLocation);
    }
}
