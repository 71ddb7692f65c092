/*
 * Keeps a process-wide, insertion-ordered list of live Activity instances that callers register
 * and unregister, and finishes them all or selectively. Matching in isContains, finishOther and
 * finishActivity compares runtime simple class names, not instances or fully qualified classes.
 * Every finish path goes through the private finish helper, which skips activities already
 * finishing. Loops run over a CopyOnWriteArrayList snapshot or a filtered copy, so removals made
 * while finishing do not disturb iteration.
 */
package com.brasalor.common.utils

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

object ActivityStack {

    // 用于存储所有处于活跃状态的Activity，线程安全
    @JvmField
    var activityList: CopyOnWriteArrayList<Activity> = CopyOnWriteArrayList()


    /**
     * 添加活跃的 Activity 到列表
     *
     * @param activity 要添加到列表的Activity实例
     */
    @JvmStatic
    fun addActivity(activity: Activity) {
        // No duplicate check: adding the same instance twice stores it twice, and one
        // removeActivity call removes only the first occurrence.
        activityList.add(activity)
    }

    /**
     * 从列表中移除不再活跃的 Activity
     *
     * @param activity 要移除的Activity实例
     */
    @JvmStatic
    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    /**
     * 读取最后加入列表的 Activity，结果不返回
     */
    @JvmStatic
    fun getFirstActivity() {
        if (activityList.isNotEmpty()) {
            activityList[activityList.size - 1]
        }
    }

    /**
     * 判断是否包含指定类名的Activity
     *
     * @param clazz 目标Activity的类引用
     * @return 如果存在该Activity，返回true；否则返回false
     */
    @JvmStatic
    fun isContains(clazz: Class<*>): Boolean {
        val name = clazz.simpleName
        // Only an exact simple-name match counts, so a subclass of clazz with a different name is
        // not found.
        return activityList.any { it.javaClass.simpleName == name }
    }

    /**
     * 结束所有活跃的 Activity
     */
    @JvmStatic
    fun finishAll() {
        try {
            // If one finish call throws, the catch ends the loop and later activities in the list
            // stay open.
            for (activity in activityList) {
                finish(activity)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 结束除指定类名外的所有活跃 Activity
     *
     * @param clazz 要保留的Activity的类引用
     */
    @JvmStatic
    fun finishOther(clazz: Class<*>) {
        val name = clazz.simpleName
        // Every activity sharing the kept simple name survives, including several instances of it.
        val list = activityList.filterNotNull().filter {
            it.javaClass.simpleName != name
        }
        for (activity in list) {
            finish(activity)
        }
    }

    /**
     * 结束除指定 Activity 外的所有活跃 Activity
     *
     * @param activity 要保留的Activity实例
     */
    @JvmStatic
    fun finishOther(activity: Activity) {
        val name = activity.javaClass.simpleName
        // All instances with the same simple name as the given activity are kept, not just that
        // one instance.
        val list = activityList.filterNotNull().filter {
            it.javaClass.simpleName != name
        }
        for (activitys in list) {
            finish(activitys)
        }
    }

    /**
     * 结束指定的 Activity，仅当列表中恰好有一个同类名的 Activity 时生效
     *
     * @param activity 要结束的Activity实例
     */
    @JvmStatic
    fun finishActivity(activity: Activity) {
        val name = activity.javaClass.simpleName
        var duplicateActivity: Activity? = null
        var firstFlag = false

        // Finishes only when exactly one entry matches: for [A, B1, B2] and name B, B1 is
        // remembered, B2 clears it and breaks, so nothing is finished. The entry finished is the
        // matching list entry, which need not be the passed instance.
        for (tempActivity in activityList) {
            if (tempActivity?.javaClass?.simpleName == name) {
                if (firstFlag) {
                    duplicateActivity = null
                    break
                }
                duplicateActivity = tempActivity
                firstFlag = true
            }
        }

        if (duplicateActivity != null) {
            finish(duplicateActivity)
        }
    }

    /**
     * 结束指定类名的 Activity，仅当列表中恰好有一个该类名的 Activity 时生效
     *
     * @param clazz 要结束的Activity的类引用
     */
    @JvmStatic
    fun finishActivity(clazz: Class<*>) {
        val name = clazz.simpleName
        var duplicateActivity: Activity? = null
        var firstFlag = false

        // Same single-match rule as the instance overload: zero or two or more entries with this
        // simple name finish nothing.
        for (tempActivity in activityList) {
            if (tempActivity?.javaClass?.simpleName == name) {
                if (firstFlag) {
                    duplicateActivity = null
                    break
                }
                duplicateActivity = tempActivity
                firstFlag = true
            }
        }

        if (duplicateActivity != null) {
            finish(duplicateActivity)
        }
    }

    /**
     * 安全地结束给定的Activity，仅在其尚未结束时调用finish()方法
     *
     * @param activity 要结束的Activity实例
     */
    @JvmStatic
    private fun finish(activity: Activity) {
        // Skipping activities already finishing avoids a second finish() when bulk calls overlap.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
