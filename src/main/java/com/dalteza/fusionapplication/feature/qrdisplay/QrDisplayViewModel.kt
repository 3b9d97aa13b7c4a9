/*
 * Fetches the current building-access QR code from the repository and publishes the outcome as a
 * Resource through LiveData. fetchQRCode sets Loading at once, then maps the repository result
 * inside viewModelScope. A failed call becomes a Failure carrying the reason's message. An empty
 * code list or a blank first code becomes a Failure carrying BuildingAccessDenied. Otherwise the
 * first code becomes a Success, and any later codes are ignored.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.mobileaccess.Code
import com.dalteza.fusionapplication.data.repository.BuildingAccessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class QrDisplayViewModel @Inject constructor(val repository: BuildingAccessRepository) : ViewModel() {

    private val _state: MutableLiveData<Resource<Code>> = MutableLiveData<Resource<Code>>()

    val state: LiveData<Resource<Code>>
        get() = _state

    fun fetchQRCode(isRefresh: Boolean = false) {
        // Set before the coroutine starts, so observers see Loading before any result arrives.
        _state.value = Resource.Loading()

        viewModelScope.launch {
            _state.value = when (val result = repository.fetchQrCodes(isRefresh)) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
                is HostApi.Result.Success -> {
                    val codes = result.value.codes
                    if (codes.isEmpty()) {
                        // No code is passed here, which separates an empty list from a denial that
                        // does have a request type.
                        Resource.Failure(BuildingAccessDenied())
                    } else if (codes.first().code.isBlank()) {
                        // A blank code means access is denied; the request type tells why.
                        Resource.Failure(BuildingAccessDenied(code = codes.first().accessRequestType))
                    } else {
                        Resource.Success(codes.first())
                    }
                }
            }
        }
    }

    /**
     * code is null when no codes came back; otherwise it holds the first entry's access request
     * type.
     */
    class BuildingAccessDenied(val code: String? = null) : Throwable()
}
