/*
 * A RecyclerView adapter that shows one list of ITEM values, each inflated from a single layout,
 * between any number of header and footer views. Every row kind gets its own view type. Header and
 * footer views are kept in two SparseArrays keyed by their view type, and positions are split into
 * three bands: headers first, then items, then footers. Item rows are wired for clicks during
 * binding and then handed to the subclass's convert. VH gives convert chainable setters that look
 * up child views by id.
 */
package com.brasalor.common.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses supply convert. layoutId, items and isBarkTime are fixed at construction, and
 * isBarkTime is passed unchanged to every convert call.
 */
abstract class BaseRvTimeAdapter<ITEM>(

    private var layoutId: Int,
    private var items: List<ITEM>,
    private var isBarkTime: Boolean
): RecyclerView.Adapter<BaseRvTimeAdapter.VH>() {
    /**
     * Set only in onCreateViewHolder when an item row is created. Reading it before the first item
     * row exists throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var onItemChildClickListener: ((view: View, position: Int, item: ITEM) -> Unit)? = null
    private var onItemChildLongClickListener: ((view: View, position: Int, item: ITEM) -> Boolean)? = null
    private var onItemClickListener: ((view: View, position: Int, item: ITEM) -> Unit)? = null
    private var onItemLongClickListener: ((view: View, position: Int, item: ITEM) -> Boolean)? = null
    /**
     * Each map goes from a view type key to its view. SparseArray keeps keys sorted, and because
     * the counters only grow, keyAt(i) follows the order in which views were added.
     */
    private val mHeaderViews = SparseArray<View>()
    private val mFooterViews = SparseArray<View>()
    /**
     * These are the next free view type keys for headers and footers. They only go up, even after
     * a removal, so a key is never given out twice.
     */
    private var headType = 10000000
    private var footerType = 20000000
    /**
     * These hold child view ids whose click and long-click listeners are attached during binding;
     * adding an id twice stores it twice.
     */
    private val clickViewIds = arrayListOf<Int>()
    private val longClickViewIds = arrayListOf<Int>()


    /**
     * set the header view to list
     */
    fun addHeaderView(view: View) {
        // make sure the same header view is not added twice.
        if (mHeaderViews.indexOfValue(view) < 0) {
            // The first header gets type 10000000 and the second 10000001.
            mHeaderViews.put(headType++, view)
        }
        // This runs even when the view was already present, so every call redraws the whole list.
        notifyDataSetChanged()
    }

    fun addFooterView(view: View) {
        //make sure the same footer view is not added twice
        if (mFooterViews.indexOfValue(view) < 0) {
            mFooterViews.put(footerType++, view)
        }
        notifyDataSetChanged()
    }

    /**
     * remove the header
     */
    fun removeHeaderView(view: View) {
        val index = mHeaderViews.indexOfValue(view)
        if (index < 0) return
        // removeAt takes the internal index, not the view type key, which is why indexOfValue is
        // looked up first.
        mHeaderViews.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * remove the footer
     */
    fun removeFooterView(view: View) {
        val index = mFooterViews.indexOfValue(view)
        if (index < 0) return
        mFooterViews.removeAt(index)
        notifyDataSetChanged()
    }

    private fun isHeaderViewType(viewType: Int): Boolean =
        mHeaderViews.indexOfKey(viewType) >= 0

    private fun isFooterViewType(viewType: Int): Boolean =
        mFooterViews.indexOfKey(viewType) >= 0

    /**
     * With 2 headers and 3 items, positions 5 and up are footers.
     */
    private fun isFooterPosition(position: Int): Boolean =
        position >= mHeaderViews.size() + items.size

    private fun isHeaderPosition(position: Int): Boolean =
        position < mHeaderViews.size()

    /**
     * This is called only for item rows, never for headers or footers. Together with VH setters,
     * it fills holder from item.
     */
    abstract fun convert(
        holder: VH,
        item: ITEM,
        isBarkTime: Boolean
    )

    /**
     * A header or footer type reuses the stored view as it is. Any other type inflates layoutId
     * without attaching it to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (isHeaderViewType(viewType)) {
            val headerView = mHeaderViews.get(viewType)
            return VH(headerView)
        }
        if (isFooterViewType(viewType)) {
            val footerView = mFooterViews.get(viewType)
            return VH(footerView)
        }
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return VH(view)
    }

    /**
     * For example, 3 items, 1 footer and 2 headers give 6 rows.
     */
    override fun getItemCount(): Int =
        items.size + mFooterViews.size() + mHeaderViews.size()

    /**
     * Header and footer rows need no binding. For item rows, position is shifted by the header
     * count; with 2 headers, position 2 maps to items[0].
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (isHeaderPosition(position) || isFoodViewPosition(position)) {
            return
        } else {
            //设置点击事件
            //recyclerView的点击事件的处理
            val itemPosition = position - mHeaderViews.size()
            // Each id must exist in the item layout, or the !! throws. Listeners are replaced on
            // each bind, so only rows bound after addOnClickListener get them.
            for (id in clickViewIds) {
                holder.itemView.findViewById<View>(id)!!.setOnClickListener {
                    onItemChildClickListener?.invoke(holder.itemView, itemPosition, items[itemPosition])
                }
            }
            for (id in longClickViewIds) {
                holder.itemView.findViewById<View>(id)!!.setOnLongClickListener {
                    onItemChildLongClickListener?.invoke(holder.itemView, itemPosition, items[itemPosition])
                        ?: false
                }
            }
            // itemPosition is captured at bind time, so a callback reports the position the row
            // had when it was last bound. Child and whole-row callbacks all receive the row's
            // itemView.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(holder.itemView, itemPosition, items[itemPosition])
            }
            holder.itemView.setOnLongClickListener {
                onItemLongClickListener?.invoke(holder.itemView, itemPosition, items[itemPosition]) ?: false
            }
            // convert runs after the listeners are set, so it can override any of them on the same
            // views.
            convert(holder, items[itemPosition],isBarkTime)
        }
    }

    private fun isFoodViewPosition(position: Int): Boolean =
        position >= mHeaderViews.size() + items.size


    /**
     * These ids only take effect on rows bound after this call, which is why it is usually called
     * before the list is shown.
     */
    fun addOnClickListener(vararg viewId: Int) {
        viewId.forEach {
            clickViewIds.add(it)
        }
    }

    fun addOnLongClickListener(vararg viewId: Int) {
        viewId.forEach {
            longClickViewIds.add(it)
        }
    }

    /**
     * Item rows use the default type 0, which stays clear of the header and footer key ranges.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            mHeaderViews.keyAt(position)
        } else if (isFooterPosition(position)) {
            // With 2 headers and 3 items, position 5 maps to mFooterViews.keyAt(0).
            mFooterViews.keyAt(position - mHeaderViews.size() - items.size)
        } else super.getItemViewType(position)
    }

    fun setOnItemChildClickListener(onItemChildClickListener: (view: View, position: Int, item: ITEM) -> Unit) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    fun setOnItemChildLongClickListener(onLongClickListener: (view: View, position: Int, item: ITEM) -> Boolean) {
        this.onItemChildLongClickListener = onLongClickListener
    }

    fun setOnItemClickListener(onItemClickListener: (view: View, position: Int, item: ITEM) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: (view: View, position: Int, item: ITEM) -> Boolean) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * Each setter returns this so calls can be chained inside convert.
     */
    class VH (itemView: View) : RecyclerView.ViewHolder(itemView) {
        //使用泛型设置控件
        fun <T: View> getView(id: Int): T {
            // This throws if id is missing from itemView, and the cast to T fails if the view has
            // another type.
            return itemView.findViewById(id)!!
        }
        //text setText(id, "text")
        fun setText(id: Int, text: String): VH {
            getView<TextView>(id).text = text
            return this
        }
        //setTextColor(id, color)
        fun setTextColor(id: Int, color: Int): VH {
            getView<TextView>(id).setTextColor(color)
            return this
        }
        //setImageResource(id, resId)
        fun setImageResource(id: Int, resId: Int): VH {
            getView<ImageView>(id).setImageResource(resId)
            return this
        }
        //setImageBitmap(id, bitmap)
        fun setImageBitmap(id: Int, bitmap: Bitmap): VH {
            getView<ImageView>(id).setImageBitmap(bitmap)
            return this
        }
        //setImageDrawable(id, drawable)
        fun setImageDrawable(id: Int, drawable: Drawable): VH {
            getView<ImageView>(id).setImageDrawable(drawable)
            return this
        }
        //setVisible(id, isVisible)
        fun setVisible(id: Int, isVisible: Boolean): VH {
            // false means GONE, which frees the space; compare setInvisible, which keeps it.
            getView<View>(id).visibility = if (isVisible) View.VISIBLE else View.GONE
            return this
        }
        //setInvisible(id, isInvisible)
        fun setInvisible(id: Int, isInvisible: Boolean): VH {
            // true means INVISIBLE, which hides the view but keeps its space.
            getView<View>(id).visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
            return this
        }
        //setChecked(id, isChecked)
        fun setChecked(id: Int, isChecked: Boolean): VH {
            getView<CompoundButton>(id).isChecked = isChecked
            return this
        }
        //設置狀態
        fun setSelected(id: Int, isSelected: Boolean): VH {
            getView<View>(id).isSelected = isSelected
            return this
        }
        //設置Spinner
        fun setSelected(id: Int, select: Int): VH {
            getView<Spinner>(id).setSelection(select)
            return this
        }
        //設置progress
        fun setProgress(id: Int, progress: Int): VH {
            getView<ProgressBar>(id).progress = progress
            return this
        }
        //設置背景
        fun setBackground(id: Int, drawable: Drawable?): VH {
            // A null drawable leaves the current background untouched instead of clearing it.
            if (null!=drawable)
                getView<View>(id).background = drawable
            return this
        }
    }
}
