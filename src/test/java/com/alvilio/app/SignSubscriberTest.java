/*
 * Drives SignSubscriber against a MockWebServer that upgrades to a WebSocket. onNext with a Sign
 * must connect to sign.url and send appid and signature as headers. The test then plays the server
 * and sends frames, and the app's reaction depends on Constants.ACT. An order frame reaches
 * EventBus as OrderData only under makeOrder, non-JSON text shows nothing, and a code 0 frame
 * shows its msg as a toast. The test subscribes itself to EventBus to collect orders. tearDown
 * unregisters, stops the connection, shuts the server and clears ACT, because these are
 * process-wide.
 */
package com.alvilio.app;

import static com.alvilio.app.http.WsManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.Sign;
import com.alvilio.app.http.WsManager;
import com.alvilio.app.http.WsManagerTest;
import com.alvilio.app.utils.Constants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignSubscriberTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Orders are added on whatever thread posts them while await reads from the test thread, hence
     * a copy-on-write list.
     */
    private final List<OrderData> orders = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onOrder(OrderData order) {
        orders.add(order);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        WsManager.getInstance(RuntimeEnvironment.getApplication()).stopConnect();
        server.shutdown();
        // ACT is static and decides how frames are handled, so it is cleared to keep this test's
        // value out of later tests.
        Constants.ACT = null;
    }

    @Test
    public void aSignConnectsAndTheServersMessagesReachResultProcessor() throws Exception {
        WsManagerTest.ServerSide serverSide = new WsManagerTest.ServerSide();
        // The first request gets a WebSocket upgrade handled by serverSide, which puts each opened
        // socket in its sockets queue.
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.start();
        EventBus.getDefault().register(this);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Sign sign = new Sign();
        sign.url = "ws://" + server.getHostName() + ":" + server.getPort() + "/ws";
        sign.appid = "app-7";
        sign.signature = "sig-7";

        new SignSubscriber(app, app).onNext(sign);

        // takeRequest returns null after five seconds, so a missing connection fails on the next
        // line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ws", request.getPath());
        assertEquals("app-7", request.getHeader("appid"));
        assertEquals("sig-7", request.getHeader("signature"));
        // take blocks until the server side holds the open socket, so the sends below go over a
        // live connection.
        WebSocket socket = serverSide.sockets.take();

        String order = "{\"code\":1,\"data\":{\"orderid\":\"o-1\",\"roomid\":\"r-1\",\"userid\":\"u-1\","
                + "\"sig\":{\"sdkAppID\":1400,\"userSig\":\"us-1\"}}}";
        // Under chackCity the order must not be posted. Of the three frames only the code 0 one
        // may toast, and a count of one proves the order and the non-JSON frames showed nothing.
        Constants.ACT = "chackCity";
        socket.send(order);
        socket.send("not json");
        socket.send("{\"code\":0,\"msg\":\"该区域暂未开通\"}");
        await(() -> "该区域暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("only makeOrder posts the order", orders.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        Constants.ACT = "makeOrder";
        socket.send(order);
        await(() -> !orders.isEmpty());
        assertEquals("o-1", orders.get(0).orderid);
        assertEquals("r-1", orders.get(0).roomid);
        assertEquals(1400, orders.get(0).sig.sdkAppID);
        assertEquals("us-1", orders.get(0).sig.userSig);

        // The drop frame must be accepted for sending, and what follows must end with the
        // connection failure toast.
        assertTrue(WsManager.getInstance(app).sendMessage("drop"));
        await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
