/*
 * Shows a past order's receipt and rebuilds that order into the cart so it can be placed again.
 * The presenter registers itself as the interactor's listener at construction. loadReceiptDetails
 * turns an OrderHistoryModel into adapter items for the Display in one synchronous pass.
 * Reordering is asynchronous. A click asks the interactor for the vendor, and onVendorSuccess
 * checks that the vendor is available and stores it in Order. Each ordered item and addon is then
 * matched against the vendor's current menu, the result is written to Order.cartItems, and the
 * view is told whether the order repeats unchanged or has changed.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.data.model.response.ordering.MenuItems
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderItem
import com.dalteza.fusionapplication.data.model.response.ordering.OrderStatus
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.ReorderValidation
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptPaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptVendorInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.mapToCartProductViewModel
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.toPercentage
import java.util.UUID
import kotlin.math.abs
import timber.log.Timber

class OrderReceiptPresenter(val interactor: OrderReceiptInteractor,
                            val resourceWrapper: ResourceWrapper) :
        BasePresenter(), OrderReceiptInteractor.OnCallbackListener {

    interface Display : BasePresenter.RefreshDisplay {
        fun presentOrderAgain()
        fun presentOrderAgainOrderChanged()
        fun presentVendorUnavailable(vendorName: String? = null, openingTime: Map<String, OpenCloseTime> = mapOf())
        fun presentNoAvailableProducts()
        fun presentReceiptDetails(receiptDetails: ArrayList<AdapterItem<*>>)
        fun presentInitialScrollPosition()
        fun presentOrderCancelled(orderId: String)
        fun presentErrorMessage(errorMsg: String?)
        fun presentCloseReceipt()
        fun trackOrderAgainEvent(vendorID: String)
    }

    /**
     * Every update goes through a safe call, so while this is null, results arriving from the
     * interactor are silently dropped.
     */
    var view: Display? = null

    /**
     * Must run before any interactor request, or vendor, cancel and error results would never
     * reach onVendorSuccess, cancelOrderSuccess and onError.
     */
    init {
        interactor.listener = this
    }

    /**
     * The loading state shown here is cleared later by orderAgain, validateAndPresentOrder or
     * onError, depending on how the fetch ends.
     */
    fun onReorderButtonClicked() {
        view?.showLoading()

        // With no vendor id there is nothing to fetch, so the flow ends at once with the default
        // unavailable message.
        if (interactor.orderHistoryModel.vendorId == null) {
            view?.hideLoading()
            view?.presentVendorUnavailable()
            return
        }

        // The tracking event is sent before the fetch, so it is recorded even when the vendor
        // lookup fails.
        interactor.orderHistoryModel.vendorId?.let { vendorID ->
            view?.trackOrderAgainEvent(vendorID)
            interactor.getVendorById(vendorID)
        }
    }

    /**
     * Loading is hidden either by cancelOrderSuccess or by onError.
     */
    fun cancelOrder(orderId: String) {
        view?.showLoading()
        interactor.cancelOrder(orderId)
    }

    /**
     * Items are added in a fixed order: vendor info, order details, the header, one row per
     * ordered product, an optional cost summary, then payment.
     */
    fun loadReceiptDetails(order: OrderHistoryModel, currencySymbol: String) {
        // Shown only when both parts pass isValid, e.g. name "ABN" and number "12" give "ABN :
        // 12".
        val vendorBusinessNumber = if (order.vendorBusinessNumberName.isValid() &&
                order.vendorBusinessNumber.isValid()) {
            "${order.vendorBusinessNumberName} : ${order.vendorBusinessNumber}"
        } else {
            null
        }

        val receiptDetails = arrayListOf<AdapterItem<*>>()

        receiptDetails.add(ReceiptVendorInfoAdapterItem(order.vendorName, order.vendorLocation, vendorBusinessNumber) {
            view?.presentCloseReceipt()
        })

        // Separators are added only once something precedes them. For example, date "Mon", time
        // "12:00" and location "Desk" give "Mon 12:00 - Desk", while a location alone gives just
        // "Desk".
        val deliveryDetails = StringBuilder()
        if (!order.deliveryDate.isNullOrBlank()) {
            deliveryDetails.append(order.deliveryDate)
        }
        if (!order.deliveryTime.isNullOrBlank()) {
            if (deliveryDetails.isNotBlank()) {
                deliveryDetails.append(" ")
            }
            deliveryDetails.append(order.deliveryTime)
        }
        if (!order.deliveryLocation.isNullOrBlank()) {
            if (deliveryDetails.isNotBlank()) {
                deliveryDetails.append(" - ")
            }
            deliveryDetails.append(order.deliveryLocation)
        }

        receiptDetails.add(ReceiptDetailsAdapterItem(order.orderId, order.status, order.statusText,
                order.invoiceNumber, order.orderDate, deliveryDetails.toString(), order.collectionCode,
                order.customFields) {
            view?.presentInitialScrollPosition()
        })

        receiptDetails.add(MenuHeaderAdapterItem(resourceWrapper.getString(R.string.ordering_your_order)))

        order.orderItems?.forEach {
            // The receipt rows are display-only, so both click callbacks are empty lambdas.
            receiptDetails.add(it.mapToCartProductViewModel(currencySymbol, { }, { }))
        }

        // A zero cost becomes null, so that line is left out of the summary.
        val discount = order.costDiscount.takeIf { it != 0f }?.formatPrice(currencySymbol)
        val deliveryCost = order.deliveryCost.takeIf { it != 0f }?.formatPrice(currencySymbol)
        val tax = order.taxCost.takeIf { it != 0f }?.formatPrice(currencySymbol)
        // When tipDetails is present, the bracketed percentage comes first, followed by a space
        // and the formatted tip. Without tipDetails, the string starts with the space.
        val tip = order.tipCost.takeIf { it != 0f }?.run {
            order.tipDetails?.let {
                "${resourceWrapper.getString(R.string.common_text_in_brackets, it.amount.toPercentage())}"
            }.orEmpty().run {
                plus(" ${order.tipCost.formatPrice(currencySymbol)}")
            }
        }
        // A tip by itself does not add the summary; at least one of discount, delivery or tax must
        // be non-zero.
        if (discount != null || deliveryCost != null || tax != null) {
            receiptDetails.add(CostSummaryAdapterItem(order.ordersubtotal.formatPrice(currencySymbol),
                    tax, order.taxName, order.taxInclusive, discount, deliveryCost, null, order.promoCode,
                    null, tip))
        }

        // Rejected orders display a total of zero.
        val totalCost = if(order.status == OrderStatus.REJECTED) 0f else order.costTotalDiscounted
        val creditCardNumbers = resourceWrapper.getString(R.string.card_numbers, order.cardLastFourDigits.orEmpty())
        receiptDetails.add(ReceiptPaymentDetailsAdapterItem(order.cardBrand, creditCardNumbers,
                totalCost.formatPrice(currencySymbol, true),
                order.paymentStatus, order.paymentType))

        view?.presentReceiptDetails(receiptDetails)
    }

    override fun onVendorSuccess(vendor: Vendor?) {
        orderAgain(vendor)
    }

    override fun cancelOrderSuccess(orderId: String) {
        view?.hideLoading()
        view?.presentOrderCancelled(orderId)
    }

    /**
     * Only logs the message; the user sees no error text from this path.
     */
    override fun onError(message: String?) {
        view?.hideLoading()
        Timber.e(message)
    }

    private fun orderAgain(vendor: Vendor?) {
        if (vendor == null) {
            Timber.e("Vendor missing, order: ${interactor.orderHistoryModel.orderId}")
            view?.hideLoading()
            view?.presentVendorUnavailable()
            return
        }

        // Any isAvailable value other than exactly "0" counts as available, including a null
        // details object, but a menu is still required. Both vendor fields are set before the cart
        // is built.
        if (vendor.details?.isAvailable != "0" && vendor.menu != null) {
            Order.currentVendor = vendor
            Order.browsingVendor = vendor
            buildOrder(vendor.menu!!)
        } else {
            Timber.e("Vendor Unavailable: ${vendor.details?.vendorID}")
            view?.hideLoading()
            view?.presentVendorUnavailable(vendor.details?.name, vendor.details?.openingHours.orEmpty())
        }
    }

    private fun buildOrder(vendorMenu: ArrayList<MenuItems>) {
        val cartItems = arrayListOf<CartProduct>()
        with(interactor.orderHistoryModel) {
            var index = 0

            // Products listed as missing by the reorder validation are skipped entirely.
            orderItems.orEmpty().forEach orderItemsBlock@{ orderItem ->

                if(reorderValidation?.missingProducts?.contains(orderItem.pid) == true)
                    return@orderItemsBlock

                // The first category containing the product wins, and its position is later stored
                // as the cart item's category index.
                index = vendorMenu.indexOfFirst { category ->
                    category.products.map { product ->
                        product.productID == orderItem.pid
                    }.contains(true)
                }

                // Products no longer on the menu are dropped. This makes the cart shorter than
                // orderItems, which validateAndPresentOrder reports as a changed order.
                if (index < 0) {
                    return@orderItemsBlock
                }

                val category = vendorMenu[index]
                // This cannot throw, because the index lookup above already found a matching
                // product in this category.
                val product = category.products.first { it.productID == orderItem.pid }

                val cartItemAddons = arrayListOf<CartAddon>()
                val productCategory = category.menuItemTitle
                val productCategoryId = category.id

                // For multi-priced products, the first price is the base and the chosen size
                // becomes a required single-select addon carrying the difference. For example,
                // base 3.00 and large 4.00 give currentPrice 1.00. An ordered cost of 3.50 gives
                // oldPrice 0.50, so buildCartAddon reports a price change of 0.50.
                if(product.priceList.size != 1) {
                    // product prices available per size available
                    val basePrice = product.priceList.firstOrNull()?.price ?: 0f
                    with(product.priceList.find { it.size == orderItem.size }) {
                        // add size as addon
                        val sizePriceDifference = (this?.price ?: 0f) - basePrice
                        cartItemAddons.add(buildCartAddon(categoryId = "Product_Size",
                            categoryName = resourceWrapper.getString(R.string.ordering_size),
                            selectType = SelectType.SINGLE, optionName = this?.label,
                            currentPrice = sizePriceDifference, optionId = "Product_Size",
                            soldOut = false, oldPrice = if(sizePriceDifference == 0f)
                                sizePriceDifference else (orderItem.productCost?.toFloatOrNull() ?: 0f) - basePrice,
                            reorderValidation = null, isRequired = true))
                    }
                }

                //Adding options to cart
                orderItem.addons.orEmpty().forEach { orderedAddon ->

                    if(reorderValidation?.missingOptions?.contains(orderedAddon.optionId) == true)
                        // Options listed as missing are skipped, while the rest of the product is
                        // kept.
                        return@forEach

                    // An addon is kept only when both its option group and its option item still
                    // exist in the current menu.
                    product.options.firstOrNull { it.optionId == orderedAddon.optionId }?.run {
                        items.firstOrNull { it.productOptionId ==
                                orderedAddon.productOptionId }?.run {

                            cartItemAddons.add(buildCartAddon(orderedAddon.optionId, categoryName,
                                selectType, optionName, priceAdjusted, productOptionId,
                                soldOut == "1", orderedAddon.priceAdjustment?.toFloatOrNull() ?: 0f,
                                reorderValidation, items.any { it.isSelected == "1" }))
                        }
                    }
                }

                // Each surviving order item becomes one cart product with a fresh unique id.
                cartItems.add(buildCartProduct(product, productCategory, productCategoryId,
                        index, orderItem, cartItemAddons, reorderValidation))
            }

            validateAndPresentOrder(cartItems, this)
        }
    }

    private fun buildCartProduct(product: Product, productCategory: String,
                                 productCategoryId: Int, categoryIndex: Int,
                                 orderItem: OrderItem, cartItemAddons: ArrayList<CartAddon>,
                                 reorderValidation: ReorderValidation?) : CartProduct {
        // totalItemCost starts from this base price, so any size surcharge reaches the total only
        // through the size addon built earlier.
        val basePrice = product.priceList?.firstOrNull()?.price ?: 0f

        // A non-null ordered size is used directly for both size and label. Only when it is null
        // does the lookup search for a price entry with a null size.
        val size = orderItem.size ?: product.priceList.find { it.size == orderItem.size }?.size.orEmpty()
        val label = orderItem.size ?: product.priceList.find { it.size == orderItem.size }?.label.orEmpty()
        val productPrice = product.priceList.find { it.size == orderItem.size }?.price?:0f
        val priceChange = reorderValidation?.changedPriceProducts?.find { it.id == product.productID}

        // Validation data takes precedence. Otherwise the current price for the size is compared
        // to the ordered cost, e.g. 5.00 now against 4.50 ordered gives 0.50.
        val priceDifference =
            priceChange?.let { pc-> pc.newPrice - pc.priceOrderedAt }
                ?:(productPrice - (orderItem.productCost?.toFloatOrNull() ?: 0f))
        // For example, base 3.00 plus a size addon of 1.00 and an extra of 0.50 gives 4.50.
        var totalPrice = basePrice + cartItemAddons.fold(0f) { sum, addon -> sum + addon.cost }

        // If validation supplies a sold-out list, that list alone decides; otherwise the product's
        // own flag "1" marks it sold out.
        val productUnavailable =
            reorderValidation?.soldOutProducts?.contains(product.productID) ?: (product.soldOut == "1")

        return CartProduct(uniqueId = UUID.randomUUID().toString(), id = product.productID,
                name = product.productName, productCategory = productCategory,
                productCategoryId = productCategoryId, categoryIndex = categoryIndex,
                size = size, sizeLabel = label, productBaseCost = basePrice,
                productCost = priceChange?.newPrice?:productPrice, totalItemCost = totalPrice,
                count = orderItem.productCount?.toInt() ?: 1, addons = cartItemAddons,
                isSoldOut = productUnavailable, priceChange = priceDifference)
    }

    private fun buildCartAddon(categoryId: String, categoryName: String,
                              selectType: SelectType, optionName: String?, currentPrice : Float,
                              optionId: String, soldOut: Boolean, oldPrice : Float,
                              reorderValidation: ReorderValidation?, isRequired: Boolean) : CartAddon {
        // The same rule as for products applies: a validated price change overrides the
        // current-versus-old comparison and the current price.
        val priceChange = reorderValidation?.changedPriceOptions?.find { it.id == optionId }

        val priceDifference =
            priceChange?.let { pc-> pc.newPrice - pc.priceOrderedAt }?:(currentPrice - oldPrice)

        val price = priceChange?.newPrice?:currentPrice

        // A validation sold-out list, when present, overrides the menu's soldOut flag.
        val isSoldOut =
            reorderValidation?.soldOutOptions?.contains(optionId) ?: soldOut

        return CartAddon(categoryName,categoryId, optionName, optionId, price, selectType,
            isSoldOut, priceDifference, isRequired)
    }

    private fun validateAndPresentOrder(cartItems: ArrayList<CartProduct>,
                                        order: OrderHistoryModel) {
        // The cart is committed only if at least one item can still be bought.
        if (cartItems.isNotEmpty() && cartItems.firstOrNull { !it.isSoldOut } != null) {
            Order.cartItems = cartItems
            view?.hideLoading()

            // The rebuilt total is computed per unit and multiplied by quantity, with delivery and
            // tip added below.
            var previousOrderTotal = 0f
            cartItems.forEach { cartItem ->
                previousOrderTotal += cartItem.totalItemCost * cartItem.count
            }

            // The order counts as unchanged only when reorderValidity is neither "1" nor "2", no
            // items were dropped, no item has a price change, and the totals differ by less than
            // 0.1. For example, an orderTotal of 20.00 against items 16.50 plus delivery 2.50 plus
            // tip 1.00 matches, whereas a 0.10 gap counts as changed.
            if(order.reorderValidity != "1" && order.reorderValidity != "2" &&
                    order.orderItems?.size == cartItems.size &&
                    !(abs(order.orderTotal - (previousOrderTotal+order.deliveryCost+order.tipCost) ) >= 0.1)
                && cartItems.firstOrNull{ it.priceChange!=0f}==null
            ){
                view?.presentOrderAgain()
            } else{
                view?.presentOrderAgainOrderChanged()
            }
        } else {
            // This branch covers both an empty cart and a cart whose items are all sold out.
            view?.hideLoading()
            view?.presentNoAvailableProducts()
        }
    }
}
