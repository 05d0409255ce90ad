/*
 * A second singleton client built the same way as Api, on the empty CommonService, with a
 * 30-second timeout.
 */
package com.alvilio.app.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * 公用API
 */
public class CommonApi extends BaseApi {
    private static volatile CommonApi instance;
    protected final CommonService service;

    private CommonApi(Context context) {
        service = getRetrofit(context).create(CommonService.class);
    }

    /**
     * Uses the same double-checked lock as Api, but the context from the first call is passed on
     * as given instead of being switched to the application context.
     */
    public static CommonApi getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonApi.class) {
                if (instance == null)
                    instance = new CommonApi(context);
            }
        }
        return instance;
    }

    @Override
    protected TimeUnit getTimeOutUnit() {
        return TimeUnit.SECONDS;
    }

    @Override
    protected String getBaseUrl() {
        return "";
    }

    @Override
    protected long getTimeOut() {
        return 30;
    }

}
