/* Stand-in for the COS SDK's transfer manager (com.tencent.cos.xml): starts each upload at once
 * on a thread of its own. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** uploadId resumes an earlier multipart upload in the SDK; uploads here are whole, so it is unused. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, new CosXmlRequest(bucket, cosPath, srcPath));
        Thread thread = new Thread(task::run, "cos-upload");
        thread.setDaemon(true);
        thread.start();
        return task;
    }
}
