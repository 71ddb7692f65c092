/*
 * Inflates every layout in R.layout through its generated view binding and counts the bindings
 * that inflated. A layout that lacks a view its binding expects fails here, because bind throws.
 * Binding class names are built from layout names and looked up in three packages, and the total
 * must match exactly.
 */
package com.brasalor.bigdevice.phone

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Every view binding inflates its layout and finds each of its views (bind throws on a missing id). */
    @Test
    fun everyBindingInflatesItsLayout() {
        // Themed with AppTheme so that theme attributes used by the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val packages = listOf("com.brasalor.bigdevice.phone", "com.brasalor.common", "com.cylezo.uikit")
        var inflated = 0
        for (field in R.layout::class.java.fields) {
            // For example, activity_main_map becomes ActivityMainMapBinding.
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val type = packages.firstNotNullOfOrNull {
                runCatching { Class.forName("$it.databinding.$name") }.getOrNull()
            } ?: continue
            // Bindings of merge layouts only have inflate(inflater, parent), so they get a
            // FrameLayout as parent; all others use the one-argument inflate.
            val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                ?.invoke(null, inflater)
                ?: type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
            (binding as ViewBinding).root
            inflated++
        }
        // A layout with no binding class is skipped without failing, so only this exact count
        // catches a binding that has gone missing.
        assertEquals(75, inflated)
    }
}
