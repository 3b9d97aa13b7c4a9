/*
 * Lets the user link their profile by entering a code, or skip the code through a link that only
 * updates the profile. Both actions pass a network check, call the view model, and end in one
 * status handler that is fed by two observed streams. On success it opens the elevator screen
 * after a short delay. On failure it either marks the entry field with an error or opens a general
 * error modal whose action button can rerun the request that failed. One helper sets the field's
 * border colour, error text and button state together.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosLinkCodeBinding
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BraxosProfileLinkingFragment : Hilt_BraxosProfileLinkingFragment(R.layout.fragment_braxos_link_code) {
    private val binding by viewBinding(FragmentBraxosLinkCodeBinding::bind)

    val viewModel: BraxosProfileLinkingViewModel by viewModels()

    /**
     * This modal listener is shared by every error. ctaAction is assigned only for host errors
     * whose code is not 500. So when an error modal appears for a failure with no throwable, its
     * button reruns the last stored retry, or does nothing if none was stored. Dismissing the
     * modal opens the contact-support screen for the Braxos integration.
     */
    private val generalErrorModalListener = object : CbreModalDialog.ModalListener {
        var ctaAction : (() -> Unit)? = null
        override fun onCtaClicked() {
            ctaAction?.invoke()
        }

        override fun onDismissClicked() {
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                title = getStringFromResourceWrapper(R.string.contact_support),
                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
            ).display(activity)
        }
        override fun onDismissImageViewClicked() {
        }
    }

    private fun startElevatorFragment() {
        // The 125 ms delay is posted on the view, so nothing opens if the view is already gone.
        // The activity is read when the delay ends because the fragment may have detached in the
        // meantime.
        view?.postDelayed({
            activity?.let {
                BraxosElevatorFragment.newInstance().display(it, false)
            }
        }, 125)
    }

    private fun handleTaskStatus(retry: () -> Unit, resource: Resource<BraxosProfile?>) {
        when (resource) {
            is Resource.Success -> {
                hideLoading()
                startElevatorFragment()
            }

            is Resource.Failure -> {
                hideLoading()
                handleError(retry, resource)
            }

            else -> {
                showLoading()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as owner, so they survive view recreation. Each stream passes
        // its own action as retry, so a retry repeats the request that actually failed.
        viewModel.updateStatus.observe(this) { resource ->
            handleTaskStatus(::updateProfile, resource)
        }
        viewModel.submitStatus.observe(this) { resource ->
            handleTaskStatus(::submitLinkingCode, resource)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            linkCodeBtn.setOnClickListener {
                submitLinkingCode()
            }

            linkCodeContinueLink.text = formNegativeSpannable(resources,
                getStringFromResourceWrapper(R.string.braxos_Link_your_account_no_email),
                getStringFromResourceWrapper(R.string.braxos_Link_your_account_no_email_link),
                cbreConfig.theme.button_big_color ?: resourceWrapper.getColor(R.color.text_color)) {
                updateProfile()
            }
            linkCodeContinueLink.movementMethod = LinkMovementMethod.getInstance()

            //Initial setup
            updateLinkCodeFields(false, true, "")

            // Typing resets the error state. Any non-empty text enables the button and hides the
            // error. For example, after an invalid-code error, entering one character restores the
            // normal border.
            linkCodeEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    updateLinkCodeFields((s?.length ?: 0) >= 1, true, "")
                    super.afterTextChanged(s)
                }
            })
        }
    }

    /**
     * When isValidated is false, the border turns red and errorMessage is shown. When it is true,
     * the error view is hidden, whatever text it holds. buttonEnabled is set separately from both.
     */
    private fun updateLinkCodeFields(buttonEnabled: Boolean, isValidated: Boolean, errorMessage: String) {
        Utility.setDrawableColorRadiusAndBorderWidth(
            -1,
            binding.linkCodeEntry.background,
            resourceWrapper.getColor(if(isValidated) R.color.edit_text_border_color else R.color.red),
            cbreConfig.theme.form_input_border_radius,
            cbreConfig.theme.form_input_border_width
        )

        binding.apply {
            linkCodeError.apply {
                visibility = if (isValidated) View.GONE else View.VISIBLE
            }

            linkCodeError.text = errorMessage

            linkCodeBtn.isEnabled = buttonEnabled
        }
    }

    fun updateProfile() {
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, getBraxosNetworkAnalytics()) {
            viewModel.updateProfile()
        }
    }

    fun submitLinkingCode() {
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, getBraxosNetworkAnalytics()) {
            viewModel.submitLinkingCode(binding.linkCodeEntry.text.toString())
        }
    }

    private fun handleError(
        retry: () -> Unit,
        resource: Resource.Failure<BraxosProfile?>
    ) {
        if (resource.throwable == null) {
            showBraxosGeneralError(this, generalErrorModalListener)
            return
        }
        // An invalid code shows a fixed message. A host error with code 500 shows the message
        // supplied in the error's second value. Other host errors open the retry modal. Any other
        // exception shows its own message, or empty text. In every field-error case the button
        // stays disabled until the user edits the code.
        when (resource.throwable) {
            is BraxosInvalidLinkingCodeException -> {
                val errorMessage = getStringFromResourceWrapper(R.string.braxos_link_your_account_error)
                updateLinkCodeFields(false, false, errorMessage)
            }
            is BraxosHostException -> {
                if (resource.throwable.error?.first == 500) {
                    updateLinkCodeFields(false, false, resource.throwable.error.second)
                } else {
                    generalErrorModalListener.ctaAction = retry
                    showBraxosGeneralError(this, generalErrorModalListener)
                }
            }
            else -> updateLinkCodeFields(false, false, resource.throwable.message ?: "")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BraxosProfileLinkingFragment()
    }
}
