/*
 * Shows a list row that displays a section title in the theme's mobileLight color; the title text
 * also serves as the row's item id.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowProductHeaderBinding
import com.dalteza.fusionapplication.utility.Utility

data class ProductHeaderAdapterItem(val title: String) : AdapterItem<RowProductHeaderBinding>() {

    /**
     * Because the id is the title itself, two headers with the same title get the same id.
     */
    override var itemId: String = title

    override val layoutRes: Int = R.layout.row_product_header

    override fun initializeViewBinding(view: View): RowProductHeaderBinding =
        RowProductHeaderBinding.bind(view)

    override fun bind(viewBinding: RowProductHeaderBinding, position: Int) = with(viewBinding) {
        val cbreConfig = Utility.getCbreConfig(root.context)
        val theme = cbreConfig.theme
        headerTextView.setTextColor(theme.mobileLight)
        headerTextView.text = title
    }
}
