/*
 * Writes BigDeviceIndex objects into an ObjectBox store. put sends imei and isExis in one collect
 * call keyed by getIndex, and the id the store returns is set back as the object's index.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link BigDeviceIndex}. Implemented by ObjectBox.
 */
public final class BigDeviceIndexCursor extends Cursor<BigDeviceIndex> {
    private final static BigDeviceIndex_.BigDeviceIndexIdGetter ID_GETTER = BigDeviceIndex_.__ID_GETTER;

    private final static int __ID_imei = BigDeviceIndex_.imei.id;
    private final static int __ID_isExis = BigDeviceIndex_.isExis.id;

    public BigDeviceIndexCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BigDeviceIndex_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BigDeviceIndex entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object
     */
    @Override
    public long put(BigDeviceIndex entity) {
        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE makes this single call both open and finish the
        // object. imei and isExis (sent as 1 or 0) fill two of the four long slots, and the last
        // two pairs have id 0, so they are ignored.
        long __assignedId = collect004000(cursor, entity.getIndex(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                                          __ID_imei, entity.getImei(), __ID_isExis, entity.isExis() ? 1 : 0,
                                          0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update its record.
        entity.setIndex(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BigDeviceIndex> {
        @Override
        public Cursor<BigDeviceIndex> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BigDeviceIndexCursor(tx, cursor, boxStore);
        }
    }
}
