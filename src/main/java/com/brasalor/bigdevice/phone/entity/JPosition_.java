/*
 * Describes JPosition to the ObjectBox store: its name, its entity ID, thirteen Property objects,
 * the ID property, an ID getter and the factory that creates JPositionCursor. Each EntityInfo
 * method returns a static constant, reached through the single __INSTANCE. JPositionCursor takes
 * the property IDs it writes with from the Property fields here, so the index and ID given to each
 * Property decide where its value is stored.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JPosition". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JPosition_ implements EntityInfo<JPosition> {

    public static final String __DB_NAME = "JPosition";

    /**
     * Differs from the 20 in FenceEntity_ and the 21 in FenceWarming_, so each entity in the model
     * has its own ID.
     */
    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<JPosition> __ENTITY_CLASS = JPosition.class;

    public static final CursorFactory<JPosition> __CURSOR_FACTORY = new JPositionCursor.Factory();

    @Internal
    static final JPositionIdGetter __ID_GETTER = new JPositionIdGetter();

    /**
     * Declared before any Property because each Property takes it as its entity, and static fields
     * initialise top to bottom.
     */
    public final static JPosition_ __INSTANCE = new JPosition_();

    /**
     * Unlike the other two entities, id comes first here, at index 0 with ID 1; every later
     * property also has an ID one above its index, up to sourceType at 12 and 13.
     */
    public final static Property<JPosition> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<JPosition> lat =
            new Property<>(__INSTANCE, 1, 2, double.class, "lat");

    public final static Property<JPosition> lng =
            new Property<>(__INSTANCE, 2, 3, double.class, "lng");

    public final static Property<JPosition> title =
            new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<JPosition> isNeedCoord =
            new Property<>(__INSTANCE, 4, 5, boolean.class, "isNeedCoord");

    public final static Property<JPosition> imei =
            new Property<>(__INSTANCE, 5, 6, long.class, "imei");

    public final static Property<JPosition> altitude =
            new Property<>(__INSTANCE, 6, 7, double.class, "altitude");

    public final static Property<JPosition> accuracy =
            new Property<>(__INSTANCE, 7, 8, float.class, "accuracy");

    public final static Property<JPosition> angel =
            new Property<>(__INSTANCE, 8, 9, float.class, "angel");

    public final static Property<JPosition> fontColor =
            new Property<>(__INSTANCE, 9, 10, int.class, "fontColor");

    public final static Property<JPosition> speed =
            new Property<>(__INSTANCE, 10, 11, float.class, "speed");

    public final static Property<JPosition> updateTime =
            new Property<>(__INSTANCE, 11, 12, long.class, "updateTime");

    public final static Property<JPosition> sourceType =
            new Property<>(__INSTANCE, 12, 13, String.class, "sourceType");

    /**
     * The array order matches each Property's index, from id at 0 to sourceType at 12.
     */
    @SuppressWarnings("unchecked")
    public final static Property<JPosition>[] __ALL_PROPERTIES = new Property[]{
            id,
            lat,
            lng,
            title,
            isNeedCoord,
            imei,
            altitude,
            accuracy,
            angel,
            fontColor,
            speed,
            updateTime,
            sourceType
    };

    /**
     * Same object as the first array element, returned by getIdProperty.
     */
    public final static Property<JPosition> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<JPosition> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    // Cursor support code

    @Override
    public Property<JPosition> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<JPosition>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<JPosition> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<JPosition> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class JPositionIdGetter implements IdGetter<JPosition> {
        /**
         * Returns the entity's stored ID field as is.
         */
        @Override
        public long getId(JPosition object) {
            return object.getId();
        }
    }
}
