/*
 * Cancels a visitor invitation through the repository and publishes the progress as a Resource in
 * LiveData. cancelInvite emits Loading at once, then a viewModelScope coroutine awaits the
 * repository result and turns it into Success or Failure.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.VmsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class VmsInvitationDetailsViewModel @Inject constructor(
    private val repository: VmsRepository
) : ViewModel() {

    private var _cancelled = MutableLiveData<Resource<String>>()
    val cancelled: LiveData<Resource<String>> get() = _cancelled

    fun cancelInvite(id: Int) {
        // Loading is set before the coroutine starts, so observers see it before any result;
        // setting value requires the main thread.
        _cancelled.value = Resource.Loading()
        viewModelScope.launch {
            // Success emits the id of the returned body, and Failure wraps the API error message
            // in a Throwable.
            _cancelled.value = when (val result = repository.cancelInvite(id)) {
                is HostApi.Result.Success ->
                    Resource.Success(result.value.id)
                is HostApi.Result.Failure ->
                    Resource.Failure(Throwable(result.reason.errorMessage))
            }
        }
    }
}
