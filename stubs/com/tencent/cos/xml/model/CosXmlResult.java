/* Stand-in for the COS SDK's result (com.tencent.cos.xml): the URL where the object now lies. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
