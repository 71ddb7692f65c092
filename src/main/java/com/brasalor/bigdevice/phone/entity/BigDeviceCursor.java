/*
 * Writes BigDevice objects into an ObjectBox store. put cannot fit every field into one native
 * call, so it streams them through a chain of collect calls on the same native cursor. The first
 * call carries PUT_FLAG_FIRST, the middle calls carry no flag, and only the last carries
 * PUT_FLAG_COMPLETE together with the key from getImei, so the object is stored only after all
 * slots are sent. The id the store returns becomes the object's imei. Property ids are read from
 * BigDevice_ once when the class loads, and the Factory creates a cursor for each transaction.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link BigDevice}. Implemented by ObjectBox.
 */
public final class BigDeviceCursor extends Cursor<BigDevice> {
    /**
     * Key lookup is delegated to the id getter held by BigDevice_ rather than read here directly.
     */
    private final static BigDevice_.BigDeviceIdGetter ID_GETTER = BigDevice_.__ID_GETTER;

    /**
     * Each constant caches the id of the matching BigDevice_ property, so put does not look it up
     * on every write; in any collect call, a slot with id 0 is unused.
     */
    private final static int __ID_tx = BigDevice_.tx.id;
    private final static int __ID_rx = BigDevice_.rx.id;
    private final static int __ID_groupId = BigDevice_.groupId.id;
    private final static int __ID_index = BigDevice_.index.id;
    private final static int __ID_name = BigDevice_.name.id;
    private final static int __ID_head = BigDevice_.head.id;
    private final static int __ID_speed = BigDevice_.speed.id;
    private final static int __ID_battery = BigDevice_.battery.id;
    private final static int __ID_lastLat = BigDevice_.lastLat.id;
    private final static int __ID_lastLng = BigDevice_.lastLng.id;
    private final static int __ID_altitude = BigDevice_.altitude.id;
    private final static int __ID_gpsStatus = BigDevice_.gpsStatus.id;
    private final static int __ID_senor = BigDevice_.senor.id;
    private final static int __ID_course = BigDevice_.course.id;
    private final static int __ID_lastLocationTime = BigDevice_.lastLocationTime.id;
    private final static int __ID_isVisibility = BigDevice_.isVisibility.id;
    private final static int __ID_isSel = BigDevice_.isSel.id;
    private final static int __ID_isSingleSel = BigDevice_.isSingleSel.id;
    private final static int __ID_index2 = BigDevice_.index2.id;
    private final static int __ID_isNetLocation = BigDevice_.isNetLocation.id;
    private final static int __ID_fontColor = BigDevice_.fontColor.id;
    private final static int __ID_isOnclick = BigDevice_.isOnclick.id;
    private final static int __ID_isDeleteTrajectory = BigDevice_.isDeleteTrajectory.id;
    private final static int __ID_shockLeve = BigDevice_.shockLeve.id;
    private final static int __ID_shockType = BigDevice_.shockType.id;
    private final static int __ID_locationZero = BigDevice_.locationZero.id;
    private final static int __ID_sound = BigDevice_.sound.id;
    private final static int __ID_led = BigDevice_.led.id;
    private final static int __ID_valueBackup1 = BigDevice_.valueBackup1.id;
    private final static int __ID_rotation = BigDevice_.rotation.id;
    private final static int __ID_poitDegree = BigDevice_.poitDegree.id;
    private final static int __ID_historyTraTime = BigDevice_.historyTraTime.id;
    private final static int __ID_trainingjudgment = BigDevice_.trainingjudgment.id;
    private final static int __ID_isOnlineBl = BigDevice_.isOnlineBl.id;
    private final static int __ID_isFlicker = BigDevice_.isFlicker.id;
    private final static int __ID_soundTime = BigDevice_.soundTime.id;
    private final static int __ID_isShowMarker = BigDevice_.isShowMarker.id;
    private final static int __ID_isShowTrajectory = BigDevice_.isShowTrajectory.id;
    private final static int __ID_speedPoint = BigDevice_.speedPoint.id;
    private final static int __ID_accuracy = BigDevice_.accuracy.id;
    private final static int __ID_satellite = BigDevice_.satellite.id;
    private final static int __ID_residenceStartTime = BigDevice_.residenceStartTime.id;
    private final static int __ID_residenceLat = BigDevice_.residenceLat.id;
    private final static int __ID_residenceLng = BigDevice_.residenceLng.id;
    private final static int __ID_residencetimes = BigDevice_.residencetimes.id;
    private final static int __ID_markerType = BigDevice_.markerType.id;
    private final static int __ID_dogImei = BigDevice_.dogImei.id;
    private final static int __ID_isTips = BigDevice_.isTips.id;
    private final static int __ID_iccid_1 = BigDevice_.iccid_1.id;
    private final static int __ID_iccid_2 = BigDevice_.iccid_2.id;
    private final static int __ID_isBark = BigDevice_.isBark.id;
    private final static int __ID_Hardware_version = BigDevice_.Hardware_version.id;
    private final static int __ID_distanceTime = BigDevice_.distanceTime.id;

