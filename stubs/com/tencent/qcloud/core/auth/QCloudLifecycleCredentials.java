/* Stand-in for the COS SDK's credentials with a lifetime (com.tencent.qcloud.core). */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    /** "start;end" in seconds, as the requests carry it. */
    String getKeyTime();

    boolean isValid();
}
