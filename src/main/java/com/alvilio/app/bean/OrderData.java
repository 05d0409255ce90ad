/*
 * Order reply with user, order and room ids plus credentials in Sig.
 */
package com.alvilio.app.bean;

public class OrderData {

    public Sig sig;
    public String userid;
    public String orderid;
    public String roomid;



    public static class Sig {
        public int sdkAppID;
        public String userSig;
    }
}
