package com.alvilio.app.utils;

import android.content.Context;

import com.alvilio.app.bean.COSData;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.UUID;

/**
 * Uploads one local file to the COS bucket that the temporary key names. The object goes under
 * the key's cosPath with a fresh name; the listener hears the outcome on the upload's thread.
 */
public class COSManager {

    public static void upload(Context context, String localPath, COSData data, CosXmlResultListener listener) {
        MySessionCredentialProvider credentialProvider = new MySessionCredentialProvider(data.tmpSecretId,
                data.tmpSecretKey, data.sessionToken, data.startTime, data.expiredTime);
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder().setRegion(data.region).isHttps(true).builder();
        CosXmlService service = new CosXmlService(context, config, credentialProvider);
        TransferManager transferManager = new TransferManager(service, new TransferConfig.Builder().build());
        String cosPath = data.cosPath + UUID.randomUUID().toString().replace("-", "") + "_" + new File(localPath).getName();
        COSXMLUploadTask task = transferManager.upload(data.bucket, cosPath, localPath, null);
        task.setCosXmlResultListener(listener);
    }
}
