package com.dalteza.fusionapplication.feature.vms

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.vms.InvitationStatus
import com.dalteza.fusionapplication.data.repository.VmsRepositoryImpl
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.successData
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel
import com.dalteza.fusionapplication.feature.vms.invitations.model.InvitationAdapterItem
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView.VisitorDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * VMS-01..03: my invitations with the visitor settings (Volley RequestClient), a new invitation
 * filled from the form's own days and hours, and cancelling it (Retrofit HostApi), each through its
 * ViewModel and VmsRepositoryImpl against the stand-in (visitors Monday to Friday 08:00-18:00).
 */
@RunWith(RobolectricTestRunner::class)
class VmsJobsTest {
    @get:Rule
    val backend = SignedInBackend()

    private val repository by lazy { VmsRepositoryImpl(backend.hostApi()) }
    private val visitor = VisitorDetails("Ada Lovelace", null, "ada@example.test", "Analytical Ltd")

    private fun invitations(): Pair<VmsInvitationsViewModel, VmsInvitationsViewModel.VmsInfo> {
        val viewModel = VmsInvitationsViewModel(repository, backend.resources())
        viewModel.fetchSettings()
        viewModel.fetchInvitations()
        awaitUntil { (viewModel.state.value as? Resource.Success)?.data?.let { it.settings != null && it.invitations != null } ?: false }
        return viewModel to viewModel.state.value.successData()
    }

    private fun form(): VmsRequestViewModel =
        VmsRequestViewModel(backend.resources(), backend.config.buildingData.dateFormats, repository)
            .apply { onViewCreated(invitations().second.settings!!) }

    private fun VmsRequestViewModel.view() = state.value.successData() as VmsRequestState.ViewState

    private fun invite(visitors: List<VisitorDetails>): Resource<VmsRequestState>? {
        val viewModel = form()
        viewModel.updateFloors(viewModel.floors.map { it.copy(isSelected = true) })
        val day = viewModel.view().arrivalDays.last()
        viewModel.onArrivalDateSelected(day)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        viewModel.submit("Visitors", date, viewModel.view().arrivalTime!!, date, viewModel.view().departureTime!!, visitors)
        awaitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value
    }

    @Test
    fun vms01_myInvitationsAreListedWithTheVisitorSettings() {
        invite(listOf(visitor))
        val (viewModel, info) = invitations()

        assertEquals(listOf("Level 3"), info.settings!!.floors.map { it.floorName })
        val item = info.invitations!!.single() as InvitationAdapterItem
        assertEquals(InvitationStatus.ACTIVE, item.status)
        item.onClick(item.id)
        assertEquals("ada@example.test", viewModel.invitation.value!!.visitors.single().email)
    }

    @Test
    fun vms02_anInvitationIsSentAndConfirmedWithItsReference() {
        val submitted = invite(listOf(visitor)).successData() as VmsRequestState.Submitted

        assertEquals("Visitors", submitted.confirmationModel.title)
        assertTrue(submitted.confirmationModel.orderNumber!!.matches(Regex("Ref: \\d+")))
    }

    @Test
    fun vms03_anInvitationIsCancelledOnceOnly() {
        invite(listOf(visitor))
        val invite = invitations().second.invitations!!.single() as InvitationAdapterItem
        val details = VmsInvitationDetailsViewModel(repository)

        details.cancelInvite(invite.id.toInt())
        awaitUntil { details.cancelled.value !is Resource.Loading }
        assertEquals(invite.id, details.cancelled.value.successData())
        assertEquals(InvitationStatus.CANCELLED, (invitations().second.invitations!!.single() as InvitationAdapterItem).status)

        details.cancelInvite(invite.id.toInt())
        awaitUntil { details.cancelled.value !is Resource.Loading }
        assertEquals("This invitation is already cancelled", (details.cancelled.value as Resource.Failure).throwable?.message)
    }

    @Test
    fun visitingDaysAndHoursFollowTheSettingsOfEachWeekday() {
        val viewModel = form()
        val days = viewModel.view().arrivalDays

        assertTrue(days.isNotEmpty())
        assertTrue(days.none { it.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.SATURDAY, Calendar.SUNDAY) })
        val friday = days.first { it.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY }
        viewModel.onArrivalDateSelected(friday)
        assertEquals(listOf("08:00", "18:00"), listOf(viewModel.view().arrivalTimeFrom, viewModel.view().arrivalTimeTo))
        viewModel.onDepartureDateSelected(friday, "10:30")
        assertEquals(listOf("10:30", "18:00"), listOf(viewModel.view().departureTimeFrom, viewModel.view().departureTimeTo))
    }

    @Test
    fun aMultipleVisitDepartsFromTheArrivalDayOnAndIsSentAsSuch() {
        val viewModel = form()
        viewModel.updateSingleVisit(false)
        val days = viewModel.view().arrivalDays
        viewModel.onArrivalDateSelected(days[1])

        val departures = viewModel.view().departureDays
        assertEquals(days.drop(1).map { it.get(Calendar.DAY_OF_YEAR) }, departures.map { it.get(Calendar.DAY_OF_YEAR) })
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        viewModel.submit("Visitors", format.format(days[1].time), "09:00", format.format(departures.last().time), "17:00", listOf(visitor))
        awaitUntil { viewModel.state.value !is Resource.Loading }
        viewModel.state.value.successData()

        val (list, info) = invitations()
        (info.invitations!!.single() as InvitationAdapterItem).let { it.onClick(it.id) }
        val invite = list.invitation.value!!
        assertEquals(com.dalteza.fusionapplication.data.model.response.vms.VisitType.MULTIPLE, invite.visitType)
    }

    @Test
    fun theFloorFieldNamesUpToThreeFloorsAndCountsMore() {
        val viewModel = form()
        val floors = (1..4).map { com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet.Selectable("$it", "L$it", true) }

        viewModel.updateFloors(floors.take(3))
        assertEquals("L1, L2, L3", viewModel.view().floorFieldText)
        viewModel.updateFloors(floors)
        assertEquals(listOf("4 selected", "L1, L2, L3, L4"), listOf(viewModel.view().floorFieldText, viewModel.view().floorInfoText))
    }

    @Test
    fun theServersRefusalIsShown() {
        val failure = invite(List(6) { visitor }) as Resource.Failure

        assertEquals("At most 5 visitors per invitation", failure.throwable?.message)
    }
}
