/*
 * Temporary storage credentials with their start and expiry times, plus the region, bucket, CDN
 * domain and path they apply to.
 */
package com.alvilio.app.bean;

public class COSData {

    public long expiredTime;
    public long startTime;
    public String region;
    public String bucket;
    public String sessionToken;
    public String tmpSecretId;
    public String tmpSecretKey;
    public String cdnDomain;
    public String cosPath;
}
