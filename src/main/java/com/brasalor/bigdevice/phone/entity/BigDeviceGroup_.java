/*
 * Describes BigDeviceGroup to ObjectBox. Its static Property objects record each field's ordinal,
 * model id, type and name. The EntityInfo methods return these constants plus the cursor factory
 * and id getter, which together let the store and BigDeviceGroupCursor turn objects into records
 * and back. The same Property objects are what queries refer to.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BigDeviceGroup". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BigDeviceGroup_ implements EntityInfo<BigDeviceGroup> {


    public final static String __DB_NAME = "BigDeviceGroup";

    public final static int __ENTITY_ID = 7;

    public final static String __ENTITY_NAME = "BigDeviceGroup";

    public final static Class<BigDeviceGroup> __ENTITY_CLASS = BigDeviceGroup.class;

    public final static CursorFactory<BigDeviceGroup> __CURSOR_FACTORY = new BigDeviceGroupCursor.Factory();

    final static BigDeviceGroupIdGetter __ID_GETTER = new BigDeviceGroupIdGetter();

    /**
     * Must be initialised before the Property fields below, which pass it to their constructors;
     * static initialisers run in declaration order, so a later position would hand them null.
     */
    public final static BigDeviceGroup_ __INSTANCE = new BigDeviceGroup_();

    /**
     * groupId is flagged as the id property, so getIdProperty, the id getter and the cursor's put
     * all key on it.
     */
    public final static Property<BigDeviceGroup> groupId = new Property<>(__INSTANCE, 0, 1, long.class, "groupId", true, "groupId");

    public final static Property<BigDeviceGroup> groupName = new Property<>(__INSTANCE, 1, 2, String.class, "groupName");

    public final static Property<BigDeviceGroup> groupThemeColor = new Property<>(__INSTANCE, 2, 3, int.class, "groupThemeColor");

    public final static Property<BigDeviceGroup> deviceCount = new Property<>(__INSTANCE, 3, 4, int.class, "deviceCount");

    public final static Property<BigDeviceGroup> isVisibility = new Property<>(__INSTANCE, 4, 5, boolean.class, "isVisibility");

    /**
     * Ordered by ordinal, matching the second constructor argument of each Property, 0 through 4.
     */
    public final static Property<BigDeviceGroup>[] __ALL_PROPERTIES = new Property[]{
            groupId,
            groupName,
            groupThemeColor,
            deviceCount,
            isVisibility
    };

    public final static Property<BigDeviceGroup> __ID_PROPERTY = groupId;

    @Override
    public Property<BigDeviceGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BigDeviceGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BigDeviceGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    	@Override
	public IdGetter<BigDeviceGroup> getIdGetter() {
       return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BigDeviceGroup> getEntityClass() {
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
     * Supplies an object's key by reading getGroupId, the field the cursor also writes the
     * assigned id into.
     */
    static final class BigDeviceGroupIdGetter implements IdGetter<BigDeviceGroup> {
        @Override
        public long getId(BigDeviceGroup object) {
            return object.getGroupId();
        }
    }


}
