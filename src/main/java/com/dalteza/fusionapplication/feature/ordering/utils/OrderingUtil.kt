/*
 * Turns ordering response models (order history, order items and their addons, vendors, products
 * and payment types) into adapter items for the ordering screens. It also builds coloured or bold
 * text for order statuses and vendor ordering hours. Most mappers copy fields across, replace null
 * or unparsable numbers with defaults and pass the caller's click callbacks through unchanged. The
 * cart mapper creates one UUID per product and gives it to each of that product's addon items.
 * getOrderingTimesForVendor reads date formats from the building config. It then steps a Calendar
 * forward day by day, asking FoodAndBevUtil for each day's hours, to pick the message to show.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderItem
import com.dalteza.fusionapplication.data.model.response.ordering.OrderStatus
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAddon
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.data.model.response.ordering.RitualIntegration
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.model.response.ordering.VendorDetail
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.ProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorMenuDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType as SelectPaymentType
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import java.util.Calendar
import java.util.Date
import java.util.UUID

// User Orders
fun OrderItem.mapToOrderProductViewModel(): OrderHistoryProductAdapterItem {
    // The count gets an "x" prefix through a string template, so a productCount of "2" shows as
    // "x2".
    return OrderHistoryProductAdapterItem(
        id = pid, name = productName,
        count = "x$productCount",
    )
}

fun OrderHistoryModel.mapToViewModel(
    currencySymbol: String,
    onViewReceiptClicked: () -> Unit,
    onOrderAgainClicked: () -> Unit,
): OrderHistoryAdapterItem {
    // A rejected order always shows a total of 0, whatever its discounted cost. A null orderItems
    // list gives an empty product list rather than null.
    val cost = if (status == OrderStatus.REJECTED) 0.0f else costTotalDiscounted
    val products = orderItems?.map { it.mapToOrderProductViewModel() } ?: emptyList()
    return OrderHistoryAdapterItem(
        costTotalDiscounted = cost,
        orderId = orderId,
        orderDate = orderDate,
        vendorName = vendorName,
        vendorLocation = vendorLocation,
        paymentStatus = paymentStatus,
        paymentType = paymentType,
        orderState = status,
        statusText = statusText,
        products = products,
        vendorImgUrl = vendorBanner,
        currencySymbol = currencySymbol,
        collectionCode = collectionCode,
        isCancellable = isCancellable,
        onViewReceiptClicked = onViewReceiptClicked,
        onCancelClicked = onOrderAgainClicked,
    )
}

/**
 * Maps PAY_NOW to CARD and PAY_ON_ARRIVAL to ON_ARRIVAL and drops any other type. distinct then
 * removes repeats, so [PAY_NOW, PAY_NOW] gives [CARD]. A null receiver gives an empty list.
 */
fun ArrayList<PaymentType>?.mapPaymentTypes() = this?.mapNotNull {
    when (it) {
        PaymentType.PAY_NOW -> SelectPaymentType.CARD
        PaymentType.PAY_ON_ARRIVAL -> SelectPaymentType.ON_ARRIVAL
        else -> null
    }
}?.distinct() ?: arrayListOf()

