/* Stand-in for the COS SDK's service settings (com.tencent.cos.xml): region and scheme of the
 * bucket's host. The system property "server.url" (stubserver.StubServer.PROPERTY), when set,
 * names the host instead, so that runs here send to the stand-in server. */
package com.tencent.cos.xml;

import stubserver.StubServer;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
    }

    /** The base URL, ending in "/", that the bucket's objects lie under. */
    String host(String bucket) {
        String url = System.getProperty(StubServer.PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url.endsWith("/") ? url : url + "/";
        }
        return (https ? "https" : "http") + "://" + bucket + ".cos." + region + ".myqcloud.com/";
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
