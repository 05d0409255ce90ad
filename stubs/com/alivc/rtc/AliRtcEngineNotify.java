/* Stand-in for the Aliyun RTC SDK's notifications about other users (com.alivc.rtc), which no
 * registry serves here: the ones AliRtcChatActivity handles. */
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public interface AliRtcEngineNotify {
    void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid);

    void onRemoteUserOnLineNotify(String uid);

    void onRemoteUserOffLineNotify(String uid);

    void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberInfos, int count);

    void onFirstFramereceived(String callId, String streamLabel, String trackLabel, int timeCost);

    void onFirstPacketSent(String callId, String streamLabel, String trackLabel, int timeCost);

    void onFirstPacketReceived(String callId, String streamLabel, String trackLabel, int timeCost);

    void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfos, int count);

    void onBye(int code);

    void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count);
}
