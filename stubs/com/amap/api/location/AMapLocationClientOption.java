/* Stand-in for the AMap location SDK's client options (com.amap.api.location): once or every
 * interval, and whether the fix carries an address. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;
    boolean needAddress;

    /** The device stand-in has one way to locate, so the mode changes nothing. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
