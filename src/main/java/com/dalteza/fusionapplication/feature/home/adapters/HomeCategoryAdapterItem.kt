/*
 * Gives home sections a shared way to bind a horizontal list of featured items: bindData sets the
 * layout manager, the shared view pool and the snap helper, then fills the list, sets the title
 * and wires the view-all click. Subclasses call it from bind and may override snapHelper, even to
 * null.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.extensions.withItems

import kotlin.jvm.JvmField

abstract class HomeCategoryAdapterItem<T : ViewBinding>(
    linkTo: String,
    @JvmField val categoryTitle: String,
    @JvmField val items: List<HomeFeaturedAdapterItem<*>>,
    @JvmField val viewAllOnClick: (() -> Unit)?
) : AdapterItem<T>() {
    /**
     * The section's link is also its item id.
     */
    override var itemId: String = linkTo

    protected open val snapHelper: SnapHelper? = PagerSnapHelper()

    protected fun bindData(
        recyclerView: RecyclerView,
        titleView: TextView,
        viewAllView: TextView
    ) {
        // A new horizontal manager on every bind; recycleChildrenOnDetach sends its children back
        // to the shared pool when the list is detached.
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false).apply {
                recycleChildrenOnDetach = true
            }
        recyclerView.setRecycledViewPool(sharedPool)
        (recyclerView.onFlingListener as? SnapHelper)?.attachToRecyclerView(null)
        // A recycled view may still carry a snap helper or fling listener from an earlier bind.
        // Both are cleared first because attaching a SnapHelper throws when a fling listener is
        // already set.
        recyclerView.onFlingListener = null
        snapHelper?.attachToRecyclerView(recyclerView)
        recyclerView.withItems(items)

        titleView.text = categoryTitle
        // With a null callback the click is still taken but does nothing.
        viewAllView.setOnClickListener {
            viewAllOnClick?.invoke()
        }
    }
}
