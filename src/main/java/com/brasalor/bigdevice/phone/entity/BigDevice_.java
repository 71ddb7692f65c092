/*
 * Describes the BigDevice entity to ObjectBox: entity id 8, its names, its Java class, a factory
 * for BigDeviceCursor, an id getter, and 54 Property objects at positions 0 through 53. A device
 * is keyed by its imei, which is flagged as the id property, set as __ID_PROPERTY and returned by
 * the id getter. Cursors label put slots with each Property's id, and queries take the same
 * objects. Static fields initialize in textual order, so __INSTANCE must be created before any
 * Property that passes it to its constructor. __ALL_PROPERTIES must also come after every Property
 * it lists, or it would hold nulls.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties for entity {@link BigDevice}. Can be used with QueryBuilder to build queries, see
 * {@link Property} for details.
 * <p>
 * Note: this class is generated together with {@link BigDeviceCursor}.
 */
public final class BigDevice_ implements EntityInfo<BigDevice> {

    /**
     * __DB_NAME and __ENTITY_NAME hold the same text, and getDbName and getEntityName below return
     * it again as literals, so a rename must touch all four places.
     */
    public static final String __DB_NAME = "BigDevice";

    /**
     * The entity id 8 is also returned as a literal by getEntityId, and it must differ from other
     * entities' ids, such as 9 for BigDeviceTrajectory.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "BigDevice";

    public static final Class<BigDevice> __ENTITY_CLASS = BigDevice.class;

    /**
     * A single shared factory that ObjectBox calls each time it needs a cursor for this entity
     * within a transaction.
     */
    public static final CursorFactory<BigDevice> __CURSOR_FACTORY = new BigDeviceCursor.Factory();

    /**
     * Reads imei from an object; cursors obtain ids through this getter, as
     * BigDeviceTrajectoryCursor does with its own.
     */
    static final BigDeviceIdGetter __ID_GETTER = new BigDeviceIdGetter();

    /**
     * One shared instance of this class, which every Property below refers back to as its owning
     * entity.
     */
    public static final BigDevice_ __INSTANCE = new BigDevice_();

    /**
     * The trailing true and name make imei the id property, so its stored value is the device's
     * key and no separate id field exists.
     */
    public static final Property<BigDevice> imei = new Property<>(__INSTANCE, 0, 1, long.class, "imei", true, "imei");

    public static final Property<BigDevice> tx = new Property<>(__INSTANCE, 1, 2, double.class, "tx");

    public static final Property<BigDevice> rx = new Property<>(__INSTANCE, 2, 3, double.class, "rx");

    public static final Property<BigDevice> groupId = new Property<>(__INSTANCE, 3, 4, long.class, "groupId");

    public static final Property<BigDevice> index = new Property<>(__INSTANCE, 4, 5, int.class, "index");

    public static final Property<BigDevice> name = new Property<>(__INSTANCE, 5, 6, String.class, "name");

    /**
     * Model ids do not follow positions: head sits at position 6 but has id 23, and isVisibility
     * at position 16 has id 13. A new property takes the next free position, here 54, plus an id
     * not used elsewhere in this class, since two Properties with one id would name the same
     * cursor slot.
     */
    public static final Property<BigDevice> head = new Property<>(__INSTANCE, 6, 23, String.class, "head");

    public static final Property<BigDevice> speed = new Property<>(__INSTANCE, 7, 19, int.class, "speed");

    public static final Property<BigDevice> battery = new Property<>(__INSTANCE, 8, 14, int.class, "battery");

    public static final Property<BigDevice> lastLat = new Property<>(__INSTANCE, 9, 15, double.class, "lastLat");

    public static final Property<BigDevice> lastLng = new Property<>(__INSTANCE, 10, 16, double.class, "lastLng");

    public static final Property<BigDevice> altitude = new Property<>(__INSTANCE, 11, 17, double.class, "altitude");

