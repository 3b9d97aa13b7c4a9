/*
 * Loads the saved credit cards to choose the card id used for pricing, then prices the current
 * order for a chosen tip and publishes the formatted total through price. init has to run first,
 * and its callback has to return, before cardId is set; until then price calls send the initial
 * empty value. getPrice publishes Loading at once and debounces the network call, so a burst of
 * tip changes ends in one request for the last tip. A successful response also updates totalCost.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.ordering.OrderPriceDetails
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.utility.extensions.debounce

class OrderTippingViewModel(
    private val orderingRepository: OrderingRepository,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper
) :
    ViewModel() {

    /**
     * Holds Loading while a request is pending, Success with the display text, or Failure carrying
     * the server's error message.
     */
    private val _price = MutableLiveData<Resource<String>>()
    val price: LiveData<Resource<String>>
        get() = _price
    /**
     * Numeric total from the last successful response; it stays 0 until one arrives and keeps its
     * old value after an error.
     */
    var totalCost = 0F
    /**
     * Written only by init's success callback.
     */
    private var cardId: String = ""

    // Uses the default wait time of debounce
    private val debounceGetOrderPrice = debounce<Int>(coroutineScope = viewModelScope) { tip ->
        makeGetOrderPriceCall(tip)
    }

    /**
     * Picks the card whose id matches the saved one, ignoring case, or else the first card; a null
     * list or an error leaves cardId as it was.
     */
    fun init() {
        paymentRepository.getCreditCards(object : RequestListener<List<CardModel>> {
            override fun onSuccess(cardList: List<CardModel>?) {
                cardList?.let {
                    var selectedCardModel: CardModel? = null
                    val savedCardId = sharedPrefWrapper.getCardId()
                    if (!savedCardId.isNullOrEmpty() && cardList.isNotEmpty()) {
                        for (cardModel in cardList) {
                            // For example, a saved id "abc" matches a card id "ABC".
                            if (savedCardId.equals(cardModel.cardId, ignoreCase = true)) {
                                selectedCardModel = cardModel
                                break
                            }
                        }
                    } else {
                        // With no saved id the first card is used, but it is not written to
                        // preferences; only the fallback below saves it.
                        if (cardList.isNotEmpty()) {
                            selectedCardModel = cardList.first()
                        }
                    }
                    // Saved card not found: fall back to the first card and remember it
                    if(selectedCardModel==null && cardList.isNotEmpty()){
                        selectedCardModel = cardList.first()
                        sharedPrefWrapper.setCardId(cardList.first().cardId)
                    }
                    // An empty list gives no card, so cardId keeps its previous value.
                    selectedCardModel?.let {
                        this@OrderTippingViewModel.cardId = it.cardId
                    }
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
            }
        })
    }


    /**
     * Every call emits Loading, even calls the debounce drops, so the UI keeps showing loading
     * until the last call's response arrives.
     */
    fun getPrice(tip: Int) {
        _price.value = Resource.Loading()
        debounceGetOrderPrice(tip)
    }

    /**
     * Reads the shared Order state when the debounced call fires, not when getPrice was called.
     * The payment type is the vendor's first one, or INVALID_TYPE when there is none.
     */
    private fun makeGetOrderPriceCall(tip: Int) {
        orderingRepository.getOrderPrice(
            cardId,
            Order.currentVendor?.details?.vendorID ?: "",
            Order.cartItems,
            Order.appliedPromoCode,
            Order.deliveryDate,
            Order.deliveryLocation,
            Order.deliveryTime,
            tip,
            Order.currentVendor?.details?.paymentTypes?.firstOrNull() ?: PaymentType.INVALID_TYPE,
            object : RequestListener<OrderPriceDetails> {
                override fun onSuccess(data: OrderPriceDetails?) {
                    // A null body leaves price at Loading.
                    data?.let {
                        // The stored number comes from costValues, while the displayed text comes
                        // from pricing.
                        totalCost = it.costValues.total
                        // The tip text is appended only when costValues.tip is above 0, formatted
                        // from the ordering_tip string with pricing.tip as its argument.
                        val total =
                            "${it.pricing.total}${if (it.costValues.tip > 0) resourceWrapper.getString(
                                R.string.ordering_tip, it.pricing.tip
                            ) else ""}"

                        _price.value =
                            Resource.Success(
                                total
                            )
                    }
                }
                // Wraps the error message in a Throwable so observers receive it as Failure.
                override fun onError(errorResponse: ErrorResponse) =
                    kotlin.run { _price.value = Resource.Failure(Throwable(errorResponse.errorMessage)) }
            })
    }
}
