/*
 * Describes the BigDeviceConfig entity to ObjectBox. Its static Property objects give each field's
 * ordinal, model id, type and name. The EntityInfo methods return these constants together with
 * the cursor factory and id getter, so the store and BigDeviceConfigCursor can map objects to
 * records. The same Property objects serve as query arguments.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BigDeviceConfig". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BigDeviceConfig_ implements EntityInfo<BigDeviceConfig> {


    public final static String __DB_NAME = "BigDeviceConfig";

    public final static int __ENTITY_ID = 10;

    public final static String __ENTITY_NAME = "BigDeviceConfig";

    public final static Class<BigDeviceConfig> __ENTITY_CLASS = BigDeviceConfig.class;

    public final static CursorFactory<BigDeviceConfig> __CURSOR_FACTORY = new BigDeviceConfigCursor.Factory();

    final static BigDeviceConfigIdGetter __ID_GETTER = new BigDeviceConfigIdGetter();

    /**
     * __INSTANCE is declared before the Property fields because each of them is built with it;
     * static fields initialise in textual order, so moving it below them would pass null.
     */
    public final static BigDeviceConfig_ __INSTANCE = new BigDeviceConfig_();

    /**
     * The third argument is the property id that the cursor uses, not the ordinal: channelName is
     * ordinal 0 but id 7.
     */
    public final static Property<BigDeviceConfig> channelName = new Property<>(__INSTANCE, 0, 7, String.class, "channelName");

    /**
     * Flagged as the id property (true), so the id getter reads it and put writes the assigned id
     * back through setId.
     */
    public final static Property<BigDeviceConfig> id = new Property<>(__INSTANCE, 1, 6, long.class, "id", true, "id");

    public final static Property<BigDeviceConfig> lastPower = new Property<>(__INSTANCE, 2, 9, byte.class, "lastPower");

    public final static Property<BigDeviceConfig> lastChannel = new Property<>(__INSTANCE, 3, 10, double.class, "lastChannel");

    /**
     * Listed in ordinal order, matching the second constructor argument of each Property.
     */
    public final static Property<BigDeviceConfig>[] __ALL_PROPERTIES = new Property[]{
            channelName,
            id,
            lastPower,
            lastChannel
    };

    public final static Property<BigDeviceConfig> __ID_PROPERTY = id;

    @Override
    public Property<BigDeviceConfig>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BigDeviceConfig> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BigDeviceConfig> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    	@Override
	public IdGetter<BigDeviceConfig> getIdGetter() {
       return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BigDeviceConfig> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    /**
     * Supplies an object's key by reading getId, the same field the cursor fills with the assigned
     * id.
     */
    static final class BigDeviceConfigIdGetter implements IdGetter<BigDeviceConfig> {
        @Override
        public long getId(BigDeviceConfig object) {
            return object.getId();
        }
    }


}
