/*
 * Drives the visitor-request form. onViewCreated must run first: it stores the VisitorSettings
 * that every later method reads and emits the first ViewState. Each later user action (floors,
 * arrival date, departure date, visit type) copies the current ViewState with new fields and
 * republishes it through state. getCurrentState makes such updates do nothing whenever the current
 * value is not a successful ViewState. The chosen floors and visit type are kept in fields, so
 * submit can read them, post Loading, call the repository in viewModelScope and end with either a
 * Submitted confirmation or a Failure.
 */
package com.dalteza.fusionapplication.feature.vms.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.vms.AccessibleHour
import com.dalteza.fusionapplication.data.model.response.vms.VisitType
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.data.repository.VmsRepository
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.extensions.getDayOfWeek
import com.dalteza.fusionapplication.utility.extensions.midnight
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch

@HiltViewModel
class VmsRequestViewModel @Inject constructor(
    private val resources: ResourceProvider,
    private val dateFormats: DateFormats,
    private val repository: VmsRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<VmsRequestState>>()
    val state: LiveData<Resource<VmsRequestState>>
        get() = _state

    /**
     * Set by onArrivalDateSelected and compared only by day of year in onDepartureDateSelected;
     * until a date is picked it holds the moment the ViewModel was created.
     */
    private var arrivalDate: Calendar = Calendar.getInstance()
    var isSingleVisit = true
        private set
    /**
     * Exposed and mutated in place, and it outlives view recreation along with the ViewModel, so
     * the selection survives a rebuilt screen.
     */
    val floors = arrayListOf<MultiSelectBottomSheet.Selectable>()

    /**
     * Reading this before onViewCreated throws UninitializedPropertyAccessException, so every
     * other public method depends on that call having happened.
     */
    lateinit var settings: VisitorSettings

    fun onViewCreated(settings: VisitorSettings) {
        this.settings = settings
        val today = Calendar.getInstance()
        val hour = settings.getAccessibleHourForDay(today)
        val openTime =
            Timer(hour.startHour).setDisplayMode(DateTimeUtil.getTimeDisplayMode(dateFormats))
        val closeTime =
            Timer(hour.endHour).setDisplayMode(DateTimeUtil.getTimeDisplayMode(dateFormats))
        val accessibleHoursText = resources
            .getString(R.string.vms_visiting_hours_today, openTime.toString(), closeTime.toString())

        // Entries are built on the first call only, so a recreated view keeps the floors the user
        // selected.
        if (floors.isEmpty()) {
            for (floor in settings.floors) {
                floors.add(MultiSelectBottomSheet.Selectable(floor.id, floor.floorName, false))
            }
        }

        _state.value = Resource.Success(
            VmsRequestState.ViewState(
                accessibleHoursText,
                visitTypes = getVisitTypes(),
                availableArrivalDays = calculateArrivalDays()
            )
        )
    }

    /**
     * Single visit is always first and multiple visit second, and exactly one of the two is
     * flagged, following isSingleVisit.
     */
    private fun getVisitTypes(): List<QuantityPriceOption> {
        return listOf(
            QuantityPriceOption(
                resources.getString(R.string.vms_single_visit),
                isSingleVisit
            ),
            QuantityPriceOption(
                resources.getString(R.string.vms_multiple_visit),
                !isSingleVisit
            )
        )
    }

    // Today is skipped once its visiting hours are already over
    private fun calculateArrivalDays() = Calendar.getInstance().let { now ->
        val nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val nowTime = Timer(nowInMinutes)
        val today = settings.getAccessibleHourForDay(now)
        val todayEndTime = Timer(today.endHour)
        calculateAvailableDaysFrom(if (nowTime > todayEndTime) 1 else 0)
    }

    /**
     * Offsets run from startIndex to acceptBookingsInDays inclusive, each added to the current
     * moment, and closed days are dropped. With startIndex 0 and acceptBookingsInDays 3, today and
     * the next three days are checked, giving up to four entries. A startIndex above the limit
     * yields an empty list.
     */
    private fun calculateAvailableDaysFrom(startIndex: Int) =
        mutableListOf<Calendar>().apply {
            for (ix in startIndex..settings.acceptBookingsInDays) {
                val forecastDay = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, ix)
                }
                if (!settings.getAccessibleHourForDay(forecastDay).isClosed) {
                    add(forecastDay)
                }
            }
        }

    fun updateFloors(items: List<MultiSelectBottomSheet.Selectable>) {
        floors.clear()
        floors.addAll(items)

        // With three or fewer selected, the labels go in the field text and the info text is null.
        // With none selected, the field text is an empty string. With five selected, the field
        // shows the count string for 5 and all labels move to floorInfoText.
        val onlySelected = items.filter { it.isSelected }
        val selectedFloorsText = onlySelected
            .takeIf { onlySelected.count() <= 3 }
            ?.joinToString(", ") { it.label }
            ?: resources.getString(R.string.vms_multiple_selected, onlySelected.count())
        val listViewText = onlySelected
            .takeIf { onlySelected.count() > 3 }
            ?.joinToString(", ") { it.label }

        getCurrentState()?.let {
            _state.value = Resource.Success(
                it.copy(
                    floorFieldText = selectedFloorsText,
                    floorInfoText = listViewText
                )
            )
        }
    }

    /**
     * Returns null while Loading, after a Failure or after Submitted, so the update methods
     * silently skip publishing in those states.
     */
    private fun getCurrentState() =
        (_state.value as? Resource.Success<*>)?.data as? VmsRequestState.ViewState

    fun onArrivalDateSelected(calendar: Calendar) {
        arrivalDate = calendar
        val accessibleHour = settings.getAccessibleHourForDay(calendar)
        // Whole days between the chosen date and today's midnight, truncated. For example, two
        // days ahead at 10:00 is 58 hours, giving 2. abs turns a past date into a positive count.
        // The value becomes the start offset, so departure days begin on the arrival day.
        val daysSinceToday = TimeUnit.DAYS.convert(
            abs(
                calendar.timeInMillis -
                        Calendar.getInstance().midnight().timeInMillis
            ),
            TimeUnit.MILLISECONDS
        )

        getCurrentState()?.let {
            // Both the arrival and departure time windows are reset to the chosen day's hours,
            // discarding any narrower departure window set earlier.
            _state.value = Resource.Success(
                it.copy(
                    availableDepartureDays = calculateAvailableDaysFrom(daysSinceToday.toInt()),
                    arrivalTimeFrom = accessibleHour.startHour,
                    arrivalTimeTo = accessibleHour.endHour,
                    departureTimeFrom = accessibleHour.startHour,
                    departureTimeTo = accessibleHour.endHour
                )
            )
        }
    }

    fun onDepartureDateSelected(calendar: Calendar, arrivalTime: String?) {
        // The lookup goes straight to accessibleHours by day number instead of through
        // getAccessibleHourForDay; first throws NoSuchElementException when no entry has that day.
        val accessibleHour: AccessibleHour = settings.accessibleHours.first {
            it.dayNumber == calendar.getDayOfWeek()
        }
        // When departure falls on the arrival day and an arrival time is known, departure cannot
        // start before that arrival time; on any other day it starts at opening.
        val arrivalTimeForDepartureDate =
            if (arrivalDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) && arrivalTime != null) {
                arrivalTime
            } else {
                accessibleHour.startHour
            }

        getCurrentState()?.let {
            _state.value = Resource.Success(
                it.copy(
                    departureTimeFrom = arrivalTimeForDepartureDate,
                    departureTimeTo = accessibleHour.endHour
                )
            )
        }
    }

    fun updateSingleVisit(isSingleVisit: Boolean) {
        // The state is republished only on a real change, so repeated taps on the same option emit
        // nothing.
        if (this.isSingleVisit != isSingleVisit) {
            this.isSingleVisit = isSingleVisit
            getCurrentState()?.let { _state.value = Resource.Success(it.copy(
                visitTypes = getVisitTypes()
            )) }
        }
    }

    fun submit(
        toolbarTitle: String?,
        arrivalDate: String,
        arrivalTime: String,
        validUntilDate: String,
        validUntilTime: String,
        visitors: List<VisitorDetailsView.VisitorDetails>
    ) {
        // Loading replaces the ViewState, so floor, date and visit-type updates are ignored from
        // here on, whatever the result.
        _state.value = Resource.Loading()

        val visitType = if (isSingleVisit) VisitType.SINGLE else VisitType.MULTIPLE

        // Only selected floors are sent, and ids that do not parse as Int are left out.
        val selectedFloors = floors.filter { it.isSelected }.mapNotNull { it.id.toIntOrNull() }
        viewModelScope.launch {
            when (val result = repository.submitRequest(
                visitType.label,
                arrivalDate,
                arrivalTime,
                validUntilDate,
                validUntilTime,
                visitors,
                selectedFloors
            )) {
                is HostApi.Result.Success -> {
                    // The confirmation screen's reference text is built from the id returned by
                    // the server.
                    _state.value = Resource.Success(
                        VmsRequestState.Submitted(
                            ConfirmationScreenModel(
                                R.drawable.ic_visitor_card,
                                title = toolbarTitle,
                                subTitle = resources.getString(R.string.vms_invitation_success_title),
                                orderNumber = resources.getString(
                                    R.string.vms_reference_number_short,
                                    result.value.id
                                ),
                                orderNumberColorId = R.color.status_pending,
                                message = resources.getString(R.string.vms_invitation_success_prompt),
                                actionText = resources.getString(R.string.vms_invitation_success_cta),
                                null
                            )
                        )
                    )
                }
                is HostApi.Result.Failure -> {
                    // Only the server's error message is carried forward, wrapped in a plain
                    // Throwable.
                    _state.value = Resource.Failure(Throwable(result.reason.errorMessage))
                }
            }
        }
    }
}
