/*
 * Builds the rows of a product's options screen, keeps them as the record of what the user has
 * picked, and turns that record into a cart entry. buildListItems stores the call context,
 * rebuilds adapterItems from the product's prices and options, and pushes them to the attached
 * Display. Each row callback swaps the changed row for a modified copy and pushes the whole list
 * again, with a total recomputed from the selected rows. addToCart reads the selection back out of
 * adapterItems, so buildListItems must run first; until then product is null and addToCart does
 * nothing.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.CheckboxOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RadioItemAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.mapToProductInfoViewModel
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import java.util.Locale
import java.util.UUID
import kotlin.math.max

class ProductOptionsPresenter(private val resourceWrapper: ResourceWrapper) {
    /**
     * Every push to the view goes through a safe call, so nothing is delivered while this is null.
     */
    var view: Display? = null

    private var product: Product? = null
    /**
     * Rows are never changed in place; selection changes replace a row with a copied instance.
     */
    private var adapterItems: ArrayList<AdapterItem<*>> = ArrayList()

    private var productGuid: String? = null
    /**
     * Index into product.priceList of the size row that starts out selected.
     */
    private var sizeIndex: Int = 0
    private var productCategory: String? = null
    private var productCategoryId: Int = -1
    private var categoryIndex: Int = 0
    /**
     * Group id the caller marks as still needing a choice; while it is non-blank, presentListItems
     * reports the product as incomplete.
     */
    private var incompleteCategoryId: String? = null
    /**
     * Set only when there is more than one price ("Product_Size") or a SINGLE option named "size";
     * otherwise it stays uninitialized, which mapProductToCartProduct checks with isInitialized.
     */
    private lateinit var sizeId: String

    /**
     * Rows are added in a fixed order: product info, size group, option groups, quantity row, then
     * the remove row.
     */
    fun buildListItems(
        product: Product, productCategory: String?, productCategoryId: Int, categoryIndex: Int,
        currencySymbol: String, productEditMode: ProductEditMode, count: Int, productGuid: String?,
        sizeIndex: Int, isVendorAvailable: Boolean, incompleteCategoryId: String?
    ) {
        this.product = product
        this.productGuid = productGuid
        this.sizeIndex = sizeIndex
        this.productCategory = productCategory
        this.productCategoryId = productCategoryId
        this.categoryIndex = categoryIndex
        this.incompleteCategoryId = incompleteCategoryId

        // Cleared so that a repeated call rebuilds the list instead of appending to the old rows.
        adapterItems.clear()
        adapterItems.add(product.mapToProductInfoViewModel(
            currencySymbol, ::onProductAttributesClick
        ))

        // A size group is shown only for two or more prices; a single price is read straight from
        // priceList when the cart entry is built.
        if (product.priceList.size > 1) {
            adapterItems.add(
                MenuHeaderAdapterItem(
                    title = resourceWrapper.getString(R.string.ordering_size),
                    subTitle = resourceWrapper.getString(R.string.ordering_required)
                )
            )

            product.priceList.forEachIndexed { index, price ->
                val priceDiff = price.price - product.priceList[0].price
                // mapProductToCartProduct recognizes this group by the same literal.
                sizeId = "Product_Size"
                adapterItems.add(
                    RadioItemAdapterItem(
                        id = price.size, groupId = sizeId, name = price.label,
                        groupName = resourceWrapper.getString(R.string.ordering_size),
                        formattedCost = priceDiff.formatPriceChange(currencySymbol),
                        cost = priceDiff, isSelected = index == sizeIndex, isSoldOut = false,
                        soldOutText = "",
                        isDisabled = (product.soldOut == "1" || !isVendorAvailable),
                        onSelect = ::onRadioItemSelect
                    )
                )
            }
        }

        // Options whose selectType is neither MULTI nor SINGLE produce no rows.
        product.options.forEach { option ->
            if (option.selectType == SelectType.MULTI) {
                adapterItems.add(
                    MenuHeaderAdapterItem(
                        title = option.categoryName, subTitle = null
                    )
                )
                option.items.forEach { item ->
                    adapterItems.add(
                        CheckboxOptionAdapterItem(
                            groupId = option.optionId, groupName = option.categoryName,
                            id = item.productOptionId, name = item.optionName,
                            cost = item.priceAdjusted,
                            isSelected = (item.isSelected() == "1" && item.soldOut != "1"),
                            isSoldOut = (item.soldOut == "1"), soldOutText = item.soldOutText,
                            currencySymbol = currencySymbol,
                            isDisabled = (product.soldOut == "1" || !isVendorAvailable),
                            onCheck = ::onCheckChanged
                        )
                    )
                }
            } else if (option.selectType == SelectType.SINGLE) {
                adapterItems.add(
                    MenuHeaderAdapterItem(
                        title = option.categoryName,
                        subTitle = if (option.items.any { it.isSelected() == "1" }) {
                            resourceWrapper.getString(R.string.ordering_required)
                        } else {
                            null
                        }
                    )
                )
                // Compared case-insensitively in the default locale; if several SINGLE groups
                // match, the last one sets sizeId.
                if (option.categoryName.lowercase(Locale.getDefault()) == "size") {
                    sizeId = option.optionId
                }
                option.items.forEach { item ->
                    adapterItems.add(
                        RadioItemAdapterItem(
                            id = item.productOptionId, groupId = option.optionId,
                            name = item.optionName, groupName = option.categoryName,
                            formattedCost = item.priceAdjusted.formatPriceChange(currencySymbol),
                            cost = item.priceAdjusted,
                            isSelected = (item.isSelected() == "1" && item.soldOut != "1"),
                            isSoldOut = (item.soldOut == "1"), soldOutText = item.soldOutText,
                            isDisabled = (product.soldOut == "1" || !isVendorAvailable),
                            onSelect = ::onRadioItemSelect
                        )
                    )
                }
            }
        }
        // Always added; its id is productID, which onAmountChanged uses to find it again.
        adapterItems.add(
            AdditiveOptionAdapterItem(
                id = product.productID, count = count,
                isDisabled = (product.soldOut == "1" || !isVendorAvailable),
                onUpdateAmount = ::onAmountChanged
            )
        )

        // The remove row is offered only when an existing cart entry is being edited.
        if (productEditMode == ProductEditMode.UPDATE) {
            adapterItems.add(RemoveOptionAdapterItem(::onRemoveClicked))
        }

        updateList()
    }

    fun addToCart() {
        product?.let { product ->
            mapProductToCartProduct(product)
        }
    }

    private fun mapProductToCartProduct(mapProduct: Product) {
        // Base price is the first price entry, or 0 when the list is empty.
        val price = mapProduct.priceList?.firstOrNull()?.price ?: 0f

        var selProdId = ""
        var selProdName = ""
        var selPrice = ""
        var selPriceName = ""

        val addons = mutableListOf<CartAddon>()
        var amount = 1
        var totalCost = 0f

        // With exactly one price the size is fixed here, and the check below keeps radio rows from
        // overwriting it.
        if(mapProduct.priceList.size == 1) {
            selPrice = mapProduct.priceList.first().size
            selPriceName = mapProduct.priceList.first().label
            totalCost = mapProduct.priceList.first().price
        }

        // Walks rows in display order and reads values from their current copies.
        adapterItems.forEach { adapterItem ->
            if (adapterItem is ProductInfoAdapterItem) {
                selProdId = adapterItem.id
                selProdName = adapterItem.title
            } else if (adapterItem is RadioItemAdapterItem) {
                if (adapterItem.isSelected) {
                    // The size comes either from the price list or from an option called "size"
                    if(::sizeId.isInitialized && (sizeId == adapterItem.groupId && selPrice.isEmpty() || adapterItem.groupId == "Product_Size")) {
                        if (mapProduct.priceList.size != 1) {
                            selPrice = adapterItem.id
                            selPriceName = adapterItem.name
                            totalCost = price + adapterItem.cost
                        }
                    }
                    // isRequired reflects whether the product data has any item in this group
                    // flagged as selected, not what the user picked. Selected size rows are also
                    // added as addons here.
                    var hasSelectedSuboptions = false
                    product?.options?.firstOrNull { it.optionId == adapterItem.groupId }?.let {
                        hasSelectedSuboptions = it.items.any { it.isSelected() == "1" }
                    }
                    addons.add(
                        CartAddon(
                            categoryName = adapterItem.groupName, categoryId = adapterItem.groupId, addonId = adapterItem.id,
                            addonName = adapterItem.name, cost = adapterItem.cost,
                            type = SelectType.SINGLE,
                            isRequired = hasSelectedSuboptions
                        )
                    )
                }
            } else if (adapterItem is CheckboxOptionAdapterItem) {
                if (adapterItem.isSelected) {
                    addons.add(
                        CartAddon(
                            categoryName = adapterItem.groupName, categoryId = adapterItem.groupId,
                            addonName = adapterItem.name, cost = adapterItem.cost,
                            addonId = adapterItem.id, type = SelectType.MULTI,
                            isRequired = false
                        )
                    )
                }
            } else if (adapterItem is AdditiveOptionAdapterItem) {
                // Quantity comes from the quantity row; it stays 1 if none exists.
                amount = adapterItem.count
            }
        }

        val product = CartProduct(
            uniqueId = productGuid ?: UUID.randomUUID().toString(),
            id = selProdId,
            name = selProdName,
            productCategory = productCategory ?: "",
            productCategoryId = productCategoryId,
            categoryIndex = categoryIndex,
            size = selPrice,
            sizeLabel = selPriceName,
            productBaseCost = price,
            productCost = totalCost,
            totalItemCost = getTotalCost(),
            count = amount,
            addons = addons.sortedBy { it.categoryName?.lowercase() }
        )

        view?.presentAddToCart(product)
    }

    internal fun onCheckChanged(id: String) {
        // Only the first checkbox row with this id is found, so an id repeated across groups
        // toggles just the earliest one.
        var index = adapterItems.indexOfFirst { adapterItem ->
            if (adapterItem is CheckboxOptionAdapterItem) {
                adapterItem.id == id
            } else {
                false
            }
        }

        if (index >= 0) {
            val item =
                (adapterItems[index] as CheckboxOptionAdapterItem).copy(
                    isSelected = !(adapterItems[index] as CheckboxOptionAdapterItem).isSelected
                )
            adapterItems[index] = item
            updateList()
        }
    }

    internal fun onRadioItemSelect(groupId: String, optionId: String) {
        // Builds a new list in which, inside this group, only the row matching optionId is
        // selected; rows of other groups are kept as they are.
        adapterItems = ArrayList(adapterItems.map {
            if (it is RadioItemAdapterItem && it.groupId == groupId) {
                it.copy(isSelected = it.id == optionId)
            } else {
                it
            }
        })

        // Any choice in the flagged group marks the product as complete on the next push.
        if(groupId == incompleteCategoryId) {
            incompleteCategoryId = null
        }

        updateList()
    }

    internal fun onAmountChanged(id: String, count: Int) {
        // The quantity row is located by its id, which buildListItems set to the product's
        // productID.
        val index = adapterItems.indexOfFirst { adapterItem ->
            if (adapterItem is AdditiveOptionAdapterItem) {
                adapterItem.id == id
            } else {
                false
            }
        }

        if (index >= 0) {
            val item =
                (adapterItems[index] as AdditiveOptionAdapterItem).copy(
                    count = count
                )
            adapterItems[index] = item
            updateList()
        }
    }

    /**
     * First price plus the cost of every selected radio and checkbox row, floored at 0. E.g. base
     * 5, size difference 3 and a checkbox at 1.50 give 9.50; base 2 with a -3 option gives 0.
     */
    private fun getTotalCost(): Float {
        return product?.let { product ->
            var total = product.priceList.firstOrNull()?.price ?: 0f

            adapterItems.forEach { item ->
                when(item) {
                    is RadioItemAdapterItem -> if(item.isSelected) total += item.cost
                    is CheckboxOptionAdapterItem -> if(item.isSelected) total += item.cost
                    else -> {}
                }
            }

            max(total, 0f)
        } ?: 0f
    }

    private fun updateList() {
        // Count shown is the quantity row's value, or 0 if there is no such row.
        val index = adapterItems.indexOfFirst { it is AdditiveOptionAdapterItem }
        val count = if (index >= 0) (adapterItems[index] as AdditiveOptionAdapterItem).count else 0
        view?.presentListItems(
            adapterItems, count, getTotalCost(),
            incompleteCategoryId.isNullOrBlank()
        )
    }

    internal fun onProductAttributesClick(attributes: ArrayList<ProductAttribute>) {
        view?.presentProductAttributes(attributes)
    }

    /**
     * Passes the product as loaded, not a cart entry built from the current selection.
     */
    internal fun onRemoveClicked() {
        product?.let { product ->
            view?.presentRemoveFromCart(product)
        }
    }

    /**
     * Receiver for everything the presenter produces; each method is called only while it is
     * attached as view.
     */
    interface Display {
        fun presentAddToCart(cartProduct: CartProduct)

        fun presentListItems(
            items: List<AdapterItem<*>>, count: Int, totalCost: Float, isProductComplete: Boolean
        )

        fun presentProductAttributes(attributes: ArrayList<ProductAttribute>)
        fun presentRemoveFromCart(product: Product)
    }
}
