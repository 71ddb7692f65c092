/*
 * Describes the BigDeviceTrajectory entity to ObjectBox: its entity id 9, its names, its Java
 * class, its cursor factory, its id getter and one Property per stored field. The cursor reads
 * each Property's id to label its put slots, and queries use the same Property objects. The time
 * field is the id: it is flagged as such, set as __ID_PROPERTY and read by the id getter. Static
 * fields initialize from top to bottom, so __INSTANCE must stay above the Property fields that
 * pass it to their constructors.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties for entity {@link BigDeviceTrajectory}. Can be used with
 * QueryBuilder to build queries, see {@link Property} for details.
 * <p>
 * Note: this class is generated together with {@link BigDeviceTrajectoryCursor}.
 */
public final class BigDeviceTrajectory_ implements EntityInfo<BigDeviceTrajectory> {

    public static final String __DB_NAME = "BigDeviceTrajectory";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "BigDeviceTrajectory";

    public static final Class<BigDeviceTrajectory> __ENTITY_CLASS = BigDeviceTrajectory.class;

    public static final CursorFactory<BigDeviceTrajectory> __CURSOR_FACTORY = new BigDeviceTrajectoryCursor.Factory();

    static final BigDeviceTrajectoryIdGetter __ID_GETTER = new BigDeviceTrajectoryIdGetter();

    public static final BigDeviceTrajectory_ __INSTANCE = new BigDeviceTrajectory_();

    /**
     * The first number is the Property's position in __ALL_PROPERTIES and the second is its model
     * id. For lat that is position 1 and id 3, so the two numbers need not match.
     */
    public static final Property<BigDeviceTrajectory> imei = new Property<>(__INSTANCE, 0, 1, long.class, "imei");

    public static final Property<BigDeviceTrajectory> lat = new Property<>(__INSTANCE, 1, 3, double.class, "lat");

    public static final Property<BigDeviceTrajectory> lng = new Property<>(__INSTANCE, 2, 4, double.class, "lng");

    /**
     * The extra true and name arguments mark time as the id property, which matches __ID_PROPERTY
     * and the id getter below.
     */
    public static final Property<BigDeviceTrajectory> time = new Property<>(__INSTANCE, 3, 9, long.class, "time", true, "time");

    public static final Property<BigDeviceTrajectory> angel = new Property<>(__INSTANCE, 4, 10, int.class, "angel");

    public static final Property<BigDeviceTrajectory> markerTime = new Property<>(__INSTANCE, 5, 11, long.class, "markerTime");

    public static final Property<BigDeviceTrajectory> distanceCount = new Property<>(__INSTANCE, 6, 12, long.class, "distanceCount");

    public static final Property<BigDeviceTrajectory> fontColor = new Property<>(__INSTANCE, 7, 13, int.class, "fontColor");

    /**
     * Entries must follow the first constructor number of each Property, 0 through 7.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BigDeviceTrajectory>[] __ALL_PROPERTIES = new Property[]{
        imei,
        lat,
        lng,
        time,
        angel,
        markerTime,
        distanceCount,
        fontColor
    };

    public static final Property<BigDeviceTrajectory> __ID_PROPERTY = time;

    @SuppressWarnings("unchecked")
    @Override
    public Property<BigDeviceTrajectory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    static final class BigDeviceTrajectoryIdGetter implements IdGetter<BigDeviceTrajectory> {
        @Override
        public long getId(BigDeviceTrajectory object) {
            return object.getTime();
        }
    }

    @Override
    public CursorFactory<BigDeviceTrajectory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BigDeviceTrajectory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<BigDeviceTrajectory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns a literal that repeats __ENTITY_NAME, so the two must change together, as must
        // getDbName and getEntityId with their constants.
        return "BigDeviceTrajectory";
    }

    @Override
    public String getDbName() {
        return "BigDeviceTrajectory";
    }

    @Override
    public Property<BigDeviceTrajectory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 9;
    }

}
