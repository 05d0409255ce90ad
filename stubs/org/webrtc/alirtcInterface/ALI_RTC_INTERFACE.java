/* Stand-in for the Aliyun RTC SDK's interface definitions (org.webrtc.alirtcInterface), which no
 * registry serves here: the client role type that AliRtcEngineEventListener names. */
package org.webrtc.alirtcInterface;

public class ALI_RTC_INTERFACE {
    public enum AliRTCSDK_Client_Role {
    }
}
