/*
 * Builds the list of payment options offered for checkout and publishes it through LiveData as a
 * Resource. Setting paymentTypes builds pay-later and pay-on-arrival items and, when cards are
 * allowed, starts loadCards, which fetches saved cards and puts either card items or an add-card
 * entry at the front. Each item's click handler writes selectedMethod and calls updateList, which
 * recomputes every selection flag and publishes Success. Items copy onArrivalLabel and the
 * selection when built, so those are best set before paymentTypes.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.AddCardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PayLaterAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PayOnArrivalAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class SelectPaymentMethodViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val resources: ResourceProvider,
    private val sharedPreferences: SharedPrefWrapper
) : ViewModel() {

    /**
     * Shared by all item click handlers; null means nothing chosen yet, which lets loadCards
     * preselect the stored default card.
     */
    private var selectedMethod: PaymentMethod? = null
    fun getSelectedMethod(): PaymentMethod? = selectedMethod
    fun setSelectedMethod(selectedMethod: PaymentMethod?) {
        this.selectedMethod = selectedMethod
    }

    private var onArrivalLabel: String? = null
    fun getOnArrivalLabel(): String? = onArrivalLabel
    fun setOnArrivalLabel(onArrivalLabel: String?) {
        this.onArrivalLabel = onArrivalLabel
    }
    private var defaultCardId: String? = null

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    /**
     * Emits Unit each time an add-card entry is clicked; being internal, other code in the module
     * can post to it as well.
     */
    internal val _addCard = MutableLiveData<Unit>()

    val state: LiveData<Resource<List<AdapterItem<*>>>>
        get() = _state
    val addCard: LiveData<Unit>
        get() = _addCard

    /**
     * Items in display order; cards and the add-card entry are inserted at index 0, so they appear
     * ahead of pay later and pay on arrival.
     */
    private var paymentOptions: MutableList<AdapterItem<*>> = mutableListOf()
    var paymentTypes: List<PaymentType> = emptyList()
        set(value) {
            field = value
            // Starting from an empty list drops cards from an earlier setting; loadCards adds them
            // again.
            paymentOptions = mutableListOf()

            if (field.contains(PaymentType.LATER)) {
                val payLater = PayLaterAdapterItem(
                    isSelected = selectedMethod == PaymentMethod.PayLaterMethod,
                    onClicked = {
                        selectedMethod = PaymentMethod.PayLaterMethod
                        updateList()
                    }
                )
                paymentOptions.add(payLater)
            }
            if (field.contains(PaymentType.ON_ARRIVAL)) {
                val payOnArrival = PayOnArrivalAdapterItem(
                    onArrivalLabel = onArrivalLabel,
                    isSelected = selectedMethod == PaymentMethod.PayOnArrivalMethod,
                    onClicked = {
                        selectedMethod = PaymentMethod.PayOnArrivalMethod
                        updateList()
                    }
                )
                paymentOptions.add(payOnArrival)
            }

            // Cards are fetched asynchronously, so the list stays in loading state until they arrive
            _state.value = if (field.contains(PaymentType.CARD)) {
                Resource.Loading(paymentOptions.toList())
            } else {
                Resource.Success(paymentOptions.toList())
            }

            if (field.contains(PaymentType.CARD)) {
                loadCards()
            }
        }

    /**
     * Each item's itemId is compared with selectedMethod?.id. Item types not listed, such as
     * AddCardAdapterItem, pass through unchanged. The result is always published as Success, even
     * while a card fetch is still running.
     */
    private fun updateList() {
        val list = paymentOptions.map {
            when (it) {
                is CardAdapterItem -> {
                    it.copy(isSelected = it.itemId == selectedMethod?.id)
                }

                is PayLaterAdapterItem -> {
                    it.copy(isSelected = it.itemId == selectedMethod?.id)
                }

                is PayOnArrivalAdapterItem -> {
                    it.copy(isSelected = it.itemId == selectedMethod?.id)
                }

                else -> it
            }
        }.toMutableList()
        // Keeping the copied list means later inserts and the next updateList start from the
        // current selection flags.
        paymentOptions = list
        _state.value = Resource.Success(list)
    }

    fun loadCards() {
        // Clearing previous card and add-card entries stops repeated calls from showing them
        // twice.
        paymentOptions.firstOrNull { it is AddCardAdapterItem }?.let { paymentOptions.remove(it) }
        paymentOptions.removeAll { it is CardAdapterItem }
        // Loading carries no data here, which replaces the Loading(list) posted by the
        // paymentTypes setter.
        _state.value = Resource.Loading()
        // Read before the fetch so that mapToAdapterItem can mark the default card and the
        // preselection below can find it.
        defaultCardId = sharedPreferences.getCardId()
        viewModelScope.launch {
            when (val result = paymentRepository.fetchCreditCards()) {
                is HostApi.Result.Failure -> {
                    // A failed fetch offers the add-card entry and ends in Success, not in an
                    // error state.
                    paymentOptions.add(0, AddCardAdapterItem { _addCard.value = Unit })
                    updateList()
                }

                is HostApi.Result.Success -> {
                    if (result.value.isNotEmpty()) {
                        // A user's earlier choice wins; the default is preselected only if it is
                        // among the fetched cards. Example: stored id c2 with cards c1 and c2
                        // selects c2; a stored id of c9 selects nothing.
                        if (selectedMethod == null) {
                            result.value.firstOrNull { it.cardId == defaultCardId }?.let {
                                selectedMethod = PaymentMethod.CardMethod(it.cardId, it.last4, it.brand)
                            }
                        }
                        // Inserting at 0 keeps the fetched order and places cards first.
                        paymentOptions.addAll(0, result.value.map { model ->
                            mapToAdapterItem(model)
                        })
                    } else {
                        paymentOptions.add(0, AddCardAdapterItem { _addCard.value = Unit })
                    }
                    updateList()
                }
            }
        }
    }

    /**
     * Card number and expiry are formatted through string resources. The click handler builds the
     * selection from the id the item passes back, with this model's last4 and brand.
     */
    private fun mapToAdapterItem(model: CardModel): CardAdapterItem {
        return CardAdapterItem(
            itemId = model.cardId,
            brand = model.brand,
            last4 = resources.getString(R.string.payment_card_brand_and_number, model.last4),
            expDate = resources.getString(R.string.payment_card_expiry, model.expMonth, model.expYear),
            isDefault = model.cardId == defaultCardId,
            isSelected = model.cardId == selectedMethod?.id,
            onCardClicked = {
                selectedMethod = PaymentMethod.CardMethod(
                    id = it,
                    last4 = model.last4,
                    brand = model.brand
                )
                updateList()
            }
        )
    }
}
