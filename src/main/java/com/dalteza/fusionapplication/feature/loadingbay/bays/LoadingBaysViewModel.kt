/*
 * Loads loading bays from the repository and exposes them to the view as a Resource-wrapped list
 * of adapter items. It also records the bay the user tapped. fetchLoadingBays publishes Loading,
 * then in viewModelScope replaces it with Success holding the mapped items or with Failure. Each
 * mapped item carries a callback that pushes its source response into selectedBay.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse
import com.dalteza.fusionapplication.data.repository.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.bays.model.LoadingBayAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LoadingBaysViewModel @Inject constructor(
    val repository: LoadingBayRepository,
    val resourceWrapper: ResourceProvider,
    val dateFormats: DateFormats
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<LoadingBayAdapterItem>>>()
    val state: LiveData<Resource<List<LoadingBayAdapterItem>>>
        get() = _state

    /**
     * Holds the response of the last tapped bay; it is written only by the item callbacks built in
     * mapToUi.
     */
    private val _selectedBay = MutableLiveData<LoadingBayResponse>()
    val selectedBay: LiveData<LoadingBayResponse>
        get() = _selectedBay

    fun fetchLoadingBays() {
        // Set before the launch so observers see Loading before any result arrives.
        _state.value = Resource.Loading()

        viewModelScope.launch {
            _state.value = when (val result = repository.getLoadingBays()) {
                is HostApi.Result.Success -> {
                    Resource.Success(result.value.map { item -> mapToUi(item) })
                }
                is HostApi.Result.Failure -> {
                    // The error message is wrapped in a Throwable so the view can read it as the
                    // failure's message.
                    Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
                }
            }
        }
    }

    /**
     * A bay counts as available only when both flags are true, so a bay marked available but
     * outside its opening hours maps to false.
     */
    private fun mapToUi(loadingBay: LoadingBayResponse): LoadingBayAdapterItem {
        return LoadingBayAdapterItem(
            loadingBay.id,
            loadingBay.name,
            loadingBay.address,
            loadingBay.isAvailable && loadingBay.withinOpeningHours,
            loadingBay.image,
            loadingBay.determineOpeningHoursText(
                resourceWrapper,
                dateFormats
            ),
            { _selectedBay.value = loadingBay }
        )
    }
}
