/*
 * Holds login fields: location always, plus either an SMS code with ua or a token with phone.
 */
package com.project.ydzy.bean;

public class LoginBean {

    public String token;
    public String phone;
    public String smsCode; //验证码
    public String longitude; //经度
    public String latitude; //纬度
    public String ua;

    public LoginBean(String phone, String smsCode, String longitude, String latitude, String ua) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.ua = ua;
    }

    /**
     * Token variant; smsCode and ua stay null.
     */
    public LoginBean(String phone, String token, String longitude, String latitude) {
        this.phone = phone;
        this.token = token;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Location-only variant; phone, token, smsCode and ua stay null.
     */
    public LoginBean(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
