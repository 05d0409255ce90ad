/*
 * Keeps one WebSocket at a time. startConnect resets the retry state and calls buildConnect, which
 * cancels any previous socket, builds an OkHttp client from the appid and signature given to
 * setSign, and opens the stored URL. The inner Listener updates the status under the manager's
 * lock and posts each event to the main thread, where it is delivered only if its socket is still
 * the current one. A failure schedules reconnectRunnable through tryReconnect, and stopConnect
 * sets the flag that ends further retries. setSign values are read when a client is built, so a
 * later call only affects the next connection attempt.
 */
package com.alvilio.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 单例 WebSocket 连接：sign 由 AesInterceptor 作为请求头发出，所有事件在主线程交给 WsStatusListener，
 * 失败后按递增间隔重连，直到 stopConnect。
 */
public class WsManager implements IWsManager {

    /**
     * The delay grows by 10 s per failure since the last open and is capped at 120 s: failures 1,
     * 2, 12 and 13 wait 10, 20, 120 and 120 s.
     */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private static WsManager instance;

    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());
    private String appid = "";
    private String signature = "";
    private String wsUrl;
    /**
     * The only socket whose events count; Listener compares against it so events of replaced
     * sockets are dropped.
     */
    private WebSocket mWebSocket;
    private int mCurrentStatus = WsStatus.DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect; while it is set, tryReconnect schedules
     * nothing.
     */
    private boolean isManualClose;
    /**
     * Failures since the last open or startConnect; tryReconnect multiplies it into the delay.
     */
    private int reconnectCount;
    private WsStatusListener wsStatusListener;

    /**
     * Runs on the main thread once the delay ends: it tells the listener, then opens a fresh
     * socket with the stored URL and sign.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    public static synchronized WsManager getInstance(Context context) {
        if (instance == null) {
            instance = new WsManager();
        }
        return instance;
    }

    public void setSign(String appid, String signature) {
        this.appid = appid;
        this.signature = signature;
    }

    @Override
    public void startConnect(String url) {
        wsUrl = url;
        isManualClose = false;
        reconnectCount = 0;
        // Drops a pending retry so it cannot replace the socket opened next.
        wsMainHandler.removeCallbacks(reconnectRunnable);
        buildConnect();
    }

    private synchronized void buildConnect() {
        // Clearing mWebSocket before cancel makes isCurrent false for the old socket, so the
        // failure its cancel reports is ignored and cannot trigger a second reconnect.
        WebSocket old = mWebSocket;
        mWebSocket = null;
        if (old != null) {
            old.cancel();
        }
        setCurrentStatus(WsStatus.CONNECTING);
        // A new client per attempt, so the interceptor carries the appid and signature current
        // now. The 15 s ping lets OkHttp notice a dead link and report it through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(15, TimeUnit.SECONDS)
                .addInterceptor(new AesInterceptor(appid, signature))
                .build();
        mWebSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new Listener());
    }

    @Override
    public synchronized void stopConnect() {
        isManualClose = true;
        wsMainHandler.removeCallbacks(reconnectRunnable);
        // When close cannot queue a graceful close and returns false, cancel drops the connection
        // at once.
        if (mWebSocket != null && !mWebSocket.close(1000, "normal close")) {
            mWebSocket.cancel();
        }
        // A failure this socket still reports is passed to the listener, but tryReconnect then
        // returns because isManualClose is set.
        setCurrentStatus(WsStatus.DISCONNECTED);
    }

    @Override
    public boolean isWsConnected() {
        return getCurrentStatus() == WsStatus.CONNECTED;
    }

    private synchronized boolean isCurrent(WebSocket webSocket) {
        return webSocket == mWebSocket;
    }

    @Override
    public synchronized WebSocket getWebSocket() {
        return mWebSocket;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        mCurrentStatus = currentStatus;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized boolean sendMessage(String msg) {
        // Sends only while CONNECTED, so mWebSocket is set here; it returns false otherwise, or
        // when OkHttp refuses the message.
        return isWsConnected() && mWebSocket.send(msg);
    }

    @Override
    public synchronized boolean sendMessage(ByteString byteString) {
        return isWsConnected() && mWebSocket.send(byteString);
    }

    @Override
    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    private void tryReconnect() {
        if (isManualClose) {
            return;
        }
        setCurrentStatus(WsStatus.RECONNECT);
        // Incremented before the delay is computed, so the first retry waits 10 s rather than 0.
        reconnectCount++;
        wsMainHandler.postDelayed(reconnectRunnable, Math.min(RECONNECT_INTERVAL * reconnectCount, RECONNECT_MAX_TIME));
    }

    /**
     * Hands OkHttp's events to the main thread; events of a socket that was replaced are dropped.
     */
    private class Listener extends WebSocketListener {

        /**
         * The check runs on the main thread when the task executes, not when OkHttp calls, so
         * events that arrive after a reconnect replaced the socket are dropped.
         */
        private void post(WebSocket webSocket, Runnable event) {
            wsMainHandler.post(() -> {
                if (isCurrent(webSocket) && wsStatusListener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WsManager.this) {
                if (!isCurrent(webSocket)) {
                    return;
                }
                setCurrentStatus(WsStatus.CONNECTED);
                // A successful open resets the backoff, so the next failure waits 10 s again.
                reconnectCount = 0;
            }
            post(webSocket, () -> wsStatusListener.onOpen(response));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            post(webSocket, () -> wsStatusListener.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            post(webSocket, () -> wsStatusListener.onMessage(bytes));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering with the same code completes the closing handshake, after which OkHttp
            // calls onClosed.
            webSocket.close(code, reason);
            post(webSocket, () -> wsStatusListener.onClosing(code, reason));
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (WsManager.this) {
                if (isCurrent(webSocket)) {
                    setCurrentStatus(WsStatus.DISCONNECTED);
                }
            }
            // A clean close only reports; onFailure is the one path that schedules a reconnect.
            post(webSocket, () -> wsStatusListener.onClosed(code, reason));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (WsManager.this) {
                if (!isCurrent(webSocket)) {
                    return;
                }
                setCurrentStatus(WsStatus.DISCONNECTED);
            }
            // isCurrent is checked again on the main thread, because startConnect may have
            // replaced the socket while this task waited.
            wsMainHandler.post(() -> {
                if (isCurrent(webSocket)) {
                    if (wsStatusListener != null) {
                        wsStatusListener.onFailure(t, response);
                    }
                    // The reconnect is scheduled even when no listener is set.
                    tryReconnect();
                }
            });
        }
    }
}
