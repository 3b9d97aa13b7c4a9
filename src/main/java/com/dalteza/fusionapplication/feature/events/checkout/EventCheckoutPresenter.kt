/*
 * Connects the event checkout screen to EventCheckoutInteractor. Request methods show loading on
 * the Display and delegate to the interactor, and the callback methods it implements hide loading
 * and forward results to the Display. It also picks the payment card to present, remembering it in
 * shared preferences, and builds the ad hoc cost request from the booking payload map. Display may
 * be null, in which case callbacks still run their non-UI steps, such as saving the card id.
 */
package com.dalteza.fusionapplication.feature.events.checkout

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod

class EventCheckoutPresenter(
    private val interactor: EventCheckoutInteractor,
    private val sharedPrefs: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper
) : BasePresenter(), EventCheckoutInteractor.OnCallbackListener {

    var display: Display? = null

    fun getCards() {
        display?.showLoading()
        interactor.getCardList()
    }

    fun acceptPolicies(policies: ArrayList<Policy>) {
        display?.showLoading()
        interactor.acceptPolicies(policies)
    }

    fun bookEvent(payLoadingData: Map<String, Any?>) {
        display?.showLoading()
        interactor.bookEvent(payLoadingData)
    }

    fun confirmPayment(bookingId: String) {
        // No loading is shown here: onPaymentChallenge leaves the loading from bookEvent on
        // screen, and the success or payment-error callback of this request hides it.
        interactor.confirmPayment(bookingId)
    }

    override fun onEventBookingSuccess(referenceId: String?) {
        display?.hideLoading()
        display?.eventBookedSuccessfully(referenceId)
    }

    override fun onUpdatePolicySuccess() {
        display?.onTnCsAccepted()
    }

    override fun onError(errorMsg: String?) {
        display?.hideLoading()
        // A null message from the interactor is replaced by the generic
        // common_something_went_wrong string.
        display?.showError(errorMsg ?: resourceWrapper.getString(R.string.common_something_went_wrong))
    }

    override fun onPaymentError(errorCode: Int?, msg: String?) {
        display?.hideLoading()
        display?.onShowPaymentError(errorCode, msg)
    }

    override fun onCardListSuccess(cards: List<CardModel>) {
        display?.hideLoading()
        val cardId = sharedPrefs.getCardId()
        // Prefer the stored card, otherwise fall back to the first one
        val selectedCard = cards.firstOrNull { it.cardId == cardId } ?: cards.firstOrNull()
        // Example: a stored id c2 with cards c1 and c2 selects c2; a stored id matching nothing
        // selects c1 and overwrites the saved id. An empty list presents nothing and leaves the
        // preference unchanged.
        selectedCard?.let {
            sharedPrefs.setCardId(it.cardId)
            display?.presentCard(PaymentMethod.CardMethod(it.cardId, it.last4, it.brand))
        }
    }

    override fun onPaymentChallenge(secret: String, key: String, accountId: String, bookingId: String) {
        display?.presentPaymentChallenge(
            secret = secret,
            key = key,
            accountId = accountId,
            bookingId = bookingId
        )
    }

    override fun onUnknownPaymentProvider() {
        display?.hideLoading()
        display?.presentUnknownPaymentProvider()
    }

    override fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem) {
        display?.hideLoading()
        display?.updatePrices(adHocOrderCostItem)
    }

    override fun onAdHocOrderCostFailure() {
        display?.hideLoading()
        display?.showError(R.string.generic_error_message)
    }

    /**
     * capture_fields must hold an ArrayList of CaptureFieldsModel and session_time a non-null
     * String, or the unchecked casts throw; eventid and sessionid may be missing and become null.
     */
    fun validateAdHocOrderCost(payLoadData: Map<String, Any?>) {
        val adHocOrderCostRequest = AdHocOrderCostRequest().apply {
            // The order type is always eventV2 for this request.
            orderType = "eventV2"
            captureFields = payLoadData["capture_fields"] as ArrayList<CaptureFieldsModel>
            eventId = payLoadData["eventid"] as String?
            sessionId = payLoadData["sessionid"] as String?
            sessionTime = payLoadData["session_time"] as String
        }
        // No loading is shown here, but both cost callbacks call hideLoading.
        interactor.adHocOrderCost(adHocOrderCostRequest)
    }

    interface Display : BasePresenter.RefreshDisplay {
        /**
         * Both arguments default to null, so callers may omit either one.
         */
        fun onShowPaymentError(errorCode: Int? = null, msg: String? = null)
        fun eventBookedSuccessfully(referenceId: String?)
        fun onTnCsAccepted()
        fun presentCard(card: PaymentMethod.CardMethod)
        fun presentPaymentChallenge(secret: String, key: String, accountId: String, bookingId: String)
        fun presentUnknownPaymentProvider()
        fun updatePrices(adHocOrderCostItem: AdHocOrderCostItem)
    }
}