    public static final Property<BigDevice> gpsStatus = new Property<>(__INSTANCE, 12, 20, int.class, "gpsStatus");

    public static final Property<BigDevice> senor = new Property<>(__INSTANCE, 13, 21, int.class, "senor");

    public static final Property<BigDevice> course = new Property<>(__INSTANCE, 14, 22, int.class, "course");

    public static final Property<BigDevice> lastLocationTime = new Property<>(__INSTANCE, 15, 18, long.class, "lastLocationTime");

    public static final Property<BigDevice> isVisibility = new Property<>(__INSTANCE, 16, 13, boolean.class, "isVisibility");

    public static final Property<BigDevice> isSel = new Property<>(__INSTANCE, 17, 24, boolean.class, "isSel");

    /**
     * isSingleSel has id 56 while its neighbours have ids 24 and 25; because values are matched by
     * id, such gaps do not shift any other slot.
     */
    public static final Property<BigDevice> isSingleSel = new Property<>(__INSTANCE, 18, 56, boolean.class, "isSingleSel");

    public static final Property<BigDevice> index2 = new Property<>(__INSTANCE, 19, 25, int.class, "index2");

    public static final Property<BigDevice> isNetLocation = new Property<>(__INSTANCE, 20, 26, boolean.class, "isNetLocation");

    public static final Property<BigDevice> fontColor = new Property<>(__INSTANCE, 21, 28, int.class, "fontColor");

    public static final Property<BigDevice> isOnclick = new Property<>(__INSTANCE, 22, 29, boolean.class, "isOnclick");

    public static final Property<BigDevice> isDeleteTrajectory = new Property<>(__INSTANCE, 23, 30, boolean.class, "isDeleteTrajectory");

    public static final Property<BigDevice> shockLeve = new Property<>(__INSTANCE, 24, 31, int.class, "shockLeve");

    public static final Property<BigDevice> shockType = new Property<>(__INSTANCE, 25, 54, int.class, "shockType");

    public static final Property<BigDevice> locationZero = new Property<>(__INSTANCE, 26, 32, int.class, "locationZero");

    public static final Property<BigDevice> sound = new Property<>(__INSTANCE, 27, 34, int.class, "sound");

    public static final Property<BigDevice> led = new Property<>(__INSTANCE, 28, 35, boolean.class, "led");

    public static final Property<BigDevice> valueBackup1 = new Property<>(__INSTANCE, 29, 36, int.class, "valueBackup1");

    public static final Property<BigDevice> rotation = new Property<>(__INSTANCE, 30, 42, String.class, "rotation");

    public static final Property<BigDevice> poitDegree = new Property<>(__INSTANCE, 31, 66, double.class, "poitDegree");

    public static final Property<BigDevice> historyTraTime = new Property<>(__INSTANCE, 32, 33, long.class, "historyTraTime");

    public static final Property<BigDevice> trainingjudgment = new Property<>(__INSTANCE, 33, 45, boolean.class, "trainingjudgment");

    public static final Property<BigDevice> isOnlineBl = new Property<>(__INSTANCE, 34, 52, boolean.class, "isOnlineBl");

    public static final Property<BigDevice> isFlicker = new Property<>(__INSTANCE, 35, 53, boolean.class, "isFlicker");

    public static final Property<BigDevice> soundTime = new Property<>(__INSTANCE, 36, 55, long.class, "soundTime");

    public static final Property<BigDevice> isShowMarker = new Property<>(__INSTANCE, 37, 51, boolean.class, "isShowMarker");

    public static final Property<BigDevice> isShowTrajectory = new Property<>(__INSTANCE, 38, 58, boolean.class, "isShowTrajectory");

    public static final Property<BigDevice> speedPoint = new Property<>(__INSTANCE, 39, 59, int.class, "speedPoint");

    /**
     * accuracy is the only float property. The others use long, int, double, boolean or String,
     * and six are String: name, head, rotation, iccid_1, iccid_2 and Hardware_version.
     */
    public static final Property<BigDevice> accuracy = new Property<>(__INSTANCE, 40, 60, float.class, "accuracy");