fun OrderItem.mapToCartProductViewModel(
    currencySymbol: String,
    onProductClicked: (product: CartProductAdapterItem) -> Unit,
    onAddonClicked: (addonOptionId: String) -> Unit,
): CartProductAdapterItem {
    // A null or non-numeric cost becomes 0 and a null or non-numeric count becomes 1. For example,
    // a productCost of "abc" with a productCount of null maps to price 0.0 and quantity 1.
    val price = productCost?.toFloatOrNull() ?: 0.0f
    val qty = productCount?.toIntOrNull() ?: 1
    // A new UUID is made on every call, so mapping the same order item twice gives two different
    // ids. Each addon item stores this id as its uniqueProductId. The amount-changed and remove
    // callbacks below are empty lambdas, so these cart rows only react to product and addon
    // clicks.
    val uniqueId = UUID.randomUUID().toString()
    return CartProductAdapterItem(
        uniqueId = uniqueId,
        id = pid.orEmpty(),
        name = productName.orEmpty(),
        count = qty,
        productBaseCost = price,
        productCost = price,
        currencySymbol = currencySymbol,
        addons = addons?.mapNotNull {
            // Every addon is mapped with the parent marked as not sold out. Addons whose mapper
            // returns null are dropped by mapNotNull, and a null addons list becomes empty.
            it.mapToCartViewModel(
                currencySymbol, qty, uniqueId,
                false, onAddonClicked
            )
        }
            ?: emptyList(),
        onProductClicked = onProductClicked,
        onAmountChanged = { _, _ -> },
        onRemoveProductClicked = {},
    )
}

fun ProductAddon.mapToCartViewModel(
    currencySymbol: String,
    productCount: Int,
    productUniqueId: String,
    productSoldOut: Boolean,
    onAddonClicked: (id: String) -> Unit,
): CartAddonAdapterItem? {
    // An item is built only when both optionName and productOptionName pass isValid; otherwise the
    // addon is skipped by returning null. The cost comes from priceAdjustment, and a null or
    // non-numeric value becomes 0. Every item built here is SINGLE and not required.
    if (optionName.isValid() && productOptionName.isValid()) {
        return CartAddonAdapterItem(
            categoryId = optionId.orEmpty(),
            id = productOptionId.orEmpty(),
            name = optionName,
            categoryName = productOptionName,
            productCount = productCount,
            cost = priceAdjustment?.toFloatOrNull() ?: 0.0f,
            currencySymbol = currencySymbol,
            type = SelectType.SINGLE,
            isRequired = false,
            uniqueProductId = productUniqueId,
            isParentProductOutOfStock = productSoldOut,
            onAddonClicked = onAddonClicked,
        )
    }
    return null
}

// Vendors Module Mapping
fun VendorDetail.getServingOptions(resourceWrapper: ResourceWrapper): String? {
    // With two or more serving options, a generic "multiple dining options" string replaces the
    // per-option text. With zero or one option, servingOptionsDisplay is returned as it is, which
    // may be null.
    return if (servingOptions.size > 1) {
        resourceWrapper.getString(R.string.ordering_multiple_dining_options)
    } else {
        servingOptionsDisplay
    }
}

/**
 * Writes this vendor's webViewUrl into the passed ritualIntegration, so the caller's object itself
 * is changed, not a copy. The name is shown only when isNameDisplayed is exactly true; null hides
 * it. isAvailable is true only for the string "1".
 */
fun VendorDetail.mapToViewModel(
    resourceWrapper: ResourceWrapper,
    ritualIntegration: RitualIntegration?,
    onRitualClick: (url: String, integration: RitualIntegration) -> Unit,
    onVendorClick: (id: String) -> Unit,
): VendorAdapterItem {
    // Add webViewUrl to existing ritualIntegration
    ritualIntegration?.webviewUrl = webViewUrl
    return VendorAdapterItem(
        vendorID = vendorID,
        name = if (isNameDisplayed == true) name else null,
        location = location,
        servingOptionsDisplay = getServingOptions(resourceWrapper),
        isAvailable = isAvailable == "1",
        imageUrl = banner,
        category = category,
        openingHours = openingHours,
        ritualIntegration = ritualIntegration,
        onRitualClick = onRitualClick,
        onVendorClick = onVendorClick
    )
}

/**
 * Builds the menu-header item from the same fields as mapToViewModel, except that the name is
 * always shown and there is no ritual integration.
 */
fun VendorDetail.mapToAdapterItem(
    resourceWrapper: ResourceWrapper,
    onVendorClick: (vendorId: String) -> Unit
): VendorMenuDetailsAdapterItem {
    return VendorMenuDetailsAdapterItem(
        vendorID = vendorID,
        name = name,
        location = location,
        servingOptionsDisplay = getServingOptions(resourceWrapper),
        isAvailable = isAvailable == "1",
        imageUrl = banner,
        category = category,
        openingHours = openingHours,
        onVendorClick = onVendorClick
    )
}

