package com.dalteza.fusionapplication.feature.events.events

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.feature.events.events.model.EventViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EVT-01: events are listed, a category narrows the list and a tap opens the event; a server
 * that cannot be reached leaves the list as it was and ends the loading.
 */
@RunWith(RobolectricTestRunner::class)
class EventsPresenterTest {

    private val calls = mutableListOf<String>()
    private var events: List<EventViewModel>? = null
    private var opened: String? = null

    private fun presenter(): EventsPresenter {
        val building = SignedIn.start()
        // Joined as EventsFragment joins it.
        val interactor = EventsInteractor(EventsRepository())
        val presenter = EventsPresenter(interactor, building, ResourceWrapper.getInstance())
        interactor.onCallbackListener = presenter
        presenter.display = object : EventsPresenter.Display {
            override fun presentEventList(eventViewModels: List<EventViewModel>) { events = eventViewModels }
            override fun presentEventDetails(eventId: String?) { opened = eventId }
            override fun presentEmptyState() { calls += "empty" }
            override fun showLoading() { calls += "loading" }
            override fun hideLoading() { calls += "loaded" }
            override fun isLoadingInProgress() = false
            override fun showError(errorMsg: String?) {}
            override fun showError(errorMsg: Int) {}
        }
        return presenter
    }

    @Test
    fun eventsAreListedNarrowedByCategoryAndOpened() {
        val presenter = presenter()
        presenter.getEvents(null)
        assertEquals(listOf("Morning yoga", "Tenant breakfast"), SignedIn.await("events") { events }.map { it.title })

        events = null
        presenter.getEvents("2")
        val breakfast = SignedIn.await("category") { events }.single()
        assertEquals("Tenant breakfast", breakfast.title)
        breakfast.onReadMoreClicked(breakfast.itemId)
        assertEquals("e2", opened)
    }

    @Test
    fun aServerThatCannotBeReachedOnlyEndsTheLoading() {
        val presenter = presenter()
        SignedIn.server().stop()
        presenter.getEvents(null)
        SignedIn.await("loading ended") { calls.takeIf { "loaded" in it } }
        assertEquals(listOf("loading", "loaded"), calls)
        assertEquals(null, events)
    }
}
