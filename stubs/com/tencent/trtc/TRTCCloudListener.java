/* Stand-in for the TRTC video SDK's listener (com.tencent.trtc), whose served package needs native
 * libraries that don't load on this JVM: the events RTCActivity handles. */
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result > 0: the room was entered after that many milliseconds; result < 0: it failed. */
    public void onEnterRoom(long result) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }
}
