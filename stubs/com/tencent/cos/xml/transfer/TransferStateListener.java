// Stand-in for Tencent COS (com.tencent.cos.xml): told of each stage of a transfer task.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
