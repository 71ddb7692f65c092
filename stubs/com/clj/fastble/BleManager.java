// Replacement for FastBle: BLE scan (service-UUID filter, time-out), GATT connect, MTU, notify and split writes over android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One GATT operation runs at a time per link: MTU requests, notify set-ups and writes queue up and
 * each starts when the previous one's GATT callback has come. Operations run on the main thread;
 * GATT callbacks are delivered there too.
 */
public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Application context;
    private boolean enableLog = true;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private volatile ScanSession scanSession;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        // FastBle keeps the first application it is given; here every non-null call replaces the
        // stored one.
        if (app != null) {
            context = app;
        }
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        // Any value is stored here, so zero or less ends each connect attempt almost at once;
        // FastBle turns a value of zero or less into 100 ms.
        connectOverTime = time;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    private void log(String msg) {
        if (enableLog) {
            Log.d(TAG, msg);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ---------------------------------------------------------------- scan

    /**
     * Scans with the current rule: with service UUIDs only advertisements carrying one of them
     * are reported. Each device is reported once; the scan ends after the rule's time-out or on
     * cancelScan, and onScanFinished comes on the main thread. A scan already running makes this
     * one report onScanStarted(false).
     */
    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner =
                adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanSession != null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = null;
        UUID[] uuids = scanRuleConfig.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            filters = new ArrayList<>();
            for (UUID uuid : uuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        ScanSession session = new ScanSession(scanner, callback);
        scanSession = session;
        callback.onScanStarted(true);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            mainHandler.postDelayed(session.timeout, scanRuleConfig.getScanTimeOut());
        }
        scanner.startScan(filters, settings, session);
    }

    public void cancelScan() {
        ScanSession session = scanSession;
        if (session != null) {
            session.finish();
        }
    }

    private class ScanSession extends ScanCallback {
        final BluetoothLeScanner scanner;
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();
        boolean active = true;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        ScanSession(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public synchronized void onScanResult(int callbackType, ScanResult result) {
            if (!active || result == null || result.getDevice() == null) {
                return;
            }
            String mac = result.getDevice().getAddress();
            for (BleDevice device : found) {
                if (mac.equals(device.getMac())) {
                    return;
                }
            }
            ScanRecord record = result.getScanRecord();
            BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi(),
                    record == null ? null : record.getBytes(), result.getTimestampNanos());
            found.add(bleDevice);
            log("scan found " + mac);
            callback.onScanning(bleDevice);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed " + errorCode);
            finish();
        }

        synchronized void finish() {
            if (!active) {
                return;
            }
            active = false;
            mainHandler.removeCallbacks(timeout);
            if (scanSession == this) {
                scanSession = null;
            }
            try {
                scanner.stopScan(this);
            } catch (IllegalStateException e) {
                // the adapter was turned off: the scan has stopped already
            }
            final List<BleDevice> result = new ArrayList<>(found);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(result);
                }
            });
        }
    }

    // ---------------------------------------------------------------- connect

    /**
     * Connects over LE. Success is reported once the services are discovered; no success within
     * the connect time-out ends the attempt with onConnectFail.
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onConnectFail(new BleDevice(adapter == null ? null : adapter.getRemoteDevice(mac)),
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Connection old = connections.get(mac);
        if (old != null) {
            old.close(true);
        }
        Connection connection = new Connection(new BleDevice(device), callback);
        connections.put(mac, connection);
        callback.onStartConnect();
        mainHandler.postDelayed(connection.connectTimeout, connectOverTime);
        BluetoothGatt gatt = device.connectGatt(context, false, connection,
                BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, mainHandler);
        if (gatt == null) {
            connection.close(false);
            callback.onConnectFail(connection.bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
            return null;
        }
        if (connection.gatt == null) {
            connection.gatt = gatt;
        }
        return gatt;
    }

    public boolean isConnected(String mac) {
        Connection connection = mac == null ? null : connections.get(mac);
        return connection != null && connection.connected && !connection.closed;
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.activeDisconnect = true;
            if (connection.gatt != null) {
                connection.gatt.disconnect();
            }
        }
    }

    public void destroy() {
        cancelScan();
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.close(true);
        }
        connections.clear();
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice == null || bleDevice.getMac() == null
                ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.connected && !connection.closed ? connection : null;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    // ---------------------------------------------------------------- operations

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        // No range check here; FastBle's setMtu fails a value above 512 or below 23 through
        // onSetMTUFailure without asking the device.
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onSetMTUFailure(notConnected());
            return;
        }
        connection.enqueue(new Op() {
            @Override
            void start() {
                connection.mtuCallback = callback;
                if (!connection.gatt.requestMtu(mtu)) {
                    connection.mtuCallback = null;
                    fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
                    connection.done(this);
                }
            }

            @Override
            void fail(BleException e) {
                callback.onSetMTUFailure(e);
            }
        });
    }

    public void notify(BleDevice bleDevice, final String uuidService, final String uuidNotify,
                       final BleNotifyCallback callback) {
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onNotifyFailure(notConnected());
            return;
        }
        connection.enqueue(new NotifyOp(connection, uuidService, uuidNotify, callback));
    }

    /**
     * Writes data to the characteristic; with split the data goes in packets of the split size,
     * each reported through onWriteSuccess(current, total, packet) before the next is written.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      boolean split, BleWriteCallback callback) {
        final Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(notConnected());
            return;
        }
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "the data to be written is empty"));
            return;
        }
        int size = split ? splitWriteNum : data.length;
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        connection.enqueue(new WriteOp(connection, uuidService, uuidWrite, packets, callback));
    }

    private abstract static class Op {
        abstract void start();

        abstract void fail(BleException e);
    }

    private class NotifyOp extends Op {
        final Connection connection;
        final String uuidService;
        final String uuidNotify;
        final BleNotifyCallback callback;
        UUID characteristicUuid;

        NotifyOp(Connection connection, String uuidService, String uuidNotify, BleNotifyCallback callback) {
            this.connection = connection;
            this.uuidService = uuidService;
            this.uuidNotify = uuidNotify;
            this.callback = callback;
        }

        @Override
        void start() {
            // Only the characteristic's presence is checked; FastBle's notify also fails with this
            // message when the characteristic lacks the notify property.
            BluetoothGattCharacteristic characteristic = connection.characteristic(uuidService, uuidNotify);
            if (characteristic == null) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                connection.done(this);
                return;
            }
            if (!connection.gatt.setCharacteristicNotification(characteristic, true)) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                connection.done(this);
                return;
            }
            characteristicUuid = characteristic.getUuid();
            connection.notifyCallbacks.put(characteristicUuid, callback);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // A characteristic without the configuration descriptor counts as success here;
            // FastBle reports onNotifyFailure for it.
            if (descriptor == null) {
                callback.onNotifySuccess();
                connection.done(this);
                return;
            }
            // FastBle's notify always writes the notification value and leaves indication to its
            // separate indicate call; here an indicate-only characteristic gets the indication
            // value.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!connection.gatt.writeDescriptor(descriptor)) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                connection.done(this);
            }
        }

        void onDescriptorWritten(int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onNotifySuccess();
            } else {
                fail(new BleException(BleException.ERROR_CODE_GATT, "gatt writeDescriptor status " + status));
            }
            connection.done(this);
        }

        @Override
        void fail(BleException e) {
            if (characteristicUuid != null) {
                connection.notifyCallbacks.remove(characteristicUuid);
            }
            callback.onNotifyFailure(e);
        }
    }

    private class WriteOp extends Op {
        final Connection connection;
        final String uuidService;
        final String uuidWrite;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        BluetoothGattCharacteristic characteristic;
        int index;

        WriteOp(Connection connection, String uuidService, String uuidWrite, List<byte[]> packets,
                BleWriteCallback callback) {
            this.connection = connection;
            this.uuidService = uuidService;
            this.uuidWrite = uuidWrite;
            this.packets = packets;
            this.callback = callback;
        }

        @Override
        void start() {
            // Only presence is checked; FastBle also fails with this message when the
            // characteristic has neither write property.
            characteristic = connection.characteristic(uuidService, uuidWrite);
            if (characteristic == null) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                connection.done(this);
                return;
            }
            writeNext();
        }

        @SuppressWarnings("deprecation")
        void writeNext() {
            characteristic.setValue(packets.get(index));
            if (!connection.gatt.writeCharacteristic(characteristic)) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                connection.done(this);
            }
        }

        void onWritten(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(new BleException(BleException.ERROR_CODE_GATT, "gatt write status " + status));
                connection.done(this);
                return;
            }
            byte[] packet = packets.get(index);
            index++;
            callback.onWriteSuccess(index, packets.size(), packet);
            if (connection.current != this) {
                return;
            }
            if (index < packets.size()) {
                writeNext();
            } else {
                connection.done(this);
            }
        }

        @Override
        void fail(BleException e) {
            callback.onWriteFailure(e);
        }
    }

    // ---------------------------------------------------------------- one link

    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean closed;
        volatile boolean activeDisconnect;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final ArrayDeque<Op> operations = new ArrayDeque<>();
        Op current;
        BleMtuChangedCallback mtuCallback;
        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                if (!connected && !closed) {
                    close(true);
                    callback.onConnectFail(bleDevice,
                            new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        void enqueue(final Op op) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (closed) {
                        op.fail(notConnected());
                        return;
                    }
                    operations.add(op);
                    next();
                }
            });
        }

        /**
         * No per-operation time-out exists here, unlike FastBle: an operation whose GATT callback
         * never comes holds the queue until the link closes.
         */
        void next() {
            while (current == null && !closed) {
                Op op = operations.poll();
                if (op == null) {
                    return;
                }
                current = op;
                op.start();
            }
        }

        void done(Op op) {
            if (current == op) {
                current = null;
                next();
            }
        }

        /** Ends the link; operations still waiting fail with "not connected". */
        void close(boolean disconnect) {
            if (closed) {
                return;
            }
            closed = true;
            mainHandler.removeCallbacks(connectTimeout);
            if (connections.get(bleDevice.getMac()) == this) {
                connections.remove(bleDevice.getMac());
            }
            BluetoothGatt g = gatt;
            if (g != null) {
                if (disconnect) {
                    g.disconnect();
                }
                g.close();
            }
            List<Op> pending = new ArrayList<>();
            if (current != null) {
                pending.add(current);
            }
            pending.addAll(operations);
            current = null;
            operations.clear();
            mtuCallback = null;
            for (Op op : pending) {
                op.fail(notConnected());
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (gatt == null) {
                gatt = g;
            }
            callback.onConnectionStateChange(g, status, newState);
            if (closed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                log("connected " + bleDevice.getMac());
                if (!connected && !closed) {
                    g.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                log("disconnected " + bleDevice.getMac() + " status " + status);
                boolean wasConnected = connected;
                close(false);
                if (wasConnected) {
                    callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                } else {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT,
                            "Gatt Exception Occurred! status " + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            callback.onServicesDiscovered(g, status);
            if (closed || connected) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                mainHandler.removeCallbacks(connectTimeout);
                callback.onConnectSuccess(bleDevice, g, status);
            } else {
                close(true);
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT,
                        "discover services fail, status " + status));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            callback.onMtuChanged(g, mtu, status);
            BleMtuChangedCallback mtuChangedCallback = mtuCallback;
            if (mtuChangedCallback == null) {
                return;
            }
            mtuCallback = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtuChangedCallback.onMtuChanged(mtu);
            } else {
                mtuChangedCallback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT,
                        "gatt requestMtu status " + status));
            }
            done(current);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            callback.onDescriptorWrite(g, descriptor, status);
            if (current instanceof NotifyOp) {
                ((NotifyOp) current).onDescriptorWritten(status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            callback.onCharacteristicWrite(g, characteristic, status);
            if (current instanceof WriteOp) {
                ((WriteOp) current).onWritten(status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            callback.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            callback.onCharacteristicChanged(g, characteristic, value);
            deliver(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            callback.onCharacteristicChanged(g, characteristic);
            deliver(characteristic, characteristic.getValue());
        }

        private void deliver(BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            if (notifyCallback != null) {
                notifyCallback.onCharacteristicChanged(value);
            }
        }
    }
}