    public static final Property<BigDevice> satellite = new Property<>(__INSTANCE, 41, 61, int.class, "satellite");

    public static final Property<BigDevice> residenceStartTime = new Property<>(__INSTANCE, 42, 62, long.class, "residenceStartTime");

    public static final Property<BigDevice> residenceLat = new Property<>(__INSTANCE, 43, 63, double.class, "residenceLat");

    public static final Property<BigDevice> residenceLng = new Property<>(__INSTANCE, 44, 64, double.class, "residenceLng");

    public static final Property<BigDevice> residencetimes = new Property<>(__INSTANCE, 45, 65, long.class, "residencetimes");

    public static final Property<BigDevice> markerType = new Property<>(__INSTANCE, 46, 67, int.class, "markerType");

    public static final Property<BigDevice> dogImei = new Property<>(__INSTANCE, 47, 68, long.class, "dogImei");

    public static final Property<BigDevice> isTips = new Property<>(__INSTANCE, 48, 69, boolean.class, "isTips");

    public static final Property<BigDevice> iccid_1 = new Property<>(__INSTANCE, 49, 70, String.class, "iccid_1");

    public static final Property<BigDevice> iccid_2 = new Property<>(__INSTANCE, 50, 71, String.class, "iccid_2");

    public static final Property<BigDevice> isBark = new Property<>(__INSTANCE, 51, 72, boolean.class, "isBark");

    public static final Property<BigDevice> Hardware_version = new Property<>(__INSTANCE, 52, 73, String.class, "Hardware_version");

    public static final Property<BigDevice> distanceTime = new Property<>(__INSTANCE, 53, 75, long.class, "distanceTime");

    /**
     * Entries must keep the order of the positions given to each Property, from 0 for imei through
     * 53 for distanceTime; getAllProperties hands out this same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BigDevice>[] __ALL_PROPERTIES = new Property[]{
        imei,
        tx,
        rx,
        groupId,
        index,
        name,
        head,
        speed,
        battery,
        lastLat,
        lastLng,
        altitude,
        gpsStatus,
        senor,
        course,
        lastLocationTime,
        isVisibility,
        isSel,
        isSingleSel,
        index2,
        isNetLocation,
        fontColor,
        isOnclick,
        isDeleteTrajectory,
        shockLeve,
        shockType,
        locationZero,
        sound,
        led,
        valueBackup1,
        rotation,
        poitDegree,
        historyTraTime,
        trainingjudgment,
        isOnlineBl,
        isFlicker,
        soundTime,
        isShowMarker,
        isShowTrajectory,
        speedPoint,
        accuracy,
        satellite,
        residenceStartTime,
        residenceLat,
        residenceLng,
        residencetimes,
        markerType,
        dogImei,
        isTips,
        iccid_1,
        iccid_2,
        isBark,
        Hardware_version,
        distanceTime
    };

    /**
     * This must be the same Property the id getter reads, imei, so that lookups by id and puts
     * agree on the key.
     */
    public static final Property<BigDevice> __ID_PROPERTY = imei;

    @SuppressWarnings("unchecked")
    @Override
    public Property<BigDevice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<BigDevice> getIdGetter() {
        return __ID_GETTER;
    }

    static final class BigDeviceIdGetter implements IdGetter<BigDevice> {
        @Override
        public long getId(BigDevice object) {
            // Returns imei as the id, so two BigDevice objects with equal imei values map to one
            // record, and putting the second replaces the first.
            return object.getImei();
        }
    }

    @Override
    public CursorFactory<BigDevice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<BigDevice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // A literal copy of __ENTITY_NAME; keep the two in step.
        return "BigDevice";
    }

    @Override
    public String getDbName() {
        return "BigDevice";
    }

    @Override
    public Property<BigDevice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        // A literal copy of __ENTITY_ID.
        return 8;
    }

}
