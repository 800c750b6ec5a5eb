// Stand-in for Tencent COS (com.tencent.cos.xml): a transfer failed on this side (local file, I/O).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
