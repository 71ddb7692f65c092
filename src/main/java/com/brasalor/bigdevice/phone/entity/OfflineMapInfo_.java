/*
 * Describes OfflineMapInfo to ObjectBox: its names, its entity id, its Java class, the Property
 * handles that queries and the cursor refer to, and the cursor factory and id getter. Everything
 * is held in static constants, and the override methods return those constants or repeat the same
 * literals.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OfflineMapInfo_ implements EntityInfo<OfflineMapInfo> {

    public static final String __DB_NAME = "OfflineMapInfo";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "OfflineMapInfo";

    public final static Class<OfflineMapInfo> __ENTITY_CLASS = OfflineMapInfo.class;

    public final static CursorFactory<OfflineMapInfo> __CURSOR_FACTORY = new OfflineMapInfoCursor.Factory();

    final static OfflineMapInfoIdGetter __ID_GETTER = new OfflineMapInfoIdGetter();

    /**
     * This field is declared before the Property fields because each of them passes it to its
     * constructor. Static fields initialize in textual order, so moving it below them would hand
     * them null.
     */
    public static final OfflineMapInfo_ __INSTANCE = new OfflineMapInfo_();

    /**
     * The arguments are ordinal, model property id, Java type and name. The ids must match
     * MyObjectBox, where areaName is 1, tileSize is 9 and sizeStr is 8.
     */
    public static final Property<OfflineMapInfo> areaName = new Property<>(__INSTANCE, 0, 1, String.class, "areaName");

    public static final Property<OfflineMapInfo> lat = new Property<>(__INSTANCE, 1, 2, double.class, "lat");

    public static final Property<OfflineMapInfo> lng = new Property<>(__INSTANCE, 2, 3, double.class, "lng");

    public static final Property<OfflineMapInfo> count = new Property<>(__INSTANCE, 3, 4, long.class, "count");

    public static final Property<OfflineMapInfo> sizeStr = new Property<>(__INSTANCE, 4, 8, String.class, "sizeStr");

    public static final Property<OfflineMapInfo> currentCount = new Property<>(__INSTANCE, 5, 7, long.class, "currentCount");

    public static final Property<OfflineMapInfo> tileSize = new Property<>(__INSTANCE, 6, 9, int.class, "tileSize");

    /**
     * The trailing true and name make this the id property. Its model id 6 falls among the others
     * because ids do not follow ordinal order.
     */
    public static final Property<OfflineMapInfo> id = new Property<>(__INSTANCE, 7, 6, long.class, "id", true, "id");

    /**
     * Entries follow ordinal order, from 0 for areaName through 7 for id.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OfflineMapInfo>[] __ALL_PROPERTIES = new Property[]{
            areaName,
            lat,
            lng,
            count,
            sizeStr,
            currentCount,
            tileSize,
            id
    };

    public static final Property<OfflineMapInfo> __ID_PROPERTY = id;

    @Override
    public Property<OfflineMapInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<OfflineMapInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<OfflineMapInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "OfflineMapInfo";
    }

    @Override
    public String getEntityName() {
        return "OfflineMapInfo";
    }

    @Override
    public Class<OfflineMapInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID. Both must equal the id 12 that MyObjectBox gives this entity.
        return 12;
    }

    @Override
    public IdGetter<OfflineMapInfo> getIdGetter() {
        return __ID_GETTER;
    }

    static final class OfflineMapInfoIdGetter implements IdGetter<OfflineMapInfo> {
        @Override
        public long getId(OfflineMapInfo object) {
            return object.getId();
        }
    }

}
