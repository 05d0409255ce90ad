/*
 * Declares the HTTP endpoints as a Retrofit interface that Api turns into a proxy; every path is
 * relative to Api's base URL. Each method returns an Observable of HttpResult wrapping the
 * payload, and Api unwraps it. Changing a payload type here therefore means changing the matching
 * Api method as well. The endpoints fall into an api/ group and a gz110/rtc/ group.
 */
package com.alvilio.app.http;

import com.base.library.http.HttpResult;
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

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/rtc/create")
    Observable<HttpResult<RTCAuthInfo>> getVideo(@Query("userId") String userId);

    @GET("api/user/alarms")
    Observable<HttpResult<MyCallRes>> getAlarms(@Query("device_id") String deviceId);

    @GET("api/user/alarminfo")
    Observable<HttpResult<MyCall>> getAlarmInfo(@Query("device_id") String deviceId, @Query("id") String alarmId);

    @GET("api/cosTempToken")
    Observable<HttpResult<COSData>> cosTempToken();

    /**
     * Multipart request: each element of the caller-built list goes out as one part of a single
     * body.
     */
    @Multipart
    @POST("api/file")
    Observable<HttpResult<List<UploadFile>>> uploadFile(@Part() List<MultipartBody.Part> file);


    /**
     * It is named like the alarm-info query, but it targets the sign endpoint and takes openId.
     */
    @GET("gz110/rtc/sign")
    Observable<HttpResult<OrderData>> getAlarmInfo(@Query("openId") String openId);

    @GET("gz110/rtc/openChannel")
    Observable<HttpResult<OrderData>> openChannel(@Query("openId") String openId,
                                                  @Query("longitude") double longitude,
                                                  @Query("latitude") double latitude);

    @GET("gz110/rtc/closeChannel")
    Observable<HttpResult<OrderData>> closeChannel(@Query("openId") String openId,
                                                  @Query("orderId") String orderId);

    /**
     * The body object is serialized by whatever converter the Retrofit instance was built with.
     */
    @POST("api/position")
    Observable<HttpResult<Object>> uploadPosition(@Body() UploadGps param);

    /**
     * uploadFeed and feedback take the same UploadFeed type but post to different paths.
     */
    @POST("api/complaint")
    Observable<HttpResult<Object>> uploadFeed(@Body() UploadFeed param);

    @POST("api/feedback")
    Observable<HttpResult<Object>> feedback(@Body() UploadFeed param);

    @POST("api/alarm")
    Observable<HttpResult<Object>> alarm(@Body() UploadAlarm param);

}
