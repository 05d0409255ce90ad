/*
 * Supplies temporary session credentials to the Tencent COS client. The constructor takes a secret
 * id, a key, a session token and start and expiry times, and each fetch wraps those same five
 * values in a new SessionQCloudCredentials, so what the provider returns never changes after
 * construction.
 */
package com.alvilio.app.utils;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    /**
     * The only constructor overwrites all five of these initial values, so they are never
     * returned.
     */
    String tmpSecretId = "COS_SECRETID";
    String tmpSecretKey = "COS_SECRETKEY";
    String sessionToken = "COS_SESSIONTOKEN";
    long expiredTime = 1556183496L;
    long startTime = 1556182000L;

    public MySessionCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken, long startTime, long expiredTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    /**
     * 返回构造时传入的临时密钥
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
    }
}
