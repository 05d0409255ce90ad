/*
 * Adds the appid and signature given to the constructor as headers on every outgoing OkHttp
 * request, then passes the request on down the chain.
 */
package com.alvilio.app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AesInterceptor implements Interceptor {


    private String appid = "";
    private String signature = "";


    public AesInterceptor(String appid,String signature) {
        this.appid = appid;
        this.signature = signature;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // addHeader appends rather than replaces, so a request that already carries either name
        // ends up with two values for it.
        requestBuilder.addHeader("appid", appid);
        requestBuilder.addHeader("signature", signature);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }


}
