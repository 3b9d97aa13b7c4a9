/*
 * Sends an ad hoc order cost request through AdhocOrderRepository and reports the outcome to one
 * registered OnCallbackListener. A successful response is mapped with the building's displayTax
 * setting. An error, a null response body, or a missing listener each lead to the failure path
 * instead.
 */
package com.dalteza.fusionapplication.feature.events.registration

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem

class EventRegistrationInteractor(
    private val adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel,
) : BaseInteractor() {
    /**
     * Only one listener is held, and it can be replaced or cleared through the setter.
     */
    private var onCallbackListener: OnCallbackListener? = null

    fun setOnCallbackListener(onCallbackListener: OnCallbackListener?) {
        this.onCallbackListener = onCallbackListener
    }

    interface OnCallbackListener {
        fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem)
        fun onAdHocOrderCostFailure()
    }

    fun adHocOrderCost(adHocOrderCostRequest: AdHocOrderCostRequest) {
        adhocOrderRepository.adHocOrderCost(
            adHocOrderCostRequest,
            object : RequestListener<AdHocOrderCostResponse> {
                override fun onError(errorResponse: ErrorResponse) {
                    onCallbackListener?.onAdHocOrderCostFailure()
                }

                // When both the data and a listener are present, the mapped item is delivered, and
                // return skips the failure call. Otherwise it falls through to
                // onAdHocOrderCostFailure, which does nothing if no listener is set.
                override fun onSuccess(data: AdHocOrderCostResponse?) {
                    data?.let { response ->
                        onCallbackListener?.let {
                            it.onAdHocOrderCostSuccess(response.mapDataToAdHocOrderCost(buildingDataModel.displayTax))
                            return
                        }
                    }
                    onCallbackListener?.onAdHocOrderCostFailure()
                }
            })
    }

}
