// Stand-in for Tencent COS (com.tencent.cos.xml): a request to the store; the local transfer tasks
// make none and pass null.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
