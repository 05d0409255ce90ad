/* Stand-in for the Aliyun RTC SDK's engine (com.alivc.rtc), which no registry serves here: a plain
 * engine with the members AliRtcChatActivity calls. Each getInstance is one participant, and the
 * participants of this process that join the same channel see each other: a join reports its result
 * to the listener (0 when the channel, user and token were given), the others come online to each
 * other and what they publish becomes available; leaving takes a participant offline. Events arrive
 * on the main thread. Camera, microphone, speaker and rendering are devices it doesn't drive: the
 * canvases it is given for remote users are only kept, with the view each holds when given. */
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliRtcEngine {
    public enum AliRtcVideoTrack {AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth}

    public enum AliRtcAudioTrack {AliRtcAudioTrackNo, AliRtcAudioTrackMic}

    public enum AliRtcRenderMode {AliRtcRenderModeAuto}

    public enum AliRtcVideoProfile {AliRTCSDK_Video_Profile_720_1280P_30}

    public enum AliRtcNetworkQuality {}

    public static class AliVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    /** The joined participants of each channel. */
    private static final Map<String, List<AliRtcEngine>> CHANNELS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new HashMap<>();
    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;
    private boolean autoPublish;
    private boolean autoSubscribe;
    private boolean audioCapture;
    private String channel;
    private String userId;

    private AliRtcEngine() {
    }

    public static AliRtcEngine getInstance(Context context) {
        return new AliRtcEngine();
    }

    public static void setH5CompatibleMode(int mode) {
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    public void setPreCameraType(int type) {
    }

    public void setCameraZoom(float zoom, boolean flash, boolean autoFocus) {
    }

    public void enableSpeakerphone(boolean enable) {
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void switchCamera() {
    }

    public void startAudioCapture() {
        audioCapture = true;
    }

    public void stopAudioCapture() {
        audioCapture = false;
    }

    public void startAudioPlayer() {
    }

    public void stopAudioPlayer() {
    }

    public void muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
    }

    public void muteLocalMic(boolean mute) {
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        int result = TextUtils.isEmpty(authInfo.conferenceId) || TextUtils.isEmpty(authInfo.userId)
                || TextUtils.isEmpty(authInfo.token) ? -1 : 0;
        handler.post(() -> {
            if (listener != null) {
                listener.onJoinChannelResult(result);
            }
        });
        if (result != 0) {
            return;
        }
        leaveChannel();
        channel = authInfo.conferenceId;
        userId = authInfo.userId;
        synchronized (CHANNELS) {
            List<AliRtcEngine> joined = CHANNELS.computeIfAbsent(channel, c -> new ArrayList<>());
            for (AliRtcEngine other : joined) {
                other.online(this);
                online(other);
            }
            joined.add(this);
        }
    }

    public void leaveChannel() {
        if (channel == null) {
            return;
        }
        synchronized (CHANNELS) {
            List<AliRtcEngine> joined = CHANNELS.get(channel);
            joined.remove(this);
            for (AliRtcEngine other : joined) {
                other.offline(userId);
            }
            if (joined.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        remoteUsers.clear();
        channel = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onLeaveChannelResult(0);
            }
        });
    }

    public void destroy() {
        leaveChannel();
        listener = null;
        notify = null;
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return remoteUsers.get(uid);
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info == null) {
            return;
        }
        // the engine renders into the view that the canvas holds now, not into one set on it later
        AliVideoCanvas bound = new AliVideoCanvas();
        bound.view = canvas.view;
        bound.renderMode = canvas.renderMode;
        if (track == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            info.cameraCanvas = bound;
        } else if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            info.screenCanvas = bound;
        }
    }

    /** Another participant came into this one's channel. */
    private void online(AliRtcEngine other) {
        String uid = other.userId;
        remoteUsers.put(uid, new AliRtcRemoteUserInfo());
        AliRtcVideoTrack video = other.autoPublish ? AliRtcVideoTrack.AliRtcVideoTrackCamera : AliRtcVideoTrack.AliRtcVideoTrackNo;
        AliRtcAudioTrack audio = other.autoPublish && other.audioCapture ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
        handler.post(() -> {
            if (notify != null) {
                notify.onRemoteUserOnLineNotify(uid);
                if (autoSubscribe && other.autoPublish) {
                    notify.onRemoteTrackAvailableNotify(uid, audio, video);
                }
            }
        });
    }

    private void offline(String uid) {
        remoteUsers.remove(uid);
        handler.post(() -> {
            if (notify != null) {
                notify.onRemoteUserOffLineNotify(uid);
            }
        });
    }
}
