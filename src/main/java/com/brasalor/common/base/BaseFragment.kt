/*
 * Base for fragments: the view is inflated from getContentLayout, and once the host activity
 * exists the fragment stores it as an AppCompatActivity and calls onCreated, then
 * setListenerScope. When the view is destroyed only the scope's children are cancelled, so the
 * scope stays usable if a new view is created.
 */
package com.brasalor.common.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

abstract class BaseFragment : Fragment(), View.OnClickListener, CoroutineScope by MainScope() {

    lateinit var compatActivity: AppCompatActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null layout id yields no view.
        return getContentLayout()?.let {
            View.inflate(context, it, null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the host is not an AppCompatActivity; startActivity relies
        // on this field, so it works only after this point.
        compatActivity = activity as AppCompatActivity
        onCreated(savedInstanceState)
        setListenerScope()
    }

    abstract fun onCreated(savedInstanceState: Bundle?)

    abstract fun getContentLayout(): Int?

    abstract fun setListenerScope()

    override fun onClick(view: View?) {
    }

    fun addOnClickListener(vararg v: View) {
        v.forEach { view ->
            view.setOnClickListener(this)
        }
    }

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(compatActivity, clazz))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineContext.cancelChildren()
    }
}
