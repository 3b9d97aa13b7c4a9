/*
 * Backs a card-management screen by loading the user's saved cards from the payment repository,
 * mapping each one to a display item and publishing loading, success or failure states through the
 * cards LiveData. The edit mode passed to fetchCardList is stored and decides what a tap on a card
 * does, so fetchCardList has to run before any card is clicked or deleted. The default card's id
 * lives in shared preferences. It is written by makeDefault, by taps in select mode and by the
 * single-card rule, and it is read during mapping to set isDefault.
 */
package com.dalteza.fusionapplication.feature.payment.managecards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ManageCardsViewModel @Inject constructor(
    private val resources: ResourceProvider,
    private val sharedPreferences: SharedPrefWrapper,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Holds the last mapped list so makeDefault can re-flag items without a new request; until the
     * first successful load it is empty, so makeDefault would publish an empty Success.
     */
    private var itemsList: List<CardAdapterItem> = mutableListOf()

    /**
     * Reading this before fetchCardList has set it throws UninitializedPropertyAccessException,
     * which affects card taps and a successful delete.
     */
    private lateinit var cardEditMode: CardEditMode

    private var _cards = MutableLiveData<Resource<List<CardAdapterItem>>>()
    val cards: LiveData<Resource<List<CardAdapterItem>>>
        get() = _cards

    private val _selectedCard = MutableLiveData<CardDetails>()
    val selectedCard: LiveData<CardDetails>
        get() = _selectedCard

    private val _cardOptions = MutableLiveData<CardDetails>()
    val cardOptions: LiveData<CardDetails>
        get() = _cardOptions

    fun fetchCardList(cardEditMode: CardEditMode) {
        this.cardEditMode = cardEditMode
        _cards.value = Resource.Loading()

        paymentRepository.getCreditCards(object : RequestListener<List<CardModel>> {
            override fun onError(errorResponse: ErrorResponse) {
                _cards.value = Resource.Failure(Throwable(errorResponse.errorMessage))

            }

            override fun onSuccess(data: List<CardModel>?) {
                // A null or empty list is published as a Failure with no message, and itemsList
                // keeps whatever it held before.
                if (data.isNullOrEmpty()) {
                    _cards.value = Resource.Failure()
                } else {
                    // This has to run before cardId is read, so that a lone card is flagged as
                    // default in this same mapping.
                    updateDefaultIfTheresOnlyOneCard(data)
                    val currentSelectedCard = sharedPreferences.cardId
                    itemsList = data.map { cardModel ->
                        mapToAdapterItem(cardModel, currentSelectedCard, cardEditMode)
                    }


                    _cards.value = Resource.Success(itemsList)
                }
            }
        })
    }

    fun makeDefault(cardId: String) {
        sharedPreferences.setCardId(cardId)
        // Example: with A as default and B not, makeDefault("B") gives A false and B true; an id
        // not in the list clears every flag.
        val updatedItems = itemsList.map { card ->
            card.copy(isDefault = card.itemId == cardId)
        }
        itemsList = updatedItems
        _cards.value = Resource.Success(updatedItems)
    }

    private fun mapToAdapterItem(cardModel: CardModel, selectedCardId: String?, cardEditMode: CardEditMode): CardAdapterItem {
        return cardModel.run {
            // Inside the click lambda, last4 is the model's raw value, not the formatted string
            // assigned to the item.
            CardAdapterItem(
                itemId = cardId,
                brand = brand,
                last4 = resources.getString(R.string.payment_card_brand_and_number, last4),
                expDate = resources.getString(R.string.payment_card_expiry, expMonth, expYear),
                isDefault = cardId == selectedCardId,
                isEditable = cardEditMode == CardEditMode.EDIT,
                onCardClicked = { onCardClicked(cardId = cardId, last4) }
            )
        }
    }

    private fun onCardClicked(cardId: String, cardNum: String) {
        // EDIT reads the stored default fresh to tell the options UI whether this card is the
        // default. SELECT saves the card as default and emits it with isDefault true.
        when (cardEditMode) {
            CardEditMode.EDIT -> {
                _cardOptions.value =
                    CardDetails(cardId, cardNum, cardId == sharedPreferences.cardId)
            }
            CardEditMode.SELECT -> {
                sharedPreferences.setCardId(cardId)
                _selectedCard.value = CardDetails(cardId, cardNum, true)
            }
        }
    }

    fun delete(cardId: String) {
        _cards.value = Resource.Loading()
        viewModelScope.launch {
            // On success this follows the fetch path, except that an empty returned list becomes
            // an empty Success rather than a Failure.
            _cards.value = when (val result = paymentRepository.deleteCreditCard(cardId)) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
                is HostApi.Result.Success -> {
                    updateDefaultIfTheresOnlyOneCard(result.value)
                    val currentSelectedCard = sharedPreferences.cardId
                    itemsList = result.value.map { cardModel ->
                        mapToAdapterItem(cardModel, currentSelectedCard, cardEditMode)
                    }
                    Resource.Success(itemsList)
                }
            }
        }
    }

    // A single remaining card becomes the default one
    private fun updateDefaultIfTheresOnlyOneCard(cards: List<CardModel>) {
        // Example: if a delete leaves only card C, C becomes the default even when another card
        // had been chosen; with zero or several cards the stored id is left unchanged.
        if (cards.size == 1) {
            sharedPreferences.setCardId(cards.first().cardId)
        }
    }

    /**
     * Payload for selectedCard and cardOptions; cardNum carries the raw last4, not the formatted
     * text.
     */
    data class CardDetails(
        val cardId: String,
        val cardNum: String,
        val isDefault: Boolean
    )
}
