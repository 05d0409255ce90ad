/*
 * Tests Api and CommonSubscriber against StubServer and OkHttp's MockWebServer. setUp configures
 * Realm as the app does, so the token interceptor can read a stored LoginBean. pointAt sets or
 * clears the server property and nulls the cached clients, so the next getInstance builds against
 * that address. run drives a call to its terminal event, and fail feeds an error to a bare
 * CommonSubscriber whose error text and code are then read. The tests cover each endpoint's path
 * and data, the failure texts, login-out codes posting an event and a broadcast, and the headers
 * taken from a stored login.
 */
package com.alvilio.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvilio.app.AlarmApp;
import com.alvilio.app.R;
import com.alvilio.app.activity.MainActivity;
import com.alvilio.app.bean.COSData;
import com.alvilio.app.bean.LoginBean;
import com.alvilio.app.bean.MyCall;
import com.alvilio.app.bean.MyCallRes;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UploadAlarm;
import com.alvilio.app.bean.UploadFeed;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.bean.UploadGps;
import com.alvilio.app.manager.MainRealmModule;
import com.base.library.event.LoginOutEvent;
import com.base.library.http.ApiException;
import com.base.library.utils.SharedUtils;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Application app;
    private StubServer server;
    /**
     * Filled by onLoginOut in order, and only while this test is registered on the default
     * EventBus.
     */
    private final List<LoginOutEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as MyApplication configures Realm
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("main.realm")
                .deleteRealmIfMigrationNeeded().modules(Realm.getDefaultModule(), new MainRealmModule())
                .schemaVersion(1).build());
        server = StubServer.start(0);
        pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(StubServer.PROPERTY);
        EventBus.getDefault().unregister(this);
    }

    /** Points newly built clients at the given server. */
    private static void pointAt(String url) throws Exception {
        // null clears the address, which the last test uses to build CommonApi with none.
        if (url == null) System.clearProperty(StubServer.PROPERTY);
        else System.setProperty(StubServer.PROPERTY, url);
        // Both Api and CommonApi cache their client in a static field instance, so both are reset.
        for (Class<?> c : new Class<?>[]{Api.class, CommonApi.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the call to its end, letting the main looper deliver the result. */
    private static <T> TestObserver<T> run(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        // Polls at most 1000 times with a 10 ms sleep, idling the main looper so results delivered
        // on it arrive.
        for (int i = 0; i < 1000 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(observer.isTerminated());
        return observer;
    }

    private static <T> T value(Observable<T> call) throws InterruptedException {
        return run(call).assertNoErrors().values().get(0);
    }

    /** The text CommonSubscriber gives for a call's failure, or the given failure. */
    private CommonSubscriber<Object> fail(Observable<?> call, Throwable given) throws InterruptedException {
        CommonSubscriber<Object> subscriber = new CommonSubscriber<Object>(app) {
            @Override
            public void onNext(Object o) {
            }
        };
        subscriber.onError(given != null ? given : run(call).errors().get(0));
        return subscriber;
    }

    @Subscribe
    public void onLoginOut(LoginOutEvent event) {
        events.add(event);
    }

    @Test
    public void everyCallReachesItsPathAndHandsOnTheData() throws Exception {
        Api api = Api.getInstance(app);
        COSData cos = value(api.cosTempToken());
        // The token's cdnDomain is the server url without its trailing slash.
        assertEquals(server.url(), cos.cdnDomain + "/");
        assertNotNull(cos.tmpSecretId);
        assertEquals("u1", value(api.getVideo("u1")).userId);

        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        List<UploadFile> files = value(api.uploadFile(Collections.singletonList(MultipartBody.Part.createFormData(
                "file", picture.getName(), RequestBody.create(MediaType.parse("image/jpeg"), picture)))));
        // The uploaded file's url points at the server and ends with the file's name.
        assertTrue(files.get(0).url.startsWith(server.url()) && files.get(0).url.endsWith(picture.getName()));

        UploadAlarm alarm = new UploadAlarm();
        alarm.device_id = "dev1";
        alarm.name = "张三";
        alarm.images = files;
        Map<?, ?> posted = (Map<?, ?>) value(api.alarm(alarm));
        String id = (String) posted.get("id");
        // Alarms are listed per device: dev1 gets its one alarm with the uploaded image url, and
        // dev2 gets none.
        MyCallRes mine = value(api.getAlarms("dev1"));
        assertEquals(1, mine.data.size());
        assertEquals(files.get(0).url, mine.data.get(0).images.get(0));
        assertTrue(value(api.getAlarms("dev2")).data.isEmpty());
        MyCall details = value(api.getAlarmInfo("dev1", id));
        assertEquals("张三", details.name);
        // Asking for another device's alarm fails with an ApiException.
        assertTrue(run(api.getAlarmInfo("dev2", id)).errors().get(0) instanceof ApiException);

        // The open order is reported by getAlarmInfo until closeChannel returns it; after that the
        // order id is null, and a second close fails.
        OrderData opened = value(api.openChannel("dev1", 113.25, 23.1));
        assertNotNull(opened.roomid);
        assertNotNull(opened.sig.userSig);
        assertEquals(opened.orderid, value(api.getAlarmInfo("dev1")).orderid);
        assertEquals(opened.orderid, value(api.closeChannel("dev1", opened.orderid)).orderid);
        assertNull(value(api.getAlarmInfo("dev1")).orderid);
        assertTrue(run(api.closeChannel("dev1", opened.orderid)).errors().get(0) instanceof ApiException);

        UploadGps gps = new UploadGps();
        gps.channelId = "c1";
        // The position, complaint and feedback calls each echo fields of what was sent.
        assertEquals("c1", ((Map<?, ?>) value(api.uploadPosition(gps))).get("channelId"));
        UploadFeed feed = new UploadFeed();
        feed.subject = "投诉";
        assertEquals("投诉", ((Map<?, ?>) value(api.uploadFeed(feed))).get("subject"));
        feed.content = "意见";
        assertEquals("意见", ((Map<?, ?>) value(api.feedback(feed))).get("content"));
    }

    @Test
    public void failuresGiveTheirTexts() throws Exception {
        MockWebServer mock = new MockWebServer();
        // The four replies are used in order by the next four calls: an HTTP 500, a code-200 reply
        // whose data does not fit COSData, an API error with a message, and a success with no
        // data.
        mock.enqueue(new MockResponse().setResponseCode(500));
        mock.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[1]}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"设备不存在\"}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\"}"));
        mock.start();
        pointAt(mock.url("/").toString());
        Api api = Api.getInstance(app);
        assertEquals("服务器繁忙，请稍后刷新重试", fail(api.cosTempToken(), null).error);
        assertEquals("数据解析失败", fail(api.cosTempToken(), null).error);
        // An API-level error hands on the server's message as error and its code as code.
        CommonSubscriber<Object> apiError = fail(api.cosTempToken(), null);
        assertEquals("设备不存在", apiError.error);
        assertEquals(500, apiError.code);
        // a reply with no data completes without an item
        run(api.feedback(new UploadFeed())).assertNoErrors().assertNoValues().assertComplete();
        // With the mock shut down the call cannot connect and gets the network text.
        mock.shutdown();
        assertEquals("网络异常，请检查网络", fail(api.cosTempToken(), null).error);

        // Failures are handed in directly here, and one not mapped to a text keeps its own
        // message.
        assertEquals("请求超时", fail(null, new SocketTimeoutException()).error);
        assertEquals("域名解析失败", fail(null, new UnknownHostException()).error);
        assertEquals("网络异常，请检查网络", fail(null, new ConnectException()).error);
        assertEquals("其他", fail(null, new IllegalStateException("其他")).error);
    }

    @Test
    public void loginOutCodesPostTheEventAndBroadcast() throws Exception {
        EventBus.getDefault().register(this);
        MockWebServer mock = new MockWebServer();
        // Codes 10000 to 10002 each get one reply; for each, error stays null, code is set, and a
        // LoginOutEvent with that code and message is posted in order.
        for (int code = 10000; code <= 10002; code++) {
            mock.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"message\":\"登录失效" + code + "\"}"));
        }
        mock.start();
        pointAt(mock.url("/").toString());
        for (int code = 10000; code <= 10002; code++) {
            CommonSubscriber<Object> subscriber = fail(Api.getInstance(app).cosTempToken(), null);
            assertNull(subscriber.error);
            assertEquals(code, subscriber.code);
            assertEquals(code, events.get(code - 10000).code);
            assertEquals("登录失效" + code, events.get(code - 10000).message);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each of the three codes also sent a broadcast, and the last one has the LoginOutReceiver
        // action.
        assertEquals(3, sent.size());
        assertEquals("com.base.library.receiver.LoginOutReceiver", sent.get(2).getAction());

        // a screen's onError: the video alarm of the 报警 tab shows no text for it
        mock.enqueue(new MockResponse().setBody("{\"code\":200}"));  // MainActivity's cosTempToken
        mock.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"登录失效\"}"));
        SharedUtils.saveData(app, "home_dialog", false);
        Phone.locate(106.63, 26.65);
        List<Throwable> crashes = new ArrayList<>();  // on a phone these end the app
        // Errors that no subscriber can take are collected here instead of thrown, and the reset
        // in finally keeps this handler from reaching other tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlarmApp.answer(main, true);
            main.findViewById(R.id.jybj).performClick();  // granted already
            // A fourth event shows that the screen's call got the login-out code.
            Phone.await(() -> events.size() == 4);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        // The screen shows no toast for a login-out code.
        assertNull(ShadowToast.getLatestToast());
        mock.shutdown();
    }

    @Test
    public void tokenInterceptorSendsTheStoredLogin() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody("{\"code\":200}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":200}"));
        mock.start();
        pointAt(mock.url("/").toString());
        Api api = Api.getInstance(app);
        // With no login stored, the interceptor sends the x-access-token and mobile headers as
        // empty strings.
        api.updateRetrofit("set by hand");
        run(api.cosTempToken());
        RecordedRequest request = mock.takeRequest();
        assertEquals("/api/cosTempToken", request.getPath());
        assertEquals("", request.getHeader("x-access-token"));
        assertEquals("", request.getHeader("mobile"));

        LoginBean login = new LoginBean();
        login.realmSet$id("1");
        login.realmSet$token("tok");
        login.realmSet$mobileNumber("13800000000");
        // Once a LoginBean is stored, the next request takes its token and mobile number as
        // headers, while userName is still sent empty.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(login));
        run(api.getAlarms("dev1"));
        request = mock.takeRequest();
        assertEquals("/api/user/alarms?device_id=dev1", request.getPath());
        assertEquals("tok", request.getHeader("x-access-token"));
        assertEquals("13800000000", request.getHeader("mobile"));
        assertEquals("", request.getHeader("userName"));
        mock.shutdown();

        // the common client has no address of its own
        pointAt(null);
        // CommonApi still builds its service with no address set.
        assertNotNull(CommonApi.getInstance(app).service);
    }
}
