/*
 * Bridges the manager's StateFlows and the repository's provisioning status to the UI as LiveData.
 * Provisioning goes through the repository with a building id. Unprovisioning goes straight to the
 * manager, which also clears its flows.
 */
package com.dalteza.fusionapplication.feature.openpath

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OpenpathProvisioningViewModel @Inject constructor(
    private val manager: OpenpathManager,
    private val repository: OpenpathRepository
): ViewModel() {

    /**
     * Keeps the stamp, so a repeated sync result still reaches observers as a new value.
     */
    val syncUserResponse: LiveData<Pair<Long, Resource<Pair<Int, String>>>> =
        manager.syncUserResponse.asLiveData()

    val provisionError: LiveData<String> = manager.provisionError.asLiveData()

    val provisionStatus: LiveData<Resource<Unit>> = repository.provisioning.asLiveData()

    fun provision(buildingId: String) {
        repository.provision(buildingId)
    }

    fun unprovision() {
        manager.unprovision()
    }
}
