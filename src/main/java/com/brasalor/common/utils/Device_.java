/*
 * Describes the Device entity schema to ObjectBox. It holds the database name, the cursor factory,
 * the ID getter and one Property per field, and the EntityInfo getters just return these static
 * fields. Each Property gets an ordinal, a property ID that must match MyObjectBox, a Java type
 * and a name. DeviceCursor reads the id of these properties on every put.
 */
package com.brasalor.common.utils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Device".
 */
public final class Device_ implements EntityInfo<Device> {

    public static final Class<Device> __ENTITY_CLASS = Device.class;


    public static final String __DB_NAME = "Device";


    public static final CursorFactory<Device> __CURSOR_FACTORY = new DeviceCursor.Factory();


    @Internal
    static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();

    /**
     * Static fields initialize in textual order, so __INSTANCE must come before the Property
     * fields. If it were moved below them, each Property would receive null as its entity.
     */
    public final static Device_ __INSTANCE = new Device_();


    /**
     * The second argument is the ordinal, which is the position in __ALL_PROPERTIES. The third is
     * the property ID, which must match the id(...) given for "name" in MyObjectBox.
     */
    public final static Property<Device> name = new Property<>(__INSTANCE, 0, 1, String.class, "name");

    public final static Property<Device> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");

    public final static Property<Device> status = new Property<>(__INSTANCE, 2, 3, boolean.class, "status");

    public final static Property<Device> bluetoothStatus = new Property<>(__INSTANCE, 3, 4, String.class, "bluetoothStatus");

    /**
     * Ordinal and ID can differ: time has ordinal 4 but ID 6, because ID 5 belongs to the id
     * property.
     */
    public final static Property<Device> time = new Property<>(__INSTANCE, 4, 6, long.class, "time");

    public final static Property<Device> isReConnect = new Property<>(__INSTANCE, 5, 7, String.class, "isReConnect");

    public final static Property<Device> imei = new Property<>(__INSTANCE, 6, 8, String.class, "imei");

    /**
     * The true argument marks this as the ID property, which matches __ID_PROPERTY and flags(1) in
     * MyObjectBox. It is listed last with ordinal 7 while keeping ID 5.
     */
    public final static Property<Device> id = new Property<>(__INSTANCE, 7, 5, long.class, "id", true, "id");

    /**
     * The order of this array must follow the ordinals 0 to 7 given above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Device>[] __ALL_PROPERTIES = new Property[]{
            name,
            mac,
            status,
            bluetoothStatus,
            time,
            isReConnect,
            imei,
            id
    };

    public final static Property<Device> __ID_PROPERTY = id;

    @Override
    public Property<Device>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Device> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Device> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Device> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Device> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class DeviceIdGetter implements IdGetter<Device> {
        @Override
        public long getId(Device object) {
            return object.getId();
        }
    }

    /**
     * These are compile-time constants, so the getters above can use them even though they are
     * declared later.
     */
    public static final String __ENTITY_NAME = "Device";

    public static final int __ENTITY_ID = 1;


}
