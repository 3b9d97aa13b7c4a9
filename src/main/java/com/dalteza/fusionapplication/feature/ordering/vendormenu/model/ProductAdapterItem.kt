/*
 * Renders one menu product row: bind sets the title, loads the optional image, formats the price
 * text and wires a tap to report the product id. Sold-out products stay in the list but are dimmed
 * through alpha, and the price string is left to FoodAndBevUtil along with the sold-out flag,
 * sold-out text, attributes and currency symbol.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.Price
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.databinding.RowMenuProductBinding
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load
import java.util.ArrayList

class ProductAdapterItem(
    val id: String,
    val title: String,
    val priceList: ArrayList<Price>,
    val attributes: ArrayList<ProductAttribute>,
    val currencySymbol: String,
    val soldOutText: String?,
    val imageUrl: String?,
    val isSoldOut: Boolean,
    val onProductClick: (String) -> Unit
) : AdapterItem<RowMenuProductBinding>() {

    override var layoutRes: Int = R.layout.row_menu_product
    override var itemId: String = id
    override fun initializeViewBinding(view: View): RowMenuProductBinding {
        return RowMenuProductBinding.bind(view)
    }

    override fun bind(viewBinding: RowMenuProductBinding, position: Int) {
        viewBinding.productTitleView.text = title

        viewBinding.productImageView.load(imageUrl)
        viewBinding.productImageView.visibility =
        if (imageUrl.isValid()) View.VISIBLE else View.GONE

        // Only the first Price in priceList is used; an empty list falls back to 0f, which is
        // still formatted together with the sold-out state.
        viewBinding.productPriceView.text = FoodAndBevUtil.determineCostString(
            price = priceList.firstOrNull()?.price ?: 0f,
            soldOutText = soldOutText,
            soldOut = isSoldOut,
            attributes = attributes,
            currencySymbol = currencySymbol,
            context = viewBinding.root.context
        )

        viewBinding.root.setOnClickListener { onProductClick(id) }

        // Title and image fade to 0.6 while the price stays at 0.9, so the price text reads more
        // clearly; each branch sets a value, so non-sold-out items get full opacity.
        viewBinding.productTitleView.alpha = if (isSoldOut) 0.6f else 1f
        viewBinding.productPriceView.alpha = if (isSoldOut) 0.9f else 1f
        viewBinding.productImageView.alpha = if (isSoldOut) 0.6f else 1f
    }
}
