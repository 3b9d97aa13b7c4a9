/*
 * Builds and sends the ordering requests: vendor lists, a single vendor, delivery locations, order
 * history, price quotes, placing and cancelling orders. Each public method packs its inputs into a
 * map and passes it, with one of the action names, to the inherited URL or body builder. It
 * captures the reply type with a Gson TypeToken and sends the request through a new RequestClient,
 * which is given the caller's listener. Read calls use GET and pass their parameters to the URL
 * builder. Pricing, placing and cancelling use POST, with a URL built from null parameters and the
 * data in a separate body. Pricing and placing share two private helpers that fill the map sent
 * under the "order" key.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.VolleyManager
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPlaced
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPriceDetails
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.model.response.ordering.Vendors
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.google.gson.reflect.TypeToken

class OrderingRepository : BaseRepository() {

    /**
     * Each action name is passed to the URL or body builder and also as the first argument of
     * makeRequest or makePostRequest, so one string names both the server action and the request.
     */
    companion object {
        const val ACTION_GET_BUILDING_VENDORS_LIST = "getBuildingsVendorList"
        const val ACTION_GET_VENDOR = "getVendor"
        const val ACTION_GET_VENDOR_DELIVERY_LOCATIONS = "getVendorDeliveryLocations"
        const val ACTION_ORDER_HISTORY = "orderHistory"
        const val ACTION_GET_ORDER_PRICING = "getOrderPricing"
        const val ACTION_PLACE_ORDER = "placeOrder"
        const val ACTION_CANCEL_ORDER = "cancelOrder"
    }

    /**
     * The category entry stays in the map even when it is null, whereas getOrderHistory leaves the
     * key out in that case.
     */
    fun getVendors(buildingId: String, category: String?, listener: RequestListener<Vendors>) {
        val payloadCustomParams = mapOf<String, Any?>(
            "buildingid" to buildingId,
            "category" to category
        )

        val url = urlWithPayloadAction(payloadCustomParams, ACTION_GET_BUILDING_VENDORS_LIST, listener)
        // The anonymous TypeToken subclass keeps the full generic type
        // ServerResponseModel<Vendors> at runtime, which a plain class literal would lose to
        // erasure.
        val responseType = object : TypeToken<ServerResponseModel<Vendors>>() {}.type

        RequestClient().initVitalParams(Request.Method.GET, url)
            .makeRequest(ACTION_GET_BUILDING_VENDORS_LIST, responseType, listener)
    }

    fun getVendorById(vendorId: String, listener: RequestListener<Vendor>) {
        val payloadCustomParams = mapOf<String, Any?>("vendorid" to vendorId)
        val url = urlWithPayloadAction(payloadCustomParams, ACTION_GET_VENDOR, listener)
        val responseType = object : TypeToken<ServerResponseModel<Vendor>>() {}.type

        RequestClient().initVitalParams(Request.Method.GET, url)
            .makeRequest(ACTION_GET_VENDOR, responseType, listener)
    }

    fun getVendorDeliveryLocations(vendorId: String, listener: RequestListener<ArrayList<OrderDeliveryLocationModel>>) {
        val payloadCustomParams = mapOf<String, Any?>("vendorid" to vendorId)

        val url = urlWithPayloadAction(payloadCustomParams, ACTION_GET_VENDOR_DELIVERY_LOCATIONS, listener)
        val responseType = object : TypeToken<ServerResponseModel<ArrayList<OrderDeliveryLocationModel>>>() {}.type

        RequestClient().initVitalParams(Request.Method.GET, url)
            .makeRequest(ACTION_GET_VENDOR_DELIVERY_LOCATIONS, responseType, listener)
    }

    /**
     * The limit and rank_favourites values are fixed strings, so every history request asks for 10
     * entries with rank_favourites "0".
     */
    fun getOrderHistory(category: String?, listener: RequestListener<ArrayList<OrderHistoryModel>>) {
        val payloadCustomParams = mutableMapOf<String, Any?>("limit" to "10", "rank_favourites" to "0")
        category?.let { payloadCustomParams["category"] = it }

        val url = urlWithPayloadAction(payloadCustomParams, ACTION_ORDER_HISTORY, listener)
        val responseType = object : TypeToken<ServerResponseModel<ArrayList<OrderHistoryModel>>>() {}.type

        RequestClient().initVitalParams(Request.Method.GET, url)
            .makeRequest(ACTION_ORDER_HISTORY, responseType, listener)
    }

    fun getOrderPrice(
        cardId: String,
        vendorId: String,
        products: List<CartProduct>,
        promoCode: String?,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        tipId: Int,
        paymentType: PaymentType,
        listener: RequestListener<OrderPriceDetails>
    ) {
        // This is called with the same action string that the request at the end of this method is
        // sent with, and it runs before the new request is built.
        VolleyManager.getSharedInstance().cancelPendingRequests(ACTION_GET_ORDER_PRICING)
        val orderMap = mutableMapOf<String, Any?>(
            "card" to cardId,
            "vendor" to vendorId,
            "gratuity_id" to tipId,
            "payment_type" to paymentType.value,
        )

        // The promo_code key is always present here and holds null when the check fails, whereas
        // placeOrder leaves the key out for a null or blank code.
        orderMap["promo_code"] = promoCode.takeIf { it.isValid() }
        // A null customFields means a price request never carries custom_fields.
        addDeliveryDetails(orderMap, deliveryDate, deliveryLocation, deliveryTime, null)
        addOrderDetails(products, orderMap)
        val payloadCustomParams = mutableMapOf<String, Any?>("order" to orderMap)
        // The URL gets no parameters because the order data goes in the POST body built on the
        // next line.
        val url = urlWithPayloadAction(null, ACTION_GET_ORDER_PRICING, listener)
        val payload = createActionBody(payloadCustomParams, ACTION_GET_ORDER_PRICING, listener)
        val responseType = object : TypeToken<ServerResponseModel<OrderPriceDetails>>() {}.type

        RequestClient().initVitalParams(Request.Method.POST, url)
            .makePostRequest(ACTION_GET_ORDER_PRICING, responseType, payload, listener)
    }

    fun placeOrder(
        cardId: String,
        vendorId: String,
        cost: Float,
        products: List<CartProduct>,
        promoCode: String?,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        customFields: Map<String, String>?,
        tipId: Int,
        paymentType: PaymentType,
        listener: RequestListener<OrderPlaced>
    ) {
        // Unlike pricing, the order carries the client's cost figure, and it does not cancel
        // earlier requests first.
        val orderMap = mutableMapOf<String, Any?>(
            "card" to cardId,
            "vendor" to vendorId,
            "cost" to cost,
            "gratuity_id" to tipId,
            "payment_type" to paymentType.value,
        )

        addDeliveryDetails(orderMap, deliveryDate, deliveryLocation, deliveryTime, customFields)
        // Delivery details are added before the promo code and product lines, but these steps
        // write different keys, so their order does not change the result.
        promoCode?.takeIf { it.isNotBlank() }?.let { orderMap["promo_code"] = it }
        addOrderDetails(products, orderMap)
        val url = urlWithPayloadAction(null, ACTION_PLACE_ORDER, listener)
        val payload =
            createActionBody(mutableMapOf<String, Any?>("order" to orderMap), ACTION_PLACE_ORDER, listener)
        val responseType = object : TypeToken<ServerResponseModel<OrderPlaced>>() {}.type

        RequestClient().initVitalParams(Request.Method.POST, url)
            .makePostRequest(ACTION_PLACE_ORDER, responseType, payload, listener)
    }

    private fun addDeliveryDetails(
        orderMap: MutableMap<String, Any?>,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        customFields: Map<String, String>?
    ) {
        // The date and time are only recorded when a location is given: with deliveryLocation null
        // and deliveryDate "x", the map gets no delivery keys at all.
        deliveryLocation?.let {
            deliveryDate?.let {
                orderMap["delivery_date"] = it
            }
            orderMap["delivery_location"] = it
            deliveryTime?.let {
                orderMap["delivery_time"] = it
            }
        }

        // Each custom field becomes its own {"id": key, "value": value} entry, so a two-entry map
        // yields a two-element list.
        val customFieldsArray = mutableListOf<Map<String, Any?>>()
        customFields?.forEach { (key, value) ->
            customFieldsArray.add(mapOf("id" to key, "value" to value))
        }

        // A null or empty customFields map adds no custom_fields key, rather than adding an empty
        // list.
        if (customFieldsArray.isNotEmpty()) {
            orderMap["custom_fields"] = customFieldsArray
        }
    }

    /**
     * The order_details key is always set, so an empty cart sends an empty list.
     */
    private fun addOrderDetails(orderList: List<CartProduct>, orderMap: MutableMap<String, Any?>) {

        val orderDetails = mutableListOf<Map<String, Any?>>()
        orderList.forEach { order ->
            val addonList = mutableListOf<Map<String, Any?>>()
            order.addons.forEach { addon ->
                if (addon.categoryId != "Product_Size") {
                    addonList.add(
                        mapOf(
                            "product_option_id" to addon.addonId,
                            "option_id" to addon.categoryId
                        )
                    )
                }
            }

            orderDetails.add(
                mapOf(
                    "cost" to order.productCost.toString(),
                    "size" to order.size,
                    "addon" to addonList,
                    "product_count" to order.count.toString(),
                    "pid" to order.id
                )
            )
        }

        orderMap["order_details"] = orderDetails
    }

    /**
     * The reply is read as ServerResponseModel<Any>, so the listener gets no specific payload
     * type.
     */
    fun cancelOrder(orderId: String, listener: RequestListener<Any>) {
        val url = urlWithPayloadAction(null, ACTION_CANCEL_ORDER, listener)
        val payload = createActionBody(mapOf<String, Any?>(
            "orderid" to orderId
        ), ACTION_CANCEL_ORDER, listener)
        val responseType = object : TypeToken<ServerResponseModel<Any>>() {}.type

        RequestClient().initVitalParams(Request.Method.POST, url)
            .makePostRequest(ACTION_CANCEL_ORDER, responseType, payload, listener)
    }
}
