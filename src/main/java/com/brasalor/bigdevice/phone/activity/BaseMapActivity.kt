/*
 * Gives map screens a common start: on creation it asks JMapFactory for a map inside the
 * subclass's parent view, using the subclass's location settings. The ready map is then handed to
 * onMapAsync.
 */
package com.brasalor.bigdevice.phone.activity

import android.os.Bundle
import android.view.ViewGroup
import com.brasalor.bigdevice.phone.map.JMap
import com.brasalor.bigdevice.phone.map.JMapFactory
import com.brasalor.common.base.BaseActivity
import com.brasalor.common.utils.LogUtil

abstract class BaseMapActivity :BaseActivity() {

    override fun onCreated(savedInstanceState: Bundle?) {
        setJMap()
    }
    fun setJMap(){
        LogUtil.d("myJPosition==","setJMap==${JMapFactory.mapType}")
        JMapFactory.getMapAsync(
            activity
            , getMapParentView()
            , isShowMyLocation()
            , false
            ,isOpenLocationService()){
            onMapAsync(it)
        }
        // Called right after the asynchronous request without waiting for it, so listener setup
        // must not assume onMapAsync has already run.
        setListenerScope()
    }

    abstract fun onMapAsync(jMap: JMap)

    abstract fun getMapParentView():ViewGroup

    abstract fun isShowMyLocation():Boolean

    abstract fun isOpenLocationService():Boolean

}
