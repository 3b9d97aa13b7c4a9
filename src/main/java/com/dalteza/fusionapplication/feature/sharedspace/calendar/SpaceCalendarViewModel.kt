/*
 * Drives a space calendar screen. It forwards month and date selections to a
 * SpaceCalendarInteractor and turns the interactor's callbacks into LiveData for capacity
 * decorations, per-day availability, errors and a combined loading flag. initialiseInteractor must
 * run before any selection, because the interactor is lateinit and any earlier access throws. A
 * request raises its own state flag only when the interactor reports the month as not available,
 * and each callback clears that flag. Callbacks use postValue, so they may arrive from any thread.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.customview.calendar.DayDecorator
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SpaceCalendarViewModel @Inject constructor() : ViewModel(), SpaceCalendarInteractor.OnCallbackListener {

    private lateinit var interactor: SpaceCalendarInteractor

    @JvmField
    val errorMessage = MutableLiveData<String>()
    @JvmField
    val capacityData = MutableLiveData<Map<String, DayDecorator>>()
    @JvmField
    val availabilityItems = MutableLiveData<Pair<Int?, List<SpaceAvailabilityItem>?>>()

    private val getAvailabilityState = MutableLiveData<Boolean>()
    private val getCapacityState = MutableLiveData<Boolean>()

    /**
     * Starts as true before any fetch. Every change to either flag recomputes the OR with the
     * other flag's current value, treating an unset flag as false. For example, availability true
     * with capacity false stays true until availability also becomes false.
     */
    @JvmField
    val loadingState: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(getAvailabilityState) {
            value = isLoading(it, getCapacityState.value ?: false)
        }
        addSource(getCapacityState) {
            value = isLoading(it, getAvailabilityState.value ?: false)
        }
    }

    fun initialiseInteractor(repository: SharedSpacesRepository, spaceId: String, dateFormats: DateFormats) {
        interactor = SpaceCalendarInteractor(repository, spaceId, dateFormats).also {
            it.setCallbackListener(this)
        }
    }

    fun onMonthSelected(year: Int, month: Int) {
        val monthAvailable = interactor.isMonthAvailable(year, month)
        if (!monthAvailable) getCapacityState.postValue(true) // capacity data is fetched now
        interactor.getCapacity(monthAvailable, year, month)
    }

    fun onDateSelected(calendarDay: CalendarDay) {
        val monthAvailable = interactor.isMonthAvailable(calendarDay.year, calendarDay.month)
        if (!monthAvailable) getAvailabilityState.postValue(true) // availability data is fetched now
        interactor.getAvailability(monthAvailable, calendarDay.year, calendarDay.month, calendarDay.day)
    }

    /**
     * Returns null when no day is selected. The month is reduced by one before calendarToDate, so
     * a CalendarDay month of 3 is passed as 2. The duration Timer is built from the end time's
     * diffInMinute against the start time.
     */
    fun getFormInputModel(calendarDay: CalendarDay?, selectedItem: SpaceAvailabilityItem): FormInputModel? {
        return if (calendarDay != null) {
            FormInputModel(
                DateTimeUtil.calendarToDate(
                    calendarDay.year,
                    calendarDay.month - 1,
                    calendarDay.day
                ),
                Timer(selectedItem.startTime),
                Timer(Timer(selectedItem.endTime).diffInMinute(Timer(selectedItem.startTime))),
                -1,
                null,
                null
            )
        } else {
            null
        }
    }

    private fun isLoading(availabilityState: Boolean, capacityState: Boolean): Boolean {
        return availabilityState || capacityState
    }

    override fun onAvailabilitySuccess(dayInMonth: Int, data: List<SpaceAvailabilityItem>?) {
        getAvailabilityState.postValue(false)
        // Null and empty results collapse into the same (null, null) pair, so observers never
        // receive a day with an empty list.
        if (data.isNullOrEmpty()) {
            availabilityItems.postValue(Pair(null, null))
        } else {
            availabilityItems.postValue(Pair(dayInMonth, data))
        }
    }

    override fun onAvailabilityError(message: String) {
        getAvailabilityState.postValue(false)
        // Both request types share this one error stream, so its value alone does not tell which
        // fetch failed.
        errorMessage.postValue(message)
    }

    override fun onCapacitySuccess(data: HashMap<String, DayDecorator>?) {
        getCapacityState.postValue(false)
        // A null map is replaced with an empty one, so capacity observers never receive null.
        capacityData.postValue(data ?: mapOf())
    }

    override fun onCapacityError(message: String) {
        getCapacityState.postValue(false)
        errorMessage.postValue(message)
    }
}
