/*
 * Runs two profile calls off the main thread and publishes each call's progress and result as
 * LiveData. Each method builds a cold flow that emits Loading and then the repository result on
 * the IO dispatcher, retries on IOException, turns any remaining error into Failure, and is
 * collected in viewModelScope.
 */
package com.dalteza.fusionapplication.feature.braxos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class BraxosProfileLinkingViewModel @Inject constructor(
    private val cbreConfig: CbreConfig,
    private val repository: BraxosRepository
): ViewModel() {
    val updateStatus: LiveData<Resource<BraxosProfile?>> = MutableLiveData()
    val submitStatus: LiveData<Resource<BraxosProfile?>> = MutableLiveData()
    /**
     * Reads the name and email from cbreConfig.userDetails at call time. Each call starts a
     * separate collection, so overlapping calls can post interleaved states.
     */
    fun updateProfile(){
        flow {
            // retryWhen restarts the whole flow, so Loading is emitted again before each retry.
            // attempt starts at 0, so if MAX_RETRY were 3 the call would run up to 4 times.
            emit(Resource.Loading())
            emit(
                repository.updateProfile(
                    BraxosProfile(
                        email = cbreConfig.userDetails.emailAddress,
                        firstName = cbreConfig.userDetails.firstName,
                        lastName = cbreConfig.userDetails.lastName
                    )
                )
            )
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> cause is IOException && attempt<AppConsts.MAX_RETRY}
            .catch {
                // catch comes after retryWhen, so it only receives non-IO errors or an IOException
                // left after the last retry.
                emit(Resource.Failure(it))
            }
            .onEach {
                (updateStatus as MutableLiveData<Resource<BraxosProfile?>>).postValue(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs the same pipeline as updateProfile, passes code to the repository unchanged and posts
     * to submitStatus.
     */
    fun submitLinkingCode(code: String){
        flow {
            emit(Resource.Loading())
            emit(
                repository.submitLinkingCode(code)
            )
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> cause is IOException && attempt<AppConsts.MAX_RETRY}
            .catch {
                emit(Resource.Failure(it))
            }
            .onEach {
                (submitStatus as MutableLiveData<Resource<BraxosProfile?>>).postValue(it)
            }
            .launchIn(viewModelScope)
    }

}
