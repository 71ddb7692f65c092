/*
 * Static description of Position for ObjectBox. It holds entity id 18, the names, Property handles
 * for lat, lng, altitude and id, and the cursor factory and id getter that the override methods
 * return. Position is the entity that FenceEntity's positions relation points to in MyObjectBox.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Position_ implements EntityInfo<Position> {

    public static final String __DB_NAME = "Position";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "Position";

    public final static Class<Position> __ENTITY_CLASS = Position.class;

    public final static CursorFactory<Position> __CURSOR_FACTORY = new PositionCursor.Factory();

    final static PositionIdGetter __ID_GETTER = new PositionIdGetter();

    /**
     * Must precede the Property fields below, which receive it during static initialization in
     * declaration order.
     */
    public static final Position_ __INSTANCE = new Position_();

    /**
     * Model ids 1 to 4 must match buildEntityPosition in MyObjectBox. Ordinals run from 0 to 3 in
     * the same order.
     */
    public static final Property<Position> lat = new Property<>(__INSTANCE, 0, 1, double.class, "lat");

    public static final Property<Position> lng = new Property<>(__INSTANCE, 1, 2, double.class, "lng");

    public static final Property<Position> altitude = new Property<>(__INSTANCE, 2, 3, double.class, "altitude");

    /**
     * The trailing true and name make this the id property, which is also what __ID_PROPERTY and
     * getIdProperty() return.
     */
    public static final Property<Position> id = new Property<>(__INSTANCE, 3, 4, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<Position>[] __ALL_PROPERTIES = new Property[]{
            lat,
            lng,
            altitude,
            id
    };

    public static final Property<Position> __ID_PROPERTY = id;

    @Override
    public Property<Position>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Position> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<Position> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "Position";
    }

    @Override
    public String getEntityName() {
        return "Position";
    }

    @Override
    public Class<Position> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID. Both must stay equal to 18, the id the model gives
        // Position.
        return 18;
    }

    @Override
    public IdGetter<Position> getIdGetter() {
        return __ID_GETTER;
    }

    static final class PositionIdGetter implements IdGetter<Position> {
        @Override
        public long getId(Position object) {
            // PositionCursor.getId() delegates here through ID_GETTER.
            return object.getId();
        }
    }

}
