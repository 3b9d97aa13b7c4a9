/*
 * Shows the details of one visitor invitation passed in through the fragment arguments, and lets
 * the user cancel it. newInstance stores the model under the "data" key, and the lazy data
 * property reads it back on first use. onViewCreated renders one details item that carries a
 * cancel callback, and that callback opens a confirmation dialog. Its confirm button calls
 * executeAction, which asks the view model to delete the invitation by id. handleDelete, observed
 * from onCreate, then shows loading, redraws the details on failure, or stores a flag and
 * navigates back on success.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SineInvitationDetailsFragment :
    Hilt_SineInvitationDetailsFragment(
        R.layout.fragment_content_with_toolbar
    ) {

    /**
     * Read on first access, so arguments must already be set, as newInstance does. A missing key
     * fails the require with IllegalArgumentException, and a value of another type throws
     * IllegalStateException.
     */
    private val data: SineInvitationVisitorModel by lazy {
        val arguments = requireArguments()
        require(arguments.containsKey("data")) { "Bundle has no key data" }
        arguments.get("data") as? SineInvitationVisitorModel
            ?: throw IllegalStateException("Wrong type found in Bundle for key data")
    }

    private val viewModel: SineInvitationDetailsViewModel by viewModels()

    private val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    /**
     * The visitor name is built from first and last name and then bolded inside the message. bold
     * receives the index of the name's first occurrence and its length, so "Cancel Ann Lee?" gives
     * 7 and 7.
     */
    private val onCancelInvitationClick = {
        val visitorName = resources.getString(
            R.string.sine_new_visitor_invitation_name_format,
            data.firstName,
            data.lastName
        )

        val modalDialogTitle = getStringFromResourceWrapper(
            R.string.vms_cancel_invite
        )

        val modalDialogMessage = getStringFromResourceWrapper(
            R.string.sine_invitation_cancel_caption,
            visitorName
        )

        CbreModalDialog.newInstance(
            title = modalDialogTitle,
            message = modalDialogMessage.bold(
                modalDialogMessage.indexOf(visitorName),
                visitorName.length
            ),
            icon = resourceWrapper.getDrawable(R.drawable.ic_visitor_card_warning),
            ctaText = getStringFromResourceWrapper(R.string.vms_cancel_invite),
            dismissText = getStringFromResourceWrapper(R.string.sine_invitation_cancel_keep),
            listener = object : CbreModalDialog.ModalListener {
                // Only the confirm action is wired, and no dismiss callback is given, so choosing
                // to keep the invitation triggers nothing in this fragment.
                override fun onCtaClicked() {
                    executeAction()
                }
            }
        ).show(parentFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered in onCreate with the fragment as owner, so it is added once
        // per fragment instance rather than once per view.
        viewModel.state.observe(this) {
            handleDelete(it)
        }
    }

    @VisibleForTesting
    internal fun handleDelete(resource: Resource<Unit>) {
        when (resource) {
            is Resource.Failure -> handleError(resource.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                footerButton?.visibility = View.VISIBLE
                onSuccess(null)
            }
        }
    }

    override val contentView: ContentView
        get() = binding.contentView

    override val footerButton: View?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cbreToolbarView.title = getStringFromResourceWrapper(R.string.sine_my_visitors)
        binding.contentView.setBackgroundColor(requireContext().getColor(R.color.white))
        showDetails()
    }

    /**
     * Renders a one-item list, and handleError calls it again so the details come back after a
     * failed delete.
     */
    private fun showDetails() {
        contentView.withItems(
            listOf(
                SineInvitationDetailsItem(
                    data,
                    cbreConfig.buildingData,
                    onCancelInvitationClick
                )
            )
        )
    }

    override fun executeAction() {
        // The deletion is requested only when a network connection is reported, and otherwise the
        // view model is never called.
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam) {
            viewModel.deleteInvitation(data.id)
        }
    }

    /**
     * The result argument is ignored, and the flag is stored as false before leaving the screen.
     */
    override fun onSuccess(result: List<*>?) {
        storeSineShouldDisplayCreateInvitation(this, false)
        onBackPressed()
    }

    override fun handleError(throwable: Throwable?) {
        // The details are redrawn before the inherited error handling runs.
        showDetails()
        super.handleError(throwable)
    }

    companion object {
        @JvmStatic
        fun newInstance(dataModel: SineInvitationVisitorModel) =
            SineInvitationDetailsFragment().apply {
                // The key must match the one the lazy data property reads.
                arguments = bundleOf(
                    "data" to dataModel
                )
            }
    }
}
