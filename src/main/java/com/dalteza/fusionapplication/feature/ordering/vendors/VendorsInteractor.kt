/*
 * Sends ordering requests through OrderingRepository and passes their results to a single
 * OnCallbackListener. A list request reports either success or an error message. A single-vendor
 * request reports only through onVendorSuccess, with null on failure. The listener is held in a
 * plain field and read when each response arrives, so it must be set before responses come back;
 * otherwise errors are only logged and successes are dropped.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.data.model.response.ordering.Vendors
import com.dalteza.fusionapplication.data.repository.OrderingRepository

import timber.log.Timber

class VendorsInteractor(private val orderingRepository: OrderingRepository) : BaseInteractor() {
    /**
     * Read when a response arrives, not when the request is made, so replacing it redirects
     * responses that are still pending.
     */
    private var onCallbackListener: OnCallbackListener? = null

    fun getVendors(buildingId: String, category: String?) {
        orderingRepository.getVendors(buildingId, category, object : RequestListener<Vendors> {
            override fun onSuccess(data: Vendors?) {
                // The data may be null and is passed on unchanged for the listener to handle.
                onCallbackListener?.onVendorListSuccess(data)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Timber.e(errorResponse.errorMessage)
                onCallbackListener?.onError(errorResponse.errorMessage)
            }
        })
    }

    fun getVendorById(vendorId: String) {
        orderingRepository.getVendorById(vendorId, object : RequestListener<Vendor> {
            override fun onSuccess(data: Vendor?) {
                onCallbackListener?.onVendorSuccess(data)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Timber.e(errorResponse.errorMessage)
                // A vendor that cannot be fetched is reported as unavailable, as a success
                // without data is, so the loaded vendor list stays on screen.
                onCallbackListener?.onVendorSuccess(null)

            }
        })
    }

    fun getOnCallbackListener(): OnCallbackListener? {
        return onCallbackListener
    }

    fun setOnCallbackListener(onCallbackListener: OnCallbackListener?) {
        this.onCallbackListener = onCallbackListener
    }

    interface OnCallbackListener {
        fun onVendorListSuccess(vendors: Vendors?)
        fun onVendorSuccess(vendor: Vendor?)
        fun onError(message: String?)
    }


}
