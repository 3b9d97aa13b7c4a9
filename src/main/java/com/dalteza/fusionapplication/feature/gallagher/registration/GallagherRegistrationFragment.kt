/*
 * Collects an invitation code as four dash-separated groups of four characters and submits it to
 * the view model for registration. Two text watchers share the backSpacing flag: the first records
 * whether an edit removes text, and the second uses it to insert dashes or to clear the field. The
 * register button is enabled only when the entry reaches 19 characters and onResume has found a
 * secure lock screen. On resume, the field is prefilled once from the arguments, or else from the
 * clipboard. View-model state drives loading, navigation to the credentials screen, or error
 * display, and the error code from the last failure is passed to the trouble-registering screen.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentGallagherRegisterBinding
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import timber.log.Timber
import java.util.Locale
import java.util.regex.Pattern

class GallagherRegistrationFragment : CbreFragment(R.layout.fragment_gallagher_register) {

    private val binding by viewBinding(FragmentGallagherRegisterBinding::bind)
    /**
     * Set only by handleError and passed to the trouble-registering screen; it stays null until a
     * failure carries a code.
     */
    private var errorCode: String? = null

    private var screenTitle: String? = null
    /**
     * Written in beforeTextChanged and read in afterTextChanged for the same edit.
     */
    private var backSpacing = false
    /**
     * Refreshed on every onResume and read by the text watcher when deciding whether to enable the
     * button.
     */
    private var keyguardSecure = false

    lateinit var viewModel: GallagherRegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(
            this,
            GallagherRegistrationViewModelFactory(resourceWrapper)
        )
            .get(GallagherRegistrationViewModel::class.java)

        viewModel.state.observe(this, ::handleState)
        // A twoFactor emission opens a dialog, and the user's choice is passed back to the view
        // model.
        viewModel.twoFactor.observe(this) {
            hideLoading()
            val secondFactorDialog =
                SecondFactorDialog.newInstance()
            secondFactorDialog.show(parentFragmentManager, null)
            // Fingerprint maps to FINGERPRINT and passcode maps to PIN; any other choice only
            // dismisses the dialog.
            secondFactorDialog.secondFactorListener = SecondFactorDialog.SecondFactorListener { secondFactor ->
                when (secondFactor) {
                    SecondFactorDialog.SecondFactorChoice.FINGERPRINT -> {
                        viewModel.onSecondFactorChosen(SecondFactorAuthenticationType.FINGERPRINT)
                    }
                    SecondFactorDialog.SecondFactorChoice.PASSCODE -> {
                        viewModel.onSecondFactorChosen(SecondFactorAuthenticationType.PIN)
                    }
                    else -> {}
                }
                secondFactorDialog.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        with(binding) {
            screenTitle = arguments?.getString(TITLE)
            screenTitle?.let(cbreToolbarView::setTitle)
            warningLabelView.label = getStringFromResourceWrapper(R.string.gallagher_invalid_invitation)
            btnOpenSettings.setOnClickListener {
                val setNewPin =
                    Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                // Lets the user set a device password, which the keyguard check in onResume picks
                // up on return.
                setNewPin.launchSafely(requireContext())
            }

            etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    super.beforeTextChanged(s, start, count, after)
                    // This reduces to after <= count, meaning the edit removes at least as many
                    // characters as it adds. Deleting one character (count 1, after 0) gives true,
                    // and typing one (count 0, after 1) gives false.
                    backSpacing = after + start <= start + count
                }
            })
            cbreConfig.theme.stylesheet_content_font_colour?.let {
                binding.phoneExplanation.setTextColor(it)
                binding.btnOpenSettings.setTextColor(it)
            }
            // Only letters, digits and dashes, up to the full "XXXX-XXXX-XXXX-XXXX" length
            etPinEntry.filters = arrayOf(
                InputFilter { source, _, _, _, _, _ ->
                    source.toString().filter { char -> char.isLetterOrDigit() || char == '-' }
                },
                InputFilter.LengthFilter(19)
            )

            etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editTextContents: Editable?) {
                    val string = editTextContents.toString()

                    // Deleting while an error is shown wipes the whole entry. The setText call
                    // re-enters the watchers with an empty string, and because the warning is
                    // already hidden, that pass only disables the button.
                    if (backSpacing && warningLabelView.isVisible) {
                        hideTextError()
                        backSpacing = false
                        etPinEntry.setText("", TextView.BufferType.EDITABLE)
                        return
                    }

                    // Insert a dash after each complete group of four characters
                    if (!backSpacing) {
                        // For example, typing the fourth character turns "ABCD" into "ABCD-" with
                        // the cursor at 5. The re-entrant pass sees length 5 and does nothing
                        // more. Skipping this while backspacing stops a deleted dash from being
                        // added straight back.
                        when (string.length) {
                            4, 9, 14 -> {
                                etPinEntry.setText("$string-", TextView.BufferType.EDITABLE)
                                etPinEntry.setSelection(string.length + 1)
                            }
                        }
                    }
                    // 19 is sixteen code characters plus three dashes.
                    btnRegisterAccess.isEnabled =
                        string.length == 19 && keyguardSecure
                    if (warningLabelView.isVisible) hideTextError()
                }
            })

            btnRegisterAccess.setOnClickListener {
                // The code is uppercased with the default locale before the view model validates
                // it.
                viewModel.validateInput(etPinEntry.text.toString().uppercase(Locale.getDefault()))
            }

            btnTroubleRegistering.setOnClickListener {
                MobileAccessTroubleRegisteringFragment
                    .newInstance(errorCode,
                        integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_GALLAGHER
                    )
                    .display(requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideLoading()
        keyguardSecure = (context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            ?.isKeyguardSecure == true

        binding.run {
            // Without a secure lock screen, both the entry field and the button are disabled and a
            // warning is shown instead.
            lockScreenWarning.isVisible = if (keyguardSecure) {
                etPinEntry.isEnabled = true
                btnRegisterAccess.isEnabled = etPinEntry.text.toString().length == 19
                false
            } else {
                btnRegisterAccess.isEnabled = false
                etPinEntry.isEnabled = false
                true
            }
        }

        // Any text already in the field is left alone, so returning to this screen does not
        // overwrite what the user typed.
        if (binding.etPinEntry.text.toString().isNotBlank()) return

        val args = arguments?.getString(INVITATION_CODE)
        // Removing the code from the arguments means it is applied only once.
        arguments?.remove(INVITATION_CODE)

        if (args != null) {
            binding.etPinEntry.run {
                // A well-formed code is set as is. Any other code is fed in one character at a
                // time, so the filters and dash watcher format it: "ABCDEFGH" becomes "ABCD-EFGH"
                // after the dash is inserted at length 4.
                if (Pattern.matches(REGEX_INVITATION_CODE, args)) setText(args)
                else args.forEachIndexed { _, char -> setText("$text$char") }
            }
        } else {
            binding.etPinEntry.requestFocus()
            // Prefill from the clipboard when it holds a well-formed invitation code
            Handler().postDelayed({
                activity?.run {
                    if (isDestroyed || this@GallagherRegistrationFragment.view == null) return@postDelayed
                    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip?.let { clip ->
                        if (clip.itemCount <= 0) return@let
                        // Only the first clip item is used, and it is pasted only when the whole
                        // text matches the pattern. The cursor is then placed at its end.
                        clip.getItemAt(0).coerceToText(this@GallagherRegistrationFragment.context)
                            ?.let { text: CharSequence ->
                                if (Pattern.matches(REGEX_INVITATION_CODE, text)) {
                                    binding.etPinEntry.setText(text)
                                    binding.etPinEntry.setSelection(text.length)
                                }
                            }
                    }
                }
            }, 100)
        }
    }

    /**
     * Maps each Resource state to loading, success or error handling.
     */
    private fun handleState(resource: Resource<Unit>) {
        when (resource) {
            is Resource.Success -> handleSuccess()
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleError(resource.throwable)
        }
    }

    /**
     * The entry is cleared before the credentials screen opens, so the code is not left in the
     * field.
     */
    private fun handleSuccess() {
        hideLoading()
        hideTextError()
        binding.etPinEntry.text?.clear()
        GallagherCredentialsFragment
            .newInstance(screenTitle).display(requireActivity(), false)
    }

    /**
     * GenericError shows an alert and clears any inline error, while InvitationError is shown
     * inline under the field. Any other throwable is only logged.
     */
    private fun handleError(error: Throwable?) {
        hideLoading()
        Timber.e(error)
        when (error) {
            is GallagherRegistrationViewModel.GallagherRegistrationError.GenericError -> {
                errorCode = error.errorCode
                hideTextError()
                Utility.showAlert(
                    requireContext(),
                    getStringFromResourceWrapper(error.messageRes),
                    getStringFromResourceWrapper(error.titleRes)
                )
            }
            is GallagherRegistrationViewModel.GallagherRegistrationError.InvitationError -> {
                errorCode = error.errorCode
                showTextError(getStringFromResourceWrapper(error.messageRes))
            }
        }
    }

    /**
     * Shows the message and restyles the field with the error background and text color;
     * hideTextError reverses both.
     */
    private fun showTextError(errorMsg: String) {
        binding.run {
            warningLabelView.run {
                label = errorMsg
                visibility = View.VISIBLE
            }

            etPinEntry.run {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_custom_field_error
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error_text
                    )
                )
            }
        }
    }

    private fun hideTextError() {
        with(binding) {
            warningLabelView.visibility = View.GONE
            etPinEntry.run {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_custom_field_input
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Both values go into the arguments, even when null; onViewCreated reads the title and
         * onResume consumes the invitation code.
         */
        fun newInstance(screenTitle: String?, invitationCode: String? = null) =
            GallagherRegistrationFragment().apply {
                arguments = bundleOf(
                    TITLE to screenTitle,
                    INVITATION_CODE to invitationCode
                )
            }

        /**
         * Four groups of four word characters joined by dashes, the same 19-character shape the
         * watcher builds.
         */
        private const val REGEX_INVITATION_CODE = "\\w{4}-\\w{4}-\\w{4}-\\w{4}"
        private const val TITLE = "title"
        private const val INVITATION_CODE = "invitation_code"
    }
}
