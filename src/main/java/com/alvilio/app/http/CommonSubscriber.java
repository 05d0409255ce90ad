/*
 * Base RxJava observer that turns a request failure into a user-facing message in error and a
 * server code in code, leaving onNext to subclasses. onError tests the throwable against network,
 * HTTP, JSON and server ApiException types in that order and stores the message of the first
 * match. For server codes 10000, 10001 and 10002 it instead posts a LoginOutEvent and broadcasts
 * the LoginOutReceiver action. FilterSubscriber handles one code first and defers everything else
 * here.
 */
package com.alvilio.app.http;

import android.content.Context;
import android.content.Intent;

import com.base.library.event.LoginOutEvent;
import com.base.library.http.ApiException;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 自定义Subscriber基类
 *
 * @param <T>
 */
public abstract class CommonSubscriber<T> implements Observer<T> {

    private Context mContext;
    /**
     * Set by onError; it is left unchanged for the three logout codes.
     */
    public String error;
    public int code;

    public CommonSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onError(Throwable e) {
        // Each branch sets a fixed message; only the last-resort branch uses the throwable's own
        // text.
        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            error = "请求超时";
        } else if (e instanceof ConnectException) {
            error = "网络异常，请检查网络";
        } else if (e instanceof NoRouteToHostException || e instanceof UnknownHostException) {
            error = "域名解析失败";
        }
        else if (e instanceof HttpException) {
            error = "服务器繁忙，请稍后刷新重试";

        } else if (e instanceof JsonSyntaxException || e instanceof JsonIOException || e instanceof JsonParseException) {
            error = "数据解析失败";
        } else if (e instanceof ApiException) {
            // 服务器返回的错误
            ApiException appException = (ApiException) e;
            // The ApiException carries the parsed server result, and its code goes into the public
            // field for the caller to read.
            code = appException.result.code;
            // All three codes post the same event, carrying the server message, and send the same
            // broadcast.
            if (code == 10000) {
                EventBus.getDefault().post(new LoginOutEvent(code,appException.result.message));
                Intent intent=new Intent();
                intent.setAction("com.base.library.receiver.LoginOutReceiver");
                // The broadcast is sent through the subscriber's context, so that context must be
                // non-null when one of these codes arrives.
                mContext.sendBroadcast(intent);
            }else if (code == 10001) {
                EventBus.getDefault().post(new LoginOutEvent(code,appException.result.message));
                Intent intent=new Intent();
                intent.setAction("com.base.library.receiver.LoginOutReceiver");
                mContext.sendBroadcast(intent);
            }else if (code == 10002) {
                EventBus.getDefault().post(new LoginOutEvent(code,appException.result.message));
                Intent intent=new Intent();
                intent.setAction("com.base.library.receiver.LoginOutReceiver");
                mContext.sendBroadcast(intent);
            }else {
                error = appException.result.message;
            }
        } else {
            // A null throwable fails every instanceof test above, so it reaches this branch.
            if (e != null) {
                error = e.getMessage();
            } else {
                error = "未知错误";
            }

        }

    }

}
