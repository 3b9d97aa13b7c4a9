/*
 * Shows one event's details and drives booking and cancelling through a presenter that reports
 * back through the Display interface. onCreate builds the interactor and presenter and links them.
 * onViewCreated attaches the fragment as the display and picks a load path from the arguments. The
 * presenter then pushes list items, footer state and navigation requests back to the fragment. The
 * footer button's tag, set in updateFooterButton, is what handleFooterButtonClicking later reads
 * to choose between booking and cancelling, so a click acts on the most recent footer update.
 */
package com.dalteza.fusionapplication.feature.events.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.databinding.FragmentEventDetailsBinding
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class  EventDetailsFragment :
    CbreFragment(R.layout.fragment_event_details), EventDetailsPresenter.Display {

    /**
     * The bundle keys "EventId" and "booking" must match the keys read in onViewCreated, or the
     * screen falls through to the error message.
     */
    companion object {
        fun newInstance(eventId: String?) = EventDetailsFragment().apply {
            arguments = bundleOf("EventId" to eventId)
        }
        fun newInstance(booking: MyEvent) = EventDetailsFragment().apply {
            arguments = bundleOf("booking" to booking)
        }
    }

    private val binding by viewBinding(FragmentEventDetailsBinding::bind)
    private var presenter: EventDetailsPresenter? = null
    /**
     * Cached in presentEventList and later read for the booking payload, the registration and
     * checkout screens and the reserve button text.
     */
    private var currentEvent: EventDetails? = null
    /**
     * Stays -1 until handleFooterButtonClicking stores the position supplied by the presenter;
     * presentCheckoutScreen forwards the stored value.
     */
    private var sessionPosition: Int = -1

    /**
     * The position must be a valid index into currentEvent.sessionList when that list exists. If
     * currentEvent or its list is null, the session entries become null. capture_fields is sent
     * empty because this payload is built only when the event has no custom fields.
     */
    private fun getPayloadDataForBooking(position: Int): Map<String, Any?> {
        return mapOf(
            Pair("customer_name", cbreConfig.userDetails.name),
            Pair("customer_email", cbreConfig.userDetails.emailAddress),
            Pair("customer_company", cbreConfig.buildingData.tenant),
            Pair("customer_mobile", cbreConfig.userDetails.mobileNumber),
            Pair("session_time", currentEvent?.sessionList?.get(position)?.sessionTime),
            Pair("sessionid", currentEvent?.sessionList?.get(position)?.sessionId),
            Pair("eventid", currentEvent?.eventID),
            Pair("capture_fields", arrayListOf<Map<String, String>>())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val interactor = EventDetailsInteractor(
            eventsRepository = EventsRepository(),
            adhocOrderRepository = AdhocOrderRepository(),
            buildingDataModel = cbreConfig.buildingData
        )
        // The presenter becomes the interactor's callback listener, so interactor results reach
        // the presenter. The view display is attached later in onViewCreated, once the binding
        // exists.
        presenter =
            EventDetailsPresenter(
                interactor,
                resourceWrapper,
                ContextWrapper.getInstance(),
                cbreConfig.theme,
                cbreConfig.buildingData
            ).also { interactor.onCallbackListener = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.display = this
        binding.cbreToolbarView.setTitle(getStringFromResourceWrapper(R.string.event_details_title))
        val id = arguments?.getString("EventId")
        val bookedEvent = arguments?.getParcelable<MyEvent>("booking")
        // A passed booking takes precedence over an id when both arguments are present; only the
        // id path makes a fetch.
        if (bookedEvent != null) {
            presenter?.getEventBooking(booking = bookedEvent)
        } else if (!id.isNullOrEmpty()) {
            // Only the id path is wrapped in the network check, because the booking path works
            // from the object already in the arguments.
            Utility.ifNetworkConnected(context) {
                presenter?.getEventById(id)
            }
        } else {
            showErrorMsg()
        }
        binding.eventDetailsFooterBtn.setOnClickListener {
            presenter?.footerBtnClicked()
        }
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the display cleared in onPause, so the presenter can reach the view again
        // after the fragment returns to the foreground.
        presenter?.display = this
    }

    override fun onPause() {
        super.onPause()
        // Detaching here keeps presenter callbacks that arrive while paused from touching this
        // fragment's views.
        presenter?.display = null
    }

    override fun presentEventList(items: List<AdapterItem<*>>, eventDetails: EventDetails?) {
        binding.eventDetailsRecyclerView.withItems(items)
        currentEvent = eventDetails
    }

    override fun updateFooterButton(
        cost: String,
        showBookingBtn: Boolean,
        sessionStatus: EventSessionStatus,
        allowCancel: Boolean?,
        allowBooking: Boolean?
    ) {
        val eventDetailsFooterBtn = binding.eventDetailsFooterBtn
        // Each branch posts its change with a 200 ms delay rather than applying it at once. The
        // tag is set only in the BOOKED branch ("cancel") and the bookable branch ("book"). Hidden
        // states leave the previous tag in place.
        when (sessionStatus) {
            EventSessionStatus.BOOKED -> {
                eventDetailsFooterBtn.postDelayed({
                    // A null allowCancel counts as allowed; only an explicit false hides the
                    // cancel button.
                    eventDetailsFooterBtn.visibility =
                        if (allowCancel != false) View.VISIBLE else View.GONE
                    eventDetailsFooterBtn.text =
                        getStringFromResourceWrapper(R.string.cancel_booking)
                    eventDetailsFooterBtn.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
                    eventDetailsFooterBtn.tag = "cancel"
                }, 200)
            }
            EventSessionStatus.CANCELLED,
            EventSessionStatus.CANCELLING -> {
                eventDetailsFooterBtn.postDelayed({
                    eventDetailsFooterBtn.visibility = View.GONE
                }, 200)
            }
            EventSessionStatus.SOLD_OUT -> {
                eventDetailsFooterBtn.postDelayed({
                    eventDetailsFooterBtn.visibility = View.GONE
                }, 200)
            }
            else -> {
                // All three conditions are required. For example, cost "" or allowBooking null
                // hides the button even when showBookingBtn is true.
                if (showBookingBtn && cost.isNotEmpty() && allowBooking == true) {
                    eventDetailsFooterBtn.postDelayed({
                        // The event's own reserve text wins unless it is null or blank. For
                        // example, "  " falls back to the book_now string.
                        eventDetailsFooterBtn.text = currentEvent?.reserveButtonText
                            ?.takeIf { it.isNotBlank() }
                            ?: getStringFromResourceWrapper(R.string.book_now)
                        eventDetailsFooterBtn.visibility = View.VISIBLE
                        eventDetailsFooterBtn.buttonView.applyStyle(ButtonStyle.FILLED)
                        eventDetailsFooterBtn.tag = "book"
                    }, 200)
                } else {
                    eventDetailsFooterBtn.postDelayed({
                        eventDetailsFooterBtn.visibility = View.GONE
                    }, 200)
                }
            }
        }
    }

    override fun handleFooterButtonClicking(
        sessionPosition: Int,
        sessionTime: String?,
        eventTitle: String?
    ) {
        this.sessionPosition = sessionPosition
        // If the tag was never set, toString gives "null", which matches neither branch, so the
        // click does nothing.
        val isBookingAction = binding.eventDetailsFooterBtn.tag.toString() == "book"
        if (isBookingAction) {
            // Without custom fields, the booking payload goes straight to cost validation. With
            // custom fields, the registration screen is opened instead, with the same session
            // position.
            if (currentEvent?.customFields.isNullOrEmpty()) {
                Utility.ifNetworkConnected(context) {
                    // Validate the order cost for the selected session
                    presenter?.validateAdHocOrderCost(getPayloadDataForBooking(sessionPosition))
                }
            } else {
                EventRegistrationFragment.newInstance(sessionPosition, currentEvent).display(requireActivity())
            }
        } else if (binding.eventDetailsFooterBtn.tag == "cancel") {
            // The subtitle stays empty unless both the title and the time are non-empty. Otherwise
            // it is the subtitle string followed by the formatted title-and-time string in bold.
            var subtitle = SpannableString("")
            if (!eventTitle.isNullOrEmpty() && !sessionTime.isNullOrEmpty()) {
                subtitle = subtitle +
                        (SpannableString(getStringFromResourceWrapper(R.string.event_cancel_alert_subtitle)) +
                                getStringFromResourceWrapper(
                                    R.string.event_title_plus_time,
                                    eventTitle,
                                    sessionTime
                                ).bold())
            }
            // With no context, no dialog is shown and nothing is cancelled.
            context?.let {
                val dialog = CbreModalDialog.newInstance(
                    title = getStringFromResourceWrapper(R.string.event_cancel_alert_title),
                    message = subtitle,
                    icon = ContextCompat.getDrawable(it, R.drawable.ic_event_cancel_alert),
                    ctaText = getStringFromResourceWrapper(R.string.cancel_booking),
                    dismissText = getStringFromResourceWrapper(R.string.event_cancel_alert_keep),
                    isDestructive = true,
                    listener = object : CbreModalDialog.ModalListener {
                        // Only the call-to-action starts the cancellation, and only inside the
                        // network check; the keep/dismiss button does nothing here.
                        override fun onCtaClicked() {
                            Utility.ifNetworkConnected(context) {
                                presenter?.cancelEventBooking()
                            }
                        }
                    })
                dialog.show(parentFragmentManager, dialog.tag)
            }
        }
    }

    override fun displayEventCancelDetailScreen(eventName: String?, sessionTime: String?) {
        // The confirmation screen opens only when both the name and the time are non-null;
        // otherwise the call is silently ignored.
        if (eventName != null && sessionTime != null) {
            ConfirmationFragment.newInstance(
                ConfirmationScreenModel(
                    image = R.drawable.ic_event_cancel_cross,
                    title = getStringFromResourceWrapper(R.string.event_booking),
                    subTitle = getStringFromResourceWrapper(
                        R.string.event_cancel_detail_text,
                        eventName, sessionTime
                    ),
                    orderNumber = getStringFromResourceWrapper(R.string.processing_refund),
                    orderNumberColorId = R.color.red_warning,
                    message = getStringFromResourceWrapper(R.string.event_cancel_email_notify),
                    actionText = getStringFromResourceWrapper(R.string.view_my_events),
                    negativeActionText = getStringFromResourceWrapper(R.string.back_to_all_events)
                )
            ).display(requireActivity())
        }
    }

    override fun showErrorMsg() {
        // Shown by onViewCreated when there is neither a booking nor an id, and also available for
        // the presenter to call through Display.
        showError(getStringFromResourceWrapper(R.string.event_api_error))
    }

    override fun addBookingToCalendar(
        eventTitle: String?,
        eventLocation: String?,
        eventDescription: String,
        startTime: Long,
        endTime: Long
    ) {
        // AppUtil takes the description before the location, the reverse of this method's
        // parameter order, so the arguments are reordered here.
        AppUtil.addEventToCalendar(
            context,
            eventTitle,
            eventDescription,
            eventLocation,
            startTime,
            endTime
        )
    }

    override fun presentCheckoutScreen(
        adHocOrderCostItem: AdHocOrderCostItem,
        payLoadData: Map<String, Any?>
    ) {
        // Relies on sessionPosition stored by the latest handleFooterButtonClicking call and on
        // currentEvent from the last presentEventList call.
        EventcheckoutFragment.newInstance(
            sessionPosition = sessionPosition,
            currentEvent = currentEvent,
            adHocOrderCostItem = adHocOrderCostItem,
            payLoadData = payLoadData
        ).display(requireActivity())
    }

    override fun presentMeetingLinkTapped(meetingLink: String) {
        // The link is handed to whatever app handles ACTION_VIEW for the parsed URI, launched
        // through the launchSafely extension.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(meetingLink)
        )
        intent.launchSafely(requireContext())
    }

    override fun navigateBack() {
        // Returning is delegated to the fragment's own onBackPressed.
        onBackPressed()
    }
}
