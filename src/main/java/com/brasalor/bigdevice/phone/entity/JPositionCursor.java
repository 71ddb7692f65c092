/*
 * Writes JPosition objects into the store with two native collect calls, because the entity has
 * more fields than one call carries. The first call, flagged PUT_FLAG_FIRST with ID 0, sends
 * title, sourceType, imei, updateTime, fontColor, isNeedCoord, accuracy and lat. The second,
 * flagged PUT_FLAG_COMPLETE with the entity's ID, sends angel, speed, lng and altitude and returns
 * the ID, which put sets on the entity. Factory builds cursors for JPosition_.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for table "JPosition".
 *
 */
public final class JPositionCursor extends Cursor<JPosition> {
    /**
     * Property IDs come from JPosition_ once, so put can pass them as plain ints.
     */
    private static final JPosition_.JPositionIdGetter ID_GETTER = JPosition_.__ID_GETTER;
    private final static int __ID_lat = JPosition_.lat.id;
    private final static int __ID_lng = JPosition_.lng.id;
    private final static int __ID_title = JPosition_.title.id;
    private final static int __ID_isNeedCoord = JPosition_.isNeedCoord.id;
    private final static int __ID_imei = JPosition_.imei.id;
    private final static int __ID_altitude = JPosition_.altitude.id;
    private final static int __ID_accuracy = JPosition_.accuracy.id;
    private final static int __ID_angel = JPosition_.angel.id;
    private final static int __ID_fontColor = JPosition_.fontColor.id;
    private final static int __ID_speed = JPosition_.speed.id;
    private final static int __ID_updateTime = JPosition_.updateTime.id;
    private final static int __ID_sourceType = JPosition_.sourceType.id;

    public JPositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JPosition_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(JPosition entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or ToOne property fields with database
     * generated value(s).
     */
    @Override
    public long put(JPosition entity) {
        String title = entity.getTitle();
        // Null strings are sent with property ID 0 so the call skips the slot; a null title sends
        // (0, null) and leaves title unwritten.
        int __id1 = title != null ? __ID_title : 0;
        String sourceType = entity.getSourceType();
        int __id2 = sourceType != null ? __ID_sourceType : 0;

        double lat = entity.getLat();
        double lng = entity.getLng();
        long imei = entity.getImei();
        boolean isNeedCoord = entity.isNeedCoord();
        long updateTime = entity.getUpdateTime();
        int fontColor = entity.getFontColor();
        float accuracy = entity.getAccuracy();
        // This call opens the put with PUT_FLAG_FIRST and no ID, and its return value is ignored.
        // Booleans travel as 1 or 0 in a numeric slot, and empty slots carry property ID 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id1, title, __id2, sourceType, 0, null, 0, null,
                __ID_imei, imei,
                __ID_updateTime,updateTime,
                __ID_fontColor, fontColor,
                __ID_isNeedCoord,isNeedCoord?1:0,
                0, 0, 
                0, 0, 
                __ID_accuracy,accuracy,
                __ID_lat,lat);
        // These four fields are read only now because they go in the second call.
        float angel = entity.getAngel();
        float speed = entity.getSpeed();
        double altitude = entity.getAltitude();

        // PUT_FLAG_COMPLETE ends the write begun by the first call. Only this call gets the
        // entity's ID, and only its result is the ID the store used.
        long __assignedId = collect002033(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, 0, 0, 0,
                __ID_angel,angel,
                __ID_speed,speed,
                0,0,
                __ID_lng,lng,
                __ID_altitude,altitude,
                0,0);
        // The returned ID is set on the entity so it matches the stored record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<JPosition> {
        /**
         * Returns a fresh JPositionCursor for the given transaction and native handle.
         */
        @Override
        public Cursor<JPosition> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JPositionCursor(tx, cursor, boxStore);
        }
    }
}
