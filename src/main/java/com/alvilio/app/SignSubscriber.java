/*
 * Takes the Sign delivered by a filtered subscription and uses it to open the app's WebSocket
 * through the WsManager singleton: credentials first, then MyApplication's status listener, then
 * the connection to the signed URL.
 */
package com.alvilio.app;

import android.content.Context;

import com.alvilio.app.bean.Sign;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.http.WsManager;

class SignSubscriber extends FilterSubscriber<Sign> {

    final MyApplication application;
    SignSubscriber(MyApplication application, Context context) {
        super(context);
        this.application = application;
    }

    @Override
    public void onNext(Sign sign) {

        //设置这个sign
        //设置连接状态监听
        //开始连接
        WsManager.getInstance(application.getApplicationContext()).setSign(sign.appid,sign.signature);
        // The sign and listener must be set before startConnect, so the connection opens with
        // credentials and its events reach MyApplication.
        WsManager.getInstance(application.getApplicationContext()).setWsStatusListener(application.getListener());
        WsManager.getInstance(application.getApplicationContext()).startConnect(sign.url);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors get only FilterSubscriber's default handling, and no connection is attempted.
        super.onError(throwable);
    }
}
