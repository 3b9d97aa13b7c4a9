/*
 * Runs the add-card flow: createPaymentMethod asks the repository to set up a payment method and
 * publishes the provider secret, key and id, then confirmPaymentMethod confirms a card by id and
 * publishes the confirmed card's id. Both calls write to one LiveData. Each sets Loading before
 * launching a coroutine, so observers see Loading and then a Success or a Failure carrying an
 * AddCardError.
 */
package com.dalteza.fusionapplication.feature.payment.addcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.PaymentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class AddCardViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Both calls share this one state, so a later result overwrites an earlier one; if calls
     * overlap, whichever coroutine finishes last decides what observers keep.
     */
    private var _state: MutableLiveData<Resource<PaymentDetails>> = MutableLiveData()
    val state: LiveData<Resource<PaymentDetails>>
        get() = _state

    fun createPaymentMethod() {
        // Set synchronously, before launching, so observers switch to Loading at once; as a
        // LiveData.value write, it must happen on the main thread.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            _state.value =
                when (val result = paymentRepository.createPaymentMethod()) {
                    is HostApi.Result.Failure -> Resource.Failure(
                        AddCardError.GenericError(result.reason.errorMessage)
                    )
                    is HostApi.Result.Success -> {
                        val response = result.value
                        when (response.provider) {
                            // A successful response without a provider is still reported as a
                            // failure; providerDetails is read only when provider is non-null.
                            null -> Resource.Failure(AddCardError.UnknownPaymentProvider)
                            else -> Resource.Success(
                                PaymentDetails.SetupDetails(
                                    response.providerDetails.secret,
                                    response.providerDetails.key,
                                    response.id
                                )
                            )
                        }
                    }
                }
        }
    }

    fun confirmPaymentMethod(cardId: Int) {
        _state.value = Resource.Loading()
        viewModelScope.launch {
            _state.value =
                when (val result = paymentRepository.confirmPaymentMethod(cardId)) {
                    is HostApi.Result.Failure -> Resource.Failure(
                        AddCardError.GenericError(result.reason.errorMessage)
                    )
                    is HostApi.Result.Success -> {
                        val response = result.value
                        // A card that still requires setup is treated as a failure with a null
                        // message, not as success.
                        if (response.card.requiresSetup) {
                            Resource.Failure(AddCardError.GenericError(null))
                        } else {
                            Resource.Success(PaymentDetails.ConfirmedDetails(response.card.id))
                        }
                    }
                }
        }
    }

    sealed class AddCardError(message: String?) : Throwable(message) {
        object UnknownPaymentProvider : AddCardError(null)
        data class GenericError(override val message: String?) : AddCardError(message)
    }

    sealed class PaymentDetails {
        /**
         * SetupDetails holds the Int id from the create response, while ConfirmedDetails holds the
         * String id of the confirmed card.
         */
        data class SetupDetails(val secret: String, val key: String, val id: Int) :
            PaymentDetails()
        data class ConfirmedDetails(val id: String) : PaymentDetails()
    }
}
