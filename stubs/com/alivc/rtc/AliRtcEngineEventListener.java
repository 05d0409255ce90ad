/* Stand-in for the Aliyun RTC SDK's event listener (com.alivc.rtc), which no registry serves here:
 * the events AliRtcChatActivity handles. */
package com.alivc.rtc;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;

public interface AliRtcEngineEventListener {
    /** 0 when the channel was joined. */
    void onJoinChannelResult(int result);

    void onLeaveChannelResult(int result);

    void onPublishResult(int result, String rtcVideoTrack);

    void onUnpublishResult(int result);

    void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack rtcVideoTrack,
                           AliRtcEngine.AliRtcAudioTrack rtcAudioTrack);

    void onUnsubscribeResult(int result, String uid);

    void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality networkQuality);

    void onOccurWarning(int warn);

    void onOccurError(int error);

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onUpdateRoleNotify(ALI_RTC_INTERFACE.AliRTCSDK_Client_Role oldRole, ALI_RTC_INTERFACE.AliRTCSDK_Client_Role newRole);
}
