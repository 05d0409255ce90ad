package com.alvilio.app.http;

/**
 * The connection states that IWsManager reads and sets.
 */
public class WsStatus {

    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;
}
