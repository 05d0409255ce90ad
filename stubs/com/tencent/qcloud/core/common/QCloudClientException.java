/* Stand-in for the COS SDK's client-side failure (com.tencent.qcloud.core): thrown before or
 * while a request is sent, when no answer came from the service. */
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
