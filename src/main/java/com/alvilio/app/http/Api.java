/*
 * Exposes the app's REST calls as RxJava Observables through one process-wide instance. Each
 * public method calls the matching Retrofit method on ApiService and unwraps the HttpResult
 * envelope with ApiUtil.flatResult, so callers receive the payload type directly. It then applies
 * the ApiSchedulers transformer. The Retrofit object comes from getRetrofit in the base client,
 * and the base URL and timeout overrides below are the hooks that client calls.
 */
package com.alvilio.app.http;

import android.content.Context;

import com.base.library.http.ApiSchedulers;
import com.base.library.http.ApiUtil;
import com.alvilio.app.bean.COSData;
import com.alvilio.app.bean.MyCall;
import com.alvilio.app.bean.MyCallRes;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UploadAlarm;
import com.alvilio.app.bean.UploadFeed;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.bean.UploadGps;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

public class Api extends BaseApi {
    /**
     * volatile makes the double-checked lock in getInstance safe: no thread can see a partly
     * constructed instance.
     */
    private static volatile Api instance;
    private final ApiService service;

    private Api(Context context) {
        // The service proxy is created once here and reused for every call on this instance.
        service = getRetrofit(context).create(ApiService.class);
    }

    public static Api getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances. The application context is stored so the singleton does not
            // hold an Activity.
            synchronized (Api.class) {
                if (instance == null)
                    instance = new Api(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * 获取视频验证
     */
    public Observable<RTCAuthInfo> getVideo(String userId){
        // flatResult turns Observable<HttpResult<RTCAuthInfo>> into Observable<RTCAuthInfo>, as
        // the two return types show. Every method below repeats the same chain.
        return service.getVideo(userId)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    /**
     * 查询用户通话记录
     */
    public Observable<MyCallRes> getAlarms(String deviceId){
        return service.getAlarms(deviceId)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    /**
     * 查询用户通话记录详情
     */
    public Observable<MyCall> getAlarmInfo(String deviceId, String alarmId){
        return service.getAlarmInfo(deviceId,alarmId)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    /**
     * 获取COS临时秘钥
     */
    public Observable<COSData> cosTempToken() {
        return service.cosTempToken()
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    /**
     * 上传文件
     */
    public Observable<List<UploadFile>> uploadFile(List<MultipartBody.Part> file) {
        return service.uploadFile(file)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.police-app.example/";
    }

    @Override
    protected long getTimeOut() {
        // Paired with getTimeOutUnit: 40 with SECONDS gives a 40-second timeout.
        return 40;
    }

    @Override
    protected TimeUnit getTimeOutUnit() {
        return TimeUnit.SECONDS;
    }


    /**
     * This overload shares its name with the two-argument alarm query, but it goes to
     * gz110/rtc/sign and sends its argument as the openId query.
     */
    public Observable<OrderData> getAlarmInfo(String type){
        return service.getAlarmInfo(type)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    /**
     * The coordinates are sent as query parameters that Retrofit formats from the doubles.
     */
    public Observable<OrderData> openChannel(String openId, double longitude, double latitude){
        return service.openChannel(openId, longitude,  latitude)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }
    public Observable<OrderData> closeChannel(String openId, String orderId){
        return service.closeChannel(openId, orderId)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }

    public Observable<Object> uploadFeed(UploadFeed param){
        return service.uploadFeed(param)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }
    public Observable<Object> uploadPosition(UploadGps param){
        return service.uploadPosition(param)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }
    public Observable<Object> alarm(UploadAlarm param){
        return service.alarm(param)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }public Observable<Object> feedback(UploadFeed param){
        return service.feedback(param)
                .flatMap(ApiUtil::flatResult)
                .compose(new ApiSchedulers<>());
    }
}
