/*
 * Sends scanned QR contents to the repository's door-open call and publishes the outcome as a
 * Resource<String> through LiveData. No Loading state is emitted, so state keeps its previous
 * value until the call returns. A failure wraps the reason's errorMessage in a Throwable, and a
 * success carries the value's toString().
 */
package com.dalteza.fusionapplication.feature.qrscanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class QrScannerViewModel @Inject constructor(
    private val repository: MobileAccessRepository
) : ViewModel() {

    private val _state: MutableLiveData<Resource<String>> = MutableLiveData<Resource<String>>()

    val state: LiveData<Resource<String>>
        get() = _state

    fun onScanSuccess(contents: String) {
        // Each scan starts its own coroutine, so overlapping scans write state in the order they
        // complete.
        viewModelScope.launch {
            _state.value = when (val result = repository.openGallagherDoor(contents)) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
                is HostApi.Result.Success -> Resource.Success(result.value.toString())
            }
        }
    }
}
