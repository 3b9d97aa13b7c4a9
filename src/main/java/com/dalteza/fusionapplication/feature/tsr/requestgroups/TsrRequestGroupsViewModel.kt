/*
 * Loads the TSR request groups for the current building and a given integration, turns them into
 * list rows and publishes them through state. fetchTsrs sets Loading, then sets Success or Failure
 * once the repository call returns inside viewModelScope. Each row's click handler keeps a
 * reference to the response it came from and writes that group's jobs to requests. As a result,
 * requests changes only after a Success has delivered rows and one of them is clicked.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.tsr.Job
import com.dalteza.fusionapplication.data.model.response.tsr.TsrRequestsResponse
import com.dalteza.fusionapplication.data.repository.TsrRepository
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TsrRequestGroupsViewModel
@Inject
constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel,
    val dateFormats: DateFormats,
    val resources: ResourceProvider,
) : ViewModel() {
    private val _state = MutableLiveData<Resource<List<TsrRequestGroupAdapterItem>>>()
    val state: LiveData<Resource<List<TsrRequestGroupAdapterItem>>>
        get() = _state

    private val _requests = MutableLiveData<List<Job>>()
    val requests: LiveData<List<Job>>
        get() = _requests

    fun fetchTsrs(integration: String) {
        // Loading is set synchronously, before the coroutine starts, so observers see it before
        // any result.
        _state.value = Resource.Loading()

        viewModelScope.launch {
            repository.fetchTsrs(buildingDataModel.buildingID, integration).also {
                // The failure message comes from the reason read as ErrorResponse. An empty
                // tsrGroups list is also reported as Failure, with a Throwable that has no
                // message, rather than as an empty Success.
                _state.value = when (it) {
                    is HostApi.Result.Failure -> Resource.Failure(Throwable((it.reason as ErrorResponse).errorMessage))
                    is HostApi.Result.Success -> {
                        val tsrs = it.value
                        if (tsrs.tsrGroups.isNotEmpty()) {
                            Resource.Success(tsrs.toGroups())
                        } else {
                            Resource.Failure(Throwable())
                        }
                    }
                }
            }
        }
    }

    // Each group becomes one row whose itemId and title both come from the group name. For
    // example, group "A" with 3 jobs gives itemId "A" and count 3.
    private fun TsrRequestsResponse.toGroups(): List<TsrRequestGroupAdapterItem> {
        return this.tsrGroups.map {
            // The click handler searches the same response for the first group whose name equals
            // the clicked id. If two groups share a name, both rows therefore publish the first
            // group's jobs.
            TsrRequestGroupAdapterItem(
                itemId = it.group,
                title = resources.getString(R.string.tsr_requests, it.group),
                count = it.jobs.size,
                onClick = { group ->
                    val jobs = this.tsrGroups.first { tsrGroup ->
                        tsrGroup.group == group
                    }.jobs
                    _requests.value = jobs
                }
            )
        }
    }
}
