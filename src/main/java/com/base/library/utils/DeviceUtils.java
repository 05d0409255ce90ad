package com.base.library.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone.
 */
public class DeviceUtils {

    /** Whether a SIM card is in (its state is neither absent nor unknown). */
    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = manager.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
