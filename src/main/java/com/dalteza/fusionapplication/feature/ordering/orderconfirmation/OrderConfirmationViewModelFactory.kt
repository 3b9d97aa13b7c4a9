/*
 * Builds OrderConfirmationViewModel with the repository given to the factory; a request for any
 * other view model class throws IllegalArgumentException.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.data.repository.OrderingRepository

class OrderConfirmationViewModelFactory(val repository: OrderingRepository) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because isAssignableFrom has confirmed that T is
     * OrderConfirmationViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderConfirmationViewModel::class.java))
            return OrderConfirmationViewModel(repository) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
