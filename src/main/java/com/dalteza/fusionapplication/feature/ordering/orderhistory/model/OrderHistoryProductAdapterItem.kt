/*
 * Describes one product row in the order history list. It supplies the row layout and binds a view
 * built from that layout, then passes the product name and count to that row's two text views.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderHistoryProductBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

import java.util.UUID

data class OrderHistoryProductAdapterItem(
    val id: String?,
    val name: String?,
    val count: String
) : AdapterItem<RowOrderHistoryProductBinding>() {

    /**
     * When id is null, each instance draws its own random UUID, so two items built from the same
     * id-less product get different ids.
     */
    override var itemId: String = id ?: UUID.randomUUID().toString()

    override var layoutRes: Int = R.layout.row_order_history_product

    override fun initializeViewBinding(view: View): RowOrderHistoryProductBinding {
        return RowOrderHistoryProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderHistoryProductBinding, position: Int) {
        viewBinding.apply {
            productTitle.displayValidText(name)
            productCount.displayValidText(count)
        }
    }
}
