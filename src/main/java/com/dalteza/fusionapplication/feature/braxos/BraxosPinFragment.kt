/*
 * Collects a verification PIN for Braxos device registration, reports the outcome through
 * storeBraxosPinValidated, then leaves the screen. Each edit of the PIN field calls
 * updatePinFields, which enables Register and restores the field's normal look. Tapping Register
 * runs requestVerifyPin, which passes the building ID and the PIN to BraxosPinViewModel. The view
 * model's status LiveData is observed from onCreate. It shows loading, stores a result code and
 * goes back on success, or sends a failure through handleError to either an inline error or a
 * general error modal whose buttons retry or open the support screen.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosPinBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BraxosPinFragment : Hilt_BraxosPinFragment(R.layout.fragment_braxos_pin) {
    private val binding by viewBinding(FragmentBraxosPinBinding::bind)

    val viewModel by viewModels<BraxosPinViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer uses the fragment itself as lifecycle owner, so it is registered once per
        // fragment instance rather than once per view. Any Resource other than Success or Failure
        // counts as in progress and shows loading.
        viewModel.status.observe(this) { resource ->

            when (resource) {
                is Resource.Success -> {
                    hideLoading()
                    // Success stores code 2 (BUNDLE_PIN_PROFILE_SUCCESS). The caller can tell this
                    // apart from code 1, which handleError stores for
                    // BraxosProfileNotMatchedException.
                    storeBraxosPinValidated(this, BUNDLE_PIN_PROFILE_SUCCESS)

                    onBackPressed()

                }

                is Resource.Failure -> {
                    hideLoading()
                    handleError(resource)
                }

                else -> {
                    showLoading()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The user's mobile number is inserted into the caption string, which is then rendered
            // as HTML.
            pinCaption.text = SpannableExtensions.toHtml(
                getStringFromResourceWrapper(
                    R.string.braxos_enter_pin_caption,
                    cbreConfig.userDetails.mobileNumber
                )
            )

            register.setOnClickListener {
                requestVerifyPin()
            }

            resend.apply {
                text = formNegativeSpannable(
                    this@BraxosPinFragment.resources,
                    getStringFromResourceWrapper(R.string.braxos_enter_pin_negative_caption),
                    getStringFromResourceWrapper(R.string.resend),
                    cbreConfig.getTheme().button_big_color
                        ?: resourceWrapper.getColor(R.color.text_color)
                ) {
                    // Tapping the "resend" span logs an analytics event and opens the resend
                    // bottom sheet.
                    AnalyticsUtil.trackEvent(
                        requireContext(),
                        EventName.BRAXOS_RESEND_LINK,
                        EventCategory.BRAXOS,
                    )
                    BraxosResendPinBottomSheet.newInstance()
                        .show(parentFragmentManager, null)
                }
                // Without a link movement method, the clickable span in this text would not react
                // to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            // Starting state: Register is disabled, the border is neutral, and the error is hidden
            // and empty.
            updatePinFields(false, true, "")

            // Register is enabled once at least four characters are entered
            pinEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable counts as length 0. Every edit passes isValidated = true, so
                    // an inline error from an earlier attempt disappears as soon as the user
                    // types.
                    updatePinFields(s?.length ?: 0 >= 4, true, "")
                    super.afterTextChanged(s)
                }
            })
        }

    }

    /**
     * Applies one visual state to the form. isValidated chooses the border colour
     * (edit_text_border_color or red) and whether pinError is visible, errorMessage fills
     * pinError, and buttonEnabled sets Register.
     */
    private fun updatePinFields(
        buttonEnabled: Boolean,
        isValidated: Boolean,
        errorMessage: String
    ) {
        with(binding) {
            Utility.setDrawableColorRadiusAndBorderWidth(
                Color.WHITE,
                pinEntry.background,
                resourceWrapper.getColor(if (isValidated) R.color.edit_text_border_color else R.color.red),
                cbreConfig.getTheme().form_input_border_radius,
                cbreConfig.getTheme().form_input_border_width
            )
            pinError.isVisible = !isValidated
            pinError.text = errorMessage
            register.isEnabled = buttonEnabled
        }
    }

    private fun requestVerifyPin() {
        // The analytics event and the verification call run only inside the block handed to
        // Utility.ifNetworkConnected, along with the analytics from getBraxosNetworkAnalytics.
        Utility.ifNetworkConnected(
            context,
            Utility.defaultNetworkConnectionSettingParam,
            getBraxosNetworkAnalytics()
        ) {
            AnalyticsUtil.trackEvent(
                requireContext(),
                EventName.BRAXOS_REGISTER_DEVICE,
                EventCategory.BRAXOS,
            )
            val buildingId = cbreConfig.buildingData.buildingID
            // The PIN is sent exactly as typed. Its result comes back later through
            // viewModel.status.
            viewModel.verifyPin(buildingId, binding.pinEntry.text.toString())
        }


    }

    private fun handleError(resource: Resource.Failure<Long>) {
        val throwable = resource.throwable
        // A Failure that carries no throwable gets the general error modal.
        if (throwable == null) {
            showBraxosGeneralError(this@BraxosPinFragment, generalErrorModalListener)
        } else {
            when (throwable) {
                is BraxosHostException -> {
                    // Only a host error whose pair starts with 500 is shown inline, using the
                    // pair's second value as the message, or "" if that is null. Any other host
                    // error opens the general modal.
                    if (throwable.error?.first == 500) {
                        updatePinFields(false, false, throwable.error?.second ?: "")
                    } else {
                        showBraxosGeneralError(this@BraxosPinFragment, generalErrorModalListener)
                    }
                }

                is BraxosProfileNotMatchedException -> {
                    // A profile mismatch still closes the screen, but it stores code 1
                    // (BUNDLE_PIN_SUCCESS) instead of 2.
                    storeBraxosPinValidated(this, BUNDLE_PIN_SUCCESS)
                    onBackPressed()
                }

                else -> {
                    // Any other exception is treated as a wrong PIN. Register stays disabled and
                    // the incorrect-PIN message shows until the next edit.
                    updatePinFields(
                        false,
                        false,
                        getStringFromResourceWrapper(R.string.braxos_incorrect_pin)
                    )
                }
            }
        }
    }

    /**
     * Both general-error paths in handleError share this listener.
     */
    private val generalErrorModalListener = object : CbreModalDialog.ModalListener {
        override fun onCtaClicked() {
            // Retry resubmits whatever is in the PIN field at that moment.
            requestVerifyPin()
        }

        override fun onDismissClicked() {
            // Dismissing the modal opens the trouble-registering screen with the Braxos access
            // error code and the contact-support title.
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                title = getStringFromResourceWrapper(R.string.contact_support),
                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
            ).display(activity)
        }

        override fun onDismissImageViewClicked() {}
    }

    companion object {
        const val BUNDLE_PIN_VALIDATED = "pinValidated"
        const val REQUEST_KEY = "BraxosPinFragment"

        /**
         * This fragment passes these codes to storeBraxosPinValidated: 2 on success and 1 on a
         * profile mismatch.
         */
        const val BUNDLE_PIN_NOT_VALIDATED = 0
        const val BUNDLE_PIN_SUCCESS = 1
        const val BUNDLE_PIN_PROFILE_SUCCESS = 2

        @JvmStatic
        fun newInstance() =
            BraxosPinFragment()
    }
}
