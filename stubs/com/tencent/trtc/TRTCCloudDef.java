/* Stand-in for the TRTC video SDK's definitions (com.tencent.trtc), whose served package needs
 * native libraries that don't load on this JVM: the room parameters and scene RTCActivity uses. */
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
    }
}
