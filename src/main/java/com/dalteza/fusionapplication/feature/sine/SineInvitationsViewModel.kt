/*
 * Loads the visitor invitations screen and exposes the result as LiveData. One fetch pipeline
 * resolves venue data from the repository's sites and caches it in siteData. It then loads invites
 * and turns them into a title row followed by one clickable row per invitee. Results reach state
 * as Loading, Success or Failure, and row clicks reach observers through detailClick.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.model.Resource

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class SineInvitationsViewModel @Inject constructor(
    private val cbreConfig: CbreConfig,
    private val repository: SineRepository
) : ViewModel() {

    /**
     * Exposed read-only but created mutable; the pipeline casts it back to post each emitted
     * resource.
     */
    val state: LiveData<Resource<List<AdapterItem<*>>>> = MutableLiveData()
    val detailClick: LiveData<SineInvitationVisitorModel> = MutableLiveData()

    /**
     * Shared by every visitor row; postValue allows a click to be delivered from a non-main
     * thread.
     */
    private val onItemClick = { invite: SineInvitationVisitorModel ->
        (detailClick as MutableLiveData<SineInvitationVisitorModel>).postValue(invite)
    }

    /**
     * Set after the first successful sites load, so later fetches skip getSites; stays null while
     * that load fails.
     */
    var siteData: SineInvitationVenueData? = null

    private var fetchJob: Job? = null

    fun fetchData() {
        // Cancels a fetch that is still running, so only the newest pipeline posts to state.
        fetchJob?.cancel()
        // The body runs on IO. An IOException restarts the whole flow, emitting Loading again, up
        // to AppConsts.MAX_RETRY times. Other errors, or running out of retries, become one
        // Failure, and every item is posted from viewModelScope.
        fetchJob = flow<Resource<List<AdapterItem<*>>>> {
            emit(Resource.Loading(null))

            if (siteData == null) {
                val siteResponse = repository.getSites()
                if (siteResponse is Resource.Success) {
                    // Only the first site is used; an empty list makes first() throw, and the
                    // catch below turns that into a Failure.
                    val site = siteResponse.data.first()
                    siteData = SineInvitationVenueData(
                        id = site.id,
                        tenant = site.tenancy.orEmpty(),
                        building = site.building.orEmpty(),
                        address = site.address.orEmpty(),
                        visitorTypes = site.visitorTypes.map { QuantityPriceOption(option = it) },
                    )
                } else {
                    emit(Resource.Failure((siteResponse as Resource.Failure).throwable))
                }
            }
            // After a failed site load this ends the flow without requesting invites.
            if (siteData == null) return@flow

            val invitesResponse = repository.getInvites()
            val resource: Resource<List<AdapterItem<*>>>? = when (invitesResponse) {
                is Resource.Success -> {
                    val models = mutableListOf<AdapterItem<*>>()
                    // With no invites the result is an empty Success with no title row.
                    if (invitesResponse.data.isNotEmpty()) {
                        models.add(SineInvitationsTitleItem())
                        models.addAll(mapToModels(invitesResponse.data))
                    }
                    Resource.Success(models)
                }
                is Resource.Failure -> Resource.Failure(invitesResponse.throwable)
                else -> null
            }

            // A response that is neither Success nor Failure emits nothing, so state keeps showing
            // Loading.
            if (resource != null) {
                emit(resource)
            }
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> cause is IOException && attempt < AppConsts.MAX_RETRY }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { resource -> (state as MutableLiveData<Resource<List<AdapterItem<*>>>>).postValue(resource) }
            .launchIn(viewModelScope)

    }

    /**
     * Flattens invites into one row per invitee, in invite order: two invites with 3 and 1
     * invitees give four rows. Building fields come from cbreConfig, not from siteData. A missing
     * phone, company or creation time becomes an empty string, and a missing status becomes sent.
     */
    private fun mapToModels(invites: List<SineInvite>): List<SineInvitationsVisitorItem> {
        return invites.flatMap { invite ->
            invite.invitees.map { data ->
                val visitorModel = SineInvitationVisitorModel(
                    siteId = invite.siteId,
                    tenant = cbreConfig.buildingData.tenant,
                    building = cbreConfig.buildingData.buildingName,
                    address = cbreConfig.buildingData.buildingAddress,
                    visitorType = invite.visitorType,
                    startTime = invite.startTime,
                    endTime = invite.endTime,
                    message = invite.message,
                    subject = invite.subject,
                    notes = invite.notes,
                    inviteeId = data.id,
                    firstName = data.firstName,
                    lastName = data.lastName,
                    phone = data.phone.orEmpty(),
                    email = data.email,
                    company = data.company.orEmpty(),
                    createDateTime = invite.createDateTime.orEmpty(),
                    status = invite.status ?: SineInvitationVisitorStatus.sent,
                )
                SineInvitationsVisitorItem(
                    itemId = data.id,
                    data = visitorModel,
                    buildingDataModel = cbreConfig.buildingData,
                    onItemClick = onItemClick
                )
            }
        }
    }
}
