/*
 * Describes BigDeviceIndex to ObjectBox. Static Property objects give each of its three fields an
 * ordinal, model id, type and name. The EntityInfo methods return them with the cursor factory and
 * id getter, so the store and BigDeviceIndexCursor can map objects to records. The same Property
 * objects are used in queries.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BigDeviceIndex". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BigDeviceIndex_ implements EntityInfo<BigDeviceIndex> {


    public final static String __DB_NAME = "BigDeviceIndex";

    public final static int __ENTITY_ID = 11;

    public final static String __ENTITY_NAME = "BigDeviceIndex";

    public final static Class<BigDeviceIndex> __ENTITY_CLASS = BigDeviceIndex.class;

    public final static CursorFactory<BigDeviceIndex> __CURSOR_FACTORY = new BigDeviceIndexCursor.Factory();

    final static BigDeviceIndexIdGetter __ID_GETTER = new BigDeviceIndexIdGetter();

    /**
     * Declared before the Property fields because they are constructed with it, and static fields
     * initialise from top to bottom.
     */
    public final static BigDeviceIndex_ __INSTANCE = new BigDeviceIndex_();

    /**
     * index, not imei, is the id property, so the store keys records by index while imei is an
     * ordinary long field.
     */
    public final static Property<BigDeviceIndex> index = new Property<>(__INSTANCE, 0, 1, long.class, "index", true, "index");

    public final static Property<BigDeviceIndex> imei = new Property<>(__INSTANCE, 1, 2, long.class, "imei");

    public final static Property<BigDeviceIndex> isExis = new Property<>(__INSTANCE, 2, 3, boolean.class, "isExis");

    /**
     * Kept in ordinal order, matching each Property's second constructor argument.
     */
    public final static Property<BigDeviceIndex>[] __ALL_PROPERTIES = new Property[]{
            index,
            imei,
            isExis
    };

    public final static Property<BigDeviceIndex> __ID_PROPERTY = index;

    @Override
    public Property<BigDeviceIndex>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BigDeviceIndex> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BigDeviceIndex> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    	@Override
	public IdGetter<BigDeviceIndex> getIdGetter() {
       return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BigDeviceIndex> getEntityClass() {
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
     * Reads getIndex, the same field that BigDeviceIndexCursor.put fills with the assigned id.
     */
    static final class BigDeviceIndexIdGetter implements IdGetter<BigDeviceIndex> {
        @Override
        public long getId(BigDeviceIndex object) {
            return object.getIndex();
        }
    }


}
