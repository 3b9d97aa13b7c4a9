/*
 * Cancels an order through OrderingRepository and publishes the progress as Resource states in a
 * LiveData that the fragment observes. For cancelOrder("42"), it emits Loading, then either
 * Success("42") or Failure wrapping the ErrorResponse message.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.OrderingRepository

class OrderConfirmationViewModel(private val repository: OrderingRepository) : ViewModel() {

    private val _state = MutableLiveData<Resource<String>>()
    val state: LiveData<Resource<String>> get() = _state

    fun cancelOrder(orderId: String) {
        // Assigning value needs the main thread, and the listener callbacks below assign it too.
        _state.value = Resource.Loading()
        repository.cancelOrder(orderId, object : RequestListener<Any> {
            override fun onSuccess(data: Any?) {
                _state.value = Resource.Success(orderId)
            }

            override fun onError(errorResponse: ErrorResponse) {
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

        })
    }

}
