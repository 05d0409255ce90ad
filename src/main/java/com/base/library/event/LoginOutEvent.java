package com.base.library.event;

/**
 * Posted on EventBus when the server ends the login (codes 10000-10002), with its code and message.
 */
public class LoginOutEvent {
    public final int code;
    public final String message;

    public LoginOutEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
