/*
 * Payload type of BaseBean.data: an access token and two URL strings.
 */
package com.project.ydzy.bean;

public class PhoneResultBean {

    public String accessToken;
    public String protoUrl;
    public String targetUrl;
}
