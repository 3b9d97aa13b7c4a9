/*
 * Shows one visitor invitation taken from the fragment arguments and lets the user cancel it.
 * newInstance packs an Invite and VisitorSettings into the bundle. onViewCreated reads them back,
 * fills the header, status and detail rows, and adds one visitor view per visitor. The cancel
 * button opens a confirmation modal whose call-to-action calls viewModel.cancelInvite. The result
 * comes back through the view model's cancelled LiveData, which is observed from onCreate and
 * handled by handleCancellation.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.vms.InvitationStatus
import com.dalteza.fusionapplication.data.model.response.vms.Invite
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.data.model.response.vms.getLabel
import com.dalteza.fusionapplication.data.model.response.vms.getText
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationDetailsBinding
import com.dalteza.fusionapplication.feature.vms.invitationdetails.view.SubmittedVisitorDetailsView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class VmsInvitationDetailsFragment :
    Hilt_VmsInvitationDetailsFragment(R.layout.fragment_vms_invitation_details) {

    val viewModel: VmsInvitationDetailsViewModel by viewModels()

    private val binding: FragmentVmsInvitationDetailsBinding by viewBinding(FragmentVmsInvitationDetailsBinding::bind)

    companion object {
        private const val KEY_INVITE = "invite"
        private const val KEY_SETTINGS = "settings"

        fun newInstance(invite: Invite, visitorSettings: VisitorSettings) =
            VmsInvitationDetailsFragment().apply {
                // Both objects go in under the same keys that onViewCreated later reads with
                // getParcelable, so the key constants and the value types must stay in step.
                this.arguments = bundleOf(KEY_INVITE to invite, KEY_SETTINGS to visitorSettings)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer uses the fragment as its lifecycle owner and is registered in onCreate, so
        // it is added once per fragment instance rather than each time the view is recreated.
        viewModel.cancelled.observe(this, ::handleCancellation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either argument is missing, the screen closes through onBackPressed and the method
        // returns before any binding is touched.
        val settings: VisitorSettings = arguments?.getParcelable(KEY_SETTINGS) ?: kotlin.run {
            onBackPressed()
            return
        }
        val inviteDetails: Invite = arguments?.getParcelable(KEY_INVITE) ?: kotlin.run {
            onBackPressed()
            return
        }
        binding.imageHeader.setHeaderContent(
            heading = settings.tenantName,
            null,
            settings.image
        )
        binding.imageHeader.setTextLarge()

        binding.statusLabel.text = inviteDetails.status.getLabel(resourceWrapper)
        // The label text is still set when status is null, but the label is then hidden.
        binding.statusLabel.isVisible = inviteDetails.status != null

        binding.referenceLabel.text = getStringFromResourceWrapper(
            R.string.vms_reference_number,
            inviteDetails.id.toString()
        )

        binding.startTimeRow.render(
            title = getStringFromResourceWrapper(R.string.vms_start_time),
            subtitle = "${inviteDetails.arrivalDate}, ${inviteDetails.arrivalTime}",
            iconSrc = R.drawable.ic_start_time
        )

        binding.endTimeRow.render(
            title = getStringFromResourceWrapper(R.string.vms_end_time),
            subtitle = "${inviteDetails.entryValidUntilDate}, ${inviteDetails.entryValidUntilTime}",
            iconSrc = R.drawable.ic_end_time
        )

        // The visitor count is passed twice: first to choose the plural form, then as the format
        // argument. For example, 3 visitors picks the "other" form and prints 3.
        binding.visitTypeRow.render(
            title = inviteDetails.visitType.getText(resourceWrapper),
            subtitle = resourceWrapper.getQuantityString(
                R.plurals.vms_num_visitors, inviteDetails.visitors.size, inviteDetails.visitors.size
            ),
            iconSrc = R.drawable.ic_user
        )

        // Floor names are joined with the default ", " separator. An empty floor list gives an
        // empty subtitle.
        binding.floorAccessRow.render(
            title = getStringFromResourceWrapper(R.string.vms_floor_number),
            subtitle = inviteDetails.floors.joinToString { it.floorName },
            iconSrc = R.drawable.ic_floor_access,
        )

        // Visitors are numbered from 1 in list order. Each one gets a new view appended to
        // contentContainer, and it is shown as active only when the invitation status is ACTIVE.
        inviteDetails.visitors.forEachIndexed { index, visitor ->
            val item = SubmittedVisitorDetailsView(requireContext())

            item.updateVisitorDetails(
                index + 1,
                visitor,
                isActive = inviteDetails.status == InvitationStatus.ACTIVE
            )
            binding.contentContainer.addView(item)
        }

        binding.cancelButton.buttonView.applyStyle(ButtonStyle.DESTRUCTIVE)

        // The button is visible only when the invitation is ACTIVE and isCancellable returns true.
        // In every other case the click listener below cannot be reached.
        binding.cancelButton.isVisible =
            inviteDetails.status == InvitationStatus.ACTIVE && inviteDetails.isCancellable()

        binding.cancelButton.setOnClickListener {

            // The date strings are compared as text. Different arrival and valid-until dates use
            // the multi-day message with both dates. Equal dates use the plural message with the
            // visitor count and the arrival date.
            val body = if (inviteDetails.arrivalDate != inviteDetails.entryValidUntilDate) {
                getStringFromResourceWrapper(
                    R.string.vms_cancellation_multi_day,
                    inviteDetails.arrivalDate,
                    inviteDetails.entryValidUntilDate
                )
            } else {
                resourceWrapper.getQuantityString(
                    R.plurals.vms_cancellation, inviteDetails.visitors.size,
                    inviteDetails.visitors.size, inviteDetails.arrivalDate
                )
            }

            CbreModalDialog.newInstance(
                title = getStringFromResourceWrapper(R.string.vms_cancel_invite),
                message = SpannableString(
                    body
                ),
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card_error),
                ctaText = getStringFromResourceWrapper(R.string.vms_cancel_invite),
                dismissText = getStringFromResourceWrapper(R.string.vms_keep_invite),
                isDestructive = true,
                listener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        // No result is handled here; the outcome arrives asynchronously through
                        // viewModel.cancelled.
                        viewModel.cancelInvite(inviteDetails.id)
                    }
                }
            ).show(parentFragmentManager, null)
        }

    }

    /**
     * On Loading the spinner is shown. On Success it is hidden and the screen is closed. On
     * Failure it is hidden, the throwable is logged, and a generic error modal with only a close
     * button is shown, so the invitation screen stays open.
     */
    fun handleCancellation(resource: Resource<String>) {
        when (resource) {
            is Resource.Success -> {
                hideLoading()
                onBackPressed()
            }

            is Resource.Loading -> {
                showLoading()
            }

            is Resource.Failure -> {
                hideLoading()
                Timber.e(resource.throwable)
                CbreModalDialog.newInstance(
                    getStringFromResourceWrapper(R.string.common_something_went_wrong),
                    SpannableString(getStringFromResourceWrapper(R.string.common_failed_request)),
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card_error),
                    getStringFromResourceWrapper(R.string.common_close)
                ).show(parentFragmentManager, null)
            }
        }
    }
}
