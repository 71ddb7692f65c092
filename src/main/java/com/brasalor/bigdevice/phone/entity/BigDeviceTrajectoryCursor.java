/*
 * Writes BigDeviceTrajectory objects into ObjectBox through a native cursor handle. ObjectBox
 * calls the nested Factory to build the cursor inside a transaction. The static slot ids come from
 * BigDeviceTrajectory_, and put pairs each id with the entity's value. The time field serves as
 * the object's id, both when it is read through the shared id getter and when put writes the
 * store's answer back.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for accessing the properties of a {@link BigDeviceTrajectory} entity and its subclasses
 * in the database.
 * <p>
 * A Cursor is a low-level way to access data in ObjectBox.
 */
public final class BigDeviceTrajectoryCursor extends Cursor<BigDeviceTrajectory> {
    static final class Factory implements CursorFactory<BigDeviceTrajectory> {
        @Override
        public Cursor<BigDeviceTrajectory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BigDeviceTrajectoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final BigDeviceTrajectory_.BigDeviceTrajectoryIdGetter ID_GETTER = BigDeviceTrajectory_.__ID_GETTER;

    private final static int __ID_imei = BigDeviceTrajectory_.imei.id;
    private final static int __ID_lat = BigDeviceTrajectory_.lat.id;
    private final static int __ID_lng = BigDeviceTrajectory_.lng.id;
    private final static int __ID_angel = BigDeviceTrajectory_.angel.id;
    private final static int __ID_markerTime = BigDeviceTrajectory_.markerTime.id;
    private final static int __ID_distanceCount = BigDeviceTrajectory_.distanceCount.id;
    private final static int __ID_fontColor = BigDeviceTrajectory_.fontColor.id;

    public BigDeviceTrajectoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BigDeviceTrajectory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BigDeviceTrajectory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(BigDeviceTrajectory entity) {
        // Each collect call has a single double slot, its last pair, so lat goes in this first
        // call (flag 1, key 0) with the long and int fields, and lng needs the second call. A
        // property id of 0 marks an unused slot; a put that fits in one call passes flag 3
        // instead, as FenceEntityCursor does.
        collect313311(cursor, 0L, 1, 0, null, 0, null, 0, null, 0, null, __ID_imei, entity.getImei(), __ID_markerTime, entity.getMarkerTime(), __ID_distanceCount, entity.getDistanceCount(), __ID_angel, entity.getAngel(), __ID_fontColor, entity.getFontColor(), 0, 0, 0, 0.0F, __ID_lat, entity.getLat());
        long __assignedId = collect313311(cursor, entity.getTime(), 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_lng, entity.getLng());
        // The key returned by the final call replaces time on the entity, so the object in memory
        // carries the id it was stored under.
        entity.setTime(__assignedId);
        return __assignedId;
    }
}
