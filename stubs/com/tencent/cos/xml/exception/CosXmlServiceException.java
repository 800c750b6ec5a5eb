// Stand-in for Tencent COS (com.tencent.cos.xml): the store refused a transfer (e.g. no such key).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
