/*
 * Writes Position objects into the store with a single native call that carries all three double
 * columns, then stores the returned id back on the object. Factory builds this cursor for a
 * transaction and its native handle.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for Entity class Position.
 */
@SuppressWarnings("unused")
public final class PositionCursor extends Cursor<Position> {

    private static final Position_.PositionIdGetter ID_GETTER = Position_.__ID_GETTER;


    private final static int __ID_lat = Position_.lat.id;

    private final static int __ID_lng = Position_.lng.id;

    private final static int __ID_altitude = Position_.altitude.id;

    public PositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Position_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Position entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID: an arbitrary number unique only within this entity.
     */
    @Override
    public long put(Position entity) {

        // Three doubles fit in one call, so it is flagged as both first and complete.
        // OfflineMapInfoCursor, by contrast, splits its seven columns over two calls. Unused slots
        // are passed with property id 0.
        long __assignedId = collect002033(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0,
                __ID_lat, entity.getLat(), __ID_lng, entity.getLng(), __ID_altitude, entity.getAltitude());
        // Keeps the object's id in step with its stored row, so later puts of the same object
        // reach that row.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<Position> {
        @Override
        public Cursor<Position> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PositionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
