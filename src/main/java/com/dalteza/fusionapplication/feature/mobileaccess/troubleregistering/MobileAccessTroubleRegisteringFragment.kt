/*
 * Shows a help-request form with the user's email address and mobile number filled in and locked,
 * plus a free-text comment field. The error code, error message, title and integration name come
 * in as arguments, set through newInstance. Submit sends the comment and these values to the view
 * model, but only when the network check passes. The fragment then reacts to the view model's
 * state: it shows a loader while the request runs, opens the request-sent screen on success, or
 * logs and shows the failure message.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessTroubleRegisteringBinding
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MobileAccessTroubleRegisteringFragment :
    Hilt_MobileAccessTroubleRegisteringFragment(R.layout.fragment_mobile_access_trouble_registering) {

    private val binding: FragmentMobileAccessTroubleRegisteringBinding by viewBinding(
        FragmentMobileAccessTroubleRegisteringBinding::bind
    )

    val viewModel: MobileAccessTroubleRegisteringViewModel by viewModels()

    /**
     * Copied from the arguments in onCreate, so they stay null until then, and they are passed
     * unchanged to submitDetails.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null
    private var screenTitle: String? = null

    /**
     * Read lazily on first use, which is the first submit click, long after newInstance has set
     * the arguments.
     */
    private val integrationName: String? by lazy {
        arguments?.getString("integration")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once in onCreate with the fragment itself as lifecycle owner, so one observer
        // covers the fragment's whole life rather than each recreated view.
        viewModel.state.observe(this, this::handleState)

        errorCode = arguments?.getString("error_code")
        errorMessage = arguments?.getString("error_message")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        screenTitle = arguments?.getString("title")

        // The toolbar title only changes when a title was passed; without one, the toolbar keeps
        // whatever it already shows.
        if (screenTitle != null) {
            cbreToolbar.setTitle(screenTitle.orEmpty())
        }

        val userDetails = Utility.getCbreConfig(ContextWrapper.getInstance().getAppContext()).userDetails
        // Email and mobile number are shown read-only, and submitDetails never reads these two
        // fields; only the comment text goes with the request.
        binding.companyEmail.enableInput = false
        binding.companyEmail.text = userDetails.emailAddress

        binding.mobileNumber.enableInput = false
        binding.mobileNumber.text = userDetails.mobileNumber

        binding.commentField.label = getStringFromResourceWrapper(R.string.mobile_access_comments)

        binding.btnSubmitDetails.setOnClickListener {
            // When the network check fails, submitDetails is not called, so no Loading state is
            // posted and the form stays as it is.
            Utility.ifNetworkConnected(requireContext()) {
                viewModel.submitDetails(
                    binding.commentField.getText(),
                    errorCode,
                    errorMessage,
                    integrationName
                )
            }
        }
    }

    /**
     * Each submission posts Loading first, then exactly one Success or Failure from the view
     * model's coroutine.
     */
    private fun handleState(state: Resource<Unit>) {
        when (state) {
            is Resource.Success -> {
                handleData()
            }

            is Resource.Loading -> {
                showLoading()
            }

            is Resource.Failure -> {
                handleError(state.throwable?.localizedMessage)
            }
        }
    }

    private fun handleData() {
        hideLoading()
        // The same screen title is passed on, so the confirmation screen matches this one.
        MobileAccessRequestSentFragment.newInstance(
            screenTitle
        ).display(requireActivity(), false)
    }

    private fun handleError(message: String?) {
        hideLoading()
        // A failure with no localized message still hides the loader, but nothing is logged or
        // shown.
        message?.let {
            Timber.e(message)
            showError(message)
        }
    }

    companion object {
        const val INTEGRATION_NAME_BRAXOS = "Braxos"

        const val BRAXOS_REQUEST_ACCESS = "requestBraxos"

        const val INTEGRATION_NAME_OPENPATH = "OpenPath"

        const val OPENPATH_REQUEST_ACCESS = "requestOpenpath"

        const val INTEGRATION_NAME_GALLAGHER = "Gallagher"

        const val GALLAGHER_REQUEST_ACCESS = "requestGallagherAccess"

        const val INTEGRATION_NAME_DALLANEX = "Dallanex"

        const val DALLANEX_REQUEST_ACCESS = "requestDallanexAccess"

        const val INTEGRATION_NAME_SINE = "Sine"

        const val SINE_REQUEST_ACCESS = "requestSine"


        /**
         * The bundle keys here must match the keys read in onCreate, onViewCreated and the
         * integrationName delegate; a mismatch silently yields null.
         */
        @JvmStatic
        fun newInstance(
            errorCode: String? = null,
            errorMessage: String? = null,
            title: String? = null,
            integrationName: String?
        ) = MobileAccessTroubleRegisteringFragment().apply {
            arguments = bundleOf(
                "error_code" to errorCode,
                "error_message" to errorMessage,
                "title" to title,
                "integration" to integrationName
            )
        }
    }
}
