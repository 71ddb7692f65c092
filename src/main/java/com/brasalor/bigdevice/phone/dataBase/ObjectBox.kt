/*
 * Keeps one process-wide ObjectBox store named "data.DB" and wraps typed access to it for listing,
 * counting, unique lookups, inserts and deletes. init must run before any other call, because
 * boxStore is lateinit and reading it earlier throws. Each method fetches the box for the given
 * class from that store on every call.
 */
package com.brasalor.bigdevice.phone.dataBase

import android.content.Context
import com.brasalor.common.utils.MyObjectBox
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

object ObjectBox {
    lateinit var boxStore: BoxStore
    fun init(context: Context) {
        // The application context is kept rather than the passed one, so the store does not hold
        // an Activity.
        boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .name("data.DB")
            .build()
    }

    private fun <T> getBox(clazz: Class<T>): Box<T> {
        return boxStore.boxFor(clazz)
    }


    fun <T> getEntity(clazz: Class<T>, fences: ((List<T>) -> Unit)) {
        val query = getBox(clazz).query().build()
        // The callback runs on the calling thread with every row, or an empty list when the box is
        // empty.
        fences.invoke(query.find())
    }

    fun <T> getEntityCount(clazz: Class<T>): Long {
        return getBox(clazz).count()
    }


    /*查询设备*/
    fun <T> getUniqueEntity(clazz: Class<T>, property: Property<T>, value: Long): T? {
        val query = getBox(clazz).query().equal(property, value).build()
        // findUnique returns null when nothing matches and throws when more than one row matches.
        return query.findUnique()
    }

    /*查询设备*/
    fun <T> getUniqueEntity(clazz: Class<T>, property: Property<T>, value: String): T? {
        val query = getBox(clazz).query()
            .equal(property, value, QueryBuilder.StringOrder.CASE_SENSITIVE).build()
        return query.findUnique()
    }

    fun <T> putEntityDevice(clazz: Class<T>, entity: T) {
        // ObjectBox inserts when the id is 0 and overwrites the row with that id otherwise.
        getBox(clazz).put(entity)
    }

    fun <T> putEntityList(clazz: Class<T>, entityList: ArrayList<T>) {
        getBox(clazz).put(entityList)
    }

    fun <T> removeEntity(clazz: Class<T>, t: T) {
        getBox(clazz).remove(t)
    }

    fun <T> removeAllEntity(clazz: Class<T>) {
        getBox(clazz).removeAll()
    }
}
