/*
 * Adapter that shows a single item layout between header and footer views, with positions running
 * headers, then items, then footers. Each header or footer view is stored under its own view type;
 * getItemViewType returns that type and onCreateViewHolder uses it to hand back that same view,
 * while item rows are inflated from layoutId. Binding an item row attaches the click and
 * long-click listeners, including those for child view IDs registered beforehand, then calls
 * convert to fill the row.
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

abstract class BaseRvAdapter<ITEM>(private var layoutId: Int, private var items: List<ITEM>)
    : RecyclerView.Adapter<BaseRvAdapter.VH>() {

    lateinit var context: Context

    private var onItemChildClickListener: ((view: View, position: Int, item: ITEM) -> Unit)? = null
    private var onItemChildLongClickListener: ((view: View, position: Int, item: ITEM) -> Boolean)? = null
    private var onItemClickListener: ((view: View, position: Int, item: ITEM) -> Unit)? = null
    private var onItemLongClickListener: ((view: View, position: Int, item: ITEM) -> Boolean)? = null

    private val mHeaderViews = SparseArray<View>()
    private val mFooterViews = SparseArray<View>()
    /**
     * Each added header takes the next type, and the counter never goes back on removal, so types
     * are not reused. SparseArray keeps its keys sorted, so headers show in the order they were
     * added.
     */
    private var headType = 10000000
    private var footerType = 20000000

    /**
     * Child IDs registered here get a listener on every item row at bind time; rows that are
     * already bound keep their old set until they are rebound.
     */
    private var clickViewIds = arrayListOf<Int>()
    private var longClickViewIds = arrayListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (isHeaderViewType(viewType)) {
            val view = mHeaderViews[viewType]
            return VH(view)
        }
        if (isFooterViewType(viewType)) {
            val view = mFooterViews[viewType]
            return VH(view)
        }
        // Set only when an item row is created, so context is not available before the first item
        // row is inflated.
        context = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return VH(view)
    }

    /**
     * One header, three items and two footers give six rows.
     */
    override fun getItemCount(): Int {
        return items.size + mFooterViews.size() + mHeaderViews.size()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Index into items, skipping the header views
        val itemPosition = position - mHeaderViews.size()
        // With one header and three items, position 2 maps to item 1, while position 4 maps to
        // index 3, which is past the items, so that footer row is skipped.
        if (isHeaderPosition(position) || isFoodViewPosition(itemPosition)) {
            return
        }
        clickViewIds.forEach {
            // Each registered ID must exist in the item layout, or binding throws.
            holder.itemView.findViewById<View>(it)!!.setOnClickListener {
                // The listener field is read at click time, so a listener set after binding still
                // applies; the position passed is the adapter position, with headers included.
                onItemChildClickListener?.invoke(holder.itemView, position, items[itemPosition])
            }
        }
        longClickViewIds.forEach {
            holder.itemView.findViewById<View>(it)!!.setOnLongClickListener {
                // Returns false when no listener is set, so the long click is not consumed.
                return@setOnLongClickListener onItemChildLongClickListener?.invoke(holder.itemView, position, items[itemPosition])
                        ?: false
            }
        }
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(holder.itemView, position, items[itemPosition])
        }
        holder.itemView.setOnLongClickListener {
            return@setOnLongClickListener onItemLongClickListener?.invoke(holder.itemView, position, items[itemPosition])
                    ?: false
        }
        convert(holder, items[itemPosition])
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> mHeaderViews.keyAt(position)
            // The footer index is the position minus headers and items: with one header and three
            // items, position 4 is footer index 0. Item rows fall back to the default type 0,
            // which differs from the header and footer keys.
            isFooterPosition(position) -> mFooterViews.keyAt(position - mHeaderViews.size() - items.size)
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Takes an index into items, not an adapter position.
     */
    private fun isFoodViewPosition(position: Int): Boolean {
        return position >= items.size
    }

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

    private fun isHeaderViewType(viewType: Int): Boolean {
        return mHeaderViews.indexOfKey(viewType) >= 0
    }

    private fun isFooterViewType(viewType: Int): Boolean {
        return mFooterViews.indexOfKey(viewType) >= 0
    }

    private fun isFooterPosition(position: Int): Boolean {
        return position >= mHeaderViews.size() + items.size
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position < mHeaderViews.size()
    }

    /**
     * A view instance that is already present is not added again, but the list is refreshed either
     * way.
     */
    open fun addHeaderView(view: View?) {
        if (mHeaderViews.indexOfValue(view) < 0) {
            mHeaderViews.put(headType++, view)
        }
        notifyDataSetChanged()
    }

    open fun addFooterView(view: View?) {
        if (mFooterViews.indexOfValue(view) < 0) {
            mFooterViews.put(footerType++, view)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns without refreshing when the view is not a header.
     */
    open fun removeHeaderView(view: View?) {
        val index = mHeaderViews.indexOfValue(view)
        if (index < 0) return
        mHeaderViews.removeAt(index)
        notifyDataSetChanged()
    }

    open fun removeFooterView(view: View?) {
        val index = mFooterViews.indexOfValue(view)
        if (index < 0) return
        mFooterViews.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * Called only for item rows, after their listeners are attached.
     */
    abstract fun convert(holder: VH, item: ITEM)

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

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws when the row has no view with this ID; the setters below use it and return the
         * holder for chaining.
         */
        fun <T : View> getView(id: Int): T {
            return itemView.findViewById(id)!!
        }

        fun setText(id: Int, text: String): VH {
            getView<TextView>(id).text = text
            return this
        }

        fun setTextColor(id: Int, color: Int): VH {
            getView<TextView>(id).setTextColor(color)
            return this
        }

        fun setImageResource(id: Int, resId: Int): VH {
            getView<ImageView>(id).setImageResource(resId)
            return this
        }

        fun setImageBitmap(id: Int, bitmap: Bitmap): VH {
            getView<ImageView>(id).setImageBitmap(bitmap)
            return this
        }

        fun setImageDrawable(id: Int, drawable: Drawable): VH {
            getView<ImageView>(id).setImageDrawable(drawable)
            return this
        }

        fun setVisible(id: Int, isVisible: Boolean): VH {
            // Hidden views are GONE and take no space, unlike setInvisible, which keeps the space.
            getView<View>(id).visibility = if (isVisible) View.VISIBLE else View.GONE
            return this
        }

        fun setInvisible(id: Int, isInvisible: Boolean): VH {
            getView<View>(id).visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
            return this
        }

        fun setChecked(id: Int, isChecked: Boolean): VH {
            getView<CompoundButton>(id).isChecked = isChecked
            return this
        }

        fun setSelected(id: Int, isSelected: Boolean): VH {
            getView<View>(id).isSelected = isSelected
            return this
        }

        /**
         * This overload picks a Spinner position rather than setting the selected state.
         */
        fun setSelected(id: Int, select: Int): VH {
            getView<Spinner>(id).setSelection(select)
            return this
        }

        fun setProgress(id: Int, progress: Int): VH {
            getView<ProgressBar>(id).progress = progress
            return this
        }

        fun setBackground(id: Int, drawable: Drawable?): VH {
            // A null drawable leaves the current background unchanged.
            if (drawable != null) {
                getView<View>(id).background = drawable
            }
            return this
        }
    }
}
