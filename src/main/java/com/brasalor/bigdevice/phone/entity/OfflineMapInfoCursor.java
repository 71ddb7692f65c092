/*
 * Writes OfflineMapInfo objects into the store. put() reads each field through its getter and
 * passes the values, keyed by property ids cached from OfflineMapInfo_, to native collect calls.
 * It then copies the id that the store returns back onto the object. Factory lets the store create
 * one of these cursors for a given transaction and native handle.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Entity class OfflineMapInfo.
 */
@SuppressWarnings("unused")
public final class OfflineMapInfoCursor extends Cursor<OfflineMapInfo> {

    private static final OfflineMapInfo_.OfflineMapInfoIdGetter ID_GETTER = OfflineMapInfo_.__ID_GETTER;


    /**
     * Property ids are cached once so that put() does not look them up on every call. Each one
     * equals the model id in MyObjectBox, for example 1 for areaName and 8 for sizeStr.
     */
    private final static int __ID_areaName = OfflineMapInfo_.areaName.id;

    private final static int __ID_lat = OfflineMapInfo_.lat.id;

    private final static int __ID_lng = OfflineMapInfo_.lng.id;

    private final static int __ID_count = OfflineMapInfo_.count.id;

    private final static int __ID_sizeStr = OfflineMapInfo_.sizeStr.id;

    private final static int __ID_currentCount = OfflineMapInfo_.currentCount.id;

    private final static int __ID_tileSize = OfflineMapInfo_.tileSize.id;

    public OfflineMapInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OfflineMapInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OfflineMapInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID: an arbitrary number unique only within this entity.
     */
    @Override
    public long put(OfflineMapInfo entity) {
        String areaName = entity.getAreaName();
        // A null string is passed with property id 0, which leaves that slot unused instead of
        // writing the value. sizeStr is handled the same way on the next line.
        int __id1 = areaName != null ? __ID_areaName : 0;
        String sizeStr = entity.getSizeStr();
        int __id5 = sizeStr != null ? __ID_sizeStr : 0;

        // Properties are written in two passes; the second completes the put and yields the ID
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id1, areaName, __id5, sizeStr,
                0, null, 0, null,
                __ID_count, entity.getCount(), __ID_currentCount, entity.getCurrentCount(), __ID_tileSize, entity.getTileSize(),
                0, 0, 0, 0,
                0, 0, 0, 0,
                __ID_lat, entity.getLat());
        // The second call passes the entity's current id, completes the put and returns the id
        // actually stored. lng is the only column left here, because the first call already
        // carried the other six: areaName, sizeStr, count, currentCount, tileSize and lat.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __ID_lng, entity.getLng());
        // Writing the assigned id back means a later put of the same object targets this row again
        // instead of inserting a new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<OfflineMapInfo> {
        @Override
        public Cursor<OfflineMapInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OfflineMapInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
