/*
 * Wraps OrderingRepository calls for one order's receipt and turns their results into
 * OnCallbackListener callbacks. Each call passes its own anonymous RequestListener. The listener
 * that is set when the response arrives is the one that gets it, and the result is dropped if none
 * is set.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import timber.log.Timber

class OrderReceiptInteractor(
    val orderHistoryModel: OrderHistoryModel,
    val repository: OrderingRepository,
) : BaseInteractor() {

    var listener: OnCallbackListener? = null

    fun getVendorById(vendorId: String) {
        repository.getVendorById(vendorId, object : RequestListener<Vendor> {
            override fun onError(errorResponse: ErrorResponse) {
                // Errors are logged with Timber before they are forwarded. A successful response
                // may still carry a null Vendor.
                Timber.e(errorResponse.errorMessage)
                listener?.onError(errorResponse.errorMessage)
            }

            override fun onSuccess(data: Vendor?) {
                listener?.onVendorSuccess(data)
            }
        })
    }

    fun cancelOrder(orderId: String) {
        repository.cancelOrder(orderId, object : RequestListener<Any> {
            override fun onError(errorResponse: ErrorResponse) {
                listener?.onError(errorResponse.errorMessage)
            }

            override fun onSuccess(data: Any?) {
                // Success reports the orderId that was requested, because the response body is
                // ignored. Unlike getVendorById, errors here are not logged.
                listener?.cancelOrderSuccess(orderId)
            }
        })
    }


    interface OnCallbackListener {
        fun cancelOrderSuccess(orderId: String)

        fun onError(message: String?)

        fun onVendorSuccess(vendor: Vendor?)
    }

}
