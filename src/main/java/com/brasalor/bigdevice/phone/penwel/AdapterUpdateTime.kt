/*
 * Feeds an ExpandableListView with one group per BigDevice, titled by its name, and the same five
 * update-time options under every group. Group and child rows reuse recycled views through holders
 * stored in the view tag, so inflate and findViewById run only when no cached view is passed in.
 * Group and child ids are plain positions.
 */
package com.brasalor.bigdevice.phone.penwel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.entity.BigDevice

class AdapterUpdateTime(var layoutId: Int, var items: List<BigDevice>) : BaseExpandableListAdapter() {
    /**
     * Holds string resource ids, not text; getChildView resolves them, and every group shares this
     * one list.
     */
    var childList: Array<Int> = arrayOf(R.string.update_time_1, R.string.update_time_2, R.string.update_time_3, R.string.update_time_4, R.string.update_time_5)

    override fun getGroup(groupPosition: Int): Any {
        return items[groupPosition].name
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, cachedView: View?, parent: ViewGroup?): View? {
        var mHolder: GroupViewHolder
        var view: View

        // The holder is stored in the tag on the first inflate, so a recycled view needs only the
        // cast in the else branch and skips findViewById.
        if (cachedView == null) {
            view = LayoutInflater.from(parent?.context).inflate(R.layout.item_update_time_parent, parent, false)
            mHolder = GroupViewHolder()
            mHolder.tvTitle = view.findViewById<View>(R.id.label_expand_group_parent) as TextView
            view.tag = mHolder
        } else {
            view = cachedView
            mHolder = view.tag as GroupViewHolder
        }
        // getGroup returns the device name, so the title shows that name as a string.
        mHolder.tvTitle?.setText(getGroup(groupPosition).toString())
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childList.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Returns the resource id as an Int; callers that want text must resolve it with
        // getString, as getChildView does.
        return childList[childPosition]
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isChildLast: Boolean, cachedView: View?, parent: ViewGroup?): View? {
        var view: View
        val context = parent!!.context

        val mHolder: ChildViewHolder
        if (cachedView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_update_time_child, parent, false)
            mHolder = ChildViewHolder()
            mHolder.tvTitle = view.findViewById<View>(R.id.label_expand_group_child) as TextView
            view.tag = mHolder
        } else {
            view = cachedView
            mHolder = view.tag as ChildViewHolder
        }
        mHolder.tvTitle?.setText(context.getString(childList[childPosition]))

        return view
    }

    override fun getGroupCount(): Int {
        // With zero devices the list shows no groups and so no children.
        return items.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    class GroupViewHolder {
        var tvTitle: TextView? = null
    }

    class ChildViewHolder {
        var tvTitle: TextView? = null
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
