/*
 * Writes BigDeviceConfig objects into an ObjectBox store. The Factory builds this cursor for a
 * transaction, and put flattens one object's fields into a single native collect call keyed by
 * property ids read from BigDeviceConfig_. The id the store returns is then written back onto the
 * object.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link BigDeviceConfig}. Implemented by ObjectBox.
 */
public final class BigDeviceConfigCursor extends Cursor<BigDeviceConfig> {
    private final static BigDeviceConfig_.BigDeviceConfigIdGetter ID_GETTER = BigDeviceConfig_.__ID_GETTER;

    /**
     * Property ids are copied once from BigDeviceConfig_ when the class loads; for example
     * __ID_lastPower becomes 9, the id given to lastPower there.
     */
    private final static int __ID_channelName = BigDeviceConfig_.channelName.id;
    private final static int __ID_lastPower = BigDeviceConfig_.lastPower.id;
    private final static int __ID_lastChannel = BigDeviceConfig_.lastChannel.id;

    public BigDeviceConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BigDeviceConfig_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BigDeviceConfig entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object
     */
    @Override
    public long put(BigDeviceConfig entity) {
        String channelName = entity.getChannelName();
        // A null channelName is sent with slot id 0, which makes the store skip that string slot
        // instead of writing a value.
        int __id1 = channelName != null ? __ID_channelName : 0;

        // Flag 3 combines the first and complete put flags, so this one call both opens and
        // finishes the object; an id of 0 from getId asks the store to assign a new one.
        long __assignedId = collect313311(cursor, entity.getId(),
                                          3, __id1, channelName, 0, null, 0, null, 0, null,
                                          __ID_lastPower, entity.getLastPower(),
                                          0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0,
                                          __ID_lastChannel, entity.getLastChannel());
        // Storing the assigned id on the object makes a later put of the same object update this
        // record rather than add another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BigDeviceConfig> {
        @Override
        public Cursor<BigDeviceConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BigDeviceConfigCursor(tx, cursor, boxStore);
        }
    }
}
