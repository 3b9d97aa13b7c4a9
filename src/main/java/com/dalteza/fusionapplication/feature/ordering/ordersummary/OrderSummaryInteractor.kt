/*
 * Wraps the ordering and payment repositories for the order summary screen and turns each
 * asynchronous result into a call on a single OnCallbackListener. Each public method starts one
 * request and passes an anonymous RequestListener, which forwards its outcome to whatever listener
 * is set when the response arrives. Price lookup and order placement take the same cart, delivery
 * and payment inputs. Only placeOrder sorts its errors into network, sold-out, order-value and
 * other cases.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.ErrorType
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPlaced
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPriceDetails
import com.dalteza.fusionapplication.data.model.response.ordering.SoldOutDetail
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.payment.CardModel

import java.util.ArrayList

class OrderSummaryInteractor(
    private val orderingRepository: OrderingRepository,
    private val paymentRepository: PaymentRepository
) : BaseInteractor() {

    /**
     * This is read when the response arrives, not when the request starts, so replacing or
     * clearing it in between changes who is told, or drops the result.
     */
    var onCallbackListener: OnCallbackListener? = null

    /**
     * Both the vendor-location, card and price requests and placeOrder's generic error codes
     * report failures through onNetworkError, so its message alone does not show which call
     * failed.
     */
    interface OnCallbackListener {
        fun onNetworkError(message: String?)
        fun onVendorLocationSuccess(locations: ArrayList<OrderDeliveryLocationModel>?)
        fun onOrderPriceSuccess(orderPriceDetails: OrderPriceDetails)
        fun soldOutItems(soldOutItems: ArrayList<SoldOutDetail>)
        fun onCardListSuccess(cardList: List<CardModel>)
        fun onPlaceOrderSuccess(orderId: String)
        fun onSoldOutError()
        fun onOrderError(message: String)
        fun onOrderValueError(message: String)
    }

    fun getVendorDeliveryLocations(buildingId: String) {
        orderingRepository.getVendorDeliveryLocations(
            buildingId, object :
                RequestListener<ArrayList<OrderDeliveryLocationModel>> {
                override fun onError(errorResponse: ErrorResponse) {
                    onCallbackListener?.onNetworkError(errorResponse.errorMessage)
                }

                // The list may be null and is passed on as is, unlike getCardList, which
                // substitutes an empty list.
                override fun onSuccess(deliveryLocations: ArrayList<OrderDeliveryLocationModel>?) {
                    onCallbackListener?.onVendorLocationSuccess(deliveryLocations)
                }
            })
    }

    fun getCardList() {
        paymentRepository.getCreditCards(object : RequestListener<List<CardModel>> {
            override fun onSuccess(data: List<CardModel>?) {
                // A null card list becomes emptyList(), so onCardListSuccess never receives null.
                onCallbackListener?.onCardListSuccess(data ?: emptyList())
            }

            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onNetworkError(errorResponse.errorMessage)
            }
        })
    }

    /**
     * tipId defaults to 0 when omitted, and the repository call below takes tipId before
     * paymentType, unlike this signature's order.
     */
    fun getOrderPrice(
        cardId: String,
        vendorId: String,
        products: List<CartProduct>,
        promoCode: String?,
        deliveryDate: String?,
        deliveryLocation: Int?,
        deliveryTime: Int?,
        paymentType: PaymentType,
        tipId: Int = 0
    ) {
        orderingRepository.getOrderPrice(
            cardId, vendorId, products, promoCode, deliveryDate, deliveryLocation,
            deliveryTime, tipId, paymentType, object : RequestListener<OrderPriceDetails> {
                override fun onSuccess(data: OrderPriceDetails?) {
                    // A successful response with a null body triggers no callback, so the listener
                    // hears neither success nor error.
                    data?.let {
                        onCallbackListener?.onOrderPriceSuccess(it)
                    }
                }

                override fun onError(errorResponse: ErrorResponse) {
                    onCallbackListener?.onNetworkError(errorResponse.errorMessage)
                }
            })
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
        paymentType: PaymentType
    ) {
        orderingRepository.placeOrder(
            cardId,
            vendorId,
            cost,
            products,
            promoCode,
            deliveryDate,
            deliveryLocation,
            deliveryTime,
            customFields,
            tipId,
            paymentType,
            object : RequestListener<OrderPlaced> {
                override fun onSuccess(data: OrderPlaced?) {
                    // Success is reported only when both the body and its orderId are non-null.
                    data?.run {
                        orderId?.let {
                            onCallbackListener?.onPlaceOrderSuccess(it)
                        }
                    }
                }

                override fun onError(errorResponse: ErrorResponse) {
                    // The four ErrorType codes go to onNetworkError, and their message may be
                    // null. The sold-out code calls onSoldOutError without a message. Every other
                    // code needs a non-null message to reach a callback.
                    when (errorResponse.errorCode) {
                        ErrorType.ERROR_CONNECTION.numVal,
                        ErrorType.ERROR_SERVER.numVal,
                        ErrorType.ERROR_VALIDATION.numVal,
                        ErrorType.ERROR_PARSE.numVal -> onCallbackListener?.onNetworkError(
                            errorResponse.errorMessage
                        )

                        // Sold-out error code
                        AppConsts.STATUS_CODE_ORDERING_SOLD_OUT -> onCallbackListener?.onSoldOutError()

                        // Order value error code
                        AppConsts.STATUS_CODE_ORDER_VALUE_ISSUE -> errorResponse.errorMessage?.let {
                            // An order-value failure is reported with the server's message, and a
                            // null message means no callback.
                            onCallbackListener?.onOrderValueError(it)
                        }

                        else -> errorResponse.errorMessage?.let {
                            // Any other code with a message goes to onOrderError, while a null
                            // message ends with no callback.
                            onCallbackListener?.onOrderError(it)
                        }
                    }
                }
            })
    }
}
