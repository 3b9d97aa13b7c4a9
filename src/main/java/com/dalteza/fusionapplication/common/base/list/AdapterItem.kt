package com.dalteza.fusionapplication.common.base.list

import android.view.View

import androidx.viewbinding.ViewBinding

/**
 * An entry of an [ItemAdapter]'s list; its [AdapterItem.item] is the row that lays it out.
 */
typealias Item = AdapterItem<*>

/**
 * One row of an [ItemAdapter]: it names its layout, builds the view binding for an inflated row
 * and binds itself to it. Rows with the same layout share a view type, so their holders are
 * recycled between them.
 */
abstract class AdapterItem<VB : ViewBinding> {
    abstract val layoutRes: Int

    /**
     * Identity of the row for DiffUtil: rows of one view type with equal ids are the same row.
     */
    abstract val itemId: String

    open val viewType: Int
        get() = layoutRes

    /**
     * The row of this entry, which is the item itself.
     */
    val item: AdapterItem<VB>
        get() = this

    abstract fun initializeViewBinding(view: View): VB

    abstract fun bind(viewBinding: VB, position: Int)

    fun createViewHolder(view: View): ItemAdapter.ViewHolder =
        ItemAdapter.BindingViewHolder(initializeViewBinding(view))

    /**
     * The holder was made by [createViewHolder] of an item with the same layout, so it holds this
     * item's binding type.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(holder: ItemAdapter.ViewHolder, position: Int) {
        bind((holder as ItemAdapter.BindingViewHolder<VB>).binding, position)
    }
}
