// Stand-in for Tencent COS (com.tencent.cos.xml): bytes done of a transfer against its total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
