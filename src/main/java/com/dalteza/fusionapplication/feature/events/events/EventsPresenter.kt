/*
 * Turns interactor results into display commands. A request first shows loading. A non-empty
 * result is mapped to view models whose click callback asks the display for that event's details,
 * and an empty or null result shows the empty state. Every display call goes through the nullable
 * display field, so results that arrive while no display is attached are discarded.
 */
package com.dalteza.fusionapplication.feature.events.events

import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.events.Events
import com.dalteza.fusionapplication.feature.events.events.model.EventViewModel
import com.dalteza.fusionapplication.feature.events.utils.mapToAdapterItem

class EventsPresenter(
    private val interactor: EventsInteractor,
    private val buildingData: BuildingDataModel,
    private val resourceProvider: ResourceProvider
) : BasePresenter(), EventsInteractor.OnCallbackListener {

    var display: Display? = null

    fun getEvents(category: String?) {
        display?.showLoading()
        interactor.getEventList(category)
    }

    override fun onEventListSuccess(events: Events?) {
        val eventViewModels = events?.eventList?.map {
            it.mapToAdapterItem(resourceProvider, buildingData) { eventId ->
                display?.presentEventDetails(eventId)
            }
        }

        // Covers a null payload, a null list and an empty one alike; zero events, for example,
        // leads to the empty state rather than an empty list.
        if (eventViewModels.isNullOrEmpty()) {
            display?.presentEmptyState()
        } else {
            display?.presentEventList(eventViewModels)
        }
    }

    override fun onError(message: String?) {
        // The message is not passed on; the display only stops its loading indicator.
        display?.hideLoading()
    }

    interface Display : BasePresenter.RefreshDisplay {
        fun presentEventList(eventViewModels: List<EventViewModel>)
        fun presentEventDetails(eventId: String?)
        fun presentEmptyState()
    }
}
