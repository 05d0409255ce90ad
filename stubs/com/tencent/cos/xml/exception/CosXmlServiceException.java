/* Stand-in for the COS SDK's service failure (com.tencent.cos.xml): the host answered with an
 * error; the message is the one it gave. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
