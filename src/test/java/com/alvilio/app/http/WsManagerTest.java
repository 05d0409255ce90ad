/*
 * Drives WsManager against a local MockWebServer that upgrades to a WebSocket. Each
 * WsStatusListener callback is recorded as a short string in events, and tests wait on that list
 * with await. Each test queues two upgrade responses: one for the first connection and one for the
 * reconnect after a drop. WsManager is obtained through getInstance, and tearDown stops it before
 * shutting the server down, so no connection outlives a test.
 */
package com.alvilio.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WsManagerTest {

    /** A WebSocket server side that keeps what it received and its open sockets; "drop" breaks the connection. */
    public static class ServerSide extends WebSocketListener {
        /**
         * Holds text frames in arrival order, with binary frames prefixed by "bytes:", so one
         * queue can tell the two kinds apart.
         */
        public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        /**
         * Collects each server socket as it opens, so a test can take one and push a frame to the
         * client.
         */
        public final BlockingQueue<WebSocket> sockets = new LinkedBlockingQueue<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Throwing here breaks the server side of the connection; the drop test expects the
            // client to report this as a failure, not a close.
            if ("drop".equals(text)) {
                throw new IllegalStateException("connection dropped");
            }
            received.add(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            received.add("bytes:" + bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Echoes the client's close code and reason so the closing handshake completes; the
            // client then reports onClosed with 1000.
            webSocket.close(code, reason);
        }
    }

    /** Idles the main looper (where WsManager hands its events) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The five-second deadline makes the assertion fail the test instead of looping forever.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives time to OkHttp's background threads, which idling the looper
            // alone does not advance.
            Thread.sleep(10);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final ServerSide serverSide = new ServerSide();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private WsManager wsManager;

    @Before
    public void setUp() throws Exception {
        // The first upgrade serves the initial connect and the second serves the reconnect; a test
        // that never reconnects leaves the second unused.
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.start();
        wsManager = WsManager.getInstance(RuntimeEnvironment.getApplication());
        wsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onOpen(Response response) {
                events.add("open");
            }

            @Override
            public void onMessage(String text) {
                events.add("text:" + text);
            }

            @Override
            public void onReconnect() {
                events.add("reconnect");
            }

            @Override
            public void onClosed(int code, String reason) {
                events.add("closed:" + code);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                events.add("failure");
            }
        });
        // The drop test later expects "sig-1" as the signature header on the reconnect request.
        wsManager.setSign("app-1", "sig-1");
    }

    @After
    public void tearDown() throws Exception {
        wsManager.stopConnect();
        server.shutdown();
    }

    @Test
    public void messagesFlowBothWaysOnlyWhileConnected() throws Exception {
        // Stopping first ensures no connection is open, so both send overloads must return false.
        wsManager.stopConnect();
        assertFalse(wsManager.sendMessage("early"));
        assertFalse(wsManager.sendMessage(ByteString.encodeUtf8("early")));

        // Builds the URL by hand from host and port; the other test uses server.url, and both
        // reach the same queued upgrade.
        wsManager.startConnect("ws://" + server.getHostName() + ":" + server.getPort() + "/ws");
        await(() -> events.contains("open"));
        assertEquals(WsStatus.CONNECTED, wsManager.getCurrentStatus());

        assertTrue(wsManager.sendMessage("hello"));
        assertTrue(wsManager.sendMessage(ByteString.encodeUtf8("bin")));
        assertEquals("hello", serverSide.received.poll(5, TimeUnit.SECONDS));
        assertEquals("bytes:bin", serverSide.received.poll(5, TimeUnit.SECONDS));
        // take blocks until the server has opened a socket, which the client's open event already
        // implies.
        serverSide.sockets.take().send("from server");
        await(() -> events.contains("text:from server"));

        wsManager.stopConnect();
        assertFalse(wsManager.sendMessage("late"));
        // The 1000 close code comes back through the server's onClosing echo, and a deliberate
        // stop triggers no reconnect.
        await(() -> events.contains("closed:1000"));
        assertFalse("a closed connection is not reopened", events.contains("reconnect"));
    }

    @Test
    public void droppedConnectionReportsFailureAndReconnects() throws Exception {
        wsManager.startConnect(server.url("/ws").toString());
        await(() -> events.contains("open"));
        // Returns true because the socket is still open; the server answers "drop" by breaking the
        // connection.
        assertTrue(wsManager.sendMessage("drop"));

        await(() -> events.contains("failure"));
        // After the failure the status is RECONNECT, but the link is down: sends fail and no
        // reconnect event has fired yet.
        assertEquals(WsStatus.RECONNECT, wsManager.getCurrentStatus());
        assertFalse(wsManager.sendMessage("lost"));
        assertFalse(events.contains("reconnect"));

        // Advancing the main looper's clock by ten seconds runs the reconnect that was waiting;
        // the await then requires an open event later than the reconnect event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> events.contains("reconnect") && events.lastIndexOf("open") > events.indexOf("reconnect"));
        // The first recorded request is the initial handshake; the second, from the reconnect,
        // must carry the signature set in setUp.
        server.takeRequest();
        assertEquals("sig-1", server.takeRequest(5, TimeUnit.SECONDS).getHeader("signature"));
        assertTrue(wsManager.sendMessage("again"));
        assertEquals("again", serverSide.received.poll(5, TimeUnit.SECONDS));
    }
}
