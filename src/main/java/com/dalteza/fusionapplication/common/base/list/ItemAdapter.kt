/*
 * Drives a RecyclerView from a mutable list of Item wrappers, each carrying a descriptor that
 * gives the view type, layout, item id and view-holder factory. RecyclerView asks getItemViewType
 * for a position and then onCreateViewHolder for that type. The adapter keeps the last item looked
 * up between these two calls, so creating a holder can usually skip a scan. updateData diffs the
 * current list against a new one, replaces the contents in place and dispatches the changes.
 */
package com.dalteza.fusionapplication.common.base.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import kotlinx.android.extensions.LayoutContainer

class ItemAdapter: RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    var items: ArrayList<Item> = ArrayList()

    open class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer
    open class BindingViewHolder<out T: ViewBinding>(val binding: T): ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = getItemForViewType(viewType)
        val view = LayoutInflater.from(parent.context).inflate(item.item.layoutRes, parent, false)
        return item.item.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        items[position].bind(holder, position)

    /**
     * Payloads are ignored, so a partial rebind runs the same full bind as a normal one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) =
        items[position].bind(holder, position)

    /**
     * Holds the item last passed through getItemViewType. A stale value does no harm, because its
     * view type is checked before it is reused.
     */
    private var lastItemForViewTypeLookup: Item? = null
    private fun getItemForViewType(viewType: Int): Item =
        if (lastItemForViewTypeLookup?.item?.viewType == viewType) {
            // Reuse the item remembered by getItemViewType instead of scanning the list
            lastItemForViewTypeLookup!!
        } else {
            // Fallback scan for the first item with a matching type. Any item of that type serves,
            // since only its layout and holder factory are used.
            items.asSequence().firstOrNull { it.item.viewType == viewType }
                ?: error("Could not find item for view type: $viewType")
        }

    override fun getItemViewType(position: Int): Int {
        lastItemForViewTypeLookup = items[position]
        return lastItemForViewTypeLookup?.item?.viewType
            ?: throw RuntimeException("Invalid position $position")
    }

    override fun getItemCount() = items.size

    fun updateData(newList: List<Item>) {
        // old is the very list object that gets cleared below, so the diff has to finish before
        // the contents are replaced.
        val old = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = old[oldItemPosition]
                val newItem = newList[newItemPosition]

                if (oldItem.item.viewType != newItem.item.viewType) {
                    return false
                }
                return oldItem.item.itemId == newItem.item.itemId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == newList[newItemPosition]

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any =
                newList[newItemPosition]

            override fun getOldListSize(): Int = old.size

            override fun getNewListSize(): Int = newList.size
        })
        items.clear()
        items.addAll(newList)
        result.dispatchUpdatesTo(this)
    }
}
