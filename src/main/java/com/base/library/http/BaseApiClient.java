package com.base.library.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp with the subclass's interceptor, timeout, RxJava 2 calls and Gson. The system
 * property {@link #SERVER_URL} (if set) replaces the subclass's {@link #getBaseUrl()}.
 */
public abstract class BaseApiClient {
    public static final String SERVER_URL = "server.url";

    protected Context context;
    protected OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    protected abstract String getBaseUrl();

    protected abstract long getTimeOut();

    protected abstract TimeUnit getTimeOutUnit();

    protected abstract Interceptor getInterceptor();

    public Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            this.context = context;
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getInterceptor())
                    .connectTimeout(getTimeOut(), getTimeOutUnit())
                    .readTimeout(getTimeOut(), getTimeOutUnit())
                    .writeTimeout(getTimeOut(), getTimeOutUnit())
                    .build();
            String baseUrl = System.getProperty(SERVER_URL, getBaseUrl());
            mRetrofit = new Retrofit.Builder()
                    // a client without a host of its own (no relative paths) still needs a base
                    .baseUrl(baseUrl.isEmpty() ? "http://localhost/" : baseUrl)
                    .client(mOkHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
