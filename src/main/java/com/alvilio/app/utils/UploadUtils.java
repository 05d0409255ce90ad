package com.alvilio.app.utils;

import android.content.Context;

import com.alvilio.app.bean.COSData;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UploadUtils {

    public static void uploadFile(Context context, String localPath, COSData data, final CosXmlResultListener resultListener) {
        COSManager.upload(context, localPath, data, resultListener);
    }

    /**
     * The upload starts on each subscription, so subscribing twice uploads twice. The stream emits
     * one access URL and then completes, or it fails. Both reach the subscriber on the main thread, so
     * the failures of uploads merged into one stream arrive one at a time: once the first has ended
     * the stream, the others find it gone and are dropped.
     */
    public static Observable<String> uploadFile(final Context context, final String localPath, final COSData data) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                UploadUtils.uploadFile(context, localPath, data, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // Assumes the result is a COSXMLUploadTaskResult; any other type throws
                        // ClassCastException inside this callback.
                        COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        emitter.onNext(uploadResult.accessUrl);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // The client exception takes precedence over the service exception. When
                        // both are null, a generic error still ends the stream, so subscribers are
                        // not left waiting. One that has gone (disposed) is not told.
                        if (exception != null) {
                            emitter.tryOnError(exception);
                        } else if (serviceException != null) {
                            emitter.tryOnError(serviceException);
                        } else {
                            emitter.tryOnError(new Exception("上传错误"));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
