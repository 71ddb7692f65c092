// Replacement for classicbt: result of an RFCOMM connection (the open Connect, a failure, a disconnect by address).
package com.allenliu.classicbt.listener;

import com.allenliu.classicbt.Connect;

public interface ConnectResultlistner {
    void connectSuccess(Connect connect);

    void connectFailed(Exception e, String mac);

    void disconnected(String mac);
}
