/* Stand-in for the Aliyun RTC SDK's AliParticipantInfo (org.webrtc.alirtcInterface), which no registry serves
 * here: the type that AliRtcEngineNotify names. */
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
}
