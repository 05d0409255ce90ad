/*
 * Serializable RTC join credentials, so they can travel in an intent extra, plus a stopAudioPlayer
 * flag that defaults to false.
 */
package com.alvilio.app.bean;

import java.io.Serializable;

public class RTCAuthInfo implements Serializable {

    public boolean stopAudioPlayer = false;

    /**
     * 频道id.
     */
    public String channelId;

    /**
     * 用户id.
     */
    public String userId;

    /**
     * 临时随机数.
     */
    public String nonce;

    /**
     * 当前到1970年的秒数.
     */
    public int timestamp;

    /**
     * 应用id.
     */
    public String appId;

    /**
     * 服务器地址.
     */
    public String[] gslb;

    /**
     * token动态密钥.
     */
    public String token;
}
