/*
 * Verifies a PIN for a building through the repository and publishes each step as LiveData. Every
 * verifyPin call cancels the job before it and starts a flow that emits Loading and then the
 * repository result, running on the IO dispatcher. I/O errors are retried, and any other error is
 * turned into Failure. Each emitted value is posted to status, which the UI observes.
 */
package com.dalteza.fusionapplication.feature.braxos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class BraxosPinViewModel @Inject constructor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val repository: BraxosRepository
) : ViewModel() {

    private val _status = MutableLiveData<Resource<Long>>()

    val status : LiveData<Resource<Long>> get() = _status

    private var verifyJob: Job? = null

    fun verifyPin(buildingId:String, pin:String){
        // Cancelling stops the earlier collection, so a slower earlier request cannot post its
        // result after a newer one.
        verifyJob?.cancel()
        verifyJob = flow {
            emit(Resource.Loading())
            // A retry re-collects this block from the start, so Loading is emitted again before
            // each new attempt.
            emit(repository.verifyPin(sharedPrefWrapper, buildingId, pin))
        }.flowOn(Dispatchers.IO)
            // Retries up to three times on network I/O errors only
            .retryWhen { cause, attempt -> cause is IOException && attempt < AppConsts.MAX_RETRY }
            .catch { t ->
                emit(Resource.Failure(t))
            }.onEach {
                // postValue is needed because collection runs on an IO thread, and setValue is
                // allowed only on the main thread.
                _status.postValue(it)
            }.launchIn(CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO))
    }
}
