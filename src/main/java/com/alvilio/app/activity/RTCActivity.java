/*
 * mTRTCCloud is the state the methods share. enterRoom sets it from the shared TRTCCloud instance,
 * and exitRoom tears that instance down and sets the field to null; a null value tells hangUp and
 * exitRoom that teardown already happened. onCreate reads three intent extras and enters the room
 * at once, and the listener then drives the status text and the remote view. hangUp leaves the
 * room before asking the server to close the channel, and the screen finishes whether that request
 * succeeds or fails.
 */
package com.alvilio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvilio.app.R;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.GenerateTestUserSig;
import com.base.library.utils.PackageUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Video alarm: enters the room that openChannel gave (room_id, user_id, and the app id and
 * signature in GenerateTestUserSig), shows the local camera and the remote user's video when it
 * comes. Hanging up (or back) leaves the room, closes the channel of order_id and finishes.
 */
public class RTCActivity extends AppCompatActivity {
    private TRTCCloud mTRTCCloud;
    private TXCloudVideoView mLocalView;
    private TXCloudVideoView mRemoteView;
    private TextView mStatus;
    /**
     * Used only as the order id passed to closeChannel.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtc);
        // Keeps the screen on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLocalView = findViewById(R.id.rtc_local_view);
        mRemoteView = findViewById(R.id.rtc_remote_view);
        mStatus = findViewById(R.id.rtc_status);
        findViewById(R.id.rtc_hang_up).setOnClickListener(v -> hangUp());
        mOrderId = getIntent().getStringExtra("order_id");
        enterRoom(getIntent().getStringExtra("room_id"), getIntent().getStringExtra("user_id"));
    }

    private void enterRoom(String roomId, String userId) {
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(mListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = GenerateTestUserSig.SDKAPPID;
        params.userSig = GenerateTestUserSig.SECRETKEY;
        params.userId = userId;
        params.strRoomId = roomId;
        mTRTCCloud.startLocalPreview(true, mLocalView);
        mTRTCCloud.startLocalAudio();
        // Preview and local audio start before entering; TRTC_APP_SCENE_VIDEOCALL picks the SDK's
        // video-call scene.
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    private void exitRoom() {
        if (mTRTCCloud != null) {
            // The listener is removed first, so no callback can reach mTRTCCloud, which the video
            // callback uses, after it is nulled below.
            mTRTCCloud.setListener(null);
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            TRTCCloud.destroySharedInstance();
            mTRTCCloud = null;
        }
    }

    /** Runs once: a second tap while the channel is being closed does nothing. */
    private void hangUp() {
        if (mTRTCCloud == null) {
            return;
        }
        exitRoom();
        Api.getInstance(this).closeChannel(PackageUtils.getIMEI(this), mOrderId).subscribe(new FilterSubscriber<OrderData>(this) {
            @Override
            public void onNext(OrderData orderData) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the toast reads FilterSubscriber's error field; the
                // screen finishes either way.
                super.onError(e);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through hangUp instead of finishing. Once the room is left, further presses do
        // nothing until the screen finishes.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // Does nothing if hangUp already tore the room down.
        exitRoom();
        super.onDestroy();
    }

    private final TRTCCloudListener mListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // A positive result counts as entered; zero or a negative value shows the failure
            // text.
            mStatus.setText(result > 0 ? "等待接警……" : "进入房间失败");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                mRemoteView.setVisibility(View.VISIBLE);
                mTRTCCloud.startRemoteView(userId, mRemoteView);
                mStatus.setText("视频已接通……");
            } else {
                mTRTCCloud.stopRemoteView(userId);
                mRemoteView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Only the status changes here; the remote view is hidden by onUserVideoAvailable when
            // video becomes unavailable.
            mStatus.setText("视频已断开");
        }
    };
}
