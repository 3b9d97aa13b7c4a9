/*
 * Runs the order-history and cancel-order requests through OrderingRepository and reports each
 * outcome to a single listener. The presenter registers itself as that listener when it is built.
 * When no listener is set, results are silently dropped.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import timber.log.Timber

class OrderHistoryInteractor(private val repository: OrderingRepository) : BaseInteractor() {

    interface OnCallbackListener {
        fun getOrderHistorySuccess(data: ArrayList<OrderHistoryModel>)
        fun cancelOrderSuccess(data: String)
        fun onError(errorMsg: String?)
    }

    /**
     * Single receiver of every callback; whoever sets it last replaces the previous one.
     */
    var listener: OnCallbackListener? = null

    fun getOrderHistory(category: String?) {
        repository.getOrderHistory(category, object : RequestListener<ArrayList<OrderHistoryModel>> {
            override fun onSuccess(data: ArrayList<OrderHistoryModel>?) {
                // A null body becomes an empty list, so the presenter shows the empty state rather
                // than failing.
                listener?.getOrderHistorySuccess(data ?: arrayListOf())
            }

            override fun onError(errorResponse: ErrorResponse) {
                Timber.e(errorResponse.errorMessage)
                listener?.onError(errorResponse.errorMessage)
            }
        })
    }

    fun cancelOrder(orderId: String) {
        repository.cancelOrder(orderId, object : RequestListener<Any> {
            override fun onSuccess(data: Any?) {
                // Success reports the orderId that was requested; the response body is ignored.
                listener?.cancelOrderSuccess(orderId)
            }

            override fun onError(errorResponse: ErrorResponse) {
                // Unlike the history call, a cancel failure is passed on without being logged.
                listener?.onError(errorResponse.errorMessage)
            }
        })
    }

}
