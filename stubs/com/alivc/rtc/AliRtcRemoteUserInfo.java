/* Stand-in for the Aliyun RTC SDK's remote user (com.alivc.rtc), which no registry serves here:
 * the canvases the app gave for a remote user's camera and screen tracks. */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    AliRtcEngine.AliVideoCanvas cameraCanvas;
    AliRtcEngine.AliVideoCanvas screenCanvas;

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
