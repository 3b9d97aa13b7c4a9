/*
 * Loads the visitor invitation list and the visitor settings through two independent repository
 * calls and merges both into one LiveData state. Each callback stores its result or error in
 * private fields, then builds the state from both halves, so whichever response arrives later
 * decides the final Success or Failure. Invitations are turned into adapter items. Each item's
 * click handler publishes the matching Invite on a separate LiveData.
 */
package com.dalteza.fusionapplication.feature.vms.invitations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.vms.InvitationsResponse
import com.dalteza.fusionapplication.data.model.response.vms.Invite
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.data.model.response.vms.getText
import com.dalteza.fusionapplication.data.repository.VmsRepository
import com.dalteza.fusionapplication.feature.vms.invitations.model.InvitationAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VmsInvitationsViewModel @Inject constructor(
    private val repository: VmsRepository,
    private val resources: ResourceProvider
) : ViewModel() {

    private val _state = MutableLiveData<Resource<VmsInfo>>()
    val state: LiveData<Resource<VmsInfo>> get() = _state
    private val _invitation = MutableLiveData<Invite>()
    val invitation: LiveData<Invite> get() = _invitation

    /**
     * Cached results stay null until their request succeeds. Loading states reuse them, so a
     * refresh can keep showing the previous data.
     */
    private var invitations: List<AdapterItem<*>>? = null
    private var settings: VisitorSettings? = null
    /**
     * Errors from the latest attempt of each request are cleared when that request restarts. Each
     * callback reads the other request's error to decide the merged state.
     */
    private var invitationsError: Throwable? = null
    private var settingsError: Throwable? = null

    fun fetchInvitations() {
        invitationsError = null
        _state.value = Resource.Loading(VmsInfo(invitations, settings))
        repository.getInvitations(object : RequestListener<InvitationsResponse> {
            override fun onSuccess(data: InvitationsResponse?) {
                val list = data?.invites
                // A null response or a null invites field becomes an empty list, so invitations is
                // non-null after any success.
                invitations = if (data != null && list != null) {
                    list.map {
                        // The click handler looks up the Invite by its stringified id in this same
                        // response list. Since the ids come from that list, a match exists.
                        InvitationAdapterItem(
                            it.id.toString(),
                            it.status,
                            "${it.arrivalDate}, ${it.arrivalTime}",
                            "${it.entryValidUntilDate}, ${it.entryValidUntilTime}",
                            it.visitType.getText(resources),
                            resources.getQuantityString(
                                R.plurals.vms_num_visitors,
                                it.visitors.size,
                                it.visitors.size
                            )
                        ) { id -> _invitation.value = list.first { it.id.toString() == id } }
                    }
                } else emptyList()
                // This reports Failure only when settings failed and were never loaded. If
                // settings are still pending, Success is posted with settings null.
                val error = settingsError
                _state.value = if (settings == null && error != null) Resource.Failure(error)
                else Resource.Success(VmsInfo(invitations, settings))
            }

            // An invitations error overrides the state with Failure even when settings have
            // already loaded.
            override fun onError(errorResponse: ErrorResponse) {
                val error = Throwable(errorResponse.errorMessage)
                invitationsError = error
                _state.value = Resource.Failure(error)
            }

        })
    }

    fun fetchSettings() {
        settingsError = null
        _state.value = Resource.Loading(VmsInfo(invitations, settings))
        repository.getVisitorSettings(object : RequestListener<VisitorSettings> {
            override fun onSuccess(data: VisitorSettings?) {
                settings = data
                // Stays loading until the invitations have arrived as well
                val error = invitationsError
                // The cases are checked in order. If invitations are cached, the result is
                // Success. If invitations failed, their failure is reported. If invitations are
                // pending, the state is Loading carrying the settings. Null data becomes a Failure
                // that is also stored as settingsError, so a later invitations success reports it.
                _state.value = when {
                    data != null && invitations != null -> Resource.Success(VmsInfo(invitations, data))
                    data != null && error != null -> Resource.Failure(error)
                    data != null && invitations == null -> Resource.Loading(VmsInfo(invitations, data))
                    else -> Resource.Failure(Throwable("Visitor Settings was null").also { settingsError = it })
                }
            }

            override fun onError(errorResponse: ErrorResponse) {
                val error = Throwable(errorResponse.errorMessage)
                settingsError = error
                _state.value = Resource.Failure(error)
            }

        })
    }

    /**
     * Observers receive this snapshot. Either half may be null while its request is pending or
     * after it failed.
     */
    data class VmsInfo(
        val invitations: List<AdapterItem<*>>?,
        val settings: VisitorSettings?
    )
}
