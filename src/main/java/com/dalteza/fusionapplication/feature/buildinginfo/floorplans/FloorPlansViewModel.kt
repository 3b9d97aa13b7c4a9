/*
 * Fetches floor plans from the repository and publishes them through LiveData as Loading, then
 * either Success or Failure. Only responses of type DEFAULT are kept, and entries missing a name
 * or image URL are dropped. A null response list becomes an empty list.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.floorplans.FloorPlanResponse
import com.dalteza.fusionapplication.data.model.response.floorplans.FloorPlanType
import com.dalteza.fusionapplication.data.repository.FloorPlansRepository
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlan

class FloorPlansViewModel(val repository: FloorPlansRepository) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<FloorPlan>>>()

    val state: LiveData<Resource<List<FloorPlan>>>
        get() = _state

    fun getFloorPlans() {
        // Uses setValue, which LiveData only allows on the main thread, so the listener callbacks
        // must also arrive on the main thread.
        _state.value = Resource.Loading()
        repository.getFloorPlans(object : RequestListener<List<FloorPlanResponse>> {
            override fun onSuccess(data: List<FloorPlanResponse>?) {
                // For example, three responses (one non-DEFAULT and one with a null imageurl)
                // produce a single FloorPlan.
                val result = data
                        ?.filter { it.type == FloorPlanType.DEFAULT }
                        ?.mapNotNull { if (it.name != null && it.imageurl != null) FloorPlan(it.name, it.imageurl) else null }
                        ?: mutableListOf()

                _state.value = Resource.Success(result)
            }

            override fun onError(errorResponse: ErrorResponse) {
                // Only the error message is kept, wrapped in a plain Throwable.
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }
        })
    }
}
