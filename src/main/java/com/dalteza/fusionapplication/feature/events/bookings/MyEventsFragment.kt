/*
 * Lists the user's event bookings and handles cancelling them through a
 * fragment–presenter–interactor chain. onCreate builds the interactor over an EventsRepository and
 * the presenter over that interactor and the building data. It then registers the presenter as the
 * interactor's result listener, so repository results reach the presenter. The presenter calls
 * back into this fragment through MyEventsPresenter.Display. The display is set in onViewCreated
 * and onResume and cleared in onDestroyView, so the presenter holds no reference to a destroyed
 * view. A confirmed cancellation is published to an activity-scoped CancellationObservable.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.utils.CancellationObservable
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.dalteza.fusionapplication.utility.extensions.plus
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class MyEventsFragment : CbreFragment(R.layout.fragment_content), MyEventsPresenter.Display {

    private val binding by viewBinding(FragmentContentBinding::bind)
    /**
     * lazy creates the repository on first use, which is the interactor construction in onCreate.
     */
    private val eventsRepository by lazy { EventsRepository() }
    private lateinit var interactor: MyEventsInteractor
    private lateinit var presenter: MyEventsPresenter
    /**
     * Holds the last non-empty list shown. An empty result does not clear it.
     */
    private var myEventsAdapterItem: List<MyEventAdapterItem>? = null
    private lateinit var cancellationObservable: CancellationObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interactor = MyEventsInteractor(eventsRepository)
        presenter = MyEventsPresenter(interactor, cbreConfig.buildingData)
        // This must follow both constructions. The interactor's listeners are lateinit, and a
        // result arriving before this call would throw UninitializedPropertyAccessException.
        interactor.setOnCallbackListener(presenter)
        activity?.run {
            // Scoped to the host activity, so every fragment of that activity that asks
            // ViewModelProviders.of for CancellationObservable gets this same instance.
            cancellationObservable =
                ViewModelProviders.of(this).get(CancellationObservable::class.java)
        }
    }

    companion object {
        fun newInstance() = MyEventsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reattached here because onDestroyView sets display to null when the view is torn down
        // and later recreated.
        presenter.display = this
        binding.contentView.apply {
            setItemDecorator(SpaceItemDecoration())
            // The refresh action and the first load both go through getBookings, so they share the
            // same network check.
            onRefresh { getBookings() }
        }
        getBookings()
    }

    private fun getBookings() {
        // The presenter request runs inside the lambda handed to Utility.ifNetworkConnected along
        // with the context.
        Utility.ifNetworkConnected(context) {
            presenter.getMyEventBookings()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.display = null
    }

    override fun presentMyBookingsList(myEvents: List<MyEventAdapterItem>) {
        // A non-empty list is stored and bound to the content view. Otherwise the calendar empty
        // state is shown, with the no-bookings title, message and call-to-action text.
        if (view != null && myEvents.isNotEmpty()) {
            myEventsAdapterItem = myEvents
            binding.contentView.withItems(myEvents)
        } else {
            binding.contentView.setEmptyState(
                EmptyStateView.EmptyState(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty_state_calendar),
                    getStringFromResourceWrapper(R.string.event_no_bookings_title),
                    getStringFromResourceWrapper(R.string.event_no_bookings_msg),
                    getStringFromResourceWrapper(R.string.event_no_bookings_cta)
                )
            )
            // The empty-state button sends the user to the activity's first tab to find events.
            binding.contentView.emptyStateListener {
                requireActivity().goToFirstTab()
            }
        }
    }

    override fun presentMyBookingDetail(booking: MyEvent) {
        // Opening a booking shows its EventDetailsFragment on the host activity.
        EventDetailsFragment.newInstance(booking).display(activity)
    }

    override fun showCancellationDialog(
        eventTitle: String?,
        eventId: String?,
        sessionId: String?,
        sessionTime: String?
    ) {
        var message: SpannableString = SpannableString("")
        // The subtitle and the bold "title plus time" text are added only when both strings are
        // non-empty. Otherwise the dialog's message stays empty.
        if (!eventTitle.isNullOrEmpty() && !sessionTime.isNullOrEmpty()) {
            message += SpannableString(getStringFromResourceWrapper(R.string.event_cancel_alert_subtitle)) +
                    getStringFromResourceWrapper(R.string.event_title_plus_time, eventTitle, sessionTime).bold()
        }

        // The "cancel booking" label is passed before the "keep" label, and the listener handles
        // only the call-to-action click.
        val cancellationDialog =
            CbreModalDialog.newInstance(
                getStringFromResourceWrapper(R.string.event_cancel_alert_title),
                message,
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_event_cancel_alert
                ),
                getStringFromResourceWrapper(R.string.cancel_booking),
                getStringFromResourceWrapper(R.string.event_cancel_alert_keep),
                true,
                object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        Utility.ifNetworkConnected(context) {
                            // eventId, sessionId and sessionTime are captured from this method's
                            // arguments, so the cancellation targets the booking the dialog was
                            // opened for.
                            presenter.cancelBooking(eventId, sessionId, sessionTime)
                        }
                    }
                }
            )
        cancellationDialog.show(parentFragmentManager, cancellationDialog.tag)
    }

    override fun notifyCancellationCompleted(cancelBooking: EventCancellationResponse?) {
        // The response, which may be null, is passed unchanged to the shared observable.
        cancellationObservable.setData(cancelBooking)
    }

    override fun displayEventCancelDetailScreen(
        eventName: String?,
        sessionTime: String?
    ) {
        // Returns without showing anything if either text is missing or the fragment is no longer
        // attached to an activity.
        if (eventName == null || sessionTime == null || activity == null) {
            return
        }
        // Builds the cancellation confirmation with the cross icon, the event name and time filled
        // into the detail text, and a refund line coloured red_warning.
        ConfirmationFragment.newInstance(
            ConfirmationScreenModel(
                R.drawable.ic_event_cancel_cross,
                getStringFromResourceWrapper(R.string.event_booking),
                getStringFromResourceWrapper(
                    R.string.event_cancel_detail_text,
                    eventName,
                    sessionTime
                ),
                getStringFromResourceWrapper(R.string.processing_refund),
                R.color.red_warning,
                getStringFromResourceWrapper(R.string.event_cancel_email_notify),
                getStringFromResourceWrapper(R.string.view_my_events),
                getStringFromResourceWrapper(R.string.back_to_all_events)
            )
        ).display(requireActivity())
    }

    override fun showLoading() {
        binding.contentView.showLoading()
    }
}
