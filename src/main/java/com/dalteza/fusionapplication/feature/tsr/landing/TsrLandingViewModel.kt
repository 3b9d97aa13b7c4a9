/*
 * Loads the TSR form for the current building and publishes the progress of that load as LiveData.
 * fetchTsrForm sets Loading at once, then in viewModelScope asks the repository for the form using
 * the building ID from the injected BuildingDataModel. It maps the repository's HostApi.Result to
 * a Resource.
 */
package com.dalteza.fusionapplication.feature.tsr.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.data.repository.TsrRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class TsrLandingViewModel @Inject constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel
): ViewModel() {

    /**
     * Only this class writes to the backing value; screens observe state.
     */
    private val _state: MutableLiveData<Resource<TsrFormResponse>> = MutableLiveData()

    val state: LiveData<Resource<TsrFormResponse>> = _state

    fun fetchTsrForm(integration: String) {
        // Loading is set before the coroutine starts, so observers can show progress before the
        // repository call suspends.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            _state.value = when (
                val result =
                    repository.getFormVariables(buildingID = buildingDataModel.buildingID, integration)
            ) {
                is HostApi.Result.Failure -> {
                    // The error message from the reason is wrapped in a plain Throwable for the
                    // Failure resource.
                    Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
                }
                is HostApi.Result.Success -> {
                    Resource.Success(result.value)
                }
            }
        }
    }
}
