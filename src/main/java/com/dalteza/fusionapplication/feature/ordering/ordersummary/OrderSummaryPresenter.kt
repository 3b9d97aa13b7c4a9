/*
 * Runs the order summary and checkout screen. It keeps every row of the screen in viewModels: the
 * vendor header, delivery options, cart products, cost summary, promo code, payment, terms, and
 * the place-order row. It edits that list in response to row callbacks and interactor callbacks,
 * and republishes the whole list to Display. Cart contents, promo code, payment method and
 * delivery choices are shared through the global Order object. loadOrderSummary must run first. A
 * delivery-locations response then inserts the delivery section and starts pricing, and each price
 * response decides whether an order can be placed. verifyData checks required fields, payment and
 * terms before submitOrder and placeOrder send the order.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import android.os.Handler
import android.os.Looper
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryTimesModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPriceDetails
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.data.model.response.ordering.SoldOutDetail
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.AddonModel
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.AddonsHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.DeliveryOptionsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.ProductHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.PromoCodeAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.TsAndCsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.UpdateCartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.findProduct
import com.dalteza.fusionapplication.feature.ordering.utils.mapPaymentTypes
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.checkout.model.CheckoutHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.utility.extensions.debounce
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import timber.log.Timber

/**
 * The presenter serves as the section-header listener, so the header's action text ends up in
 * onMenuActionClicked. It is also the interactor's callback listener, so all network results come
 * back to the overrides below.
 */
