package com.base.library.http;

/**
 * A reply whose code is not success; the reply itself is kept in {@link #result}.
 */
public class ApiException extends RuntimeException {
    public final HttpResult<?> result;

    public ApiException(HttpResult<?> result) {
        super(result.message);
        this.result = result;
    }
}
