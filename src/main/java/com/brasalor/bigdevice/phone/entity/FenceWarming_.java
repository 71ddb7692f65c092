/*
 * Describes FenceWarming to the ObjectBox store: its name, its entity ID, one Property per
 * persisted field, the ID property, an ID getter and the factory that builds FenceWarmingCursor.
 * The EntityInfo methods return only these static constants, reached through __INSTANCE.
 * FenceWarmingCursor reads its property IDs and ID getter from here, so the numbers here decide
 * which stored slot each field goes into.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FenceWarming". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FenceWarming_ implements EntityInfo<FenceWarming> {

    public static final String __DB_NAME = "FenceWarming";

    /**
     * Each entity needs its own ID in the model: FenceEntity_ uses 20 and JPosition_ uses 22.
     */
    public static final int __ENTITY_ID = 21;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<FenceWarming> __ENTITY_CLASS = FenceWarming.class;

    public static final CursorFactory<FenceWarming> __CURSOR_FACTORY = new FenceWarmingCursor.Factory();

    @Internal
    static final FenceWarmingIdGetter __ID_GETTER = new FenceWarmingIdGetter();

    /**
     * Must precede the Property fields, which take it as their entity; declared later, it would
     * still be null when they are built.
     */
    public final static FenceWarming_ __INSTANCE = new FenceWarming_();

    /**
     * Here each property ID is its index plus one: tsm is index 3, ID 4, and id is index 5, ID 6.
     */
    public final static Property<FenceWarming> name =
            new Property<>(__INSTANCE, 0, 1, String.class, "name");

    public final static Property<FenceWarming> fenceName =
            new Property<>(__INSTANCE, 1, 2, String.class, "fenceName");

    public final static Property<FenceWarming> fontColor =
            new Property<>(__INSTANCE, 2, 3, int.class, "fontColor");

    public final static Property<FenceWarming> tsm =
            new Property<>(__INSTANCE, 3, 4, long.class, "tsm");

    public final static Property<FenceWarming> updateTime =
            new Property<>(__INSTANCE, 4, 5, long.class, "updateTime");

    /**
     * The true flag makes this the ID property returned by getIdProperty.
     */
    public final static Property<FenceWarming> id =
            new Property<>(__INSTANCE, 5, 6, long.class, "id", true, "id");

    /**
     * Listed in index order, so each property's index is also its position in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FenceWarming>[] __ALL_PROPERTIES = new Property[]{
            name,
            fenceName,
            fontColor,
            tsm,
            updateTime,
            id
    };

    public final static Property<FenceWarming> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<FenceWarming> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    // Cursor support code

    @Override
    public Property<FenceWarming> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<FenceWarming>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<FenceWarming> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FenceWarming> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * FenceWarmingCursor takes this instance through __ID_GETTER for its getId.
     */
    @Internal
    static final class FenceWarmingIdGetter implements IdGetter<FenceWarming> {
        @Override
        public long getId(FenceWarming object) {
            // Returns the entity's current ID unchanged.
            return object.getId();
        }
    }
}
