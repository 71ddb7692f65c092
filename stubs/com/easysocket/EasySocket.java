// Replacement for EasySocket: one TCP connection over java.net.Socket with reconnects; lines read and connection events go to the listeners on the main thread.
package com.easysocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.easysocket.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * EasySocket also offers heartbeats, acknowledged callback messages and a pluggable reconnection
 * manager; this stub has none of these, only one TCP link retried at the fixed reconnect delay.
 */
public class EasySocket {
    private static final String TAG = "EasySocket";
    private static EasySocket instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private EasySocketOptions options = new EasySocketOptions.Builder().build();
    private volatile Link link;

    public static synchronized EasySocket getInstance() {
        if (instance == null) {
            instance = new EasySocket();
        }
        return instance;
    }

    public EasySocket options(EasySocketOptions options) {
        this.options = options;
        return this;
    }

    public EasySocketOptions getOptions() {
        return options;
    }

    /**
     * Connects to the options' address on a thread of its own, replacing any earlier connection.
     * A failed or lost connection is tried again after the reconnect delay until destroyConnection.
     */
    public EasySocket createConnection(Context context) {
        Link old = link;
        if (old != null) {
            old.stop();
        }
        link = new Link(options);
        link.start();
        return this;
    }

    public void subscribeSocketAction(SocketActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sends the bytes as they are; dropped when no connection is open. */
    public EasySocket upMessage(byte[] message) {
        Link current = link;
        if (current != null) {
            current.send(message);
        }
        return this;
    }

    /** Closes the connection, reports it as disconnected and forgets the listeners. */
    public void destroyConnection() {
        Link old = link;
        link = null;
        final List<SocketActionListener> subscribed = new ArrayList<>(listeners);
        listeners.clear();
        if (old != null && old.stop()) {
            final SocketAddress address = old.address;
            mainHandler.post(() -> {
                for (SocketActionListener l : subscribed) {
                    l.onSocketDisconnect(address, false);
                }
            });
        }
    }

    private interface Event {
        void send(SocketActionListener listener);
    }

    private void dispatch(Link from, Event event) {
        mainHandler.post(() -> {
            if (link != from) {
                return;
            }
            for (SocketActionListener l : listeners) {
                event.send(l);
            }
        });
    }

    private class Link implements Runnable {
        final SocketAddress address;
        final EasySocketOptions options;
        final ExecutorService writer = Executors.newSingleThreadExecutor();
        final Thread thread = new Thread(this, "EasySocket");
        volatile boolean stopped;
        volatile Socket socket;
        volatile OutputStream out;

        Link(EasySocketOptions options) {
            this.options = options;
            this.address = options.getSocketAddress();
        }

        void start() {
            thread.start();
        }

        /** @return whether a connection was open */
        boolean stop() {
            stopped = true;
            writer.shutdown();
            thread.interrupt();
            Socket s = socket;
            closeQuietly(s);
            return s != null;
        }

        void send(final byte[] message) {
            if (stopped) {
                return;
            }
            writer.execute(() -> {
                OutputStream o = out;
                if (o == null) {
                    LogUtil.d(TAG, "not connected, message dropped");
                    return;
                }
                try {
                    o.write(message);
                    o.flush();
                } catch (IOException e) {
                    LogUtil.d(TAG, "send failed: " + e.getMessage());
                    closeQuietly(socket);
                }
            });
        }

        @Override
        public void run() {
            while (!stopped) {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(address.getIp(), address.getPort()),
                            options.getConnectTimeout());
                    socket = s;
                    out = s.getOutputStream();
                } catch (IOException e) {
                    closeQuietly(s);
                    if (stopped) {
                        return;
                    }
                    LogUtil.d(TAG, "connect failed: " + e.getMessage());
                    dispatch(this, l -> l.onSocketConnFail(address, true));
                    pause();
                    continue;
                }
                if (stopped) {
                    closeQuietly(s);
                    return;
                }
                dispatch(this, l -> l.onSocketConnSuccess(address));
                readLines(s);
                out = null;
                socket = null;
                closeQuietly(s);
                if (stopped) {
                    return;
                }
                dispatch(this, l -> l.onSocketDisconnect(address, true));
                pause();
            }
        }

        /**
         * Messages are cut at each '\n', with a trailing '\r' dropped and empty lines skipped,
         * whereas EasySocket frames them with the header and body lengths of the reader protocol
         * set in its options. For example the bytes "OK\r\n\n" yield one message of two bytes.
         */
        private void readLines(Socket s) {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                InputStream in = s.getInputStream();
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    for (int i = 0; i < n; i++) {
                        byte b = buffer[i];
                        if (b != '\n') {
                            line.write(b);
                            continue;
                        }
                        byte[] bytes = line.toByteArray();
                        line.reset();
                        int len = bytes.length;
                        if (len > 0 && bytes[len - 1] == '\r') {
                            len--;
                        }
                        if (len == 0) {
                            continue;
                        }
                        final byte[] body = Arrays.copyOf(bytes, len);
                        final OriginReadData data = new OriginReadData(body);
                        dispatch(this, l -> {
                            l.onSocketResponse(address, data);
                            l.onSocketResponse(address, body);
                        });
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, "read ended: " + e.getMessage());
            }
        }

        private void pause() {
            try {
                Thread.sleep(options.getReconnectInterval());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            // closing anyway
        }
    }
}
