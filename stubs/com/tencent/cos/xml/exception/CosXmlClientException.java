/* Stand-in for the COS SDK's client failure (com.tencent.cos.xml): the file could not be read,
 * the credentials could not be had, or the host could not be reached. */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
