/*
 * Turns one help-request submission into a stream of LiveData states for the screen. Loading is
 * set synchronously on the caller's thread. A coroutine in viewModelScope then calls the
 * repository and maps its result to Success or Failure. If the view model is cleared, that
 * coroutine is cancelled and no final state is posted.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MobileAccessTroubleRegisteringViewModel @Inject constructor(val repository: MobileAccessRepository) :
    ViewModel() {

    private var _state: MutableLiveData<Resource<Unit>> = MutableLiveData()
    val state: LiveData<Resource<Unit>> get() = _state

    fun submitDetails(comment: String, errorCode: String?, errorMessage: String?, integrationName: String?) {
        // Set before launching, so observers see Loading even when the repository call returns
        // quickly.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            // A Failure takes its text from the reason cast to ErrorResponse; the fragment then
            // shows that errorMessage as the throwable's message.
            _state.value = when(val result = repository.submitHelpRequest(comment, errorCode, errorMessage, integrationName)) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
                is HostApi.Result.Success -> Resource.Success(Unit)
            }
        }
    }
}
