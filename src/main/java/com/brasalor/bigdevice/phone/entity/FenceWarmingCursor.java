/*
 * Writes FenceWarming objects into the store with one native collect call. put reads every field
 * through the entity's getters and pairs each value with its property ID, cached from
 * FenceWarming_. It then stores the ID returned by that call back on the entity. Factory lets
 * FenceWarming_ hand the store a new cursor for a given transaction and native cursor handle.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for table "FenceWarming".
 *
 */
public final class FenceWarmingCursor extends Cursor<FenceWarming> {
    private static final FenceWarming_.FenceWarmingIdGetter ID_GETTER = FenceWarming_.__ID_GETTER;
    /**
     * Property IDs are copied once into ints so that put passes plain numbers; name is 1 and
     * fenceName 2 in FenceWarming_.
     */
    private final static int __ID_name = FenceWarming_.name.id;
    private final static int __ID_fenceName = FenceWarming_.fenceName.id;
    private final static int __ID_fontColor = FenceWarming_.fontColor.id;
    private final static int __ID_tsm = FenceWarming_.tsm.id;
    private final static int __ID_updateTime = FenceWarming_.updateTime.id;
    public FenceWarmingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FenceWarming_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FenceWarming entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or ToOne property fields with database
     * generated value(s).
     */
    @Override
    public long put(FenceWarming entity) {
        String name = entity.getName();
        // A null string is sent with property ID 0, so the call skips that slot instead of writing
        // the field; a null name sends (0, null).
        int __id1 = name != null ? __ID_name : 0;
        String fenceName = entity.getFenceName();
        int __id2 = fenceName != null ? __ID_fenceName : 0;

        long tsm = entity.getTsm();
        long updateTime = entity.getUpdateTime();
        int fontColor = entity.getFontColor();
        // Both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are set because every field fits into this one
        // call, and unused slots carry property ID 0. The entity's current ID goes in and the ID
        // the store used comes back.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, name, __id2, fenceName, 0, null, 0, null,
                __ID_tsm, tsm,
                __ID_updateTime,updateTime,
                __ID_fontColor, fontColor,
                0, 0, 0, 0, 
                0, 0, 0, 0,
                0, 0);
        // Writing the returned ID back keeps the object in step with its stored record for later
        // calls.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<FenceWarming> {
        /**
         * Each call wraps the given native cursor handle in a new FenceWarmingCursor bound to the
         * transaction.
         */
        @Override
        public Cursor<FenceWarming> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FenceWarmingCursor(tx, cursor, boxStore);
        }
    }
}
