/*
 * Base for activities: on create it hides the navigation bar, registers itself in ActivityStack,
 * then calls the subclass's onCreated followed by setListenerScope. On destroy it cancels its
 * coroutine scope and unregisters itself. Clicks on views passed to addOnClickListener reach
 * onClick, which does nothing unless overridden.
 */
package com.brasalor.common.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.brasalor.common.utils.ActivityStack
import com.brasalor.common.utils.hideNavigationBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener, CoroutineScope by MainScope() {

    lateinit var activity: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar()
        activity = this
        ActivityStack.addActivity(activity)
        onCreated(savedInstanceState)
        // Runs after onCreated so the views the subclass sets up there exist when listeners are
        // attached.
        setListenerScope()
    }

    override fun onPause() {
        super.onPause()
    }
    abstract fun onCreated(savedInstanceState: Bundle?)

    abstract fun getContentLayout(): Int

    abstract fun setListenerScope()

    override fun onClick(v: View?) {
    }

    fun addOnClickListener(vararg v: View) {
        v.forEach { view ->
            view.setOnClickListener(this)
        }
    }

    /**
     * Assigning systemUiVisibility replaces any flags set earlier on the decor view instead of
     * adding to them.
     */
    fun fillScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //此处若TranslucentStatus全屏不占用notifactionBar的位置，实现全面屏功能。
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //此处为设置notifactionBar 字体的深色选项
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope itself, so coroutines launched from this activity stop and the
        // scope cannot start new ones.
        cancel()
        ActivityStack.removeActivity(activity)
    }
}
