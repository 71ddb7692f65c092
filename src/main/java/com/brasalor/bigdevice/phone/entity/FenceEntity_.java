/*
 * Describes FenceEntity to the ObjectBox store: its name, its entity ID, one Property per
 * persisted field, the ID property, an ID getter, a cursor factory and a to-many relation to
 * Position. Each EntityInfo method only returns one of these static constants, so the store
 * reaches all of them through the single __INSTANCE. Each Property is built from __INSTANCE, its
 * index in __ALL_PROPERTIES, its property ID in the store model, its Java type and its name.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "FenceEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FenceEntity_ implements EntityInfo<FenceEntity> {

    public static final String __DB_NAME = "FenceEntity";

    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<FenceEntity> __ENTITY_CLASS = FenceEntity.class;

    public static final CursorFactory<FenceEntity> __CURSOR_FACTORY = new FenceEntityCursor.Factory();

    /**
     * Cursors reuse this getter (FenceEntityCursor gets it through __ID_GETTER) to read an
     * object's ID without reflection.
     */
    @Internal
    static final FenceEntityIdGetter __ID_GETTER = new FenceEntityIdGetter();

    /**
     * Must stay above the Property and RelationInfo fields: static fields initialise in text
     * order, so any of them declared earlier would receive null as its entity.
     */
    public final static FenceEntity_ __INSTANCE = new FenceEntity_();

    /**
     * The second number is the index and the third the model property ID, and the two differ: name
     * is index 0 but ID 2, fontColor index 3 but ID 7, and id has ID 1.
     */
    public final static Property<FenceEntity> name =
            new Property<>(__INSTANCE, 0, 2, String.class, "name");

    public final static Property<FenceEntity> isOpenFence =
            new Property<>(__INSTANCE, 1, 3, boolean.class, "isOpenFence");

    public final static Property<FenceEntity> isOpenVibration =
            new Property<>(__INSTANCE, 2, 4, boolean.class, "isOpenVibration");

    public final static Property<FenceEntity> fontColor =
            new Property<>(__INSTANCE, 3, 7, int.class, "fontColor");

    public final static Property<FenceEntity> uid =
            new Property<>(__INSTANCE, 4, 6, long.class, "uid");

    /**
     * The extra true marks this property as the entity ID, and the last argument gives its stored
     * name.
     */
    public final static Property<FenceEntity> id =
            new Property<>(__INSTANCE, 5, 1, long.class, "id", true, "id");

    /**
     * Array order follows the index given to each Property, so __ALL_PROPERTIES[k] is the property
     * built with index k, with id last at 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FenceEntity>[] __ALL_PROPERTIES = new Property[]{
            name,
            isOpenFence,
            isOpenVibration,
            fontColor,
            uid,
            id
    };
    public final static Property<FenceEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<FenceEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    // Cursor support code

    @Override
    public Property<FenceEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<FenceEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<FenceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FenceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    // To-many relations

    public static final RelationInfo<FenceEntity, Position> positions =
            new RelationInfo<>(__INSTANCE, Position_.__INSTANCE,
                    new ToManyGetter<FenceEntity, Position>() {
                // Hands the store the entity's own positions list rather than a copy, so reads and
                // changes of the relation go through that field; the 8 passed after this getter
                // identifies the relation in the model.
                @Override
                public List<Position> getToMany(FenceEntity target) {
                    return target.positions;
                }
            }, 8);

    @Internal
    static final class FenceEntityIdGetter implements IdGetter<FenceEntity> {
        @Override
        public long getId(FenceEntity object) {
            // Simply reads the long ID off the entity; nothing is computed or cached here.
            long pk = object.getId();
            return pk;
        }
    }

}
