/*
 * Describes one product as a list row and fills a RowProductInfoBinding with it. The binding is
 * built from the row view by initializeViewBinding and then passed to bind. bind sets the title,
 * the image, the price text from FoodAndBevUtil and the description. It shows a nutrition button
 * only for known attribute names, sends every attribute to the click callback, and tints the
 * button with the theme color from Utility's config.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions.model

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.Price
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.databinding.RowProductInfoBinding
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

/**
 * Row for one orderable product. bind shows its first price, or zero for an empty priceList.
 */
data class ProductInfoAdapterItem(
    val id: String,
    val title: String,
    val description: String?,
    val priceList: ArrayList<Price>,
    val currencySymbol: String,
    val soldOutText: String?,
    val imageUrl: String?,
    val attributes: ArrayList<ProductAttribute>,
    val isSoldOut: Boolean,
    val onProductAttributesClick: (ArrayList<ProductAttribute>) -> Unit
    ) : AdapterItem<RowProductInfoBinding>() {
    override var layoutRes: Int = R.layout.row_product_info
    /**
     * Copied from id when the item is constructed, so reassigning itemId later leaves id
     * unchanged.
     */
    override var itemId = id
    override fun initializeViewBinding(view: View) = RowProductInfoBinding.bind(view)
    override fun bind(viewBinding: RowProductInfoBinding, position: Int) = with(viewBinding) {
        val context = root.context
        productTitleView.text = title
        productImageView.load(imageUrl)
        // load still receives the raw imageUrl; only visibility depends on isValid.
        productImageView.isVisible = imageUrl.isValid()
        // An empty priceList shows a price of zero, as in the cart. Any other prices are not
        // shown.
        productPriceView.text = FoodAndBevUtil.determineCostString(
            priceList.firstOrNull()?.price ?: 0f,
            soldOutText,
            isSoldOut,
            attributes,
            currencySymbol,
            context
        )
        productDescriptionView.displayValidText(description)
        // Shown only when at least one nutrition attribute is present
        productAttributesView.isVisible = attributes.any {
            // Exact, case-sensitive match, so "Total_Fat" would not count.
            when (it.name) {
                "total_calories", "weight", "total_carb", "total_fat", "total_protein" -> true
                else -> false
            }
        }
        // The callback gets the full attributes list, including non-nutrition entries.
        productAttributesView.setOnClickListener { onProductAttributesClick.invoke(attributes) }
        val themeColor = Utility.getCbreConfig(context).theme.mobileDark
        (productAttributesView.background as GradientDrawable).apply {
            // The cast requires the layout's background to be a GradientDrawable, or a
            // ClassCastException is thrown; white, the theme color, 5dp and 1dp go in as pixels.
            Utility.setDrawableColorRadiusAndBorderWidth(
                ContextCompat.getColor(context, R.color.white),
                this,
                themeColor,
                Utility.getPixelFromDp(5f, context),
                Utility.getPixelFromDp(1f, context)
            )
        }
        productAttributesView.setTextColor(themeColor)
        productAttributesView.compoundDrawables.forEach {
            // Empty compound-drawable slots are null and skipped; SRC_IN keeps each icon's shape
            // but replaces its color.
            it?.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
        }
    }
}
