/*
 * Exposes the repository's provisioning and user-verification flows to the UI as LiveData and
 * forwards the provision, verify and reset calls to it; results come back only through those
 * LiveData, not as return values.
 */
package com.dalteza.fusionapplication.feature.braxos

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class BraxosProvisioningViewModel @Inject constructor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val repository: BraxosRepository
) : ViewModel() {

    val provisionLiveData: LiveData<Resource<Long>> = repository.provisionFlow.asLiveData()
    val userVerificationLiveData: LiveData<Resource<Long>> = repository.userVerificationFlow.asLiveData()

    /**
     * A second, independent collection of userVerificationFlow, reduced to a Boolean by the
     * wrapper below.
     */
    val userVerificationStatusLiveData: LiveData<Boolean> = UserVerificationStatusFlow(
        repository.userVerificationFlow
    ).asLiveData()

    fun resetProvisionFlow() = repository.resetProvisionFlow()

    fun resetUserVerificationFlow() = repository.resetUserVerificationFlow()

    fun verifyUser(buildingId: String) = repository.verifyUser(buildingId)

    fun provision() = repository.provision(sharedPrefWrapper)

    /**
     * Collecting this flow collects the wrapped flow anew each time, with
     * UserVerificationStatusCollector emitting the Booleans downstream.
     */
    private class UserVerificationStatusFlow(private val flow: Flow<Resource<Long>>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(UserVerificationStatusCollector(collector))
        }
    }
}
