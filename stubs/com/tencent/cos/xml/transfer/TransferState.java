// Stand-in for Tencent COS (com.tencent.cos.xml): the stages a transfer task goes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
