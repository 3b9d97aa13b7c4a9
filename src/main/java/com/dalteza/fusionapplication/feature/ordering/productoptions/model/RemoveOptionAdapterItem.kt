package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowRemoveOptionBinding

/**
 * Row that removes the edited product from the cart.
 */
data class RemoveOptionAdapterItem(
    val onRemove: () -> Unit
) : AdapterItem<RowRemoveOptionBinding>() {
    override val layoutRes: Int = R.layout.row_remove_option
    override val itemId: String = "RemoveOption"

    override fun initializeViewBinding(view: View) = RowRemoveOptionBinding.bind(view)

    override fun bind(viewBinding: RowRemoveOptionBinding, position: Int) {
        viewBinding.countLabel.setOnClickListener { onRemove() }
    }
}
