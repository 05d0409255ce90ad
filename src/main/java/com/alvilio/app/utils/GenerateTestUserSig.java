package com.alvilio.app.utils;

/**
 * The video SDK's app id and user signature of the current video alarm. Fragment2 fills both from
 * the openChannel reply before it starts RTCActivity, which enters the room with them.
 */
public class GenerateTestUserSig {
    public static int SDKAPPID;
    public static String SECRETKEY;
}
