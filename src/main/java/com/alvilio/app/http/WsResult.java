/*
 * Result envelope that ResultProcessor parses JSON messages into: code, msg and typed data.
 */
package com.alvilio.app.http;

public class WsResult<T> {

    public String act;
    public int code;
    public T data;
    public String msg;

}
