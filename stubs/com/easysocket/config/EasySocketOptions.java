// Replacement for EasySocket: connection settings (server address; connect time-out and reconnect delay).
package com.easysocket.config;

import com.easysocket.entity.SocketAddress;

public class EasySocketOptions {
    private SocketAddress socketAddress;

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    /** Milliseconds a connect may take. */
    public int getConnectTimeout() {
        return 5000;
    }

    /** Milliseconds between a failed or lost connection and the next attempt. */
    public long getReconnectInterval() {
        return 10000;
    }

    public static class Builder {
        private SocketAddress socketAddress;

        public Builder setSocketAddress(SocketAddress socketAddress) {
            this.socketAddress = socketAddress;
            return this;
        }

        public EasySocketOptions build() {
            EasySocketOptions options = new EasySocketOptions();
            options.socketAddress = socketAddress;
            return options;
        }
    }
}
