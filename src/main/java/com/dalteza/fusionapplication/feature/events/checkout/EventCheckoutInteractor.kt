/*
 * Turns checkout actions for an event into repository requests and reports every outcome through
 * the single OnCallbackListener held in onCallbackListener. Each public method starts one
 * asynchronous request with an anonymous RequestListener. Its onSuccess and onError map the
 * repository result onto listener methods. Booking may end in a payment challenge. The caller then
 * resolves the challenge and calls confirmPayment with the booking id it received in
 * onPaymentChallenge. The listener must be assigned before a request completes, because every
 * callback goes through a safe call and is dropped when the listener is null.
 */
package com.dalteza.fusionapplication.feature.events.checkout

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.PolicyRequestUnit
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse
import com.dalteza.fusionapplication.data.model.response.events.BookEventResponse
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.data.repository.PolicyRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.PaymentFeature
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import com.dalteza.fusionapplication.utility.extensions.process

class EventCheckoutInteractor(
    private val paymentRepository: PaymentRepository,
    private val policyRepository: PolicyRepository,
    private val eventsRepository: EventsRepository,
    private val adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel
) : BaseInteractor() {

    var onCallbackListener: OnCallbackListener? = null

    fun acceptPolicies(policies: ArrayList<Policy>) {
        // One PolicyRequestUnit is built per policy, in the given order; an empty list still sends
        // an update with no units.
        val requests: ArrayList<PolicyRequestUnit> = ArrayList()
        for (item in policies) {
            requests.add(PolicyRequestUnit(item))
        }
        policyRepository.updatePolicies(requests, object : RequestListener<String?> {
            override fun onSuccess(data: String?) {
                // The returned string is ignored; only the fact of success is reported.
                onCallbackListener?.onUpdatePolicySuccess()
            }

            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onError(errorResponse.errorMessage)
            }
        })
    }

    fun getCardList() {
        paymentRepository.getCreditCards(object : RequestListener<List<CardModel>> {
            override fun onSuccess(cards: List<CardModel>?) {
                // A null card list is reported as empty, so the listener's List parameter never
                // receives null.
                onCallbackListener?.onCardListSuccess(cards ?: emptyList())
            }

            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onError(errorResponse.errorMessage)
            }
        })
    }

    fun bookEvent(data: Map<String, Any?>) {
        eventsRepository.bookEvent(data, object : RequestListener<BookEventResponse> {
            override fun onSuccess(data: BookEventResponse?) {
                if (data != null) {
                    // process turns the booking's paymentState into one of four results, and the
                    // when below, closed with exhaustive, handles each of them.
                    data.paymentState.process {
                        when (it) {
                            is PaymentStateResultListener.PaymentStateResult.PaymentChallenge -> {
                                // The booking id travels with the challenge data so the same
                                // booking can later be passed to confirmPayment.
                                onCallbackListener?.onPaymentChallenge(
                                    secret = it.clientSecret,
                                    key = it.publicKey,
                                    accountId = it.account,
                                    bookingId = data.bookingId
                                )
                            }
                            is PaymentStateResultListener.PaymentStateResult.Failure -> {
                                // Failure details are not forwarded; the null message lets the
                                // presenter substitute its generic text.
                                onCallbackListener?.onError(null)
                            }
                            PaymentStateResultListener.PaymentStateResult.Success -> {
                                onCallbackListener?.onEventBookingSuccess(referenceId = data.bookingId)
                            }
                            PaymentStateResultListener.PaymentStateResult.UnknownProvider -> {
                                onCallbackListener?.onUnknownPaymentProvider()
                            }
                        }.exhaustive
                    }
                } else {
                    // A successful call with no body is treated as an error.
                    onCallbackListener?.onError(null)
                }
            }

            override fun onError(errorResponse: ErrorResponse) {
                // Unlike the other requests, booking errors go to onPaymentError and keep the
                // error code.
                onCallbackListener?.onPaymentError(errorResponse.errorCode, errorResponse.errorMessage)
            }
        })
    }

    fun confirmPayment(bookingId: String) {
        paymentRepository.finalisePayment(PaymentFeature.EVENT, bookingId, object : RequestListener<Any?> {
            override fun onSuccess(data: Any?) {
                // A null result means the payment was not finalised, reported with no code and an
                // empty message.
                if (data == null) {
                    onCallbackListener?.onPaymentError(null, "")
                } else {
                    // The success event reuses the bookingId argument rather than anything from
                    // the response.
                    onCallbackListener?.onEventBookingSuccess(bookingId)
                }
            }

            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onPaymentError(null, errorResponse.errorMessage)
            }
        })
    }

    fun adHocOrderCost(adHocOrderCostRequest: AdHocOrderCostRequest) {
        adhocOrderRepository.adHocOrderCost(adHocOrderCostRequest, object : RequestListener<AdHocOrderCostResponse?> {
            override fun onSuccess(data: AdHocOrderCostResponse?) {
                // Both apply calls are inline, so the return below leaves onSuccess itself and
                // skips the failure call. The failure line is reached only when the response or
                // the listener is null.
                data?.apply {
                    onCallbackListener?.apply {
                        // The cost item is built using the building's displayTax setting.
                        onAdHocOrderCostSuccess(
                            mapDataToAdHocOrderCost(buildingDataModel.displayTax)
                        )
                        return
                    }
                }
                onCallbackListener?.onAdHocOrderCostFailure()
            }

            override fun onError(errorResponse: ErrorResponse) {
                onCallbackListener?.onAdHocOrderCostFailure()
            }
        })
    }

    /**
     * Implemented by EventCheckoutPresenter; each method stands for one outcome of the requests
     * above.
     */
    interface OnCallbackListener {
        fun onError(errorMsg: String?)
        fun onPaymentError(errorCode: Int?, msg: String?)
        fun onEventBookingSuccess(referenceId: String?)
        fun onCardListSuccess(cards: List<CardModel>)
        fun onUpdatePolicySuccess()
        fun onPaymentChallenge(secret: String, key: String, accountId: String, bookingId: String)
        fun onUnknownPaymentProvider()
        fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem)
        fun onAdHocOrderCostFailure()
    }
}
