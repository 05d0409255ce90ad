/* Stand-in for the COS SDK's credential source (com.tencent.qcloud.core): what a CosXmlService
 * asks for the keys each request is sent with. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
