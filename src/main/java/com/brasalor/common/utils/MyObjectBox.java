/*
 * Builds the ObjectBox model for the store. getModel serializes a model holding the single Device
 * entity into bytes, and builder wraps those bytes in a BoxStoreBuilder registered with the
 * Device_ metadata. Callers start from builder() and then configure and build the store.
 */
package com.brasalor.common.utils;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Device_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity ID 1 is recorded as the highest in use, and it is Device's ID. The index and
        // relation values are 0 because the model declares neither.
        modelBuilder.lastEntityId(1,4499988358993953944L);
        modelBuilder.lastIndexId(0,0L);
        modelBuilder.lastRelationId(0,0L);
        buildEntityDevice(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Device");
        // lastPropertyId names ID 8 with the same unique value as imei, the highest property ID
        // below.
        entityBuilder.id(1, 4499988358993953944L).lastPropertyId(8, 8752280993806316573L);
        entityBuilder.property("name", PropertyType.String).id(1, 723212636319936295L);
        entityBuilder.property("mac", PropertyType.String).id(2, 9017675523171665179L);
        entityBuilder.property("status", PropertyType.Bool).id(3, 1602198686637556129L);
        entityBuilder.property("bluetoothStatus", PropertyType.String).id(4, 6614886797708070581L);
        entityBuilder.property("time", PropertyType.Long).id(6, 5097651880760124569L);
        entityBuilder.property("isReConnect", PropertyType.String).id(7, 1028775853896388124L);
        entityBuilder.property("imei", PropertyType.String).id(8, 8752280993806316573L);
        // flags(1) marks id as the ID property, with ID 5 even though it is declared last, which
        // matches Device_.id.
        entityBuilder.property("id", PropertyType.Long).id(5, 3844561889537972528L).flags(1);
        entityBuilder.entityDone();
    }
}
