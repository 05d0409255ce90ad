/* Stand-in for the Aliyun RTC SDK's join credentials (com.alivc.rtc), which no registry serves here:
 * what AliRtcChatActivity hands to AliRtcEngine.joinChannel. */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    String appid;
    String nonce;
    String userId;
    long timestamp;
    String[] gslb;
    String token;
    String conferenceId;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