// Vendor Menu Products
fun Product.mapToProductInfoViewModel(
    currencySymbol: String,
    onProductAttributesClick: (attributes: ArrayList<ProductAttribute>) -> Unit,
): ProductInfoAdapterItem {
    // The short description is used when present; when it is null, descriptionLong is used
    // instead.
    return ProductInfoAdapterItem(
        id = productID,
        title = productName,
        description = description ?: descriptionLong,
        priceList = priceList,
        currencySymbol = currencySymbol,
        imageUrl = imgUrl,
        attributes = attributes,
        isSoldOut = soldOut == "1",
        soldOutText = soldOutText,
        onProductAttributesClick = onProductAttributesClick
    )
}

/**
 * A product counts as sold out only when soldOut is the string "1"; any other value, including
 * null, leaves it available.
 */
fun Product.mapToProductViewModel(
    currencySymbol: String,
    onProductClick: (String) -> Unit,
): ProductAdapterItem {
    return ProductAdapterItem(
        id = productID,
        title = productName,
        priceList = priceList,
        attributes = attributes,
        currencySymbol = currencySymbol,
        soldOutText = soldOutText,
        imageUrl = imgUrl,
        isSoldOut = soldOut == "1",
        onProductClick = onProductClick
    )
}

/**
 * Each known status gets its own colour resource, except PAID, which reuses the complete colour. A
 * null or unlisted status falls back to the default text colour.
 */
fun OrderStatus?.getFormattedString(context: Context, statusText: String): SpannableString {
    return when (this) {
        OrderStatus.RECEIVED -> spannable { color(ContextCompat.getColor(context, R.color.order_received), statusText) }
        OrderStatus.CANCELLED -> spannable { color(ContextCompat.getColor(context, R.color.order_cancelled), statusText) }
        OrderStatus.PENDING -> spannable { color(ContextCompat.getColor(context, R.color.order_pending), statusText) }
        OrderStatus.REJECTED -> spannable { color(ContextCompat.getColor(context, R.color.order_rejected), statusText) }
        OrderStatus.REFUNDED -> spannable { color(ContextCompat.getColor(context, R.color.order_refunded), statusText) }
        OrderStatus.COMPLETE -> spannable { color(ContextCompat.getColor(context, R.color.order_complete), statusText) }
        OrderStatus.PREPARING -> spannable { color(ContextCompat.getColor(context, R.color.order_preparing), statusText) }
        OrderStatus.PAID -> spannable { color(ContextCompat.getColor(context, R.color.order_complete), statusText) }
        else -> spannable { color(ContextCompat.getColor(context, R.color.text_color), statusText) }
    }
}

/**
 * Flattens the products of every menu section and returns the first one whose id matches. It
 * returns null when the vendor or its menu is null, or when nothing matches.
 */
fun Vendor?.findProduct(productId: String) =
    this?.menu?.flatMap { it.products }?.find { it.productID == productId }

/**
 * Utility method to dynamically generate and format the vendor ordering times of the provided [openingHours].
 *
 * Will format the ordering times based on whether the vendor is currently [isAvailable]
 * and taking the upcoming [openingHours] in consideration.
 */
