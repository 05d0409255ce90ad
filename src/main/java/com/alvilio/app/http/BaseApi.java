/*
 * Base for the app's API clients; it installs a TokenInterceptor on the OkHttp client and lets a
 * caller push a new token into it.
 */
package com.alvilio.app.http;

import com.base.library.http.BaseApiClient;

import okhttp3.Interceptor;

public abstract class BaseApi extends BaseApiClient {

    @Override
    protected Interceptor getInterceptor() {
        return new TokenInterceptor(context);
    }


    public void updateRetrofit(String token) {
        // The loop stops at the first TokenInterceptor it finds; if the client has none, the call
        // changes nothing.
        for (Interceptor interceptor :
                mOkHttpClient.interceptors()) {
            if (interceptor instanceof TokenInterceptor) {
                ((TokenInterceptor) interceptor).setToken(token);
                break;
            }
        }
    }


}
