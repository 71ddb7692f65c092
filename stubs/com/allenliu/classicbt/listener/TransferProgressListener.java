// Replacement for classicbt: progress and outcome of a read or a write on the RFCOMM stream.
package com.allenliu.classicbt.listener;

public interface TransferProgressListener {
    void transfering(int progress);

    void transferSuccess(byte[] result);

    void transferFailed(Exception exception);
}
