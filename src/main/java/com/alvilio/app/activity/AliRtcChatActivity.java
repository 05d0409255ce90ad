/*
 * Runs a video call screen on the AliRtcEngine. It reads call settings and RTC credentials from
 * the launching intent, builds the engine once camera and microphone permissions are granted,
 * starts the local preview, joins the channel and then applies the audio capture and playback
 * switches. Engine callbacks arrive through two listener fields: they show or hide the remote
 * surface as users come and go, bind remote camera or screen tracks to canvases, start a
 * foreground service after a successful join, and raise an exit dialog on two error codes.
 * Separately, each location fix received is uploaded with the channel id. The finish button and
 * onDestroy run the same teardown, which nulls the engine so a second run does nothing.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.amap.api.location.AMapLocation;
import com.base.library.utils.DensityUtil;
import com.base.library.utils.PackageUtils;
import com.alvilio.app.MainBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UploadGps;
import com.alvilio.app.databinding.AlirtcActivityChatBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.service.ForegroundService;
import com.alvilio.app.utils.AppUtils;
import com.alvilio.app.utils.LocationUtils;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcChatActivity extends MainBaseActivity implements View.OnClickListener {
    private static final String TAG = "AliRtcChatActivity";

    private AlirtcActivityChatBinding binding;
    /**
     * Id of the last remote user reported online; the surface-swap branch of onClick passes it to
     * setRemoteViewConfig.
     */
    private String uid;
    /**
     * Intent extras, kept so the same bundle can be handed on to the foreground service after the
     * join succeeds.
     */
    private Bundle mBundle;
    /**
     * Canvas for the local camera, bound to sfLocalView by initLocalView.
     */
    private AliRtcEngine.AliVideoCanvas local;
    /**
     * Canvas taken from the last updateRemoteDisplay pass and pointed at sfRemoteView; it stays
     * null until a remote video track is bound.
     */
    private AliRtcEngine.AliVideoCanvas remote;
    private AliRtcEngine mAliRtcEngine;
    /**
     * Set to true just before the engine is built. startPreview reads it to decide whether to join
     * the channel.
     */
    private boolean mGrantPermission;
    /**
     * Built once on the first successful join and reused, so both teardown paths can stop the same
     * service.
     */
    private Intent mForeServiceIntent;

    /**
     * Passed to joinChannel as the display name for this client.
     */
    String mUsername;
    String mChannel;
    RTCAuthInfo mRtcAuthInfo;
    /**
     * Decides whether openJoinChannelBeforeNeedParams starts or stops microphone capture; a
     * missing extra reads as false.
     */
    private boolean mIsAudioCapture;
    private boolean mIsAudioPlay;

    @Override
    public int getLayoutId() {
        return R.layout.alirtc_activity_chat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentData();
        initView();
        initRTCEngineAndStartPreview();
        openJoinChannelBeforeNeedParams();
        uploadGps();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView() later dereferences this binding, so it must be assigned first. The screen
        // stays lit until onDestroy calls clearScreenLongLight.
        binding = (AlirtcActivityChatBinding) getViewDataBinding();
        keepScreenLongLight();
    }

    private void getIntentData() {
        // The intent must carry extras that include a RTCAuthInfo under "rtcAuthInfo". Later code
        // dereferences both without any null check.
        mBundle = getIntent().getExtras();
        mUsername = mBundle.getString("username");
        mChannel = mBundle.getString("channel");
        mIsAudioCapture = mBundle.getBoolean("audioCapture");
        mIsAudioPlay = mBundle.getBoolean("audioPlay");
        mRtcAuthInfo = (RTCAuthInfo) mBundle.getSerializable("rtcAuthInfo");
    }

    private void initView() {
        // Only this one brand and model pair gets a 20 dp top padding, converted to pixels, on the
        // chart parent.
        if ("OPPO".equalsIgnoreCase(Build.BRAND) && "PBDM00".equalsIgnoreCase(Build.MODEL)) {
            binding.chartParent.setPadding(0, DensityUtil.dip2px(this, 20), 0, 0);
        }
        // Only the finish and camera-switch views get this activity as their click listener here.
        binding.tvFinish.setOnClickListener(this);
        binding.switchCamera.setOnClickListener(this);
    }

    private void initRTCEngineAndStartPreview() {
        // checkPermission returns true when a permission is missing, so this branch runs only when
        // both camera and microphone are already granted.
        if (!checkPermission(Manifest.permission.CAMERA) && !checkPermission(Manifest.permission.RECORD_AUDIO)) {
            mGrantPermission = true;
            AliRtcEngine.setH5CompatibleMode(1);
            // The null guard stops a second call (for example from the permission callback) from
            // building the engine again or rejoining.
            if (mAliRtcEngine == null) {
                mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
                mAliRtcEngine.setRtcEngineEventListener(mEventListener);
                mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
                mAliRtcEngine.setPreCameraType(0);

                mAliRtcEngine.setCameraZoom(0, false, true);
                mAliRtcEngine.enableSpeakerphone(true);
                mAliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_1280P_30, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth);
                // The server-supplied auth info can silence playback here. The intent's audioPlay
                // flag, applied later in openJoinChannelBeforeNeedParams, can still start it
                // again.
                if (mRtcAuthInfo.stopAudioPlayer) {
                    mAliRtcEngine.stopAudioPlayer();
                }
                // The local canvas must be bound before startPreview, because startPreview goes on
                // to join the channel.
                initLocalView();
                startPreview();
            }
        } else {
            // If either permission is missing, a toast tells the user that permissions are needed
            // to watch, and then both are requested.
            Toast.makeText(getApplicationContext(), "需要开启权限才可进行观看", Toast.LENGTH_SHORT).show();
            mGrantPermission = false;
            // Once the user grants them, the engine is built and the call goes on as above.
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        // On a grant the method runs again, now passing the check, and then the
                        // audio switches are applied. A denial leaves the engine unbuilt.
                        if (granted) {
                            initRTCEngineAndStartPreview();
                            openJoinChannelBeforeNeedParams();
                        }
                    });
            return;
        }
    }

    /**
     * Turns microphone capture and speaker playback on or off from the two intent flags. It does
     * nothing until the engine exists.
     */
    private void openJoinChannelBeforeNeedParams() {
        if (mAliRtcEngine == null) {
            return;
        }
        if (mIsAudioCapture) {
            mAliRtcEngine.startAudioCapture();
        } else {
            mAliRtcEngine.stopAudioCapture();
        }

        if (mIsAudioPlay) {
            mAliRtcEngine.startAudioPlayer();
        } else {
            mAliRtcEngine.stopAudioPlayer();
        }
    }

    /**
     * Returns true when the permission is not granted. A RuntimeException from the check also
     * counts as missing, so a failed check never builds the engine.
     */
    private boolean checkPermission(String permission) {
        boolean lackPermission;
        try {
            lackPermission = ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException exception) {
            return true;
        }
        return lackPermission;
    }

    /**
     * Starts the camera preview and, when mGrantPermission is set, joins the channel right away.
     * Any exception from either step is only printed, and the activity stays open.
     */
    private void startPreview() {
        if (mAliRtcEngine == null) {
            return;
        }
        try {
            mAliRtcEngine.startPreview();
            if (mGrantPermission) {
                joinChannel();
            } else {
                rxPermission.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传GPS信息
     */
    private void uploadGps() {
        // The callback can deliver a null location, which is skipped. Each non-null fix becomes
        // one upload request tagged with the call's channel id.
        LocationUtils.getInstance(mContext).startLocation(true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    UploadGps gps = new UploadGps();
                    gps.channelId = mRtcAuthInfo.channelId;
                    gps.accuracy = aMapLocation.getAccuracy();
                    gps.address = aMapLocation.getAddress();
                    gps.longitude = aMapLocation.getLongitude();
                    gps.latitude = aMapLocation.getLatitude();
                    gps.province = aMapLocation.getProvince();
                    gps.city = aMapLocation.getCity();
                    gps.district = aMapLocation.getDistrict();
                    gps.street = aMapLocation.getStreet();
                    // The device id comes from PackageUtils.getIMEI on the application context.
                    gps.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
                    Api.getInstance(mContext).uploadPosition(gps)
                            .subscribe(new FilterSubscriber<Object>(mContext) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // An upload failure is shown to the user through the
                                    // subscriber's error text. A success response is ignored.
                                    AliRtcChatActivity.this.showMessage(error);
                                }

                                @Override
                                public void onNext(Object s) {

                                }
                            });
                }
            }
        });
    }

    private void initLocalView() {
        // A translucent surface placed on top and set as a media overlay lets the small local
        // preview draw above the full remote surface.
        binding.sfLocalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        binding.sfLocalView.setZOrderOnTop(true);
        binding.sfLocalView.setZOrderMediaOverlay(true);
        local = new AliRtcEngine.AliVideoCanvas();
        local.view = binding.sfLocalView;
        local.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if (null != mAliRtcEngine) {
            mAliRtcEngine.setLocalViewConfig(local, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * Moves the given canvas onto sfRemoteView and keeps that surface below the local preview. The
     * caller must bind the canvas to the engine again afterwards.
     */
    private void initRemoteView(AliRtcEngine.AliVideoCanvas aliVideoCanvas) {
        remote = aliVideoCanvas;
        binding.sfRemoteView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        binding.sfRemoteView.setZOrderOnTop(false);
        binding.sfRemoteView.setZOrderMediaOverlay(false);
        remote.view = binding.sfRemoteView;
        remote.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    /**
     * Copies every credential field from the server-supplied RTCAuthInfo into the SDK's auth
     * object, using channelId as the conference id.
     */
    private void joinChannel() {
        if (mAliRtcEngine == null) {
            return;
        }
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setAppid(mRtcAuthInfo.appId);
        aliRtcAuthInfo.setNonce(mRtcAuthInfo.nonce);
        aliRtcAuthInfo.setUserId(mRtcAuthInfo.userId);
        aliRtcAuthInfo.setTimestamp(mRtcAuthInfo.timestamp);
        aliRtcAuthInfo.setGslb(mRtcAuthInfo.gslb);
        aliRtcAuthInfo.setToken(mRtcAuthInfo.token);
        aliRtcAuthInfo.setConferenceId(mRtcAuthInfo.channelId);
        // Set before joinChannel so that it applies to this join.
        mAliRtcEngine.setAutoPublish(true, true);
        mAliRtcEngine.joinChannel(aliRtcAuthInfo, mUsername);
    }

    private void addRemoteUser(String uid) {
        // Stored before the UI post, so the uid is available even if the engine is gone when the
        // runnable runs.
        this.uid = uid;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcRemoteUserInfo aliRtcRemoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                // The UI switches to the connected state only if the engine already knows this
                // uid.
                if (null != aliRtcRemoteUserInfo) {
                    binding.type.setText("视频已接通……");
                    binding.headPolice.setImageResource(R.mipmap.police_man);
                    binding.sfRemoteView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The uid is not checked: any user going offline resets the status text and icon and hides the
     * remote surface.
     */
    private void removeRemoteUser(String uid) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.type.setText("视频已断开");
                binding.headPolice.setImageResource(R.mipmap.police_icon);
                binding.sfRemoteView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on the UI thread and binds canvases for the tracks in videoTrack. For Camera or Screen
     * it binds that one canvas. For Both it binds the camera canvas, then the screen canvas, so
     * renderCanvas ends as the screen canvas. For No, renderCanvas stays null and nothing is bound
     * or changed. Any other value returns early.
     */
    private void updateRemoteDisplay(final String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        Log.d(TAG, "updateRemoteDisplay:" + videoTrack);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcEngine.AliVideoCanvas cameraCanvas;
                AliRtcEngine.AliVideoCanvas screenCanvas;
                AliRtcEngine.AliVideoCanvas renderCanvas = null;
                AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                // The user may already have left by the time the runnable runs, so a missing user
                // info is logged and skipped.
                if (remoteUserInfo == null) {
                    Log.e(TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                    return;
                }
                cameraCanvas = remoteUserInfo.getCameraCanvas();
                screenCanvas = remoteUserInfo.getScreenCanvas();
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    //close
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    renderCanvas = cameraCanvas;
                    renderCanvas = createCanvasIfNull(renderCanvas);
                    mAliRtcEngine.setRemoteViewConfig(renderCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    renderCanvas = screenCanvas;
                    renderCanvas = createCanvasIfNull(renderCanvas);
                    mAliRtcEngine.setRemoteViewConfig(renderCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    renderCanvas = cameraCanvas;
                    renderCanvas = createCanvasIfNull(renderCanvas);
                    mAliRtcEngine.setRemoteViewConfig(renderCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

                    renderCanvas = screenCanvas;
                    renderCanvas = createCanvasIfNull(renderCanvas);
                    mAliRtcEngine.setRemoteViewConfig(renderCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    return;
                }
                // Example: for videoTrack Both, the screen canvas is moved to sfRemoteView and
                // bound as Screen, because the ternary chooses Camera only when videoTrack is
                // exactly Camera. The camera canvas keeps whatever surface createCanvasIfNull gave
                // it.
                if (renderCanvas != null) {
                    initRemoteView(renderCanvas);
                    // Bound again, so the engine renders into the remote surface that now holds it.
                    mAliRtcEngine.setRemoteViewConfig(renderCanvas, uid, videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
                            ? AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera : AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                }
            }
        });
    }

    /**
     * Returns the canvas unchanged when it already has a view. Otherwise it builds a new canvas on
     * a fresh SophonSurfaceView placed on top, with auto render mode. That view is not added to
     * the layout here.
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView rtcVideoView = new SophonSurfaceView(AliRtcChatActivity.this);
            rtcVideoView.setZOrderOnTop(true);
            rtcVideoView.setZOrderMediaOverlay(true);
            canvas.view = rtcVideoView;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return canvas;
    }

    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result) {
            Log.i(TAG, "onJoinChannelResult : " + result);
            // A result of 0 starts the foreground service with the call's extras. API 26 and above
            // use startForegroundService, and older versions use startService. Any other result is
            // only logged.
            runOnUiThread(() -> {
                if (result == 0) {
                    if (mForeServiceIntent == null) {
                        mForeServiceIntent = new Intent(getApplicationContext(), ForegroundService.class);
                        mForeServiceIntent.putExtras(mBundle);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(mForeServiceIntent);
                    } else {
                        startService(mForeServiceIntent);
                    }
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result) {
            Log.i(TAG, "onLeaveChannelResult : " + result);

        }

        @Override
        public void onPublishResult(int result, String rtcVideoTrack) {
            Log.i(TAG, "onPublishResult : " + result);

        }

        @Override
        public void onUnpublishResult(int result) {
            Log.i(TAG, "onUnpublishResult : " + result);

        }

        @Override
        public void onSubscribeResult(String uid, int result,
                                      AliRtcEngine.AliRtcVideoTrack rtcVideoTrack,
                                      AliRtcEngine.AliRtcAudioTrack rtcAudioTrack) {
            Log.i(TAG, "onSubscribeResult : " + result);
            // Remote video is bound only for a successful subscription.
            if (result == 0) {
                updateRemoteDisplay(uid, rtcAudioTrack, rtcVideoTrack);
            }
        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {
            Log.i(TAG, "onUnsubscribeResult : " + result);
            // Passing no video track makes updateRemoteDisplay bind nothing, so the current remote
            // display stays as it is.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onNetworkQualityChanged(String uid,
                                            AliRtcEngine.AliRtcNetworkQuality networkQuality) {
            Log.i(TAG, "onNetworkQualityChanged : " + uid);

        }

        @Override
        public void onOccurWarning(int warn) {
            Log.i(TAG, "onOccurWarning : " + warn);
        }

        @Override
        public void onOccurError(int error) {
            Log.i(TAG, "onOccurError : " + error);
            // Every error is logged. processOccurError decides whether it ends the call.
            processOccurError(error);
        }

        @Override
        public void onConnectionLost() {
            Log.i(TAG, "onConnectionLost : ");
        }

        @Override
        public void onTryToReconnect() {
            Log.i(TAG, "onTryToReconnect : ");
        }

        @Override
        public void onConnectionRecovery() {
            Log.i(TAG, "onConnectionRecovery : ");
        }

        @Override
        public void onUpdateRoleNotify(ALI_RTC_INTERFACE.AliRTCSDK_Client_Role oldRole, ALI_RTC_INTERFACE.AliRTCSDK_Client_Role newRole) {
            Log.i(TAG, "onUpdateRoleNotify : ");
        }
    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {
            Log.i(TAG, "onRemoteUserUnPublish : ");
            // Same as an unsubscribe: a No track leaves the existing bindings in place.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            Log.i(TAG, "onRemoteUserOnLineNotify : ");
            // Online and offline notices only toggle the status UI. Video is bound separately when
            // tracks become available.
            addRemoteUser(uid);
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            Log.i(TAG, "onRemoteUserOffLineNotify : ");
            removeRemoteUser(uid);
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            Log.i(TAG, "onRemoteTrackAvailableNotify : ");
            // A track notice is the main path by which remote video reaches sfRemoteView.
            updateRemoteDisplay(uid, audioTrack, videoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Log.i(TAG, "onSubscribeChangedNotify : ");

        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliRtcSubscriberInfos, int i) {
            Log.i(TAG, "onParticipantSubscribeNotify : ");
        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {
            Log.i(TAG, "onFirstFramereceived : ");
        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {
            Log.i(TAG, "onFirstPacketSent : ");
        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {
            Log.i(TAG, "onFirstPacketReceived : ");
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliRtcParticipantInfos, int i) {
            Log.i(TAG, "onParticipantUnsubscribeNotify : ");
        }

        @Override
        public void onBye(int i) {
            Log.i(TAG, "onBye : ");

        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliRtcStatusInfos, int i) {
            Log.i(TAG, "onParticipantStatusNotify : ");
        }
    };

    private void switchSf() {
    }

    /**
     * Only the two listed codes open the exit dialog. Every other error falls through and is only
     * logged by the caller.
     */
    private void processOccurError(int error) {
        // error codes after which the session cannot continue
        switch (error) {
            case 16908812:
            case 33620229:
                noSessionExit(error);
                break;
            default:
                break;
        }
    }

    private void noSessionExit(final int error) {
        // The dialog must be built on the UI thread, because engine errors can arrive on another
        // thread. Pressing OK dismisses it and then goes back through onBackPressed.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ErrorCode : " + error)
                    .setMessage("网络超时，请退出房间")
                    .setPositiveButton("确定", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        onBackPressed();
                    });
            builder.create().show();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sf_remote_view:
                // Each canvas is flipped between the two surfaces on every call, so two clicks
                // bring them back to where they started.
                if (remote.view == binding.sfLocalView) {
                    remote.view = binding.sfRemoteView;
                } else {
                    remote.view = binding.sfLocalView;
                }
                if (local.view == binding.sfLocalView) {
                    local.view = binding.sfRemoteView;
                } else {
                    local.view = binding.sfLocalView;
                }
                if (mAliRtcEngine != null) {
                    mAliRtcEngine.setLocalViewConfig(remote, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    mAliRtcEngine.setRemoteViewConfig(remote, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                }
                break;
            // Flips between the front and back camera on the running engine.
            case R.id.switch_camera:
                if (null != mAliRtcEngine) {
                    mAliRtcEngine.switchCamera();
                }
                break;
            case R.id.tv_finish:
                // The service is stopped only if it was started here and is still running. This
                // lets onDestroy repeat the check without trouble.
                if (mForeServiceIntent != null && AppUtils.isServiceRunning(getApplicationContext(), ForegroundService.class.getName())) {
                    stopService(mForeServiceIntent);
                }
                if (mAliRtcEngine != null) {
                    mAliRtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth);
                    mAliRtcEngine.muteLocalMic(true);
                    mAliRtcEngine.stopAudioCapture();
                    mAliRtcEngine.stopAudioPlayer();
                    // Listeners are detached before leaveChannel and destroy, so callbacks fired
                    // during the teardown never reach this activity.
                    mAliRtcEngine.setRtcEngineNotify(null);
                    mAliRtcEngine.setRtcEngineEventListener(null);
                    mAliRtcEngine.stopPreview();
                    mAliRtcEngine.leaveChannel();
                    mAliRtcEngine.destroy();
                    // Nulling the field makes the matching block in onDestroy skip the engine, so
                    // it is not destroyed twice.
                    mAliRtcEngine = null;
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes keepScreenLongLight from initView(Bundle).
        clearScreenLongLight();
        if (mForeServiceIntent != null && AppUtils.isServiceRunning(getApplicationContext(), ForegroundService.class.getName())) {
            stopService(mForeServiceIntent);
        }
        // This runs only when the activity closes without the finish button, for example through
        // back or the error dialog. It uses the same order: mute, stop audio, detach the
        // listeners, stop the preview, leave the channel, then destroy.
        if (mAliRtcEngine != null) {
            mAliRtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth);
            mAliRtcEngine.muteLocalMic(true);
            mAliRtcEngine.stopAudioCapture();
            mAliRtcEngine.stopAudioPlayer();
            mAliRtcEngine.setRtcEngineNotify(null);
            mAliRtcEngine.setRtcEngineEventListener(null);
            mAliRtcEngine.stopPreview();
            mAliRtcEngine.leaveChannel();
            mAliRtcEngine.destroy();
            mAliRtcEngine = null;
        }
    }

}
