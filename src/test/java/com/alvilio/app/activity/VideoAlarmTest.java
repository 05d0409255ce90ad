/*
 * Tests MainActivity's two video-alarm paths against the server and phone that AlarmApp.start sets
 * up. setUp clears Api's cached client, saves home_dialog as false before MainActivity is built,
 * refuses the activity's own permission request with AlarmApp.answer, and clears the services
 * started so far so that later checks of started services see only those the test causes. One test
 * goes from the jybj button through the permission answer to RTCActivity and its hang-up. The
 * other subscribes an AuthSubscriber to getVideo and follows AliRtcChatActivity through joining,
 * position reports, a remote user, error dialogs and finishing. tearDown stops what AlarmApp.start
 * began.
 */
package com.alvilio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alvilio.app.AlarmApp;
import com.alvilio.app.R;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.databinding.AlirtcActivityChatBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.manager.UserManager;
import com.alvilio.app.service.ForegroundService;
import com.alvilio.app.utils.GenerateTestUserSig;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.SharedUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;
import stubserver.StubServer;

/** The two video alarms: TRTC through Fragment2's 视频报警, Aliyun RTC through MainActivity.showAuthInfo. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlarmTest {
    private Application app;
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        AlarmApp.start();
        Field instance = Api.class.getDeclaredField("instance");  // a client for this test's server
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SharedUtils.saveData(app, "home_dialog", false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        AlarmApp.answer(main, false);  // MainActivity's own question
        shadowOf(app).clearStartedServices();  // the push service MyApplication started
    }

    @After
    public void tearDown() {
        AlarmApp.stop();
    }

    /**
     * Same as the other tests' value: waits through Phone.await for the terminal event, then
     * returns the first item and fails on any error.
     */
    private static <T> T value(Observable<T> call) {
        TestObserver<T> observer = call.test();
        Phone.await(observer::isTerminated);
        return observer.assertNoErrors().values().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoAlarmOpensRtcActivityWithTheChannelAndHangUpClosesIt() {
        String imei = PackageUtils.getIMEI(app);
        // A refused permission must start nothing, and the server must hold no open order for this
        // device.
        main.findViewById(R.id.jybj).performClick();
        AlarmApp.answer(main, false);
        assertNull("refused: nothing started", shadow.getNextStartedActivity());
        assertNull("and nothing asked of the server", value(Api.getInstance(app).getAlarmInfo(imei)).orderid);

        main.findViewById(R.id.jybj).performClick();
        AlarmApp.answer(main, true);
        // A one-slot array lets the lambda keep the intent it pops, because a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        Phone.await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        // The open order the server now holds for this device gives the room, order and user ids
        // the intent must carry.
        OrderData open = value(Api.getInstance(app).getAlarmInfo(imei));
        assertEquals(RTCActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(open.roomid, started[0].getStringExtra("room_id"));
        assertEquals(open.orderid, started[0].getStringExtra("order_id"));
        assertEquals(open.userid, started[0].getStringExtra("user_id"));
        // The signature data handed on by the server has to match the constants in
        // GenerateTestUserSig.
        assertEquals(open.sig.sdkAppID, GenerateTestUserSig.SDKAPPID);
        assertEquals(open.sig.userSig, GenerateTestUserSig.SECRETKEY);

        RTCActivity rtc = Robolectric.buildActivity(RTCActivity.class, started[0]).setup().get();
        idle();
        // The status text changes only after the activity has entered the room, which needs the
        // looper idled first.
        assertEquals("entered the room", "等待接警……", ((TextView) rtc.findViewById(R.id.rtc_status)).getText().toString());
        rtc.findViewById(R.id.rtc_hang_up).performClick();
        Phone.await(rtc::isFinishing);
        // After hang-up the activity finishes and the server no longer reports an open order for
        // the device.
        assertNull("channel closed", value(Api.getInstance(app).getAlarmInfo(imei)).orderid);
    }

    @Test
    public void aliRtcChatJoinsReportsPositionShowsRemoteUserAndTearsDown() throws Exception {
        List<String> positions = new CopyOnWriteArrayList<>();
        // The position route records each request body and answers success, so reports can be read
        // back here.
        AlarmApp.server.route("api/position", r -> {
            positions.add(r.text());
            return StubServer.Response.json("{\"code\":200,\"message\":\"success\",\"data\":{}}");
        });
        // Camera and location are granted and the location is fixed, so the latitude checked below
        // is known in advance.
        Phone.grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.locate(106.63, 26.65);
        // Subscribes AuthSubscriber, wrapping a LocationListener, to the auth call directly, the
        // same pair MainActivity builds.
        Api.getInstance(app).getVideo("u1").subscribe(new MainActivity.AuthSubscriber(new MainActivity.LocationListener(main), main));
        Intent[] started = new Intent[1];
        Phone.await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        // The subscriber stores user u1 as the current user, and the chat intent's channel extra
        // matches the auth info it carries.
        assertEquals("u1", UserManager.getInstance(app).getCurUser().realmGet$userId());
        RTCAuthInfo info = (RTCAuthInfo) started[0].getSerializableExtra("rtcAuthInfo");
        assertEquals(info.channelId, started[0].getStringExtra("channel"));

        AliRtcChatActivity chat = Robolectric.buildActivity(AliRtcChatActivity.class, started[0]).setup().get();
        AlarmApp.answer(chat, true);  // the microphone, asked by the screen
        idle();
        // Robolectric only records the start of ForegroundService, so the service is built and
        // started by hand to check its foreground notification.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("joined: the service runs", ForegroundService.class.getName(), service.getComponent().getClassName());
        ForegroundService foreground = Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(foreground).getLastForegroundNotification());
        // Position reports are sent asynchronously, so the first one is awaited and then parsed as
        // JSON.
        Phone.await(() -> !positions.isEmpty());
        JsonObject position = JsonParser.parseString(positions.get(0)).getAsJsonObject();
        assertEquals(info.channelId, position.get("channelId").getAsString());
        assertEquals(26.65, position.get("latitude").getAsDouble(), 1e-9);

        AlirtcActivityChatBinding binding = chat.getViewDataBinding();
        // An engine joined to the chat's channel as user police stands for the remote side of the
        // call.
        AliRtcEngine police = AliRtcEngine.getInstance(app);
        police.setAutoPublish(true, true);
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setConferenceId(info.channelId);
        auth.setUserId("police");
        auth.setToken("token");
        police.joinChannel(auth, "police");
        idle();
        assertEquals("视频已接通……", binding.type.getText().toString());
        assertEquals(View.VISIBLE, binding.sfRemoteView.getVisibility());
        // mAliRtcEngine is private, so reflection reads it to check that police's camera canvas is
        // the chat's remote surface.
        Field engine = AliRtcChatActivity.class.getDeclaredField("mAliRtcEngine");
        engine.setAccessible(true);
        assertSame("the police camera renders on the screen's remote surface", binding.sfRemoteView,
                ((AliRtcEngine) engine.get(chat)).getUserInfo("police").getCameraCanvas().view);
        police.leaveChannel();
        idle();
        assertEquals("视频已断开", binding.type.getText().toString());
        assertEquals(View.GONE, binding.sfRemoteView.getVisibility());

        // mEventListener is read by reflection so error codes can be fed to it directly.
        Field field = AliRtcChatActivity.class.getDeclaredField("mEventListener");
        field.setAccessible(true);
        AliRtcEngineEventListener events = (AliRtcEngineEventListener) field.get(chat);
        int shown = ShadowDialog.getShownDialogs().size();
        // A code outside the handled set must leave the count of shown dialogs unchanged.
        events.onOccurError(16908813);
        idle();
        assertEquals("other codes: no dialog", shown, ShadowDialog.getShownDialogs().size());
        // Each listed code shows exactly one new dialog, which is dismissed before the next code
        // is sent.
        for (int code : new int[]{16908812, 33620229}) {
            events.onOccurError(code);
            idle();
            assertEquals(++shown, ShadowDialog.getShownDialogs().size());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        // police joins again so that tapping finish has a joined chat user to remove.
        police.joinChannel(auth, "police");
        idle();
        assertNotNull(police.getUserInfo(info.userId));
        // Registers the service as running in ActivityManager, so it is listed as running when
        // tvFinish is tapped.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = service.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        binding.tvFinish.performClick();
        idle();
        // Finishing stops ForegroundService, takes the chat's user out of the channel and finishes
        // the activity.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull("left the channel", police.getUserInfo(info.userId));
        assertTrue(chat.isFinishing());
    }
}