fun getOrderingTimesForVendor(
    context: Context,
    isAvailable: Boolean,
    openingHours: Map<String, OpenCloseTime>,
): SpannableString? {
    val resources = context.resources
    // Date formats from the building config control how opening and closing times are shown in
    // every branch below.
    val config = Utility.getCbreConfig(context)
    val dateFormats = config.buildingData.dateFormats
    // This one calendar starts at the current time and is moved forward in place by the loops
    // below, so each check depends on what the checks before it did.
    val calendar = Calendar.getInstance().apply {
        time = Date()
    }

    // Vendor is available
    if (isAvailable) {
        // If the vendor is open 24 hours on each of the next 6 days, show the always open text
        val rangeOfAlwaysOpenVendor = (1..6).all {
            // The days checked are tomorrow through six days ahead; today itself is not part of
            // this check. all stops at the first day that is not 24 hours, so the calendar may
            // move fewer than six days. That is harmless, because every path in this branch
            // returns.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val times = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)
            times?.isTwentyFourHours() == true
        }
        if (rangeOfAlwaysOpenVendor) {
            return resources.getString(
                R.string.accepting_orders,
                resources.getString(R.string.always_twenty_four_seven)
            ).normal()
        }

        // Otherwise show today's ordering times
        val currentDay = Calendar.getInstance()
        // A new Calendar is used for today, because the shared calendar may already have been
        // moved forward by the loop above.
        val openCloseTimes = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, currentDay)
        if (openCloseTimes != null) {
            return if (openCloseTimes.isTwentyFourHours()) {
                resources.getString(
                    R.string.accepting_orders,
                    resources.getString(R.string.open_twenty_four_hours)
                ).normal()
            } else {
                // The text shown comes from the OpenCloseTime's own getAvailabilityTime, formatted
                // with the configured date formats.
                val closeTime = openCloseTimes.getAvailabilityTime(dateFormats)
                resources.getString(R.string.accepting_orders, closeTime).normal()
            }
        } else {
            // If the vendor is available but has no hours entry for today, no text is shown at
            // all.
            return null
        }
    }

    // Vendor is unavailable (closed)

    // Check current day's opening and closing time and if the current time is in between both times
    val todaysOpeningCloseTimes = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)
    // This point is reached only when the vendor is unavailable. The shared calendar is still at
    // the current time, because the available branch always returns first.
    if (todaysOpeningCloseTimes != null) {
        // The current hour and minute are zero-padded to "HH:mm" before parsing, so 9:05 becomes
        // "09:05", ready to compare with the stored opening and closing times.
        val timeString = String.format(
            "%02d:%02d",
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
        val currentTime = Timer(timeString)
        val differenceOpenTimeHours =
            currentTime.toMinutes() - Timer(todaysOpeningCloseTimes.openTime).toMinutes()
        val differenceCloseTimeHours =
            currentTime.toMinutes() - Timer(todaysOpeningCloseTimes.closeTime).toMinutes()

        // Between opening and closing time, only the bold closed label is shown. Before opening,
        // today's opening time is appended to the label. After closing, neither branch returns, so
        // the search goes on to the following days.
        if (differenceOpenTimeHours >= 0 && differenceCloseTimeHours <= 0) {
            // still open
            return resources.getString(R.string.common_closed).bold()
        } else if (differenceOpenTimeHours < 0) {
            // yet to open
            return resources.getString(R.string.common_closed).bold() +
                    " - ${
                        resources.getString(
                            R.string.vendor_closed,
                            DateTimeUtil.convertTimeFormat(
                                todaysOpeningCloseTimes.openTime,
                                dateFormats
                            )
                        )
                    }"
        }
    }

    // Go though the next 6 days to find the next earliest opening time
    (1..6).forEach {
        // The calendar starts from today here, so the loop checks tomorrow through six days ahead.
        // The first day with any hours entry wins, and its weekday name and opening time are
        // shown.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val times = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)
        if (times != null) {
            return resources.getString(R.string.common_closed).bold() +
                    " - ${
                        resources.getString(
                            R.string.vendor_closed_with_day,
                            DateTimeUtil.dateToDayOfWeek(calendar.time),
                            DateTimeUtil.convertTimeFormat(times.openTime, dateFormats)
                        )
                    }"
        }
    }

    // If no day in the next six has any hours entry, only the bold closed label is returned.
    return resources.getString(R.string.common_closed).bold()
}
