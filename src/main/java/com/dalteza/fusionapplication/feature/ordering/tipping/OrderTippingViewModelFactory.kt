/*
 * Lets ViewModelProvider build OrderTippingViewModel with its four dependencies passed in from
 * outside. Any other requested class is refused.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.repository.OrderingRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepository

class OrderTippingViewModelFactory(
    private val orderingRepository: OrderingRepository,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper
):
    ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because isAssignableFrom has already matched the class; any other
     * class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        if (modelClass.isAssignableFrom(OrderTippingViewModel::class.java)) OrderTippingViewModel(orderingRepository, paymentRepository, sharedPrefWrapper, resourceWrapper) as T
        else throw IllegalArgumentException("Unknown ViewModel class")
}
