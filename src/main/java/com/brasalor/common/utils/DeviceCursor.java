/*
 * Writes Device entities into an ObjectBox store through a native cursor handle. The store uses
 * Factory to get one cursor per transaction. put reads each field of the entity and pairs each
 * value with its property ID from Device_. It sends these in two collect calls, the first flagged
 * PUT_FLAG_FIRST and the second PUT_FLAG_COMPLETE, and then copies the returned ID back onto the
 * entity.
 */
package com.brasalor.common.utils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DeviceCursor extends Cursor<Device> {
    @Internal
    static final class Factory implements CursorFactory<Device> {
        @Override
        public Cursor<Device> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;


    /**
     * The property IDs are read once from the Device_ metadata when the class is set up, so name
     * is 1, mac is 2 and time is 6.
     */
    private final static int __ID_name = Device_.name.id;
    private final static int __ID_mac = Device_.mac.id;
    private final static int __ID_status = Device_.status.id;
    private final static int __ID_bluetoothStatus = Device_.bluetoothStatus.id;
    private final static int __ID_time = Device_.time.id;
    private final static int __ID_isReConnect = Device_.isReConnect.id;
    private final static int __ID_imei = Device_.imei.id;


    public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Device_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Device entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Device entity) {
        String name = entity.getName();
        // Passing 0 as the property ID makes collect skip that slot, so a null string is left out
        // instead of being written. For example, a null name sends 0 rather than 1.
        int __id1 = name != null ? __ID_name : 0;
        String mac = entity.getMac();
        int __id2 = mac != null ? __ID_mac : 0;
        String bluetoothStatus = entity.getBluetoothStatus();
        int __id3 = bluetoothStatus != null ? __ID_bluetoothStatus : 0;
        String isReConnect = entity.isReConnect();
        int __id4 = isReConnect != null ? __ID_isReConnect : 0;

        // This call takes only four string slots and passes 0 as the object ID. imei, the fifth
        // string, therefore moves to the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, name, __id2, mac, __id3, bluetoothStatus, __id4, isReConnect);

        String imei = entity.getImei();
        int __id6 = imei != null ? __ID_imei : 0;
        // The completing call carries the entity's own ID, where 0 makes ObjectBox assign a new
        // one. Unused slots are padded with 0 and null, and the boolean status is stored as 1 or
        // 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id6, imei, 0, null, 0, null, 0, null,
                __ID_time, entity.getTime(),
                __ID_status, entity.getStatus() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the ID back means a later put of the same object updates its record instead of
        // adding a new one.
        entity.setId(id);
        return id;
    }

}
