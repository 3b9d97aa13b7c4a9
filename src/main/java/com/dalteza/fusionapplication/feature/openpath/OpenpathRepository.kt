/*
 * Fetches an Openpath mobile token from the backend, stores it in the manager and reports progress
 * through a state flow. If the manager is already provisioned, provision publishes Success at
 * once. Otherwise it launches a flow on the IO dispatcher that emits Loading, calls the service
 * and emits Success or Failure. Each emission is copied into the shared provisioning state.
 */
package com.dalteza.fusionapplication.feature.openpath

import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.integration.IntegrationRequest
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class OpenpathRepository @Inject constructor(
    private val manager: OpenpathManager,
    private val service: OpenpathService,
    private val gson: Gson
) {

    /**
     * Starts as Loading, so collectors that subscribe before provision runs see a pending state.
     */
    private val _provisioning = MutableStateFlow<Resource<Unit>>(Resource.Loading())
    val provisioning: Flow<Resource<Unit>> = _provisioning

    fun provision(buildingId: String) {
        if (manager.isProvisioned()) {
            _provisioning.value = Resource.Success(Unit)
        } else {
            // A retry reruns this whole block, so Loading is emitted again on each attempt. The
            // attempt count starts at zero, so up to MAX_RETRY retries follow the first call. Each
            // call launches in a new scope, so repeated calls collect on their own while writing
            // the same state.
            flow<Resource<Unit>> {
                emit(Resource.Loading())
                val response = service.getMobileToken(gson.toJsonTree(
                    IntegrationRequest("Openpath", "getMobileToken", buildingId)
                ).asJsonObject)
                // A missing body, data or token becomes an empty string, which is treated as
                // failure.
                response.body()?.data?.token.orEmpty().also { token ->
                    if (token.isEmpty()) {
                        emit(Resource.Failure(Exception(response.body()?.errorMessage)))
                    } else {
                        // The token is stored before Success is emitted, so observers that see
                        // Success can rely on it.
                        manager.setToken(token)
                        emit(Resource.Success(Unit))
                    }
                }
            }.flowOn(Dispatchers.IO)
                .retryWhen { cause, attempt -> cause is IOException && attempt < AppConsts.MAX_RETRY }
                .catch { emit(Resource.Failure(it)) }
                .onEach { _provisioning.value = it }
                .launchIn(CoroutineScope(Dispatchers.IO))
        }
    }
}
