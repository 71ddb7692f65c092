/*
 * A title bar that inflates a bound layout into itself and offers chainable setters, each
 * returning the view, for the title, the left icon and the right icon or text. A setter given a
 * click callback replaces that child's listener, while passing null leaves any earlier listener in
 * place. The right-side setters also make their child visible; the title and left-icon setters
 * leave visibility unchanged.
 */
package com.cylezo.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cylezo.uikit.databinding.TitleViewBinding

class UITitleView : RelativeLayout {
    /**
     * The layout is inflated with this view as its parent and attached, so the children exist
     * before any constructor body runs.
     */
    private val binding = TitleViewBinding.inflate(LayoutInflater.from(context), this, true)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    fun setTitle(title: String, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.tvTitle.text = title
        if (onClick != null) {
            binding.tvTitle.setOnClickListener { v ->
                onClick?.invoke(v)
            }
        }
        return this
    }

    /**
     * Resolves the string resource first and otherwise behaves like the String overload.
     */
    fun setTitle(@StringRes titleId: Int, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.tvTitle.text = context.getString(titleId)
        if (onClick != null) {
            binding.tvTitle.setOnClickListener { v ->
                onClick?.invoke(v)
            }
        }
        return this
    }

    fun setLeftIvRes(@DrawableRes resId: Int, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.ivLeft.setImageResource(resId)
        if (onClick != null) {
            binding.ivLeft.setOnClickListener { v ->
                onClick?.invoke(v)
            }
        }

        return this
    }

    fun setRightIvRes(@DrawableRes resId: Int, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.ivRight.visibility = View.VISIBLE
        binding.ivRight.setImageResource(resId)
        if (onClick != null) {
            binding.ivRight.setOnClickListener { v ->
                onClick?.invoke(v)
            }
        }
        return this
    }

    fun setRightTvText(@StringRes resId: Int, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.tvRight.visibility = View.VISIBLE
        // setText with an Int uses the resource overload, so resId must be a string resource.
        binding.tvRight.setText(resId)
        if (onClick != null) {
            binding.tvRight.setOnClickListener {
                onClick?.invoke(it)
            }
        }
        return this
    }

    fun setRightTvText(text: String, onClick: ((v: View) -> Unit)? = null): UITitleView {
        binding.tvRight.visibility = View.VISIBLE
        binding.tvRight.text = text
        if (onClick != null) {
            binding.tvRight.setOnClickListener {
                onClick?.invoke(it)
            }
        }
        return this
    }
}
