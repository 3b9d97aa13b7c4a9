/*
 * Header row of an add-ons list that uses the row_addons_header layout and shows its title.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowAddonsHeaderBinding

/**
 * As a data class, two headers with the same title are equal.
 */
data class AddonsHeaderAdapterItem(val title: String) : AdapterItem<RowAddonsHeaderBinding>() {

    override val layoutRes = R.layout.row_addons_header
    /**
     * The title doubles as the item id, so headers with the same title share an id.
     */
    override var itemId = title

    override fun initializeViewBinding(view: View): RowAddonsHeaderBinding {
        return RowAddonsHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: RowAddonsHeaderBinding, position: Int) {
        viewBinding.headerTextView.text = title
    }
}
