/*
 * Signature record: a url with its signature and appid.
 */
package com.alvilio.app.bean;

public class Sign {
    public String url;
    public String signature;
    public String appid;
}