class OrderSummaryPresenter(private val interactor: OrderSummaryInteractor,
                            private val sharedPrefWrapper: SharedPrefWrapper,
                            private val resourceWrapper: ResourceWrapper,
                            private val buildingDataModel: BuildingDataModel) : BasePresenter(),
    ListSectionHeaderView.ListSectionHeaderListener, OrderSummaryInteractor.OnCallbackListener {


    /**
     * Everything the presenter shows goes through these calls. Because view is nullable, every
     * call is skipped while no view is attached.
     */
    interface Display : BasePresenter.RefreshDisplay {
        /**
         * The list passed is the live viewModels list. A scrollPosition of -1 comes from
         * updateList and carries no scroll target, while other values are row indexes in that
         * list.
         */
        fun presentOrderSummaryItems(adapterItems: List<AdapterItem<*>>, scrollPosition: Int)
        fun presentPlaceOrderButton(text: String, isEnabled: Boolean)
        fun presentEditCartModal()
        fun presentExitScreen()
        fun presentGenericError()
        fun presentOutOfStockProduct()
        fun presentOrderErrorMessage(errorMessage: String)
        fun presentTrackProductRemoved(id: String)
        fun presentSelectPayment()
        fun presentTerms()
        fun presentEmptyCart(removedIds: List<String>)
        /**
         * sizeIndex and incompleteCategoryId are worked out by onProductClicked from the addons in
         * the cart row.
         */
        fun presentEditProduct(product: Product, uniqueProductId: String, count: Int, sizeIndex: Int,
                               incompleteCategoryId: String?)

        /**
         * deliveryLocations and deliveryCosts are parallel lists: the cost at index i belongs to
         * the location name at index i.
         */
        fun presentDeliveryLocationSelector(location: OrderDeliveryLocationModel, deliveryLocations: ArrayList<String>, deliveryCosts: ArrayList<Float?>)
        fun presentDeliveryTimeSelector(time: OrderDeliveryTimesModel, timesArray: ArrayList<String>)
        fun presentOrderSuccess(orderResponse: String)
        fun showTipping()
    }

    /**
     * Both lists are cleared and refilled by every buildDeliveryInfo call from
     * deliveryLocationOptions. A cost is null when the location's additionalCost text does not
     * parse as a Float.
     */
    private val deliveryLocations: ArrayList<String> = ArrayList()
    private val deliveryCosts: ArrayList<Float?> = ArrayList()
    /**
     * Stays null until onVendorLocationSuccess receives a non-null list. Until then, delivery
     * lookups use an empty list.
     */
    private var deliveryLocationOptions: ArrayList<OrderDeliveryLocationModel>? = null

    /**
     * These hold the product ids and addon ids sent in the last price request. handleSoldOutItems
     * marks any cart row whose id is missing here as sold out, because makeGetOrderPriceCall may
     * have filtered it out.
     */
    private var productOrderIds: List<String> = ArrayList()
    private var addonOrderIds: List<String> = ArrayList()
    /**
     * Holds every row of the screen in display order. Most methods find a section with
     * indexOfFirst by item type, which assumes one row per type apart from cart products and
     * headers. Several methods replace the whole list object, so callers must not keep a reference
     * to it.
     */
    private var viewModels: MutableList<AdapterItem<*>> = ArrayList()
    /**
     * Set only by loadOrderSummary. Every row builder reads it, so loadOrderSummary must run
     * before any other method that builds rows.
     */
    private lateinit var currencySymbol: String
    private var vendorPolicy: Policy? = null

    var view: Display? = null
    /**
     * True while the cart is in edit mode. In that mode the addon rows are
     * UpdateCartAddonAdapterItem instances and the place-order action means "update order".
     */
    var isEditing: Boolean = false

    /**
     * When true, onOrderPriceSuccess rewrites the promo row with the server's validation result.
     * onAddPromoClicked sets it and onRemovePromoClicked clears it.
     */
    private var submittedPromo = false
    /**
     * onVendorLocationSuccess passes this flag as filterSoldOutProducts, so a repeat order can be
     * priced with its sold-out items still in the request.
     */
    private var isOrderingAgain = false
    /**
     * Time of the last verifyData press that was accepted. Presses closer together than the
     * threshold are ignored.
     */
    private var verifyTimestamp = 0L
    /**
     * Set by quantity and addon changes and reset each time edit mode toggles. handleBackPress
     * only asks for confirmation when it is true during editing.
     */
    private var hasBeenEdited = false
    /**
     * Copied from each price response and cleared whenever a new price request starts. It gates
     * both the enabled state of the button and submitOrder.
     */
    private var canPlace = false

    /**
     * getOrderPrice reaches the server only through this function, which the debounce extension
     * builds. The Boolean is passed through unchanged to makeGetOrderPriceCall.
     */
    private val debounceGetOrderPrice: (Boolean) -> Unit = debounce { filterSoldOutProducts: Boolean ->
        makeGetOrderPriceCall(filterSoldOutProducts)
    }
    /**
     * The last server-computed total. submitOrder sends it when tipping is off.
     */
    private var totalCost = 0f


    /**
     * On first load, this builds every row in a fixed order. On later calls, when viewModels is
     * already filled, it only rebuilds the cart rows from Order.cartItems and reprices. The
     * delivery row starts as an empty placeholder, which onVendorLocationSuccess later replaces.
     */
    fun loadOrderSummary(vendorPolicy: Policy?, currencySymbol: String, defaultPromoCode: String?,
                         isOrderingAgain: Boolean) {
        this.vendorPolicy = vendorPolicy
        this.currencySymbol = currencySymbol
        this.isOrderingAgain = isOrderingAgain
        view?.showLoading()

        // Saved cards are requested only when the vendor accepts PAY_NOW. onCardListSuccess hides
        // the loading indicator that was shown above.
        val shouldLoadCards = Order.currentVendor?.details?.paymentTypes?.contains(PaymentType.PAY_NOW) == true
        if (shouldLoadCards) {
            interactor.getCardList()
        }

        val hasDateOptions = Order.currentVendor?.details?.hasMultiDayCategories == true
        // A filled list means this presenter was shown before, for example after a product was
        // edited on another screen. The existing row order is kept and only the cart block is
        // replaced.
        if (viewModels.isNotEmpty()) {
            updateCartProducts(Order.cartItems, hasDateOptions)
            updateList()
            getOrderPrice()
            return
        }

            // The vendor header row is added only when the vendor has a name.
            Order.currentVendor?.details?.name?.let {
                viewModels.add(CheckoutHeaderAdapterItem(it))
            }

            // adding delivery info
            viewModels.add(buildDeliveryInfo(null, null, null, null, false))

            // adding header
            viewModels.add(buildHeaderModel(
                resourceWrapper.getString(R.string.ordering_your_order),
                showActionText = resourceWrapper.getString(R.string.ordering_edit_cart)
            ))
            // The cart rows come right after the "your order" header. When the vendor has
            // multi-day categories, they are grouped under category headers.
            viewModels.addAll(buildCartProducts(Order.cartItems, hasDateOptions))

            // Shows a local estimate until the server responds; the full call is built further
            // below.
            viewModels.add(buildCostSummary())

            // A value of 1 hides the promo row. Every promo handler checks for the row's index, so
            // they all do nothing when the row is hidden.
            val hidePromo = Order.currentVendor?.details?.disablePromoCode == 1
            if (!hidePromo) {
                viewModels.add(buildPromoCodeModel(Order.appliedPromoCode ?: defaultPromoCode))
            }

            viewModels.add(buildPaymentInfo())

            // The terms row exists only for a policy that is not yet accepted. When it is absent,
            // verifyData and updatePlaceOrderButtonState skip the terms checks.
            if (vendorPolicy != null && !vendorPolicy.accepted()) {
                viewModels.add(
                    buildTsAndCs(
                        vendorPolicy.isMandatory,
                        displayWarning = false,
                        vendorPolicy.accepted(),
                        vendorPolicy.link
                    )
                )
            }

            // canPlace is still false here, so this row starts disabled until a price response
            // allows placing.
            viewModels.add(buildPlaceOrderModel(null, true))



        // A stored promo code is re-applied, which also starts a price request. With no stored
        // code, no request starts here; pricing then begins from onVendorLocationSuccess after
        // getVendorDeliveryLocations.
        Order.appliedPromoCode?.let { code -> onAddPromoClicked(code) }

        updateList()
        updatePlaceOrderButtonState()
    }

    /**
     * Adds up totalItemCost × count for each cart item, before any server pricing. For example,
     * 4.50 × 2 plus 3.00 × 1 gives 12.00. Tax, promo and delivery are unknown at this point, so
     * the total shown equals the subtotal.
     */
    private fun buildCostSummary(): CostSummaryAdapterItem {
        var subtotal = 0f
        for (item in Order.cartItems) {
            subtotal += (item.totalItemCost * item.count)
        }
        val formattedTotal = subtotal.formatPrice(currencySymbol, true)
        val formattedSubtotal = subtotal.formatPrice(currencySymbol, true)
        return CostSummaryAdapterItem(formattedSubtotal, null, null, false, null, null, formattedTotal, null, null,
            null, true)
    }

    /**
     * Maps a server price response to the cost row, passing null for each line that should be
     * hidden. The subtotal appears only when it differs from the total, delivery only when above
     * zero, tax only when the building displays tax, and promo only when the discount is negative.
     * For example, subtotal 10 and total 10 gives no subtotal line.
     */
    private fun buildCostSummary(orderDetails: OrderPriceDetails): CostSummaryAdapterItem {
        val costs = orderDetails.costValues
        val costsToDisplay = orderDetails.pricing
        val subtotalText = if (costs.subtotal != costs.total) costsToDisplay.subtotal else null
        val deliveryText = if (costs.delivery > 0) costsToDisplay.delivery else null
        val taxText = if (buildingDataModel.displayTax) costsToDisplay.tax else null
        val promoText = if (costs.promoDiscount < 0) costsToDisplay.promoDiscount else null
        // The server message is shown only when nothing is sold out; sold-out cases are shown
        // through the row flags set by handleSoldOutItems.
        val error = if (orderDetails.soldOutItems.isEmpty()) orderDetails.message else null
        val taxName = orderDetails.taxDetails.taxName
        val inclusive = orderDetails.taxDetails.taxInclusive
        return CostSummaryAdapterItem(
            subtotalText,
            taxText,
            taxName,
            inclusive,
            promoText,
            deliveryText,
            costsToDisplay.total,
            orderDetails.promoDetails.value,
            error,
            null,
            false
        )
    }

    /**
     * Passing this presenter as the listener routes the header's action text to
     * onMenuActionClicked.
     */
    private fun buildHeaderModel(title: String, subtitle: String? = null, showActionText: String? = null): MenuHeaderAdapterItem {
        return MenuHeaderAdapterItem(title, subtitle, showActionText, this)
    }

    /**
     * Rebuilds CartProduct objects by matching Order.cartItems with the current product rows by
     * uniqueId, keeping the order of Order.cartItems. An item with no matching row, or whose row
     * count is 0, is dropped. Its total is productCost plus the costs of its addons, where addons
     * marked removed in edit mode count as 0. For example, productCost 5.00 with addons 1.00 and
     * 0.50, the 0.50 one removed, gives 6.00.
     */
    fun buildCartProducts(): ArrayList<CartProduct> {
        val cartProductModels = getCartProducts()
        val updatedProducts = ArrayList<CartProduct>()
        for (product in Order.cartItems) {
            val model = cartProductModels.firstOrNull { product.uniqueId == it.uniqueId }
            if (model != null && model.count > 0) {
                var addonsCost = 0f
                for (addon in model.addons) {
                    addonsCost += when (addon) {
                        is CartAddonAdapterItem -> addon.cost
                        is UpdateCartAddonAdapterItem -> if (addon.isRemoved) 0f else addon.cost
                        else -> 0f
                    }
                }
                // Addons marked removed are left out here by the same rule as the cost loop, so
                // the addon list and totalItemCost always agree.
                val addons = ArrayList<CartAddon>()
                for (addon in model.addons) {
                    val cartAddon = when (addon) {
                        is CartAddonAdapterItem -> CartAddon(addon.categoryName, addon.categoryId, addon.name,
                            addon.id, addon.cost, addon.type, addon.isOutOfStock, 0f, addon.isRequired)
                        is UpdateCartAddonAdapterItem -> if (addon.isRemoved) null else CartAddon(addon.categoryName, addon.categoryId, addon.name,
                            addon.id, addon.cost, addon.type, addon.isOutOfStock, 0f, addon.isRequired)
                        else -> null
                    }
                    if (cartAddon != null) {
                        addons.add(cartAddon)
                    }
                }
                updatedProducts.add(CartProduct(
                    product.uniqueId,
                    product.id,
                    product.name,
                    product.productCategory,
                    product.productCategoryId,
                    product.categoryIndex,
                    product.size,
                    product.sizeLabel,
                    product.productBaseCost,
                    product.productCost,
                    product.productCost + addonsCost,
                    model.count,
                    addons,
                    model.isOutOfStock,
                    product.priceChange
                ))
            }
        }
        return updatedProducts
    }

    /**
     * Sorts the given list in place by category, so passing Order.cartItems reorders it too. When
     * date options are on, a category header goes before the first product of each run. Because of
     * the sort, each category gets a single header: categories [A, A, B] give header A, p1, p2,
     * header B, p3.
     */
    private fun buildCartProducts(cartProducts: ArrayList<CartProduct>, hasDateOptions: Boolean): List<AdapterItem<*>> {
        if (cartProducts.size > 1) {
            cartProducts.sortBy { it.productCategory }
        }
        val adapterItems: MutableList<AdapterItem<*>> = ArrayList()
        var i = 0
        for (product in cartProducts) {
            var hasHeader = false
            if (hasDateOptions) {
                // Here hasHeader means the previous product shares this category, so no new header
                // is needed.
                if (i != 0) {

                    if (cartProducts[i-1].productCategory == product.productCategory) {
                        hasHeader = true
                    }
                }
                if (!hasHeader) {
                    adapterItems.add(ProductHeaderAdapterItem(product.productCategory))
                }
            }
            // Each addon row carries its parent's uniqueId and count, which lets onAddonClicked
            // and onAmountChanged find the parent row.
            val addons: MutableList<AdapterItem<*>> = ArrayList()
            for (addon in product.addons) {
                addons.add(CartAddonAdapterItem(
                    addon.addonId,
                    product.uniqueId,
                    addon.categoryId,
                    addon.categoryName,
                    addon.addonName,
                    product.count,
                    addon.cost,
                    currencySymbol,
                    addon.type,
                    addon.isSoldOut,
                    product.isSoldOut,
                    false,
                    addon.priceChange,
                    addon.isRequired,
                    ::onAddonClicked
                ))
            }

            // The product row is built with the current isEditing value, and its callbacks are
            // bound to this presenter.
            adapterItems.add(CartProductAdapterItem(
                product.uniqueId,
                product.id,
                product.name,
                product.count,
                product.productBaseCost,
                product.productCost,
                currencySymbol,
                addons,
                product.priceChange,
                false,
                product.isSoldOut,
                isEditing,
                ::onProductClicked,
                ::onAmountChanged,
                ::onRemoveProductClicked
            ))
            // i follows the product's position so the previous product can be read for the header
            // check.
            ++i
        }
        return adapterItems
    }

    private fun buildPaymentInfo(): PaymentDetailsAdapterItem {
        val acceptedPayment = Order.currentVendor?.details?.paymentTypes.mapPaymentTypes()
        val payNote = Order.currentVendor?.details?.paymentNote
        val payLabel = Order.currentVendor?.details?.paymentLabel
        // The selection is read when the row is built, so the row must be rebuilt through
        // updatePaymentInfo whenever Order.selectedPaymentMethod changes.
        val selectedPayment = Order.selectedPaymentMethod
        return PaymentDetailsAdapterItem(
            acceptedPayment,
            payNote,
            payLabel,
            selectedPayment,
            // The view reports a single option it selects itself while the list binds the row, so the
            // list is rebuilt after that layout pass.
            { if (it != null) Handler(Looper.getMainLooper()).post { if (it != Order.selectedPaymentMethod) { setPaymentMethod(it); updatePlaceOrderButtonState() } } }
        )
    }

    /**
     * Replaces the payment row, which loadOrderSummary always adds, and republishes the list.
     */
    private fun updatePaymentInfo() {
        val index = viewModels.indexOfFirst { it is PaymentDetailsAdapterItem }
        viewModels[index] = buildPaymentInfo()
        updateList()
    }

    /**
     * Shows a loading state on the cost row, disables placing until a response sets canPlace, then
     * calls the debounced request. The default true drops sold-out products and optional sold-out
     * addons from the request.
     */
    private fun getOrderPrice(filterSoldOutProducts: Boolean = true) {
        val index = viewModels.indexOfFirst { it is CostSummaryAdapterItem }
        val model = viewModels.first { it is CostSummaryAdapterItem } as CostSummaryAdapterItem
        // copy keeps the previous figures visible while the row is in its loading state.
        viewModels[index] = model.copy(isLoading = true)
        canPlace = false
        updatePlaceOrderButtonState()
        updateList()
        debounceGetOrderPrice(filterSoldOutProducts)
    }

    /**
     * Shows or hides the inline place-order row. In edit mode the row is always removed, and the
     * buildPlaceOrderModel call is kept only for its side effect of pushing the "update order"
     * label to the view's separate button. When showing it, the new row is appended and published
     * by updatePlaceOrderButtonState.
     */
    fun displayPlaceOrderButton(shouldShow: Boolean) {
        if (isEditing) {
            buildPlaceOrderModel(resourceWrapper.getString(R.string.ordering_update_order), true)
            if (viewModels.any { it is PlaceOrderAdapterItem }) {
                viewModels.remove(viewModels.first { it is PlaceOrderAdapterItem })
                updateList()
            }
        } else if (shouldShow) {
            if (viewModels.none { it is PlaceOrderAdapterItem }) {
                viewModels.add(buildPlaceOrderModel(null, true))
                updatePlaceOrderButtonState()
            }
        } else if (viewModels.any { it is PlaceOrderAdapterItem }) {
            viewModels.remove(viewModels.first { it is PlaceOrderAdapterItem })
            updateList()
        }
    }

    /**
     * Every call refills the parallel name and cost lists from deliveryLocationOptions. It then
     * resolves the selected location by name, falling back to the first location when no name
     * matches, and fills in that location's first time when none is given. The two flags report
     * whether exactly one location and exactly one time exist.
     */
    private fun buildDeliveryInfo(selectedLocationName: String?,
                                  selectedTime: String?,
                                  deliveryAmount: Float?,
                                  customFieldResponses: MutableMap<String, String>?,
                                  showFieldErrors: Boolean): DeliveryOptionsAdapterItem {
        // This local variable shadows the field of the same name, which is why the field is
        // reached through this. When deliveryLocationOptions is null, the fields are cleared and
        // stay empty.
        val deliveryLocations = deliveryLocationOptions ?: ArrayList()
        deliveryLocations.let { locations ->
            this.deliveryLocations.clear()
            deliveryCosts.clear()
            for (location in locations) {
                this.deliveryLocations.add(location.name)
                this.deliveryCosts.add(location.additionalCost.toFloatOrNull())
            }
        }
        val location = if (deliveryLocations.size > 0) getLocation(deliveryLocations, selectedLocationName ?: "") else null
        // selectedTime wins when it is not null; otherwise the first time title is used, or null
        // when the location has no times.
        val formattedTime = selectedTime ?: if (deliveryLocations.size > 0 && location != null && location.deliveryTimes.size > 0) {
            location.deliveryTimes.first().title
        } else null

        val customFields = location?.additionalFields
        // A fresh mutable map is used when none is given, because updateResponse writes answers
        // straight into this map.
        val newFieldResponses = customFieldResponses ?: mutableMapOf()
        return DeliveryOptionsAdapterItem(selectedLocationName,
                formattedTime,
                currencySymbol,
                deliveryAmount,
                customFields,
                newFieldResponses,
                showFieldErrors,
                deliveryLocations.size == 1,
                location?.deliveryTimes?.size == 1,
                ::onLocationClick,
                ::onTimeClick,
                ::updateResponse)
    }

    /**
     * The label includes the current cost row's totalCost, or nothing when there is no cost row.
     * It says "confirm order" for pay-on-arrival and "place order" otherwise, unless optionalMsg
     * overrides it. The button is enabled in edit mode, or when canPlace and isEnabled are both
     * true; canPlace false with isEnabled true gives a disabled button. Every call also pushes the
     * label and state to the view's button.
     */
    private fun buildPlaceOrderModel(optionalMsg: String? = null, isEnabled: Boolean): PlaceOrderAdapterItem {
        val cost = (viewModels.firstOrNull { it is CostSummaryAdapterItem } as CostSummaryAdapterItem?)?.totalCost ?: ""
        val onPayArrival = Order.selectedPaymentMethod == PaymentMethod.PayOnArrivalMethod
        val buttonMsg = optionalMsg ?: if (onPayArrival) {
            resourceWrapper.getString(R.string.ordering_confirm_order, cost)
        } else {
            resourceWrapper.getString(R.string.ordering_place_order, cost)
        }
        val enableButton = isEditing || (canPlace && isEnabled)
        view?.presentPlaceOrderButton(buttonMsg, enableButton)
        return PlaceOrderAdapterItem(buttonMsg, enableButton) { verifyData() }
    }

    /**
     * A selected card that is no longer in the list is cleared. The default card is the saved card
     * id, or else the first card. It is applied and saved only when nothing is selected, so a
     * non-card choice is kept. With an empty list, no default is set.
     */
    override fun onCardListSuccess(cardList: List<CardModel>) {
        view?.hideLoading()
        val selected = Order.selectedPaymentMethod
        if (selected is PaymentMethod.CardMethod && cardList.firstOrNull { it.cardId.equals(selected.id) } == null) {
            Order.selectedPaymentMethod = null
        }
        val selectedId = sharedPrefWrapper.cardId
        val defaultCardModel = cardList.firstOrNull { it.cardId.equals(selectedId) } ?: cardList.firstOrNull()
        defaultCardModel?.let {
            if (Order.selectedPaymentMethod == null) {
                Order.selectedPaymentMethod = PaymentMethod.CardMethod(it.cardId, it.last4, it.brand)
                sharedPrefWrapper.setCardId(it.cardId)
            }
        }
        updatePaymentInfo()
    }

    /**
     * The terms row calls onTermsClicked and onCheckChanged; displayWarning is what later disables
     * the button.
     */
    private fun buildTsAndCs(isMandatory: Boolean,
                             displayWarning: Boolean,
                             isChecked: Boolean,
                             link: String?): TsAndCsAdapterItem {
        return TsAndCsAdapterItem(isChecked, isMandatory, link, displayWarning, ::onTermsClicked, ::onCheckChanged)
    }

    /**
     * Built with only a code, the row carries no discount, success flag or error, which clears any
     * earlier validation result.
     */
    private fun buildPromoCodeModel(promoCode: String?,
                                    discountAmount: Float? = null,
                                    wasSuccessful: Boolean? = null,
                                    errorMessage: String? = null): PromoCodeAdapterItem {
        return PromoCodeAdapterItem(promoCode,
                discountAmount,
                wasSuccessful,
                errorMessage,
                ::onAddPromoClicked,
                ::onRemovePromoClicked,
                ::clearPromoStatus)
    }

    /**
     * Does nothing in edit mode, so unsaved edits are not overwritten. It anchors on the first
     * category header, or on the first product row when there are no headers, and does nothing
     * when neither exists. The cart rows form one block starting at firstIndex, so after removing
     * them the new rows go back into the same slot.
     */
    private fun updateCartProducts(cartProducts: ArrayList<CartProduct>, hasDateOptions: Boolean) {
        if (isEditing) return
        val headerViewClass = if (viewModels.any { it is ProductHeaderAdapterItem }) {
            ProductHeaderAdapterItem::class.java
        } else {
            CartProductAdapterItem::class.java
        }
        val firstIndex = viewModels.indexOfFirst { headerViewClass.isInstance(it) }
        if (firstIndex < 0) return
        val updatedItems = buildCartProducts(cartProducts, hasDateOptions)
        viewModels.removeAll { it is ProductHeaderAdapterItem || it is CartProductAdapterItem }
        viewModels.addAll(firstIndex, updatedItems)
    }

    /**
     * Returns the location with this name, or the first one when none matches, so the list must
     * not be empty.
     */
    private fun getLocation(locations: ArrayList<OrderDeliveryLocationModel>, name: String): OrderDeliveryLocationModel {
        return locations.firstOrNull { it.name == name } ?: locations[0]
    }

    /**
     * Returns the time with this title, or else the location's first time, or null when the
     * location has no times.
     */
    private fun getDeliveryTime(location: OrderDeliveryLocationModel, name: String): OrderDeliveryTimesModel? {
        location.deliveryTimes.firstOrNull { it.title == name }?.let {
            return it
        }
        return location.deliveryTimes.firstOrNull()
    }

    /**
     * Saves the typed code and keeps the last discount and success flag, dropping only the error
     * text. The list is not republished here.
     */
    internal fun clearPromoStatus(promoCode: String) {
        val promoIndex = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (promoIndex >= 0) {
            val model = viewModels[promoIndex] as PromoCodeAdapterItem
            viewModels[promoIndex] = buildPromoCodeModel(
                    promoCode = promoCode,
                    discountAmount = model.discountAmount,
                    wasSuccessful = model.wasSuccessful,
                    errorMessage = null)
        }
    }

    /**
     * Builds and sends a price request from the current rows. When filtering, sold-out products
     * are dropped, and within the products kept, an addon stays only if it is in stock or
     * required.
     */
    internal fun makeGetOrderPriceCall(filterSoldOutProducts: Boolean) {
        var cartProducts = buildCartProducts()
        if (filterSoldOutProducts) {
            cartProducts = cartProducts.filter { cartProduct ->
                !cartProduct.isSoldOut
            }.mapTo(ArrayList()) { cartProduct ->
                cartProduct.copy(addons = cartProduct.addons.filterTo(ArrayList()) { cartAddon ->
                    !cartAddon.isSoldOut || (cartAddon.isSoldOut && cartAddon.isRequired)
                })
            }
        }
        // With nothing left to price, the cost row is written locally and no request is made.
        // Subtotal and tax become zero, the tax name and delivery line are kept, and the total
        // becomes the previous delivery text, or zero when there is none. canPlace keeps the false
        // value set by getOrderPrice.
        if (cartProducts.isEmpty()) {
            val index = viewModels.indexOfFirst { it is CostSummaryAdapterItem }
            val model = viewModels.firstOrNull { it is CostSummaryAdapterItem } as CostSummaryAdapterItem?
            val zeroCost = 0f.formatPrice(currencySymbol, true)
            viewModels[index] = CostSummaryAdapterItem(
                zeroCost,
                zeroCost,
                model?.taxName,
                model?.taxInclusive ?: false,
                null,
                model?.delivery,
                model?.delivery ?: zeroCost,
                null,
                model?.message,
                null,
                false
            )
            updateList()
            view?.hideLoading()
            return
        }
        // Records what was sent, so handleSoldOutItems can flag rows that were filtered out of
        // this request.
        productOrderIds = cartProducts.map { it.id }
        val addons: MutableList<CartAddon> = ArrayList()
        for (cartProduct in cartProducts) {
            addons.addAll(cartProduct.addons)
        }
        addonOrderIds = addons.map { it.addonId }
        // Without a vendor id, no request is sent.
        val vendorId = Order.currentVendor?.details?.vendorID ?: return
        val optionModel = viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as DeliveryOptionsAdapterItem?
        val deliveryLocations = deliveryLocationOptions ?: ArrayList()
        // Location and time are resolved the same way placeOrder resolves them: a name with no
        // match falls back to the first entry.
        val selectedLocation = if (optionModel != null && deliveryLocations.isNotEmpty())
            getLocation(deliveryLocations, optionModel.deliveryLocation ?: "")
        else null
        val selectedTime = if (optionModel != null && selectedLocation != null)
            getDeliveryTime(selectedLocation, optionModel.deliveryTime ?: "")
        else null
        // A card sends its id with PAY_NOW, and pay-on-arrival sends PAY_ON_ARRIVAL. Pay-later or
        // no selection sends INVALID_TYPE with an empty method id.
        var paymentMethodId = ""
        var paymentType = PaymentType.INVALID_TYPE
        when (val method = Order.selectedPaymentMethod) {
            is PaymentMethod.CardMethod -> {
                paymentMethodId = method.id
                paymentType = PaymentType.PAY_NOW
            }
            PaymentMethod.PayOnArrivalMethod -> {
                paymentType = PaymentType.PAY_ON_ARRIVAL
            }
            PaymentMethod.PayLaterMethod, null -> {
                paymentType = PaymentType.INVALID_TYPE
            }
        }
        // The resolved delivery choice is also written to Order. Ids that are not numeric become
        // null.
        Order.deliveryDate = selectedTime?.date
        Order.deliveryLocation = selectedLocation?.id?.toIntOrNull()
        Order.deliveryTime = selectedTime?.id?.toIntOrNull()
        interactor.getOrderPrice(
                paymentMethodId,
                vendorId,
                cartProducts,
                Order.appliedPromoCode,
                selectedTime?.date,
                selectedLocation?.id?.toIntOrNull(),
                selectedTime?.id?.toIntOrNull(),
                paymentType)
        updateList()
    }

    // region User Actions
    internal fun onAddPromoClicked(promoCode: String) {
        val promoIndex = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (promoIndex >= 0) {
            viewModels[promoIndex] = buildPromoCodeModel(promoCode)
        }
        submittedPromo = true
        Order.appliedPromoCode = promoCode
        getOrderPrice()
    }

    /**
     * Toggles edit mode. Entering it converts each product's addons into editable rows:
     * single-select addons first, then, only when multi-select addons exist, an "additional
     * options" header followed by those addons. Leaving it drops removed and zero-count products,
     * turns the surviving editable addons back into normal rows, and writes Order.cartItems.
     * Either way, the header action text is updated at the end.
     */
    override fun onMenuActionClicked() {
        isEditing = !isEditing
        hasBeenEdited = false
        if (isEditing) {
            val newViewModels: MutableList<AdapterItem<*>> = ArrayList(viewModels.size)
            for (model in viewModels) {
                var adapterItem = model
                if (model is CartProductAdapterItem) {
                    val addons: MutableList<AdapterItem<*>> =
                        ArrayList()
                    // Only CartAddonAdapterItem entries are converted, so any other row kinds
                    // among the addons are not carried into edit mode.
                    model.addons.filterIsInstance<CartAddonAdapterItem>().filter {
                        it.type == SelectType.SINGLE
                    }.map {
                        UpdateCartAddonAdapterItem(
                            it.id,
                            model.uniqueId,
                            it.categoryId,
                            it.categoryName,
                            it.name,
                            it.productCount,
                            it.cost,
                            false,
                            currencySymbol,
                            it.type,
                            it.isOutOfStock,
                            model.isOutOfStock,
                            false,
                            it.priceChange,
                            it.isRequired,
                            ::onAddonStatusChanged,
                            ::onAddonClicked
                        )
                    }.let {
                        addons.addAll(it)
                    }

                    if (model.addons.any { it is CartAddonAdapterItem && it.type == SelectType.MULTI }) {
                        addons.add(AddonsHeaderAdapterItem(resourceWrapper.getString(R.string.ordering_additional_options)))
                        model.addons.filterIsInstance<CartAddonAdapterItem>().filter {
                            it.type == SelectType.MULTI
                        }.map {
                            UpdateCartAddonAdapterItem(
                                it.id,
                                model.uniqueId,
                                it.categoryId,
                                it.categoryName,
                                it.name,
                                it.productCount,
                                it.cost,
                                false,
                                currencySymbol,
                                it.type,
                                it.isOutOfStock,
                                model.isOutOfStock,
                                false,
                                it.priceChange,
                                it.isRequired,
                                ::onAddonStatusChanged,
                                ::onAddonClicked
                            )
                        }.let {
                            addons.addAll(it)
                        }
                    }
                    adapterItem = model.copy(addons = addons, isEditing = isEditing)
                }
                newViewModels.add(adapterItem)
            }
            viewModels = newViewModels
            // newViewModels is now the same object as viewModels, so this removes the place-order
            // row from the live list.
            newViewModels.removeAll { it is PlaceOrderAdapterItem }
            // The returned model is discarded; the call only pushes the "update order" label and
            // enabled state to the view's button.
            buildPlaceOrderModel(resourceWrapper.getString(R.string.ordering_update_order), true)
            // Writes the cart as it stands on entering edit mode; buildCartProducts still matches
            // the old rows by uniqueId.
            Order.cartItems = buildCartProducts()
        } else {
            // Marks the cost row as loading now. The request body is built by
            // makeGetOrderPriceCall from whatever rows exist when it runs.
            getOrderPrice()
            val removedIds: MutableList<String> = ArrayList()
            // validAddonCount counts product rows that are neither removed nor at zero quantity.
            var validAddonCount = 0
            for (item in viewModels) {
                if (item is CartProductAdapterItem) {
                    if (item.isRemoved || item.count <= 0) {
                        removedIds.add(item.id)
                        continue
                    }
                    ++validAddonCount
                }
            }
            if (validAddonCount == 0) {
                // The flag is flipped back, so the presenter stays in edit mode while the view
                // handles the empty cart.
                isEditing = !isEditing
                view?.presentEmptyCart(removedIds)
            } else {
                val newViewModels = viewModels.mapNotNull { model ->
                    if (model is CartProductAdapterItem) {
                        if (model.isRemoved || model.count == 0) {
                            // Each dropped product is reported to the view for tracking.
                            view?.presentTrackProductRemoved(model.id)
                            null
                        } else {
                            // Unchanged addon rows are kept as they are, editable ones marked
                            // removed are dropped, and the rest become normal rows bound to
                            // onAddonClicked.
                            val newAddons = model.addons.mapNotNull { addon ->
                                when (addon) {
                                    is CartAddonAdapterItem -> {
                                        addon
                                    }
                                    is UpdateCartAddonAdapterItem -> {
                                        addon.takeIf { !it.isRemoved }?.let {
                                            CartAddonAdapterItem(
                                                it.id,
                                                model.uniqueId,
                                                it.categoryId,
                                                it.categoryName,
                                                it.name,
                                                it.productCount,
                                                it.cost,
                                                currencySymbol,
                                                it.type,
                                                it.isOutOfStock,
                                                model.isOutOfStock,
                                                model.isRemoved,
                                                it.priceChange,
                                                it.isRequired,
                                                ::onAddonClicked
                                            )
                                        }
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }
                            model.copy(addons = newAddons, isEditing = isEditing)
                        }
                    } else {
                        model
                    }
                }
                viewModels = ArrayList(newViewModels)
                // isEditing is now false, so this label is "place order" or "confirm order" again.
                val showAsConfirmation = buildPlaceOrderModel(null, true)
                if (viewModels.any { it is PlaceOrderAdapterItem }) {
                    viewModels.removeAll { it is PlaceOrderAdapterItem }
                    viewModels.add(showAsConfirmation)
                }
                // buildCartProducts skips rows with count 0, so Order.cartItems no longer contains
                // those products.
                Order.cartItems = buildCartProducts()
            }
        }
        val message = if (isEditing) {
            resourceWrapper.getString(R.string.ordering_update_cart)
        } else {
            resourceWrapper.getString(R.string.ordering_edit_cart)
        }
        val yourOrder = resourceWrapper.getString(R.string.ordering_your_order)
        // The cart header is found by its "your order" title, which loadOrderSummary always adds,
        // and is rebuilt with the new action text.
        val menuHeaderIndex = viewModels.indexOfFirst { it is MenuHeaderAdapterItem && it.title == yourOrder }
        viewModels[menuHeaderIndex] = buildHeaderModel(yourOrder, null, message)
        // updatePlaceOrderButtonState always ends in updateList, which publishes the changes
        // above.
        updatePlaceOrderButtonState()
    }

    /**
     * A new location clears the stored time and custom field answers, since they belonged to the
     * previous location. The rebuilt row therefore uses the new location's first time and an empty
     * answer map, and the order is repriced with sold-out items kept in the request.
     */
    fun updateDeliveryLocation(selectedLocationName: String, deliveryCost: Float?) {
        Order.selectedLocationName = selectedLocationName
        Order.selectedDate = null
        Order.customFieldResponses = null

        val updatedItems = viewModels.map { model ->
            if (model is DeliveryOptionsAdapterItem) {
                buildDeliveryInfo(selectedLocationName, null, deliveryCost, null, false)
            } else {
                model
            }
        }

        viewModels = ArrayList(updatedItems)
        updatePlaceOrderButtonState()
        getOrderPrice(false)
    }

    /**
     * Only the time changes; the location, delivery amount and custom answers are carried over
     * from the current row.
     */
    fun updateDeliveryTime(selectedTime: String) {
        Order.selectedDate = selectedTime
        val updatedItems = viewModels.map { model ->
            if (model is DeliveryOptionsAdapterItem) {
                buildDeliveryInfo(model.deliveryLocation, selectedTime,
                    model.deliveryAmount, model.customFieldResponses, false)
            } else {
                model
            }
        }

        viewModels = ArrayList(updatedItems)
        updatePlaceOrderButtonState()
        getOrderPrice(false)
        updateList()
    }

    /**
     * Writes the answer straight into the map the row holds, which is also stored in
     * Order.customFieldResponses. The row copy clears showErrors so the field errors disappear
     * while typing.
     */
    internal fun updateResponse(fieldId: String, response: String) {
        val index = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }
        if (index >= 0) {
            val updatedItems = viewModels.map { model ->
                if (model is DeliveryOptionsAdapterItem) {
                    val responses = model.customFieldResponses
                    responses[fieldId] = response
                    Order.customFieldResponses = responses
                    model.copy(customFieldResponses = responses, showErrors = false)
                } else {
                    model
                }
            }
            viewModels = ArrayList(updatedItems)
            updatePlaceOrderButtonState()
        }
    }

    /**
     * The warning is kept only while the terms are mandatory and still unchecked. For example,
     * checking a mandatory box that shows a warning clears it and can enable the button.
     */
    internal fun onCheckChanged(isChecked: Boolean) {
        val index = viewModels.indexOfFirst { it is TsAndCsAdapterItem }
        if (index >= 0) {
            val lastModel = viewModels[index] as TsAndCsAdapterItem
            viewModels[index] = buildTsAndCs(
                    lastModel.isMandatory,
                    lastModel.displayWarning && lastModel.isMandatory && !isChecked,
                    isChecked,
                    lastModel.link)
            updatePlaceOrderButtonState()
            updateList()
        }
    }

    /**
     * Does nothing for a sold-out product row. Otherwise it leaves edit mode first, which commits
     * the edits, then finds the menu product. It sets the menu product's option selected and
     * soldOut flags to match the addons in the cart before opening the product editor.
     */
    internal fun onProductClicked(model: CartProductAdapterItem) {
        if (model.isOutOfStock) return
        if (isEditing) onMenuActionClicked()
        var errorResource: String? = null
        val product = Order.currentVendor.findProduct(model.id) ?: return

        // check if size option selected
        var sizeIndex = 0
        model.addons.forEach { item ->
            if (item is AddonModel) {
                val addon = item
                // An addon whose categoryId is "size", compared ignoring case, picks the priceList
                // index with the same size, and that index is passed as sizeIndex.
                if (addon.categoryId.equals("size", true)) {
                    for (j in product.priceList.indices) {
                        if (addon.id.equals(product.priceList[j].size, true)) {
                            sizeIndex = j
                            break
                        }
                    }
                }
                val index = product.options.indexOfFirst { it.optionId == addon.categoryId }
                if (index >= 0) {
                    val option = product.options[index]
                    if (option.selectType == SelectType.SINGLE) {
                        for (optionItem in option.items) {
                            optionItem.selected = if (optionItem.productOptionId == addon.id) "1" else "0"
                            // A sold-out single-select addon is flagged on the menu item, and its
                            // option id becomes incompleteCategoryId. When several are sold out,
                            // the last one wins.
                            if (optionItem.productOptionId == addon.id && addon.isOutOfStock) {
                                optionItem.soldOut = "1"
                                errorResource = option.optionId
                            }
                        }
                    }
                }

            }
        }

        // check if multi options selected
        product.options.filter { it.selectType == SelectType.MULTI }.forEach { option ->
            option.items.forEach { optionItem ->
                val selected = model.addons.firstOrNull { it is AddonModel && it.id == optionItem.productOptionId } as AddonModel?
                optionItem.selected = if (selected != null) "1" else "0"
                if (selected != null && selected.isOutOfStock) {
                    optionItem.soldOut = "1"
                }
            }
        }
        view?.presentEditProduct(product, model.uniqueId, model.count, sizeIndex, errorResource)
    }

    /**
     * Clears the code from the row and from Order. Clearing submittedPromo keeps the next price
     * response from rewriting the promo row.
     */
    internal fun onRemovePromoClicked() {
        val promoIndex = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (promoIndex >= 0) {
            viewModels[promoIndex] = buildPromoCodeModel("")
        }
        submittedPromo = false
        Order.appliedPromoCode = null
        getOrderPrice()
    }

    /**
     * Handles a press of the place-order button. A press that comes sooner than
     * BUTTON_PRESS_THRESHOLD_TIME_IN_MS after the last accepted press is ignored. In edit mode the
     * press means "update order" and just leaves edit mode. Otherwise it checks, in order, the
     * required delivery fields, the payment selection and the terms, and stops at the first
     * failure.
     */
    fun verifyData() {
        val currentVerifyTimestamp = System.currentTimeMillis()
        if (currentVerifyTimestamp - AppConsts.BUTTON_PRESS_THRESHOLD_TIME_IN_MS < verifyTimestamp) return
        verifyTimestamp = currentVerifyTimestamp

        if (isEditing) {
            onMenuActionClicked()
            return
        }

        var index = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }
        if (index >= 0) {
            val model = viewModels[index] as DeliveryOptionsAdapterItem
            // a required custom field without an answer blocks the order
            val showErrors = model.customFields?.any { field ->
                field.required == "true" && (!model.customFieldResponses.containsKey(field.id)
                        || model.customFieldResponses[field.id].isNullOrBlank())
            } ?: false
            // The delivery row is rebuilt only when its error state actually changes.
            if (showErrors != model.showErrors) {
                viewModels[index] = buildDeliveryInfo(model.deliveryLocation, model.deliveryTime, model.deliveryAmount, model.customFieldResponses, showErrors)
            }
            if (showErrors) {
                val showAsDisabled = buildPlaceOrderModel(null, false)
                if (viewModels.any { it is PlaceOrderAdapterItem }) {
                    viewModels.removeAll { it is PlaceOrderAdapterItem }
                    viewModels.add(showAsDisabled)
                }
                // Scrolls to the delivery row so the missing required fields are visible.
                updateListThenScrollToPosition(index)
                return
            }
        }
        // With no payment method, the payment selector is opened instead of submitting.
        if (Order.selectedPaymentMethod == null) {
            view?.presentSelectPayment()
            return
        }

        index = viewModels.indexOfFirst { it is TsAndCsAdapterItem }
        if (index >= 0) {
            val model = viewModels[index] as TsAndCsAdapterItem
            if (!model.isChecked && model.isMandatory) {
                viewModels[index] = buildTsAndCs(
                        model.isMandatory,
                        true,
                        model.isChecked,
                        model.link)

                val showAsDisabled = buildPlaceOrderModel(null, false)
                if (viewModels.any { it is PlaceOrderAdapterItem }) {
                    viewModels.removeAll { it is PlaceOrderAdapterItem }
                    viewModels.add(showAsDisabled)
                }
                // Scrolls to the terms row after it has been switched to show its warning.
                updateListThenScrollToPosition(index)
                return
            } else if (model.isChecked) {
                vendorPolicy?.let { updateVendorPolicy(it) }
            } else {
                submitOrder()
            }
        } else {
            submitOrder()
        }
    }

    /**
     * Works out whether the place-order row is enabled and republishes the list on every path. In
     * edit mode it is always enabled with the "update order" label. Otherwise it is disabled when
     * delivery errors are shown, when a required custom field is unanswered, when the terms
     * warning is shown, or when mandatory terms are unchecked. The replacement row is appended,
     * which keeps it last.
     */
    private fun updatePlaceOrderButtonState() {
        if (isEditing) {
            val showAsConfirmation = buildPlaceOrderModel(resourceWrapper.getString(R.string.ordering_update_order), true)
            if (viewModels.any { it is PlaceOrderAdapterItem }) {
                viewModels.removeAll { it is PlaceOrderAdapterItem }
                viewModels.add(showAsConfirmation)
            }
            updateList()
            return
        }

        // handle delivery info section
        val model = viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as DeliveryOptionsAdapterItem?
        if (model != null && model.showErrors) {
            disablePlaceOrderButton()
            return
        } else if (model != null && model.customFields?.any { field ->
                    field.required == "true" && (!model.customFieldResponses.containsKey(field.id)
                            || model.customFieldResponses[field.id].isNullOrBlank())
                } == true) {
            disablePlaceOrderButton()
            return
        }

        // handle ts and cs section
        val ts = viewModels.firstOrNull { it is TsAndCsAdapterItem } as TsAndCsAdapterItem?
        if (ts != null && ts.displayWarning) {
            disablePlaceOrderButton()
            return
        } else if (ts != null && ts.isMandatory && !ts.isChecked) {
            disablePlaceOrderButton()
            return
        }

        // enable place order button
        val showAsEnabled = buildPlaceOrderModel(null, true)
        if (viewModels.any { it is PlaceOrderAdapterItem }) {
            viewModels.removeAll { it is PlaceOrderAdapterItem }
            viewModels.add(showAsEnabled)
        }
        updateList()
    }

    /**
     * Replaces any place-order row with a disabled one and republishes the list.
     */
    private fun disablePlaceOrderButton()  {
        val showAsDisabled = buildPlaceOrderModel(null, false)
        if (viewModels.any { it is PlaceOrderAdapterItem }) {
            viewModels.removeAll { it is PlaceOrderAdapterItem }
            viewModels.add(showAsDisabled)
        }
        updateList()
    }

    /**
     * Marks the policy accepted before syncing it and reverts that on error. The order is
     * submitted only after the sync succeeds.
     */
    private fun updateVendorPolicy(acceptedPolicy: Policy) {
        acceptedPolicy.accept(true)
        val policyProvider = PolicyProvider.getInstance()
        policyProvider.syncToServer(acceptedPolicy, object: RequestListener<String> {
            override fun onError(errorResponse: ErrorResponse) {
                Timber.e(errorResponse.errorMessage)
                acceptedPolicy.accept(false)
                view?.presentGenericError()
            }

            override fun onSuccess(data: String?) {
                submitOrder()
            }
        })
    }
    // endregion

    // region API calls
    private fun submitOrder() {
        // canPlace comes from the last price response, so nothing is sent while a price request is
        // pending or after the server refused.
        if (!canPlace) return
        val hasTipping = Order.currentVendor?.details?.isTippingEnabled ?: false
        if (hasTipping) {
            view?.showTipping()
        } else {
            // With tipping off, the order goes out with tip id 0 and the last server total.
            placeOrder(0, totalCost)
        }
    }

    /**
     * Sends the order. Sold-out products are removed first, but their addons are sent unfiltered,
     * unlike in the price request. An empty result disables the button instead of sending.
     * Delivery and payment are resolved the same way as in makeGetOrderPriceCall, and the custom
     * field answers are added. The result returns through the interactor callbacks below.
     */
    fun placeOrder(tipId: Int = 0, totalCost: Float) {
        val cartProducts = buildCartProducts().filterTo(ArrayList()) { !it.isSoldOut }
        if (cartProducts.isEmpty()) {
            canPlace = false
            updatePlaceOrderButtonState()
            return
        }
        val vendorId = Order.currentVendor?.details?.vendorID ?: return
        var paymentMethodId = ""
        var paymentType = PaymentType.INVALID_TYPE
        when (val method = Order.selectedPaymentMethod) {
            is PaymentMethod.CardMethod -> {
                paymentMethodId = method.id
                paymentType = PaymentType.PAY_NOW
            }
            PaymentMethod.PayOnArrivalMethod -> {
                paymentType = PaymentType.PAY_ON_ARRIVAL
            }
            PaymentMethod.PayLaterMethod, null -> {
                paymentType = PaymentType.INVALID_TYPE
            }
        }
        view?.showLoading()
        val optionModel = viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as DeliveryOptionsAdapterItem?
        val deliveryLocations = deliveryLocationOptions ?: ArrayList()
        val selectedLocation: OrderDeliveryLocationModel? = if (optionModel != null && deliveryLocations.isNotEmpty())
            getLocation(deliveryLocations, optionModel.deliveryLocation ?: "")
        else null
        val selectedTime = if (optionModel != null && selectedLocation != null)
            getDeliveryTime(selectedLocation, optionModel.deliveryTime ?: "")
        else null
        interactor.placeOrder(
                paymentMethodId,
                vendorId,
                totalCost,
                cartProducts,
                Order.appliedPromoCode,
                selectedTime?.date,
                selectedLocation?.id?.toIntOrNull(),
                selectedTime?.id?.toIntOrNull(),
                optionModel?.customFieldResponses,
                tipId,
                paymentType)
    }

    /**
     * A position of -1 means no scroll target.
     */
    private fun updateList() {
        updateListThenScrollToPosition(-1)
    }

    /**
     * Hands the live list to the view, so later changes to viewModels must always be followed by
     * another publish.
     */
    private fun updateListThenScrollToPosition(scrollPosition: Int) {
        view?.presentOrderSummaryItems(viewModels, scrollPosition)
    }
    // endregion

    // region Interactions
    internal fun onLocationClick(location: String) {
        val selectedLocation = getLocation(deliveryLocationOptions ?: ArrayList(), location)
        view?.presentDeliveryLocationSelector(selectedLocation, deliveryLocations, deliveryCosts)
    }

    /**
     * Lists all time titles of the chosen location. No picker opens when that location has no
     * times.
     */
    internal fun onTimeClick(location: String, timeTitle: String) {
        val selectedLocation = getLocation(deliveryLocationOptions ?: ArrayList(), location)
        val currentTime = getDeliveryTime(selectedLocation, timeTitle)
        val title = ArrayList<String>()
        for (time in selectedLocation.deliveryTimes) {
            title.add(time.title)
        }
        currentTime?.let {
            view?.presentDeliveryTimeSelector(it, title)
        }
    }

    internal fun onTermsClicked() {
        view?.presentTerms()
    }

    /**
     * Toggles the removed flag on one editable addon of one product, marks the cart as edited and
     * reprices. buildCartProducts leaves removed addons out of the request.
     */
    internal fun onAddonStatusChanged(parentId: String, addonId: String, isDeleted: Boolean) {
        hasBeenEdited = true
        val filteredModelList: MutableList<AdapterItem<*>> = ArrayList(viewModels.size)
        for (model in viewModels) {
            var adapter = model
            if (model is CartProductAdapterItem && model.uniqueId == parentId) {
                adapter = model.copy(addons = model.addons.map {
                    if (it is UpdateCartAddonAdapterItem && it.id == addonId) {
                        it.copy(isRemoved = isDeleted)
                    } else {
                        it
                    }
                })
            }
            filteredModelList.add(adapter)
        }
        viewModels = filteredModelList
        updateList()
        getOrderPrice()
    }

    /**
     * Marks the product and all its addons as removed without repricing. The row itself is dropped
     * only when onMenuActionClicked leaves edit mode.
     */
    internal fun onRemoveProductClicked(productTempId: String) {
        viewModels = ArrayList(viewModels.map { model ->
            var adapter = model
            if (model is CartProductAdapterItem && model.uniqueId == productTempId) {
                adapter = model.copy(addons = model.addons.map {
                    when (it) {
                        is CartAddonAdapterItem -> it.copy(isParentProductRemoved = true)
                        is UpdateCartAddonAdapterItem -> it.copy(isParentProductRemoved = true)
                        else -> it
                    }
                }, isRemoved = true)
            }
            adapter
        })
        updateList()
    }

    /**
     * Copies the new count onto the product and every addon row, then reprices. A count of 0
     * leaves the product out of the request, because buildCartProducts skips such rows.
     */
    internal fun onAmountChanged(parentId: String, count: Int) {
        hasBeenEdited = true
        val updatedList = viewModels.map { model ->
            var adapter = model
            if (model is CartProductAdapterItem && model.uniqueId.equals(parentId)) {
                val product = model
                val addons = product.addons.map { addon ->
                    var item = addon
                    if (addon is CartAddonAdapterItem) {
                        item = addon.copy(productCount = count)
                    } else if (addon is UpdateCartAddonAdapterItem) {
                        item = addon.copy(productCount = count)
                    }
                    item
                }
                adapter = product.copy(count = count, addons = addons)
            }
            adapter
        }
        viewModels = ArrayList(updatedList)
        getOrderPrice()
        updateList()
    }

    /**
     * A tap on an addon row opens the editor for its parent product.
     */
    internal fun onAddonClicked(parentId: String) {
        viewModels
                .firstOrNull { it is CartProductAdapterItem && it.uniqueId.equals(parentId) }
                ?.let { onProductClicked(it as CartProductAdapterItem) }
    }

    // region API Callbacks
    override fun onNetworkError(message: String?) {
        Timber.e(message)
        view?.hideLoading()
        view?.presentGenericError()
    }

    override fun onOrderError(message: String) {
        Timber.e(message)
        view?.hideLoading()
        if (message.isNotBlank()) {
            view?.presentOrderErrorMessage(message)
        }
    }

    /**
     * The message is shown when it is not blank, and the order is repriced with sold-out items
     * filtered out.
     */
    override fun onOrderValueError(message: String) {
        Timber.e(message)
        if (message.isNotBlank()) {
            view?.presentOrderErrorMessage(message)
        }
        getOrderPrice()
    }

    /**
     * Reprices with sold-out items kept in the request.
     */
    override fun onSoldOutError() {
        getOrderPrice(false)
    }

    override fun soldOutItems(soldOutItems: ArrayList<SoldOutDetail>) {
        handleSoldOutItems(soldOutItems)
    }

    /**
     * Flags sold-out products and addons using the server's id list and the ids sent last time. If
     * any listed id is not already flagged on some row, the out-of-stock notice is shown once. A
     * product is sold out when it is listed or was not sent. An addon is sold out when it is
     * listed, or when its parent is not sold out and the addon was not sent. A required sold-out
     * addon cancels the refetch.
     */
    private fun handleSoldOutItems(soldOutItems: ArrayList<SoldOutDetail>) {
        val soldOutIds = soldOutItems.map { it.id }
        var refetchPrice = soldOutIds.isNotEmpty()
        val updatedList: MutableList<AdapterItem<*>>
        if (refetchPrice) {
            val soldOutModels = viewModels
                    .filterIsInstance<CartProductAdapterItem>()
                    .flatMap {
                        val soldOut = ArrayList<String>()
                        if (it.isOutOfStock) {
                            soldOut.add(it.id)
                        }
                        for (item in it.addons) {
                            when (item) {
                                is CartAddonAdapterItem -> {
                                    if (item.isOutOfStock) {
                                        soldOut.add(item.id)
                                    }
                                }
                                is UpdateCartAddonAdapterItem -> {
                                    if (item.isOutOfStock) {
                                        soldOut.add(item.id)
                                    }
                                }
                            }
                        }
                        return@flatMap soldOut
                    }.distinct().toMutableList()
            for (id in soldOutIds) {
                if (!soldOutModels.contains(id)) {
                    view?.presentOutOfStockProduct()
                    break
                }
            }
        }
        updatedList = ArrayList(viewModels.size)
        for (model in viewModels) {
            var adapterItem = model
            if (adapterItem is CartProductAdapterItem) {
                // For example, when rows p1 and p2 were sent and the server lists p2, p2 is
                // flagged and a filtered reprice follows. That request leaves p2 out, so p2 stays
                // flagged through productOrderIds, and the next response, which lists nothing,
                // ends the loop.
                val isProductSoldOut = soldOutIds.isNotEmpty() && soldOutIds.contains(adapterItem.id)
                            || !productOrderIds.contains(adapterItem.id)
                val product = adapterItem
                val newAddons: MutableList<AdapterItem<*>> = ArrayList(product.addons.size)
                for (addon in product.addons) {
                    var cartAddon = addon
                    if (cartAddon is CartAddonAdapterItem) {
                        val hasSoldOutAddon = soldOutIds.contains(cartAddon.id)
                                || (!isProductSoldOut && !addonOrderIds.contains(cartAddon.id))
                        if (cartAddon.isRequired && hasSoldOutAddon) refetchPrice = false
                        cartAddon = cartAddon.copy(isOutOfStock = hasSoldOutAddon, isParentProductOutOfStock = isProductSoldOut)
                    } else if (cartAddon is UpdateCartAddonAdapterItem) {
                        val hasSoldOutAddon = soldOutIds.contains(cartAddon.id)
                                || (!isProductSoldOut && !addonOrderIds.contains(cartAddon.id))
                        if (cartAddon.isRequired && hasSoldOutAddon) refetchPrice = false
                        cartAddon = cartAddon.copy(isOutOfStock = hasSoldOutAddon, isParentProductOutOfStock = isProductSoldOut)
                    }
                    newAddons.add(cartAddon)
                }
                adapterItem = product.copy(isOutOfStock = isProductSoldOut, addons = newAddons)
            }
            updatedList.add(adapterItem)
        }
        viewModels = updatedList
        updateList()
        // The refetch uses the default filter, so flagged items are left out and the server
        // reprices only what can be ordered.
        if (refetchPrice) {
            getOrderPrice()
        }
    }

    override fun onPlaceOrderSuccess(orderId: String) {
        view?.hideLoading()
        view?.presentOrderSuccess(orderId)
    }

    /**
     * Applies a price response. canPlace, the cost row and totalCost come from the server. The
     * promo row is updated only after a code was submitted. The button state is recomputed, then
     * sold-out handling runs, which may start another request.
     */
    override fun onOrderPriceSuccess(orderPriceDetails: OrderPriceDetails) {
        view?.hideLoading()
        canPlace = orderPriceDetails.canPlace
        var index = viewModels.indexOfFirst { it is CostSummaryAdapterItem }
        viewModels[index] = buildCostSummary(orderPriceDetails)
        totalCost = orderPriceDetails.costValues.total

        if (submittedPromo) {
            index = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
            if (index >= 0) {
                val promoModel = viewModels[index] as PromoCodeAdapterItem
                val wasSuccessful = orderPriceDetails.promoDetails.valid
                var errorMessage: String? = null
                if (!wasSuccessful) {
                    errorMessage = orderPriceDetails.promoDetails.message
                }
                // The discount is stored even when the code is invalid, and the error text is kept
                // only in that case.
                viewModels[index] = buildPromoCodeModel(
                        promoCode = promoModel.promoCode,
                        discountAmount = orderPriceDetails.costValues.promoDiscount,
                        wasSuccessful = wasSuccessful,
                        errorMessage = errorMessage)
            }
        }
        updatePlaceOrderButtonState()
        handleSoldOutItems(orderPriceDetails.soldOutItems)
    }

    /**
     * A null list only reprices. Otherwise the placeholder delivery row is replaced, at the same
     * index, by a delivery header and a delivery row. An empty list removes the delivery row
     * without adding a replacement.
     */
    override fun onVendorLocationSuccess(locations: ArrayList<OrderDeliveryLocationModel>?) {
        if (locations == null) {
            getOrderPrice()
            return
        }
        deliveryLocationOptions = locations
        // The index is read before removal so the new section lands where the placeholder was.
        val index = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }
        viewModels.removeAll { it is DeliveryOptionsAdapterItem }

        if (locations.isNotEmpty()) {
            val timeName: String?
            val locationName: String?
            val selectedIndex: Int
            // A previously chosen location that is still offered is kept, and its stored time is
            // kept only if that location still offers it. Otherwise the location's first time is
            // used, or null when it has none.
            if (locations.firstOrNull { it.name == Order.selectedLocationName } != null) {
                timeName = if (locations[locations.indexOfFirst {
                        it.name == Order.selectedLocationName
                    }].deliveryTimes.firstOrNull { it.title == Order.selectedDate } != null) {
                    Order.selectedDate
                } else {
                    if (locations[locations.indexOfFirst {
                            it.name == Order.selectedLocationName
                        }].deliveryTimes.isNotEmpty()) {
                        locations[locations.indexOfFirst {
                            it.name == Order.selectedLocationName
                        }].deliveryTimes.first().title
                    } else null
                }
                locationName = Order.selectedLocationName
                selectedIndex = locations.indexOfFirst { it.name == locationName }
            } else {
                // Without a usable stored choice, the location whose isDefaultLocation is "true"
                // is picked. When none has it, indexOfFirst returns -1, which coerceAtLeast turns
                // into 0, the first location.
                selectedIndex = locations.indexOfFirst { it.isDefaultLocation.equals("true") }.coerceAtLeast(0)
                locationName = locations[selectedIndex].name
                Order.selectedLocationName = locationName
                timeName = if (locations[selectedIndex].deliveryTimes.isNotEmpty()) {
                    locations[selectedIndex].deliveryTimes.first().title
                } else null
            }

            val cost = locations[selectedIndex].additionalCost.toFloatOrNull()
            val section = arrayOf<AdapterItem<*>>(
                buildHeaderModel(resourceWrapper.getString(R.string.ordering_delivery)),
                buildDeliveryInfo(locationName, timeName, cost, Order.customFieldResponses, false))
            viewModels.addAll(index, section.toList())
            updateListThenScrollToPosition(index)
        }

        updatePlaceOrderButtonState()
        // A repeat order is priced with sold-out filtering set by isOrderingAgain; a fresh order
        // is priced without it.
        getOrderPrice(isOrderingAgain)
    }
    // endregion
    // endregion

    private fun getCartProducts(): List<CartProductAdapterItem> {
        return viewModels.filterIsInstance<CartProductAdapterItem>()
    }

    fun getVendorDeliveryLocations(vendorId: String) {
        interactor.getVendorDeliveryLocations(vendorId)
    }

    /**
     * Asks for confirmation only when editing has changed quantities or addons; otherwise the
     * screen exits.
     */
    fun handleBackPress() {
        if (isEditing && hasBeenEdited) {
            view?.presentEditCartModal()
        } else {
            view?.presentExitScreen()
        }
    }

    /**
     * Rebuilds the payment row without repricing. The payment type sent with price requests is
     * read when a request is built, so the new method takes effect at the next getOrderPrice.
     */
    fun setPaymentMethod(paymentMethod: PaymentMethod) {
        Order.selectedPaymentMethod = paymentMethod
        updatePaymentInfo()
    }
}
