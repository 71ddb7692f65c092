/*
 * Gives one access point to the ObjectBox database. init builds the store and the generic helpers
 * get each entity class's Box to query, count, insert and remove. init must run before any other
 * call, because boxStore is lateinit. deleteOldData removes JPosition rows by age, and
 * deleteAllData calls removeFromBox on each entry of Const.bigDevices.
 */
package com.brasalor.bigdevice.phone.box

import android.content.Context
import android.os.Environment

import com.brasalor.bigdevice.phone.const_.Const
import com.brasalor.bigdevice.phone.entity.JPosition
import com.brasalor.bigdevice.phone.entity.JPosition_
import com.brasalor.bigdevice.phone.entity.MyObjectBox
import com.brasalor.bigdevice.phone.ktx.removeFromBox

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.Property
import io.objectbox.query.QueryBuilder.StringOrder

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

object BoxManager {
    lateinit var boxStore: BoxStore

    fun init(context: Context) {
        // The application context is used so the store does not hold on to a caller's Activity.
        this.boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }

    fun getInnerSDCardPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
    }

    /**
     * Only Boolean, Long and String values build a query, and any other type returns null.
     * findUnique returns null when nothing matches and throws when more than one row matches.
     */
    fun <T> getUniqueEntity(
        clazz: Class<T>,
        property: Property<T>,
        value: Any
    ): T? {
        val builder = getBox(clazz).query()
        when (value) {
            is Boolean -> {
                return builder
                    .equal(property, value)
                    .build()
                    .findUnique()
            }
            is Long -> {
                return builder
                    .equal(property, value)
                    .build()
                    .findUnique()
            }
            is String -> {
                // String values match only when the case is the same.
                return builder.equal(property, value, StringOrder.CASE_SENSITIVE)
                    .build()
                    .findUnique()
            }
        }
        return null
    }

    /**
     * Works like getUniqueEntity but returns every match, and returns an empty list for a value
     * type it does not handle.
     */
    fun <T> getEntity(
        clazz: Class<T>,
        property: Property<T>,
        value: Any
    ): List<T> {
        val builder = getBox(clazz).query()
        when (value) {
            is Boolean -> {
                return builder
                    .equal(property, value)
                    .build()
                    .find()
            }
            is Long -> {
                return builder
                    .equal(property, value)
                    .build()
                    .find()
            }
            is Long -> {
                return builder
                    .equal(property, value)
                    .build()
                    .find()
            }
            is String -> {
                return builder.equal(property, value, StringOrder.CASE_SENSITIVE)
                    .build()
                    .find()
            }
        }
        return ArrayList<T>()
    }

    @JvmStatic
    fun <T> getEntity(clazz: Class<T>): List<T> {
        // Copies the rows into a new ArrayList that the caller can change freely.
        val results = ArrayList<T>()
        results.addAll(getBox(clazz).all)
        return results
    }

    fun <T> getEntityCount(clazz: Class<T>): Long {
        return getBox(clazz).count()
    }

    fun <T> putEntity(
        clazz: Class<T>,
        entity: T
    ): Long {
        // Returns the ID of the stored entity, which ObjectBox assigns when the entity is new.
        return getBox(clazz).put(entity)
    }

    fun <T> putEntity(
        clazz: Class<T>,
        entities: List<T>
    ) {
        getBox(clazz).put(entities)
    }

    fun <T> removeEntity(
        clazz: Class<T>,
        t: T
    ) {
        getBox(clazz).remove(t)
    }

    fun <T> getBox(clazz: Class<T>): Box<T> {
        return boxStore.boxFor(clazz)
    }

    fun clearBox() {
        // Empties every box in the store, not just one entity type.
        boxStore.removeAllObjects()
    }

    fun deleteOldData(daysToKeep: Long = 14) {
        // With the default of 14 days, the cutoff is the current time minus 1,209,600,000 ms.
        val cutoff = Calendar.getInstance().timeInMillis - TimeUnit.DAYS.toMillis(daysToKeep)
        val boxPosition = boxStore.boxFor(JPosition::class.java)
        // less is strict, so a row whose updateTime equals the cutoff is kept.
        val result = boxPosition.query().less(JPosition_.updateTime, cutoff).build().find()
        boxPosition.remove(result)
    }

    fun deleteAllData() {
        for (device in Const.bigDevices) {
            device.removeFromBox()
        }
    }
}
