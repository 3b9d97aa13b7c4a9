/*
 * Provides the vendor-info row, whose only behaviour is running the supplied onClick when the row
 * is tapped.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemVendorInfoBinding

data class VendorInfoItem(
    val onClick: () -> Unit
) : AdapterItem<ItemVendorInfoBinding>() {
    override var layoutRes: Int = R.layout.item_vendor_info
    /**
     * A constant id, so every instance has the same item id.
     */
    override var itemId: String = "vendor_info"
    override fun initializeViewBinding(view: View): ItemVendorInfoBinding {
        return ItemVendorInfoBinding.bind(view)
    }

    override fun bind(viewBinding: ItemVendorInfoBinding, position: Int) {
        viewBinding.root.setOnClickListener { onClick() }
    }
}
