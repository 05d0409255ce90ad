/* Stand-in for the COS SDK's transfer settings (com.tencent.cos.xml): the defaults, as the app
 * sets none. */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
