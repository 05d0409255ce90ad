package com.alvilio.app.http;

import okhttp3.WebSocket;

import okio.ByteString;

/**
 * Contract for a WebSocket connection manager. Status values are WsStatus ints. Package-private,
 * so only this package can use it.
 */
interface IWsManager {

    /**
     * 初始化
     *
     * @param url           服务端地址，含端口
     */
    void startConnect(String url);

    /**
     * 关闭WebSocket连接
     */
    void stopConnect();

    /**
     * 是否连接成功
     *
     * @return true/false
     */
    boolean isWsConnected();

    WebSocket getWebSocket() ;

    /**
     * 设置WebSocket的连接状态
     *
     * @param currentStatus `WsStatus`
     */
    void setCurrentStatus(int currentStatus);

    /**
     * 获取当前WebSocket的连接状态
     *
     * @return `WsStatus`
     */
    int getCurrentStatus();

    /**
     * 发送消息
     *
     * @param msg 消息内容
     * @return true/false
     */
    boolean sendMessage(String msg);

    /**
     * 发送二进制
     *
     * @param byteString `ByteString`
     * @return true/false
     */
    boolean sendMessage(ByteString byteString);

    /**
     * The listener receives the open, message, closing, closed, failure and reconnect callbacks.
     */
    void setWsStatusListener(WsStatusListener wsStatusListener);
}