    public BigDeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BigDevice_.__INSTANCE, boxStore);
    }

    /**
     * Returns an object's key through the shared id getter, without touching the database.
     */
    @Override
    public long getId(BigDevice entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object
     */
    @Override
    public long put(BigDevice entity) {
        String name = entity.getName();
        // Each null string is sent with slot id 0, so the store leaves that property out rather
        // than writing a value.
        int __id8 = name != null ? __ID_name : 0;
        String head = entity.getHead();
        int __id9 = head != null ? __ID_head : 0;
        String rotation = entity.getRotation();
        int __id21 = rotation != null ? __ID_rotation : 0;
        String iccid_1 = entity.getIccid_1();
        int __id43 = iccid_1 != null ? __ID_iccid_1 : 0;
        // Opens the object with PUT_FLAG_FIRST and sends the first four strings; the key argument
        // is 0 because it only matters on the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id8, name, __id9, head,
                __id21, rotation, __id43, iccid_1);
        String iccid_2 = entity.getIccid_2();
        int __id44 = iccid_2 != null ? __ID_iccid_2 : 0;
        String Hardware_version = entity.getHardware_version();
        int __id46 = Hardware_version != null ? __ID_Hardware_version : 0;
        // collect313311 takes id/value pairs in this order: three strings, one byte array, three
        // longs, three ints, one float and one double. Here the two remaining strings fill the
        // string slots, groupId and the two times go in the long slots, index, speed and battery
        // go in the int slots, accuracy goes in the float slot and tx goes in the double slot.
        collect313311(cursor, 0, 0, __id44, iccid_2, __id46, Hardware_version,
                0, null, 0, null, __ID_groupId, entity.getGroupId(),
                __ID_lastLocationTime, entity.getLastLocationTime(), __ID_historyTraTime, entity.getHistoryTraTime(),
                __ID_index, entity.getIndex(), __ID_speed, entity.getSpeed(),
                __ID_battery, entity.getBattery(), __ID_accuracy, entity.getAccuracy(),
                __ID_tx, entity.getTx());
        // Flag 0 marks a middle call that adds values to the pending object without starting or
        // finishing it; unused string, byte-array and int slots pass id 0 with null or 0.
        collect313311(cursor, 0, 0, 0, null, 0, null,
                0, null, 0, null, __ID_soundTime, entity.getSoundTime(),
                __ID_residenceStartTime, entity.getResidenceStartTime(), __ID_residencetimes, entity.getResidencetimes(),
                __ID_gpsStatus, entity.getGpsStatus(), __ID_senor, entity.getSenor(),
                __ID_course, entity.getCourse(), 0, 0,
                __ID_rx, entity.getRx());
        collect313311(cursor, 0, 0, 0, null, 0, null,
                0, null, 0, null, __ID_dogImei, entity.getDogImei(),
                __ID_distanceTime, entity.getDistanceTime(), __ID_index2, entity.getIndex2(),
                __ID_fontColor, entity.getFontColor(), __ID_shockLeve, entity.getShockLeve(),
                __ID_shockType, entity.getShockType(), 0, 0,
                __ID_lastLat, entity.getLastLat());
        collect313311(cursor, 0, 0, 0, null, 0, null,
                0, null, 0, null, __ID_locationZero, entity.getLocationZero(),
                __ID_sound, entity.getSound(), __ID_valueBackup1, entity.getValueBackup1(),
                __ID_speedPoint, entity.getSpeedPoint(), __ID_satellite, entity.getSatellite(),
                __ID_markerType, entity.getMarkerType(), 0, 0,
                __ID_lastLng, entity.getLastLng());
        // These calls have no boolean slot, so each flag is sent as 1 for true and 0 for false;
        // for example, isSel being true sends value 1 under __ID_isSel.
        collect313311(cursor, 0, 0, 0, null, 0, null,
                0, null, 0, null, __ID_isVisibility, entity.isVisibility() ? 1 : 0,
                __ID_isSel, entity.isSel() ? 1 : 0, __ID_isSingleSel, entity.isSingleSel() ? 1 : 0,
                __ID_isNetLocation, entity.isNetLocation() ? 1 : 0, __ID_isOnclick, entity.isOnclick() ? 1 : 0,
                __ID_isDeleteTrajectory, entity.isDeleteTrajectory() ? 1 : 0, 0, 0,
                __ID_altitude, entity.getAltitude());
        collect313311(cursor, 0, 0, 0, null, 0, null,
                0, null, 0, null, __ID_led, entity.getLed() ? 1 : 0,
                __ID_trainingjudgment, entity.getTrainingjudgment() ? 1 : 0, __ID_isOnlineBl, entity.isOnlineBl() ? 1 : 0,
                __ID_isFlicker, entity.isFlicker() ? 1 : 0, __ID_isShowMarker, entity.isShowMarker() ? 1 : 0,
                __ID_isShowTrajectory, entity.isShowTrajectory() ? 1 : 0, 0, 0,
                __ID_poitDegree, entity.getPoitDegree());
        // This must stay the last call, after every other slot has been sent: PUT_FLAG_COMPLETE
        // with the key from getImei finishes the object and returns the id the store used.
        long __assignedId = collect002033(cursor, entity.getImei(),
                PUT_FLAG_COMPLETE, __ID_isTips, entity.isTips() ? 1 : 0,
                __ID_isBark, entity.isBark() ? 1 : 0, 0, 0,
                0, 0, 0, 0,
                __ID_residenceLat, entity.getResidenceLat(), __ID_residenceLng, entity.getResidenceLng(),
                0, 0);
        // Writing the id back means a later put of the same object updates that record instead of
        // adding another.
        entity.setImei(__assignedId);
        return __assignedId;
    }

    /**
     * Lets the store create a BigDeviceCursor bound to a given transaction and native cursor
     * handle.
     */
    static final class Factory implements CursorFactory<BigDevice> {
        @Override
        public Cursor<BigDevice> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BigDeviceCursor(tx, cursor, boxStore);
        }
    }
}
