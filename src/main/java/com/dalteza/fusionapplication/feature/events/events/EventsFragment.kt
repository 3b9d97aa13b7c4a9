/*
 * Shows a refreshable list of events for an optional category and opens an event's details.
 * onCreate builds the repository, interactor and presenter, and hands the presenter to the
 * interactor as its callback listener. The fragment attaches itself as the presenter's display in
 * onViewCreated and onResume, and detaches in onDestroyView. Picking a category in the parent
 * fragment reloads the list. A cancellation from the activity-scoped observable patches the cached
 * list and redraws it without a new request.
 */
package com.dalteza.fusionapplication.feature.events.events

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.events.model.EventViewModel
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment
import com.dalteza.fusionapplication.feature.events.utils.CancellationObservable
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class EventsFragment : CbreFragment(R.layout.fragment_content),
    EventsPresenter.Display,
    EventMainFragment.OnEventCategorySelectedListener {

    private val binding by viewBinding(FragmentContentBinding::bind)

    private var eventsPresenter: EventsPresenter? = null
    /**
     * When the arguments set this id, onViewCreated opens that event's details once and then
     * clears it, so a later view of the same instance fetches the list instead.
     */
    private var eventId: String? = null
    private var category: String? = null
    /**
     * Holds the last list handed to the view, so a cancellation can patch its sessions and redraw
     * without a request.
     */
    private var eventList: List<EventViewModel> = emptyList()
    private lateinit var cancellationObservable: CancellationObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            eventId = it.getString("EventId")
            category = it.getString(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key)
        }

        val eventsRepository = EventsRepository()
        val eventsInteractor = EventsInteractor(eventsRepository)
        val buildingData = cbreConfig.buildingData

        eventsPresenter = EventsPresenter(eventsInteractor, buildingData, resourceWrapper)
        // The interactor's listener starts null, so without this line fetched events would reach
        // no presenter.
        eventsInteractor.onCallbackListener = eventsPresenter

        (parentFragment as? EventMainFragment)?.setEventCategorySelectedListener(this)

        activity?.let {
            // Obtained from the activity's ViewModel store, so every fragment of that activity
            // that asks for it gets the same instance.
            cancellationObservable = ViewModelProviders.of(it).get(CancellationObservable::class.java)
        }

        // Must follow the lookup above because it reads the lateinit field, and that field stays
        // unset when there is no activity.
        observeOnCancellation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventsPresenter?.display = this

        binding.contentView.setItemDecorator(SpaceItemDecoration())

        binding.contentView.onRefresh {
            getEvents()
        }

        eventId?.let {
            this.eventId = null
            view.post {
                // The inner it is still the event id, because the activity parameter is named _.
                // This path skips the list fetch.
                activity?.let { _ -> EventDetailsFragment.newInstance(it).display(requireActivity()) }
            }
        } ?: run {
            getEvents()
        }
    }

    fun getEvents() {
        Utility.ifNetworkConnected(context) {
            eventsPresenter?.getEvents(category)
        }
    }

    override fun onResume() {
        super.onResume()
        eventsPresenter?.display = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventsPresenter?.display = null
    }

    override fun presentEventList(eventViewModels: List<EventViewModel>) {
        //If view is already destroyed return.
        (view ?: return)
        this.eventList = eventViewModels
        binding.contentView.withItems(eventViewModels)

        // Scrolls back to the top so a newly loaded category starts at its first event.
        binding.contentView.recyclerView.scrollToPosition(0)
    }

    override fun onEventCategorySelected(category: String?) {
        this.category = category
        getEvents()
    }

    override fun presentEventDetails(eventId: String?) {
        eventId ?: return
        EventDetailsFragment.newInstance(eventId).display(requireActivity())
    }

    override fun presentEmptyState() {
        binding.contentView.setEmptyState(
            EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
                getStringFromResourceWrapper(R.string.events_empty)
            )
        )
    }

    override fun showLoading() {
        binding.contentView.showLoading()
    }

    companion object {
        @JvmStatic
        fun newInstance(eventId: String?, category: String?): EventsFragment {
            return EventsFragment().apply {
                arguments = bundleOf(
                    "EventId" to eventId,
                    AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.key to category
                )
            }
        }
    }

    private fun observeOnCancellation() {
        cancellationObservable.cancelledEvent.observe(this) { data ->

            binding.contentView.withItems(emptyList())
            // map is used only for its side effects, and its result is dropped. In the event whose
            // itemId matches the cancellation, the session with the same sessionId is marked not
            // sold out and userBooked is set to "0", which changes eventList in place.
            eventList.map { itemViewModel ->
                if (itemViewModel.itemId == data?.eventID) {
                    itemViewModel.sessionList?.map { session ->
                        if (session.sessionId == data?.sessionId) {
                            session.soldOut = false
                            session.userBooked = "0"
                        }
                    }
                }
            }
            // With an event id set, for example "42", only the event whose itemId is "42" is
            // shown; otherwise the whole patched list is shown.
            if (!eventId.isNullOrEmpty()) {
                binding.contentView.withItems(eventList.filter { it.itemId == eventId })
            } else {
                binding.contentView.withItems(eventList)
            }
        }
    }
}
