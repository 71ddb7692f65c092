/*
 * Writes BigDeviceGroup objects into an ObjectBox store. The Factory builds a cursor for each
 * transaction, and put packs all fields into one collect call using property ids cached from
 * BigDeviceGroup_. The returned id is then set back as the object's groupId.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link BigDeviceGroup}. Implemented by ObjectBox.
 */
public final class BigDeviceGroupCursor extends Cursor<BigDeviceGroup> {
    private final static BigDeviceGroup_.BigDeviceGroupIdGetter ID_GETTER = BigDeviceGroup_.__ID_GETTER;

    private final static int __ID_groupName = BigDeviceGroup_.groupName.id;
    private final static int __ID_groupThemeColor = BigDeviceGroup_.groupThemeColor.id;
    private final static int __ID_deviceCount = BigDeviceGroup_.deviceCount.id;
    private final static int __ID_isVisibility = BigDeviceGroup_.isVisibility.id;

    public BigDeviceGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BigDeviceGroup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BigDeviceGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object
     */
    @Override
    public long put(BigDeviceGroup entity) {
        String groupName = entity.getGroupName();
        // A null groupName is sent with id 0, so the store skips that string slot.
        int __id1 = groupName != null ? __ID_groupName : 0;

        // Flag 3 both opens and completes the object in this one call, keyed by getGroupId. The
        // two ints and the boolean, sent as 1 or 0, go in the three long slots, and every unused
        // slot has id 0.
        long __assignedId = collect313311(cursor, entity.getGroupId(),
                                          3, __id1, groupName, 0, null, 0, null, 0, null,
                                          __ID_groupThemeColor, entity.getGroupThemeColor(),
                                          __ID_deviceCount, entity.getDeviceCount(),
                                          __ID_isVisibility, entity.isVisibility() ? 1 : 0,
                                          0, 0, 0, 0, 0, 0,
                                          0, 0, 0, 0);
        // Storing the assigned id on the object makes the next put of it update this record.
        entity.setGroupId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BigDeviceGroup> {
        @Override
        public Cursor<BigDeviceGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BigDeviceGroupCursor(tx, cursor, boxStore);
        }
    }
}
