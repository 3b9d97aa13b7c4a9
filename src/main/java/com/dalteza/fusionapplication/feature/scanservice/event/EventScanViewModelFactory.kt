/*
 * Builds EventScanViewModel for ViewModelProvider, passing in the repository, resource wrapper and
 * building data this factory was created with.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.repository.EventsRepository

class EventScanViewModelFactory(val repository: EventsRepository,
                                val resourceWrapper: ResourceWrapper,
                                val buildingData: BuildingDataModel)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts EventScanViewModel or any of its supertypes, such as ViewModel;
        // any other requested class throws, and each call makes a new instance.
        if (!modelClass.isAssignableFrom(EventScanViewModel::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")
        @Suppress("UNCHECKED_CAST")
        return EventScanViewModel(repository, resourceWrapper, buildingData) as T
    }
}
