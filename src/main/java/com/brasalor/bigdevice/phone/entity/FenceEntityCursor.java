package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for accessing the properties of a {@link FenceEntity} entity and its subclasses
 * in the database.
 * <p>
 * A Cursor is a low-level way to access data in ObjectBox.
 */
public final class FenceEntityCursor extends Cursor<FenceEntity> {
    static final class Factory implements CursorFactory<FenceEntity> {
        @Override
        public Cursor<FenceEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FenceEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final FenceEntity_.FenceEntityIdGetter ID_GETTER = FenceEntity_.__ID_GETTER;

    private final static int __ID_name = FenceEntity_.name.id;
    private final static int __ID_isOpenFence = FenceEntity_.isOpenFence.id;
    private final static int __ID_isOpenVibration = FenceEntity_.isOpenVibration.id;
    private final static int __ID_fontColor = FenceEntity_.fontColor.id;
    private final static int __ID_uid = FenceEntity_.uid.id;

    public FenceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FenceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FenceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(FenceEntity entity) {
        String name = entity.getName();
        // An id of 0 marks a collect slot as unused, so a null name is left out of the write.
        int __id1 = name != null ? __ID_name : 0;

        // Flag 3 starts and completes the put in one call; one string, three long and one int slot
        // hold every field, with isOpenFence written as 1L or 0L and fontColor in a long slot.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, name, 0, null, 0, null, 0, null, __ID_uid, entity.getUid(), __ID_fontColor, entity.getFontColor(), __ID_isOpenFence, entity.isOpenFence() ? 1L : 0L, __ID_isOpenVibration, entity.isOpenVibration() ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);

        // Gives the entity the store its relations need, once it has its id.
        attachEntity(entity);
        // Writes pending changes of the positions to-many relation, which refers to this entity's
        // id, so it runs after the put.
        checkApplyToManyToDb(entity.positions, Position.class);
        return __assignedId;
    }

    private void attachEntity(FenceEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
