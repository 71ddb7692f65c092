// Replacement for EasySocket: connection events (connected, connect failed, disconnected, a line read), all optional to override.
package com.easysocket.interfaces.conn;

import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public abstract class SocketActionListener {
    public void onSocketConnSuccess(SocketAddress socketAddress) {
    }

    public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
    }

    public void onSocketResponse(SocketAddress socketAddress, byte[] readData) {
    }
}
