/*
 * A text view whose size is picked from six preset dimension resources, either by a layout
 * attribute or by setTextSizeType. Both paths apply the size in pixels.
 */
package com.cylezo.uikit

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

open class UITextView : AppCompatTextView {
    /**
     * index的索引要与attr保持一致
     */
    enum class TypeSize(val index: Int) {
        BIG(0),
        TITLE(1),
        SUB_TITLE(2),
        CONTENT(3),
        SUB_CONTENT(4),
        TIPS(5)
    }
    /**
     * Filled by the property initialiser, which runs after the super constructor and before the
     * constructor bodies. The order must match the TypeSize indexes.
     */
    private val textSizes =
        arrayListOf(
             resources.getDimension(R.dimen.tv_size_big),
             resources.getDimension(R.dimen.tv_size_title),
             resources.getDimension(R.dimen.tv_size_sub_title),
             resources.getDimension(R.dimen.tv_size_content),
             resources.getDimension(R.dimen.tv_size_sub_content),
             resources.getDimension(R.dimen.tv_size_tips)
        )
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UITextView)
        if (typedArray != null) {
            // Defaults to CONTENT. The attribute value is used directly as a list index, so it
            // must be 0 to 5.
            val index =
                typedArray.getInt(R.styleable.UITextView_ui_text_size_type, TypeSize.CONTENT.index)
            val size = textSizes[index]
            setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
            typedArray.recycle()
        }
    }
    fun setTextSizeType(typeSize: TypeSize){
        val size = textSizes[typeSize.index]
        setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }


}
