// Replacement for classicbt: an open RFCOMM link; reads framed packets and writes bytes on its socket, reporting on the main thread.
package com.allenliu.classicbt;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.classicbt.listener.PacketDefineListener;
import com.allenliu.classicbt.listener.TransferProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connect {
    private static final int CHUNK = 1024;

    private final BluetoothSocket socket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile PacketDefineListener packetDefineListener;
    private volatile TransferProgressListener readListener;
    private Thread reader;
    private volatile boolean closed;

    /** The socket must be connected already. */
    public Connect(BluetoothSocket socket) {
        this.socket = socket;
    }

    /**
     * With markers set, read() hands over everything up to the last end marker received (one or
     * more whole packets, markers included) and keeps the rest for the next read.
     */
    public void setReadPacketVerifyListener(PacketDefineListener listener) {
        packetDefineListener = listener;
    }

    /**
     * Starts reading on a thread of its own: transfering(bytes buffered so far) after each read,
     * transferSuccess(bytes) for each packet (each chunk when no markers are set), transferFailed
     * when the stream fails or ends. A later call only replaces the listener.
     */
    public synchronized void read(TransferProgressListener listener) {
        readListener = listener;
        if (reader != null) {
            return;
        }
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "classicbt-read");
        reader.start();
    }

    private void readLoop() {
        byte[] buffer = new byte[CHUNK];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) != -1 && !closed) {
                pending.write(buffer, 0, n);
                byte[] data = pending.toByteArray();
                int cut = data.length;
                PacketDefineListener define = packetDefineListener;
                byte[] end = define == null ? null : define.getPacketEnd();
                if (end != null && end.length > 0) {
                    int last = lastIndexOf(data, end);
                    cut = last < 0 ? 0 : last + end.length;
                }
                final int buffered = data.length;
                post(new Runnable() {
                    @Override
                    public void run() {
                        TransferProgressListener l = readListener;
                        if (l != null) l.transfering(buffered);
                    }
                });
                if (cut > 0) {
                    final byte[] packet = Arrays.copyOf(data, cut);
                    pending.reset();
                    pending.write(data, cut, data.length - cut);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            TransferProgressListener l = readListener;
                            if (l != null) l.transferSuccess(packet);
                        }
                    });
                }
            }
            if (!closed) {
                throw new IOException("the Bluetooth stream has ended");
            }
        } catch (final IOException e) {
            if (!closed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        TransferProgressListener l = readListener;
                        if (l != null) l.transferFailed(e);
                    }
                });
            }
        }
    }

    private static int lastIndexOf(byte[] data, byte[] marker) {
        for (int i = data.length - marker.length; i >= 0; i--) {
            int j = 0;
            while (j < marker.length && data[i + j] == marker[j]) {
                j++;
            }
            if (j == marker.length) {
                return i;
            }
        }
        return -1;
    }

    /** Writes on a writer thread, in 1024-byte chunks; progress is in percent of the data. */
    public void write(final byte[] data, final TransferProgressListener listener) {
        if (closed) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.transferFailed(new IOException("the connection is closed"));
                }
            });
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    for (int sent = 0; sent < data.length; ) {
                        int len = Math.min(CHUNK, data.length - sent);
                        out.write(data, sent, len);
                        out.flush();
                        sent += len;
                        final int progress = sent * 100 / data.length;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.transfering(progress);
                            }
                        });
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.transferSuccess(data);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.transferFailed(e);
                        }
                    });
                }
            }
        });
    }

    public void close() {
        closed = true;
        writer.shutdown();
        try {
            socket.close();
        } catch (IOException e) {
            CLog.e("close: " + e.getMessage());
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
