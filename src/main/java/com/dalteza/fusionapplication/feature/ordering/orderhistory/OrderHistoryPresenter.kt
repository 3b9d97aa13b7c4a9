/*
 * Turns interactor results into Display calls. Each request shows loading first, and every success
 * or error callback hides it again. Successful history data is mapped into adapter items, with a
 * size entry inserted as the first addon of sized products. Each item gets click handlers for its
 * receipt and for cancelling. An empty result shows the empty state instead.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.response.ordering.OrderHistoryModel
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAddon
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.mapToViewModel

class OrderHistoryPresenter(
    val interactor: OrderHistoryInteractor,
    private val currency: String,
    val resourceWrapper: ResourceWrapper
) :
    BasePresenter(), OrderHistoryInteractor.OnCallbackListener {

    /**
     * Set and cleared by the fragment; every call goes through ?., so results that arrive while it
     * is null are discarded.
     */
    var view: Display? = null

    interface Display : RefreshDisplay {
        fun presentOrderHistoryItems(data: List<OrderHistoryAdapterItem>)
        fun presentEmptyState()
        fun presentCancelModal(orderId: String)
        fun presentOrderCancelled(data: String)
        fun presentOrderReceipt(orderHistoryModel: OrderHistoryModel)
    }

    init {
        // Registered in init, so interactor results reach this presenter from construction on.
        interactor.listener = this
    }

    fun getOrderHistory(category: String?) {
        view?.showLoading()
        interactor.getOrderHistory(category)
    }

    fun cancelOrder(orderId: String) {
        view?.showLoading()
        interactor.cancelOrder(orderId)
    }

    override fun getOrderHistorySuccess(data: ArrayList<OrderHistoryModel>) {
        view?.hideLoading()
        if (data.isNotEmpty()) {
            // The model's own addons list is changed in place, so the receipt later opened for
            // that item already contains the size addon.
            val list = data.map { item ->
                item.orderItems?.forEach {
                    // Example: size "Large" adds an addon showing sizeLabel, or "Large" if
                    // sizeLabel is null; "STANDARD", "" or null adds nothing. The index 0 puts the
                    // size first.
                    if (it.size.isNullOrEmpty().not() && it.size.equals("standard", ignoreCase = true).not()) {
                        it.addons?.add(
                            0,
                            ProductAddon(
                                "Product_Size",
                                "Product_Size",
                                it.sizeLabel ?: it.size,
                                null,
                                resourceWrapper.getString(R.string.ordering_size)
                            )
                        )
                    }
                }
                // The first lambda opens this order's receipt; the trailing lambda opens the
                // cancel modal.
                item.mapToViewModel(currency, {
                    view?.presentOrderReceipt(item)
                }) {
                    // Cancelling is offered only for orders with a vendorId; a missing orderId is
                    // passed as "".
                    if(item.vendorId != null){
                        view?.presentCancelModal(item.orderId ?: "")
                    }
                }
            }
            view?.presentOrderHistoryItems(list)
        } else {
            view?.presentEmptyState()
        }
    }

    override fun cancelOrderSuccess(data: String) {
        view?.hideLoading()
        view?.presentOrderCancelled(data)
    }

    override fun onError(errorMsg: String?) {
        view?.hideLoading()
        // The message may be null; how that is shown is left to showError.
        view?.showError(errorMsg)
    }

}
