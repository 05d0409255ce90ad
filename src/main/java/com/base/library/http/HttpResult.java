package com.base.library.http;

/**
 * The envelope of every reply: a code, its message and the data. {@link ApiUtil#flatResult} hands
 * on the data when the code is {@link #SUCCESS}.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String message;
    public T data;
}
