/*
 * Shows the user details from cbreConfig as read-only fields and, on confirm, asks
 * BraxosProvisioningViewModel to verify the user for the current building. The verification
 * LiveData then either opens the PIN screen or shows an error dialog, while a second LiveData
 * toggles the loading indicator. Fragment results from the resend-PIN sheet and the PIN screen
 * move on to the profile, profile-linking or elevator screens, each after a short delay posted on
 * the view. A serialized token error in the arguments raises an expired-access dialog, but only on
 * first creation.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosConfirmDetailsBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BraxosConfirmDetailsFragment : Hilt_BraxosConfirmDetailsFragment(R.layout.fragment_braxos_confirm_details) {

    /**
     * Bound through the view-binding delegate, so it is usable only while the fragment's view
     * exists, which holds for onViewCreated and onResume.
     */
    private val binding by viewBinding(FragmentBraxosConfirmDetailsBinding::bind)
    val provisioningViewModel: BraxosProvisioningViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(tokenError: BraxosTokenException?) =
            BraxosConfirmDetailsFragment().apply {
                // Arguments are set only for a non-null error, so onCreate's lookup yields null
                // both when no error was passed and when arguments are absent.
                tokenError?.let {
                    arguments = bundleOf("tokenError" to it)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Fields are display-only; onResume fills in their text.
            firstName.enableInput = false
            lastName.enableInput = false
            email.enableInput = false
            phone.enableInput = false
            confirm.setOnClickListener { startProvisioning() }
            link.apply {
                // Computed once so the same text appears in the link and is passed to
                // FragmentSetting.
                val myProfile = getMyProfileText(requireContext(), cbreConfig)
                // Colour comes from the theme's button_big_color and falls back to
                // R.color.text_color when that is null; the trailing lambda logs the event and
                // opens FragmentSetting.
                text = formNegativeSpannable(
                    this@BraxosConfirmDetailsFragment.resources,
                    getStringFromResourceWrapper(R.string.braxos_confirm_details_link_text),
                    myProfile,
                    cbreConfig.theme.button_big_color ?: resourceWrapper.getColor(R.color.text_color)
                ) {
                    requireActivity().let {
                        AnalyticsUtil.trackEvent(
                            it,
                            EventName.BRAXOS_MY_PROFILE_LINK,
                            EventCategory.MY_PROFILE
                        )
                        FragmentSetting.newInstance(myProfile).display(it)
                    }
                }
                // LinkMovementMethod is what lets clickable spans in a TextView receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When startPinFragment's path runs, the success branch below posts false under this key,
        // which this listener ignores.
        setFragmentResultListener(BraxosResendPinBottomSheet.REQUEST_KEY) { _, bundle ->
            val shouldShowBraxosMyProfile =
                bundle.getBoolean(BraxosResendPinBottomSheet.BUNDLE_RESEND_PIN_KEY)
            if (shouldShowBraxosMyProfile) {
                // view?.let drops the result if no view exists when it arrives; the work runs 100
                // ms later on the view's handler.
                view?.let { currentView ->
                    currentView.postDelayed({
                        AnalyticsUtil.trackEvent(
                            currentView.context,
                            EventName.BRAXOS_MY_PROFILE_LINK,
                            EventCategory.MY_PROFILE
                        )
                        FragmentSetting.newInstance(getMyProfileText(requireContext(), cbreConfig))
                            .display(requireActivity())
                        // Stores false for the resend-PIN phone-number flag after the profile
                        // screen is shown.
                        storeBraxosResendPinChangePhoneNumber(this, false)
                    }, 100)
                }
            }
        }
        setFragmentResultListener(BraxosPinFragment.REQUEST_KEY) { _, bundle ->
            when (bundle.getInt(BraxosPinFragment.BUNDLE_PIN_VALIDATED)) {
                BraxosPinFragment.BUNDLE_PIN_SUCCESS -> {
                    view?.postDelayed({
                        // Stored PIN state is set back to not-validated before moving on, in both
                        // success branches.
                        storeBraxosPinValidated(this, BraxosPinFragment.BUNDLE_PIN_NOT_VALIDATED)
                        BraxosProfileLinkingFragment.newInstance().display(activity, false)
                    }, 100)
                }
                BraxosPinFragment.BUNDLE_PIN_PROFILE_SUCCESS -> {
                    view?.postDelayed({
                        storeBraxosPinValidated(this, BraxosPinFragment.BUNDLE_PIN_NOT_VALIDATED)
                        BraxosElevatorFragment.newInstance()
                            .display(activity, false)
                    }, 100)
                }
            }
        }

        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed; states other than Success and Failure are ignored.
        provisioningViewModel.userVerificationLiveData.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // Sends false for the resend-PIN flag before opening the PIN screen.
                    setFragmentResult(
                        BraxosResendPinBottomSheet.REQUEST_KEY,
                        bundleOf(BraxosResendPinBottomSheet.BUNDLE_RESEND_PIN_KEY to false)
                    )
                    startPinFragment()
                }
                is Resource.Failure -> {
                    handleError(it)
                }
                else -> {
                    // no-op
                }
            }
        }

        provisioningViewModel.userVerificationStatusLiveData.observe(this) {
            // The value is compared with true and false explicitly, so null leaves the loading
            // state unchanged.
            if (it == true) {
                showLoading()
            } else if (it == false) {
                hideLoading()
            }
        }
        // The token error is only shown on first creation, not after state restore
        val exception = if (savedInstanceState == null) {
            arguments?.getSerializable("tokenError")
        } else {
            null
        }

        // The is check is false for null and for other exception types, so only an expired refresh
        // token shows this dialog.
        if (exception is BraxosRefreshTokenExpiredException) {
            CbreModalDialog.newInstance(
                title = getStringFromResourceWrapper(R.string.access_expired_title),
                message = SpannableString(getStringFromResourceWrapper(R.string.access_expired_caption)),
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_braxos_error),
                ctaText = getStringFromResourceWrapper(R.string.common_confirm_details),
                dismissText = getStringFromResourceWrapper(R.string.contact_support),
                listener =
                object :
                    CbreModalDialog.ModalListener {
                    // The confirm button only logs analytics; no other action is taken here.
                    override fun onCtaClicked() {
                        AnalyticsUtil.trackEvent(
                            requireContext(),
                            EventName.BRAXOS_EXPIRED_ACCESS_CONFIRM_DETAILS,
                            EventCategory.BRAXOS,
                        )
                    }

                    override fun onDismissClicked() {
                        AnalyticsUtil.trackEvent(
                            requireContext(),
                            EventName.BRAXOS_EXPIRED_CONTACT_SUPPORT,
                            EventCategory.BRAXOS,
                        )
                        // Contact support opens the trouble-registering screen in Braxos
                        // request-access mode.
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                            title = getStringFromResourceWrapper(R.string.contact_support),
                            integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS,
                        )
                            .display(this@BraxosConfirmDetailsFragment.requireActivity())
                    }
                },
            ).show(parentFragmentManager, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so the fields show cbreConfig's current values when returning from
        // another screen.
        val userDetails = cbreConfig.userDetails
        binding.run {
            firstName.text = userDetails.firstName
            lastName.text = userDetails.lastName
            email.text = userDetails.emailAddress
            // Example: prefix "+1" and number "5550100" show as "+1 5550100".
            phone.text = "${userDetails.mobilePrefix} ${userDetails.mobileNumber}"
        }
    }

    private fun startProvisioning() {
        // Verification is requested only inside the callback passed to ifNetworkConnected,
        // together with the network settings and Braxos analytics values.
        Utility.ifNetworkConnected(
            context,
            Utility.defaultNetworkConnectionSettingParam,
            getBraxosNetworkAnalytics()
        ) {
            val buildingId = cbreConfig.buildingData.buildingID
            provisioningViewModel.verifyUser(buildingId)
        }
    }

    private fun startPinFragment() {
        requireActivity().let {
            // Both the success path and the failure path with a null throwable arrive here, so
            // each opening of the PIN screen is preceded by a flow reset and one confirm-details
            // event.
            provisioningViewModel.resetUserVerificationFlow()
            AnalyticsUtil.trackEvent(it, EventName.BRAXOS_CONFIRM_DETAILS_BUTTON, EventCategory.BRAXOS)
            BraxosPinFragment.newInstance().display(it)
        }
    }

    private fun handleError(failureResource: Resource.Failure<Long>) {
        // Runs 125 ms later and only if a view exists; the flow is reset first whichever branch
        // follows.
        view?.postDelayed({
            provisioningViewModel.resetUserVerificationFlow()
            when {
                // A Failure with no throwable is handled like success and continues to the PIN
                // screen.
                failureResource.throwable == null -> {
                    startPinFragment()
                }
                else -> showBraxosGeneralError(this, object : CbreModalDialog.ModalListener {
                    // Retry calls startProvisioning again, so the network check and verification
                    // repeat.
                    override fun onCtaClicked() = startProvisioning()
                    override fun onDismissClicked() {
                        // Dismissing opens the same contact-support screen as the expired-access
                        // dialog.
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                            title = getStringFromResourceWrapper(R.string.contact_support),
                            integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS,
                        )
                            .display(activity)
                    }
                })
            }
        }, 125)
    }
}
