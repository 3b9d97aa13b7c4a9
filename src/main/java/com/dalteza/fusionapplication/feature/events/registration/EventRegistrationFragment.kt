/*
 * Shows the registration form for one session of an event and, on submit, asks the server for the
 * order cost before opening checkout. onCreate connects an EventRegistrationInteractor to an
 * EventRegistrationPresenter and registers the presenter as the interactor's callback listener.
 * This fragment is the presenter's Display: it is attached in onViewCreated and onResume and
 * detached in onPause. The event and session index come from the arguments that newInstance
 * writes. Submitting runs field validation, a network check, image upload and then the cost
 * request, and presentCheckoutScreen opens checkout with the result.
 */
package com.dalteza.fusionapplication.feature.events.registration

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFields
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.databinding.FragmentEventRegistrationBinding
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class EventRegistrationFragment :
    CbreFragment(R.layout.fragment_event_registration),
    EventRegistrationPresenter.Display {
    private val binding by viewBinding(FragmentEventRegistrationBinding::bind)

    /**
     * Created in onCreate, before any view exists, so the same presenter and interactor last
     * across view recreation.
     */
    private var presenter: EventRegistrationPresenter? = null
    private var currentEvent: EventDetails? = null
    private var isFree: Boolean = false
    /**
     * Index into the event's sessionList for the session being booked. -1 means no usable session,
     * and the form is then hidden.
     */
    private var sessionPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val interactor = EventRegistrationInteractor(
            AdhocOrderRepository(),
            cbreConfig.buildingData
        )
        presenter = EventRegistrationPresenter(interactor)
        // Without this line the interactor has no listener, and cost results would never reach the
        // presenter.
        interactor.setOnCallbackListener(presenter)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.display = this
        setupToolbar()
        // The keys read here must match the ones written in newInstance.
        currentEvent =
            arguments?.getSerializable(EventDetails::class.java.name) as EventDetails?
        sessionPosition = arguments?.getInt("positionSession") ?: -1
        // With no event or no session, the form and the order button are hidden so that nothing
        // can be submitted.
        if (currentEvent == null || sessionPosition == -1
        ) {
            binding.scrollView.visibility = View.GONE
            binding.placeEventOrderBtn.visibility = View.GONE
            showError(R.string.error)
        }
        else {
            renderUI()
        }
    }

    private fun setupToolbar() {
        cbreToolbar.setOnBackClickListener {
            onBackPressed()
        }
    }

    private fun renderUI() {
        currentEvent?.let { event ->
            isFree = event.costFloat.equals(0.00f)
            // This is null when the event has no sessionList, and the time text below then comes
            // out empty.
            val session = event.sessionList?.get(sessionPosition)
            binding.tvEventTitle.text = event.title.orEmpty()

            // For example, nextSession "X" with duration "Y" gives "X (Y)". With both null the
            // string is empty and the view is hidden.
            val eventTimeDetails = buildString {
                append(session?.nextSession.orEmpty())
                if (session?.duration != null) append(" (${session.duration})")
            }

            binding.eventTimeDuration.text = eventTimeDetails
            binding.eventTimeDuration.visibility =
                if (eventTimeDetails.isNotEmpty()) View.VISIBLE else View.GONE

            val user = cbreConfig.userDetails
            binding.tvName.text = user.name
            binding.tvMobile.text = user.mobileNumber
            binding.tvEmail.text = user.emailAddress

            binding.eventDetailsHeader.setHeader(
                getStringFromResourceWrapper(R.string.ticket_details),
                null,
                getStringFromResourceWrapper(R.string.edit_details)
            ) {
                // The edit action only shows the alert when a "my_profile" menu entry exists. That
                // entry's title is reused for the settings screen.
                Utility.getMenuFromAction(requireContext(), "my_profile")?.let {
                    showAlertDialog(it.title)
                }
            }

            binding.customFieldsContainer.setCustomFields(
                parentFragmentManager, event.customFields, event.currencySymbol
            )
            binding.customFieldsContainer.visibility =
                if (event.customFields.isNotEmpty()) View.VISIBLE else View.GONE

            binding.placeEventOrderBtn.setOnClickListener {
                validateDataAndCallApi()
            }
            // A null or blank reserveButtonText falls back to the book_now string.
            binding.placeEventOrderBtn.text = currentEvent?.reserveButtonText.takeIf { !it.isNullOrBlank() }
                ?: getStringFromResourceWrapper(R.string.book_now)
        }
    }

    private fun showAlertDialog(title: String) {
        val inAppAlert = CbreModalDialog.newInstance(
            getStringFromResourceWrapper(R.string.edit_details_alert_title),
            SpannableString(getStringFromResourceWrapper(R.string.edit_details_alert_sub)),
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            getStringFromResourceWrapper(R.string.leave_to_update_details),
            getStringFromResourceWrapper(R.string.stay_and_book_event),
            false,
            object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    // Opens settings, then shows the bottom navigation again, because onResume hid
                    // it while this screen was active.
                    FragmentSetting.newInstance(title).display(requireActivity())
                    val activity = activity
                    if (activity is MainActivity) {
                        activity.setBottomNavigationVisibility(View.VISIBLE)
                    }
                }
            })
        inAppAlert.show(parentFragmentManager, inAppAlert.tag)
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the display, since onPause clears it, so presenter callbacks only reach a
        // resumed fragment.
        presenter?.display = this
        val activity = activity
        if (activity is MainActivity) {
            activity.setBottomNavigationVisibility(View.GONE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here stops the presenter from calling back into a paused fragment.
        presenter?.display = null
    }

    private fun validateCostFromServer() {
        Utility.ifNetworkConnected(context) {
            presenter?.validateAdHocOrderCost(getPayloadDataForBooking())
        }
    }

    /**
     * Builds the booking payload from the user's details, the building tenant, the selected
     * session's time and id, and the event id. capture_fields is an empty list when the container
     * has no data, and the mapped fields otherwise. The result is a read-only copy that is also
     * passed on to checkout.
     */
    private fun getPayloadDataForBooking(): Map<String, Any?> {
        val sessionTime = currentEvent?.sessionList?.get(sessionPosition)?.sessionTime
        val sessionId = currentEvent?.sessionList?.get(sessionPosition)?.sessionId
        val payLoadData = mutableMapOf<String, Any?>(
            "customer_name" to cbreConfig.userDetails.name,
            "customer_email" to cbreConfig.userDetails.emailAddress,
            "customer_company" to cbreConfig.buildingData.tenant,
            "customer_mobile" to cbreConfig.userDetails.mobileNumber,
            "session_time" to sessionTime,
            "sessionid" to sessionId,
            "eventid" to currentEvent?.eventID
        )
        if (binding.customFieldsContainer.getData().isEmpty()) {
            payLoadData["capture_fields"] = arrayListOf<CaptureFields>()
        } else {
            payLoadData["capture_fields"] =
                CaptureFields.mapToCaptureFields(binding.customFieldsContainer.getData())
        }
        return payLoadData.toMap()
    }

    private fun validateDataAndCallApi() {
        // validateData returns a pair: first says whether the fields are valid, and a non-null
        // second makes the form scroll to the container. The early return stops any network work.
        if (!binding.customFieldsContainer.validateData().first) {
            binding.customFieldsContainer.validateData().second?.let {
                binding.scrollView.scrollTo(0, binding.customFieldsContainer.top)
            }
            return
        }
        // The cost request is only sent after the upload listener reports completion.
        Utility.ifNetworkConnected(requireActivity()) {
            binding.customFieldsContainer.uploadImagesIfNecessary(
                parentFragmentManager,
                object : CustomFieldsContainer.UploadCompleteListener {
                    override fun onComplete() {
                        validateCostFromServer()
                    }
                })
        }
    }

    /**
     * A null message falls back to the event_api_error string. The recursive call then has a
     * non-null message, so it goes to super exactly once.
     */
    override fun showError(message: String?) {
        if (message != null) {
            super.showError(message)
        } else {
            showError(getStringFromResourceWrapper((R.string.event_api_error)))
        }
    }

    /**
     * Called through the Display interface with the cost item. It forwards the session index,
     * event and the same payload to checkout.
     */
    override fun presentCheckoutScreen(
        adHocOrderCostItem: AdHocOrderCostItem, payLoadData: Map<String, Any?>
    ) {
        EventcheckoutFragment.newInstance(
            sessionPosition, currentEvent, adHocOrderCostItem, payLoadData
        ).display(requireActivity())
    }

    companion object {
        @JvmStatic
        fun newInstance(
            sessionPosition: Int,
            currentEvent: EventDetails?
        ) = EventRegistrationFragment().apply {
            // The event is stored as a Serializable under its class name. This matches the
            // getSerializable call in onViewCreated.
            arguments = bundleOf(
                "positionSession" to sessionPosition,
                EventDetails::class.java.name to currentEvent
            )
        }
    }

}
