package com.alvilio.app.utils;

import com.alvilio.app.bean.COSData;

/**
 * Values shared across the app's screens while it runs.
 */
public class Constants {
    /** True when the video alarm was started from the call dialog, false from its own button. */
    public static boolean AUTO;
    /** The action the WebSocket replies answer ("makeOrder", "chackCity"). */
    public static String ACT;
    /** The COS temporary token, refreshed on every resume of MainActivity. */
    public static COSData cosData;
    /** The latest location fix. */
    public static double longitude;
    public static double latitude;
}
