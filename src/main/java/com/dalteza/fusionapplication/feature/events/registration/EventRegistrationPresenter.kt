/*
 * Builds a cost request for the selected event session from a registration payload map, sends it
 * through the interactor and passes the interactor's callbacks on to the display. The payload is
 * kept in a field so that the success callback can hand it to the checkout screen along with the
 * cost item. validateAdHocOrderCost must run before a callback arrives. A second call made before
 * the first answer returns replaces the stored payload.
 */
package com.dalteza.fusionapplication.feature.events.registration

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem

class EventRegistrationPresenter(
    private val interactor: EventRegistrationInteractor
) : BasePresenter(),
    EventRegistrationInteractor.OnCallbackListener {

    var display: Display? = null

    private var payLoadData: Map<String, Any?> = mutableMapOf()

    fun validateAdHocOrderCost(payLoadData: Map<String, Any?>) {
        this.payLoadData = payLoadData
        // this will get the cost of the selected event session
        val orderCostRequest = AdHocOrderCostRequest()
        orderCostRequest.orderType = "eventV2"
        // The casts are unchecked. A missing "capture_fields" or "session_time" entry throws,
        // while a missing "eventid" or "sessionid" becomes null.
        orderCostRequest.captureFields = payLoadData["capture_fields"] as ArrayList<CaptureFieldsModel>
        orderCostRequest.eventId = payLoadData["eventid"] as String?
        orderCostRequest.sessionId = payLoadData["sessionid"] as String?
        orderCostRequest.sessionTime = payLoadData["session_time"] as String
        interactor.adHocOrderCost(orderCostRequest)
    }

    override fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem) {
        display?.hideLoading()
        // The payload forwarded here is the one stored by the most recent validateAdHocOrderCost
        // call.
        display?.presentCheckoutScreen(adHocOrderCostItem, payLoadData)
    }

    override fun onAdHocOrderCostFailure() {
        display?.hideLoading()
        display?.showError(R.string.generic_error_message)
    }

    interface Display : BasePresenter.RefreshDisplay {
        fun presentCheckoutScreen(
            adHocOrderCostItem: AdHocOrderCostItem,
            payLoadData: Map<String, Any?>
        )
    }
}
