/*
 * Turns the loading bay held in loadingBay into a booking form, works out which days and time
 * slots can still be booked, and sends the booking. The screen calls getState first, then
 * calculateAvailableTimes for a chosen day, then submit with the indexes picked in the form. All
 * results go through the single _state LiveData. A day's slots are only added when _state already
 * holds an AvailableLoadingBay, so getState must have published that state first. getState also
 * fills the private floors list, and submit reads it back by index, so the two must stay in step.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequest
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse
import com.dalteza.fusionapplication.data.repository.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.extensions.indexOfOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.text.Regex
import kotlin.text.padStart

/**
 * The three injected values are public vals: the repository sends the booking, dateFormats sets
 * how times are parsed and displayed, and resourceWrapper supplies every user-facing string.
 */
@HiltViewModel
class LoadingBayRequestViewModel @Inject constructor(
    val repository: LoadingBayRepository,
    val dateFormats: DateFormats,
    val resourceWrapper: ResourceProvider
) : ViewModel() {

    /**
     * Must be assigned before any method below runs; Kotlin throws
     * UninitializedPropertyAccessException on read if it is still unset.
     */
    lateinit var loadingBay: LoadingBayResponse

    /**
     * Holds a view state, Submitted or Loading, or a Failure carrying a LoadingBayRequestError;
     * each public method replaces it rather than merging into it.
     */
    private var _state = MutableLiveData<Resource<LoadingBayRequestState>>()
    val state: LiveData<Resource<LoadingBayRequestState>>
        get() = _state

    /**
     * Floor codes sent to the server, at the same positions as the floorLevels labels shown in the
     * form. It stays empty until getState reaches the available branch, and floors[floorIndex] in
     * submit then throws IndexOutOfBoundsException.
     */
    private var floors = ArrayList<String>()

    /**
     * Publishes AvailableLoadingBay only when the bay is flagged available and at least one
     * bookable day remains; otherwise it publishes UnavailableLoadingBay with an error label. A
     * non-null bayRequest pre-fills the text fields and looks up building and floor positions with
     * indexOfOrNull; a null one leaves them all empty.
     */
    fun getState(bayRequest: BayRequest?) {

        // check height clearance
        val heightClearance = if (loadingBay.heightClearance > 0) {
            // Whole numbers drop decimals and others keep two places, e.g. 3.0 formats as "3" and
            // 2.5 as "2.50". A clearance of zero or below gives no height text at all.
            val pattern =
                if (loadingBay.heightClearance % 1 == 0.0) "0" else "0.00"
            val formatter = DecimalFormat(pattern)
            val formattedNumber = formatter.format(loadingBay.heightClearance)

            // format for height clearance
            resourceWrapper.getString(
                R.string.loading_bay_height_clearance,
                formattedNumber
            )
        } else null

        // check opening hours
        val openingDay = if (loadingBay.isAvailable) {
            // An empty openingTimes list makes any() false, so the text falls back to closed.
            val openTimesAvailable = loadingBay.openingTimes.any { !it.isClosed }
            if (openTimesAvailable) {
                // determine opening hours
                loadingBay.determineOpeningHoursText(resourceWrapper, dateFormats)
            } else {
                // all days closed
                resourceWrapper.getString(R.string.common_closed)
            }
        } else {
            // A bay flagged unavailable always shows closed, whatever its opening times say.
            resourceWrapper.getString(R.string.common_closed)
        }

        // check if available
        if (loadingBay.isAvailable) {
            // A bay can be flagged available and still have no bookable days, for example when
            // today's window has passed and advance booking is off. That case shows the
            // unavailable message.
            val availableDays = calculateAvailableDays()
            if (availableDays.isNotEmpty()) {

                // prepare state - buildings
                val buildingSpinnerList = loadingBay.buildings.map {
                    // Options keep the order of loadingBay.buildings, so the buildingIndex that
                    // submit receives maps straight back to the same building and its id.
                    QuantityPriceOption(it.name)
                }

                // prepare state - floor level
                val floorLevels = ArrayList<QuantityPriceOption>()

                // create list of floor levels
                floors.clear()

                // basement
                // Each floors.add must pair with one floorLevels.add in the same order; changing
                // one list alone breaks submit and preselection.
                floors.add("B")
                floorLevels.add(
                    QuantityPriceOption(
                        resourceWrapper.getString(R.string.loading_bay_basement)
                    )
                )

                // lower ground
                floors.add("LG")
                floorLevels.add(
                    QuantityPriceOption(
                        resourceWrapper.getString(R.string.loading_bay_lower_ground)
                    )
                )

                // ground
                floors.add("G")
                floorLevels.add(
                    QuantityPriceOption(
                        resourceWrapper.getString(R.string.loading_bay_ground)
                    )
                )

                // mezzanine
                floors.add("M")
                floorLevels.add(
                    QuantityPriceOption(
                        resourceWrapper.getString(R.string.loading_bay_mezzanine)
                    )
                )

                // floor numbers
                for (i in 1..50) {
                    // The order is B, LG, G, M, then 01 to 50, giving 54 entries; index 4 is "01"
                    // and index 53 is "50".
                    floors.add(i.toString().padStart(2, '0'))

                    // Numbered floors use the zero-padded code as their label, so label and code
                    // match there.
                    floorLevels.add(
                        QuantityPriceOption(
                            i.toString().padStart(2, '0')
                        )
                    )
                }

                // set the state to valid
                _state.value = Resource.Success(
                    LoadingBayRequestState.ViewState.AvailableLoadingBay(
                        openingHoursText = openingDay,
                        buildings = buildingSpinnerList,
                        buildingIndex = loadingBay.buildings.indexOfOrNull(bayRequest?.building),
                        floors = floorLevels,
                        floorIndex = floors.indexOfOrNull(bayRequest?.floor),
                        shop = bayRequest?.suite,
                        availableDays = availableDays,
                        availableTimes = emptyList(),
                        companyData = bayRequest?.deliveryCompanyName,
                        vehicleData = bayRequest?.vehicleType,
                        regoData = bayRequest?.registrationNumber,
                        heightLimitText = heightClearance
                    )
                )
            } else {
                // not available - closed or out of scope for booking
                val unavailableErrorMsg = resourceWrapper.getString(
                    R.string.loading_bay_unavailable,
                    loadingBay.name
                )

                // Uses the same message and ERROR state as the closed branch below, so the user
                // cannot tell "no bookable days" from "closed".
                _state.value = Resource.Success(
                    LoadingBayRequestState.ViewState.UnavailableLoadingBay(
                        openingHoursText = openingDay,
                        infoLabelText = unavailableErrorMsg,
                        infoLabelState = InfoLabelView.State.ERROR,
                        heightLimitText = heightClearance
                    )
                )
            }
        } else {
            // closed
            val unavailableClosedErrorMsg = resourceWrapper.getString(
                R.string.loading_bay_unavailable,
                loadingBay.name
            )

            _state.value = Resource.Success(
                LoadingBayRequestState.ViewState.UnavailableLoadingBay(
                    openingHoursText = openingDay,
                    infoLabelText = unavailableClosedErrorMsg,
                    infoLabelState = InfoLabelView.State.ERROR,
                    heightLimitText = heightClearance
                )
            )
        }
    }

    // extract the available days from opening times
    private fun calculateAvailableDays(): ArrayList<Calendar> {
        // Reads the device clock in the default time zone. Every cut-off below compares against
        // this moment.
        val todayCal = Calendar.getInstance()

        // opening time for today
        val todayBayOpeningTime = loadingBay.getOpeningTimeForDay(todayCal.get(Calendar.DAY_OF_WEEK))

        // Zero keeps today in the day range; it becomes 1 only when today's booking window has
        // already passed.
        var startDayIndex = 0
        // Minutes since midnight, e.g. 14:35 gives 14*60+35 = 875.
        val nowTimer =
            Timer(todayCal.get(Calendar.HOUR_OF_DAY) * 60 + todayCal.get(Calendar.MINUTE))

        // check if now is past today's opening time
        val openingTimer = Timer(todayBayOpeningTime.startHour)
        // Before today's opening time, today stays in the range and no notice or cut-off check is
        // done here.
        if (nowTimer > openingTimer) {
            // closed or inside opening hours, check if notice period has lapsed
            var candidateTime = Timer(
                nowTimer.toMinutes()
                    .coerceAtLeast(openingTimer.toMinutes()) + loadingBay.bookingNoticeInMinutes()
            )

            // round candidate time up to the booking interval
            val moduloResult = candidateTime.toMinutes() % loadingBay.bookingInterval
            // This rounds to the interval counted from midnight, e.g. 640 minutes with a 30 minute
            // interval leaves 10, so 20 is added and the time becomes 660 (11:00).
            if (moduloResult > 0) {
                candidateTime = candidateTime.timerPlusOffset(loadingBay.bookingInterval - moduloResult)
            }

            // check notice time is before last minimum booking time today
            val latestTime =
                Timer(Timer(todayBayOpeningTime.endHour).toMinutes() - loadingBay.latestRequestMinutes)

            // Example: closing at 17:00 (1020) with latestRequestMinutes 60 gives 960. A candidate
            // of 990 is past it, so today cannot be booked.
            if (candidateTime > latestTime) {
                // we've passed the time window, if advanced booking is allowed
                // then start from tomorrow
                if (loadingBay.advancedBookingDays == 0) {
                    // An empty list here leads getState to publish UnavailableLoadingBay.
                    return ArrayList()
                } else {
                    startDayIndex = 1
                }
            }
        }

        val dates = ArrayList<Calendar>()
        // The range is inclusive. With advancedBookingDays 3 and a start of 0 it checks today plus
        // the next three days, so four candidates, and closed weekdays are dropped.
        for (i in startDayIndex..loadingBay.advancedBookingDays) {
            // add advanced amount of days to days
            val calendarDay = Calendar.getInstance()
            // Each entry is a fresh Calendar that keeps the current time of day.
            // calculateAvailableTimes relies on that time of day when it compares the entry with
            // today and tomorrow.
            calendarDay.add(Calendar.DAY_OF_YEAR, i)

            // check day selected is open
            val timeForDay =
                loadingBay.getOpeningTimeForDay(calendarDay.get(Calendar.DAY_OF_WEEK))
            // A day is kept only when its weekday's opening time is not closed.
            if (!timeForDay.isClosed) {
                dates.add(calendarDay)
            }
        }

        // return available dates
        return dates
    }

    /**
     * Builds the slot labels for the chosen day and writes them into the current
     * AvailableLoadingBay state. If _state holds anything else, for example Loading, the computed
     * times are dropped.
     */
    fun calculateAvailableTimes(calendarDay: Calendar) {
        val dateLocalTime =
            loadingBay.getOpeningTimeForDay(calendarDay.get(Calendar.DAY_OF_WEEK))

        val openTime = Timer(dateLocalTime.startHour)

        // Both calendars hold the current clock time. A day from calculateAvailableDays was
        // created a little earlier, so today's entry falls to the last branch and tomorrow's to
        // the middle one.
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)

        val todayInMinutes = today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE)
        val nowTimer = Timer(todayInMinutes)

        // determine the start time for available slots
        val bookingTime =
            if (calendarDay.after(tomorrow)) openTime
            else if (calendarDay.after(today)) {
                // if the notice time reaches past opening time on that day, start from it,
                // else start from opening time
                val adjustedMinutes =
                    nowTimer.toMinutes() + loadingBay.bookingNoticeInMinutes() - (24 * 60) // minus a day in minutes
                // Handles notice that runs past midnight. Example: now 22:00 (1320) plus 720
                // minutes notice minus 1440 gives 600 (10:00); with opening at 08:00 (480), slots
                // start at 10:00.
                if (adjustedMinutes > openTime.toMinutes()) Timer(adjustedMinutes) else openTime
            } else
                Timer(
                    nowTimer.toMinutes().coerceAtLeast(openTime.toMinutes()) +
                            loadingBay.bookingNoticeInMinutes()
                )

        // The last slot offered is latestRequestMinutes before closing.
        val closeTime = Timer(dateLocalTime.endHour)
        val latestTime = Timer(closeTime.toMinutes() - loadingBay.latestRequestMinutes)
        val times = ArrayList<QuantityPriceOption>()

        // Aligns the first slot to the opening-time grid rather than to midnight, so slots fall on
        // opening time plus whole intervals.
        var currentTime = adjustTimerToInterval(bookingTime, openTime)
        // The loop includes latestTime. Example: a start of 09:00, an interval of 30 and a latest
        // time of 16:00 give 15 slots, 09:00 to 16:00.
        while (currentTime <= latestTime) {
            // The label text is later parsed in submit with getTimeFormat(dateFormats), so display
            // mode and parse format must agree.
            currentTime.setDisplayMode(DateTimeUtil.getTimeDisplayMode(dateFormats))
            times.add(
                QuantityPriceOption(currentTime.toString())
            )
            // Stops before a slot would reach or pass midnight, so the list never wraps into the
            // next day.
            if (currentTime.toMinutes() + loadingBay.bookingInterval < 24 * 60) {
                currentTime = currentTime.timerPlusOffset(loadingBay.bookingInterval)
            } else {
                break
            }
        }
        // copy keeps every other pre-filled field and replaces only the times.
        val oldState = _state.value
        if (oldState is Resource.Success &&
            oldState.data is LoadingBayRequestState.ViewState.AvailableLoadingBay
        ) {

            // update available times
            val newState = oldState.data.copy(
                availableTimes = times
            )

            _state.value =
                Resource.Success(newState)
        }
    }

    /**
     * Moves bookingTime forward by the remainder needed to make its gap from openTime a multiple of
     * bookingInterval, e.g. gap 17 with interval 30 adds 13.
     */
    private fun adjustTimerToInterval(bookingTime: Timer, openTime: Timer): Timer {
        var adjustedTime = bookingTime
        val diffMinutes = adjustedTime.diffInMinute(openTime)
        val modulo = diffMinutes % loadingBay.bookingInterval
        // A remainder of zero means the time is already on the grid and is returned as is.
        if (modulo != 0)

            adjustedTime = adjustedTime.timerPlusOffset(loadingBay.bookingInterval - modulo)
        return adjustedTime
    }

    /**
     * buildingIndex and floorIndex must be positions in the lists published by the latest
     * getState, since they index loadingBay.buildings and floors directly.
     */
    fun submit(
        buildingIndex: Int,
        floorIndex: Int,
        shop: String,
        company: String,
        vehicle: String,
        registration: String,
        date: String,
        time: String,
        comments: String,
    ) {
        // Set on the caller's thread before the coroutine starts, so the screen can show progress
        // before the request runs.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared.
            // Whitespace is stripped from the registration, so "ABC 123" becomes "ABC123". The
            // time label is converted from the display format to 24-hour "HH:mm" in Locale.US.
            val result = repository.bookLoadingBay(
                id = loadingBay.id,
                buildingId = loadingBay.buildings[buildingIndex].id,
                floor = floors[floorIndex],
                shop = shop,
                date = date,
                company = company,
                vehicle = vehicle,
                registration = registration.replace(Regex("\\s"), ""),
                time = DateTimeUtil.convertBetweenDateFormats(
                    time,
                    DateTimeUtil.getTimeFormat(dateFormats),
                    Locale.getDefault(),
                    "HH:mm",
                    Locale.US
                ),
                comments = comments,
            )

            _state.value = when (result) {
                is HostApi.Result.Success -> {
                    // Any non-blank comment marks the booking as needing review, which switches
                    // the icon, subtitle, message and reference colour. Whitespace-only comments
                    // count as none.
                    val requiresApproval = comments.isNotBlank()
                    // The id from the response is shown to the user as the reference number.
                    val referenceNumber = result.value.id

                    Resource.Success(
                        LoadingBayRequestState.Submitted(
                            ConfirmationScreenModel(
                                image = if (requiresApproval) R.drawable.ic_event_cancel_alert
                                else R.drawable.ic_event_booking_success,
                                subTitle = if (requiresApproval) resourceWrapper.getString(R.string.loading_bay_requires_review)
                                else resourceWrapper.getString(R.string.loading_bay_successfully_submitted),
                                orderNumber = resourceWrapper.getString(R.string.loading_bay_ref_num, referenceNumber),
                                message = if (requiresApproval) resourceWrapper.getString(R.string.loading_bay_approval_prompt)
                                else resourceWrapper.getString(R.string.loading_bay_success_prompt, resourceWrapper.getString(R.string.common_my_request)),
                                title = loadingBay.name,
                                orderNumberColorId = if (requiresApproval) R.color.status_pending
                                else R.color.status_complete,
                                actionText = resourceWrapper.getString(R.string.loading_bay_view_requests),
                                negativeActionText = resourceWrapper.getString(R.string.loading_bay_view_listings)
                            )
                        )
                    )
                }
                is HostApi.Result.Failure -> {
                    // Only STATUS_CODE_MAX_REGO maps to MaxQuotaError, and every other code
                    // becomes GenericError. Both carry the server's error message.
                    when (result.reason.errorCode) {
                        AppConsts.STATUS_CODE_MAX_REGO -> Resource.Failure(
                            LoadingBayRequestError.MaxQuotaError(
                                result.reason.errorMessage
                            )
                        )
                        else -> Resource.Failure(
                            LoadingBayRequestError.GenericError(
                                result.reason.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    companion object
}
