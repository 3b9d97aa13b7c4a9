/*
 * Deletes an invitation through the repository and publishes each stage as a Resource on state.
 * deleteInvitation builds a flow that emits Loading and then the repository result. Observers of
 * state see those values in order, or a Failure if the call keeps throwing.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class SineInvitationDetailsViewModel @Inject constructor(
    private val repository: SineRepository
) : ViewModel() {
    /**
     * Exposed as read-only LiveData but backed by MutableLiveData; the collector casts it back so
     * it can post values.
     */
    val state: LiveData<Resource<Unit>> = MutableLiveData()

    fun deleteInvitation(id: String) {
        // Each call starts its own collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        flow {
            emit(Resource.Loading())
            // flowOn moves only this block onto IO. A retry restarts the block, so Loading is
            // emitted again before each new delete attempt.
            emit(repository.deleteInvite(id))
        }
            .flowOn(Dispatchers.IO)
            // Retry network failures up to three times
            .retryWhen { cause, attempt ->
                cause is IOException && attempt < AppConsts.MAX_RETRY
            }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { resource ->
                (state as MutableLiveData<Resource<Unit>>).postValue(resource)
            }
            .launchIn(viewModelScope)
    }
}
