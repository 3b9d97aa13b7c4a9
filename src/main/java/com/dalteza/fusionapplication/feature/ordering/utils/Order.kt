/*
 * Holds the in-progress order as process-wide mutable state in a single object: addToCart appends
 * items to cartItems, other code assigns checkout choices directly to the fields, and clearAll
 * resets them.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import java.util.ArrayList

object Order {
    @JvmStatic
    var cartItems = ArrayList<CartProduct>()
    @JvmStatic
    var warningShown = false
    @JvmStatic
    var currentVendor: Vendor? = null
    @JvmStatic
    var appliedPromoCode: String? = null
    var deliveryLocation: Int? = null
    @JvmStatic
    var selectedLocationName: String? = null
    var deliveryDate: String? = null
    var deliveryTime: Int? = null
    @JvmStatic
    var selectedDate: String? = null
    var selectedPaymentMethod: PaymentMethod? = null
    @JvmStatic
    var customFieldResponses: MutableMap<String, String>? = null
    @JvmStatic
    var browsingVendor: Vendor? = null

    /**
     * Leaves deliveryLocation, deliveryDate, deliveryTime and browsingVendor as they are.
     */
    @JvmStatic
    fun clearAll() {
        // Assigns a fresh list rather than clearing the old one, so any reference taken earlier
        // keeps its items.
        cartItems = ArrayList()
        warningShown = false
        currentVendor = null
        appliedPromoCode = null
        selectedLocationName = null
        selectedDate = null
        selectedPaymentMethod = null
        customFieldResponses = null
    }

    @JvmStatic
    fun addToCart(cartProduct: CartProduct) {
        cartItems.add(cartProduct)
    }
}
