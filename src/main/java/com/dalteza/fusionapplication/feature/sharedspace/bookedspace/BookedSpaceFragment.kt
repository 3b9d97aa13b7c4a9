/*
 * Shows the details of one booked shared space and lets the user refresh it, cancel the booking,
 * unlock its door and open its external links. The booking first comes from the "booked_space"
 * argument, and later from the view model's details result after a pull-to-refresh. Each time,
 * displaySpace rebinds every row and listener from that item. The view model's cancel, details and
 * unlock results are observed from onCreate and routed to handlers that toggle loading and show
 * dialogs. The bookedSpaceItem field is the shared state that the dialogs read.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.sharedspace.SpaceApprovalStatus
import com.dalteza.fusionapplication.databinding.FragmentBookedSpaceDetailsBinding
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class BookedSpaceFragment : Hilt_BookedSpaceFragment(R.layout.fragment_booked_space_details) {
    private val binding: FragmentBookedSpaceDetailsBinding by viewBinding()
    private val viewModel: BookedSpaceViewModel by viewModels()

    /**
     * Current booking. It is set from the arguments or a successful refresh, and it is read by the
     * cancel dialogs and the unlock retry.
     */
    private var bookedSpaceItem: BookedSpaceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner, so each observer is registered once per
        // fragment instance rather than once per view.
        viewModel.cancelSpace.observe(this, ::handleCancel)
        viewModel.spaceDetails.observe(this, ::handleSpace)
        viewModel.unlock.observe(this, ::handleUnlock)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        // An already loaded item wins over the argument, so a booking refreshed by handleSpace is
        // kept when the view is recreated. The key must match the one used in newInstance.
        bookedSpaceItem = bookedSpaceItem ?: arguments?.get("booked_space") as? BookedSpaceItem
        bookedSpaceItem?.let(::displaySpace)
    }

    private fun displaySpace(spaceItem: BookedSpaceItem) = with(binding) {
        imageSlider.load(spaceItem.imageSlider, spaceItem.title, spaceItem.location)
        statusLabel.visibility = View.VISIBLE

        // A null or UNKNOWN status hides the label that was made visible just above.
        when (spaceItem.status) {
            SpaceApprovalStatus.PENDING -> {
                statusLabel.text = getStringFromResourceWrapper(R.string.spaces_pending_approval)
                statusLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_grey_2
                    )
                )
            }

            SpaceApprovalStatus.APPROVED -> {
                statusLabel.text = getStringFromResourceWrapper(R.string.spaces_booking_confirmed)
                statusLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.success_text
                    )
                )
            }

            SpaceApprovalStatus.UNKNOWN, null -> {
                statusLabel.visibility = View.GONE
            }
        }.exhaustive

        labelReference.text =
            getStringFromResourceWrapper(R.string.spaces_reference_id, spaceItem.bookId)

        // The time text is followed by the duration in parentheses, as formatted by DateTimeUtil
        // from durationMins.
        val dateTime = spaceItem.displayTime + " (" + DateTimeUtil.convertMinToDayHourMin(
            resourceWrapper,
            spaceItem.durationMins
        ) + ")"
        rowSpaceDateTime.render(
            spaceItem.date,
            dateTime,
            R.drawable.ic_calendar
        )
        rowCancellation.visibility = View.VISIBLE
        // Three cases. Past the cutoff shows a fixed message with no subtitle. A positive cutoff,
        // for example 90 minutes, shows the allowed text with that duration formatted in the
        // subtitle. A cutoff of zero or less hides the row.
        if (spaceItem.isPastCancellationCutOff) {
            rowCancellation.render(
                getStringFromResourceWrapper(R.string.spaces_cancellation_not_allowed),
                null,
                R.drawable.ic_calendar_remove
            )
        } else if (spaceItem.cancellationCutoffMinutes > 0) {
            val cancellationTime = DateTimeUtil.convertMinToDayHourMin(
                resourceWrapper, spaceItem.cancellationCutoffMinutes
            )
            rowCancellation.render(
                getStringFromResourceWrapper(R.string.cancellation_allowed),
                getStringFromResourceWrapper(R.string.spaces_cancel_within, cancellationTime),
                R.drawable.ic_calendar_remove
            )
        } else {
            rowCancellation.visibility = View.GONE
        }
        rowSeats.render(
            getStringFromResourceWrapper(R.string.spaces_seats_upto, spaceItem.seats),
            null,
            R.drawable.ic_user_add
        )

        // The expandable details row appears only when there are custom field responses. The
        // container is filled either way.
        rowAdditionalDetails.isVisible = spaceItem.customFieldList.isNotEmpty()
        fieldsResponseContainer.setResponses(spaceItem.customFieldList)

        // The label follows the container's current visibility, so it reads correctly before the
        // first tap and after each toggle.
        updateViewDetails()

        rowAdditionalDetails.setOnClickListener {
            fieldsResponseContainer.isVisible = !fieldsResponseContainer.isVisible
            updateViewDetails()
        }

        btnCancelSpace.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)
        // The cutoff is read from the item this call bound, so after a refresh the newest booking
        // decides which dialog opens.
        btnCancelSpace.setOnClickListener {
            if (spaceItem.isPastCancellationCutOff) {
                showNotCancellableDialog()
            } else {
                showCancellationConfirmationDialog()
            }
        }

        // orEmpty yields an empty list when externalLinks or its links are null. Then both the
        // divider and the links view stay hidden.
        val links: List<ExternalLinksFieldsModel> = spaceItem.externalLinks?.links.orEmpty()
        externalLinksDivider.isVisible = links.isNotEmpty()
        externalLinksView.isVisible = links.isNotEmpty()
        externalLinksView.initExternalLinks(
            spaceItem.externalLinks,
            EventName.EXT_LINK_MY_BOOKING_INFO,
            EventCategory.SPACES,
        ) { link ->
            handleExternalLinkPress(spaceItem, link)
        }

        unlockBtn.isVisible = spaceItem.canOpenDoor
        // Listeners are reassigned on every displaySpace call, so they always use the latest
        // bookId.
        unlockBtn.setOnClickListener {
            viewModel.unlockSpace(spaceItem.bookId)
        }

        refreshBookedSpace.setOnRefreshListener {
            viewModel.refreshDetails(spaceItem.bookId)
        }
    }

    private fun handleExternalLinkPress(spaceItem: BookedSpaceItem, link: ExternalLinksFieldsModel) {
        // Passes the space title and spaceId as analytics parameters under the SPACES category,
        // along with the pressed link.
        AndroidUtil.handleExternalLinkClick(
            requireView(),
            link,
            EventParameter.SPACE_NAME.key,
            spaceItem.title,
            EventParameter.SPACE_ID.key,
            EventCategory.SPACES.key,
            spaceItem.spaceId,
            null,
        )
    }

    private fun updateViewDetails() = with(binding) {
        // Re-invoked by the details row click after toggling the container, swapping between the
        // close and view labels.
        labelViewDetails.text =
            if (fieldsResponseContainer.isVisible) {
                getText(R.string.spaces_close_details)
            } else {
                getText(R.string.spaces_view_details)
            }
    }

    private fun showNotCancellableDialog() {
        // The cutoff shown in the message comes from the stored booking, not from the item bound
        // to the button.
        val spaceItem = bookedSpaceItem ?: return
        val cancellationTime =
            DateTimeUtil.convertMinToDayHourMin(resourceWrapper, spaceItem.cancellationCutoffMinutes)
        Utility.showAlert(
            context,
            getStringFromResourceWrapper(R.string.space_not_cancellable_msg, cancellationTime),
            null,
        )
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation is hidden while this screen is resumed and shown again once it
        // stops, only when hosted by MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).setBottomNavigationVisibility(View.GONE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (activity is MainActivity) {
            (activity as MainActivity).setBottomNavigationVisibility(View.VISIBLE)
        }
    }

    private fun showCancellationConfirmationDialog() {
        bookedSpaceItem?.let { bookedSpace ->
            val baseText =
                getStringFromResourceWrapper(R.string.space_cancel_alert_subtitle_base)
            val infoText = getStringFromResourceWrapper(
                R.string.space_cancel_alert_subtitle_info,
                bookedSpace.title,
                bookedSpace.date,
            )
            // Only the info part is bold. For example, with a 20-character base and a 15-character
            // info text, the span covers offsets 20 to 35.
            val subtitle = SpannableString(baseText + infoText).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    baseText.length,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            val dialogFragment = CbreModalDialog.newInstance(
                getStringFromResourceWrapper(R.string.space_cancel_alert_title),
                subtitle,
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_event_cancel_alert
                ),
                getStringFromResourceWrapper(R.string.space_cancel_alert_Cancel),
                getStringFromResourceWrapper(R.string.space_cancel_alert_keep),
                hideCross = true,
                listener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        // Cancellation is requested only when a network is available. The
                        // analytics event is sent as soon as the request is issued, before its
                        // result arrives.
                        Utility.ifNetworkConnected(context) {
                            viewModel.cancelSpaceBooking(bookedSpace.bookId)
                            AnalyticsUtil.trackAnalyticsForBe(
                                context,
                                EventName.SPACE_CANCELLED.key,
                                EventCategory.SPACES.key,
                                bookedSpace.bookId
                            )
                        }
                    }
                },
            )
            // The outcome arrives later through handleCancel via the cancelSpace observer.
            dialogFragment.show(parentFragmentManager, dialogFragment.tag)
        }
    }

    /**
     * Success closes the screen through onBackPressed. A failure shows the throwable's message,
     * which may be null.
     */
    private fun handleCancel(state: Resource<Unit>) = when (state) {
        is Resource.Success -> {
            hideLoading()
            onBackPressed()
        }

        is Resource.Loading -> showLoading()

        is Resource.Failure<*> -> {
            hideLoading()
            showError(state.throwable?.message)
        }

        else -> Unit
    }

    private fun handleSpace(space: Resource<BookedSpaceItem>) = with(binding) {
        // Every emission ends the pull-to-refresh spinner, including loading and failure states.
        refreshBookedSpace.isRefreshing = false
        when (space) {
            is Resource.Success -> {
                // Stored before rebinding so the dialogs and the unlock retry use the refreshed
                // booking.
                bookedSpaceItem = space.data
                displaySpace(space.data)
            }

            is Resource.Failure -> Timber.e(space.throwable)
            else -> Unit
        }
    }

    private fun handleUnlock(unlockState: Resource<Unit>) {
        when (unlockState) {
            is Resource.Success -> {
                hideLoading()
                // On success, a modal with the ACCESS_GRANTED mode is shown with no listener.
                CbreModalDialog.newInstance(
                    mode = CbreModalDialog.DisplayMode.ACCESS_GRANTED,
                    listener = null,
                ).show(parentFragmentManager, null)
            }

            is Resource.Loading -> showLoading()

            is Resource.Failure<*> -> {
                hideLoading()
                val dialog = CbreModalDialog.newInstance(
                    mode = CbreModalDialog.DisplayMode.ACCESS_DENIED,
                    listener = null,
                )
                // The listener is attached after creation, so the denied dialog's CTA sends the
                // unlock request again for the current booking.
                dialog.listener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        viewModel.unlockSpace(bookedSpaceItem!!.bookId)
                    }
                }
                dialog.show(parentFragmentManager, null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bookedSpace: BookedSpaceItem) =
            BookedSpaceFragment().apply {
                // BookedSpaceItem must be a type bundleOf accepts, such as Parcelable or
                // Serializable. The key is the same one read in onViewCreated.
                arguments = bundleOf("booked_space" to bookedSpace)
            }
    }
}
