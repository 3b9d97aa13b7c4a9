package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowProductAttributeBinding

/**
 * One nutrition line of a product: its title and its amount.
 */
data class AttributeAdapterItem(
    val title: String,
    val amount: String?
) : AdapterItem<RowProductAttributeBinding>() {
    override val layoutRes: Int = R.layout.row_product_attribute
    override val itemId: String = title

    override fun initializeViewBinding(view: View) = RowProductAttributeBinding.bind(view)

    override fun bind(viewBinding: RowProductAttributeBinding, position: Int) {
        viewBinding.attributeTitleView.text = title
        viewBinding.attributeAmountView.text = amount.orEmpty()
    }
}
