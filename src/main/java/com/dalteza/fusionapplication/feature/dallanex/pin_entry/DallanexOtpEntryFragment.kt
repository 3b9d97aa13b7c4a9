/*
 * Shows a PIN entry screen whose logic lives in DallanexOtpEntryPresenter. Each text change goes
 * to the presenter, and the presenter drives the view back through the Display methods. The pin
 * flow comes from the arguments set by newInstance and is handed to the presenter once the view
 * exists. Display is attached in onViewCreated and onResume and cleared in onPause, so the
 * presenter cannot reach the view while the fragment is paused. The continue action reaches the
 * presenter only through Utility.ifNetworkConnected.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin_entry

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.View.OnTouchListener

import androidx.appcompat.content.res.AppCompatResources

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessPinEntryBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils.PinFlow
import com.dalteza.fusionapplication.feature.dallanex.base.DallanexRegistrationBaseFragment
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexOtpEntryFragment :
    DallanexRegistrationBaseFragment(R.layout.fragment_mobile_access_pin_entry),
    DallanexOtpEntryPresenter.Display {

    private val binding by viewBinding(FragmentMobileAccessPinEntryBinding::bind)
    private lateinit var presenter: DallanexOtpEntryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when there are no arguments or the key is absent, and setPinFlow is then
        // skipped in onViewCreated. The key must match the one written in newInstance.
        pinFlow = arguments?.getSerializable("PINFLOW_KEY") as PinFlow?
        context?.let { presenter = DallanexOtpEntryPresenter(it, DallanexOtpEntryInteractor(DallanexRepository())) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)

        // Attached before setPinFlow so that any display updates made during that call reach this
        // fragment.
        presenter.display = this
        pinFlow?.let { presenter.setPinFlow(it) }
        binding.pinVerificationDescription.text = getStringFromResourceWrapper(R.string.dallanex_pin_verification_description)
        binding.etPinEntry.hint = getStringFromResourceWrapper(R.string.dallanex_pin_hint)

        // Touching the background hides the keyboard. Returning false leaves the touch event
        // unconsumed, so normal handling continues.
        binding.relativeLayout.setOnTouchListener(OnTouchListener { _, _ ->
            hideKeyboard()
            false
        })
        binding.etPinEntry.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Every edit, deletions included, sends the whole current text, so the
                    // presenter always sees the full PIN.
                    presenter.onPinEntered(s.toString())
                }
            }
        )

        // Applied to the warning and error texts only when the theme defines a content font
        // colour.
        cbreConfig.theme.stylesheet_content_font_colour?.let {
            binding.tvWarningHeader.setTextColor(it.toInt())
            binding.tvWarningText.setTextColor(it.toInt())
            binding.txtErrorNotification.setTextColor(it.toInt())
        }

        binding.btnContinue.setOnClickListener {
            Utility.ifNetworkConnected(context) {
                presenter.onContinueButtonClicked()
            }
        }

        binding.btnCancel.setOnClickListener {
            showIncompleteRegistrationAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the display that onPause cleared.
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        presenter.display = null
    }

    override fun setPinVerificationDescription(description: String) {
        binding.pinVerificationDescription.text = description
    }

    override fun enableContinueButton(enable: Boolean) {
        binding.btnContinue.isEnabled = enable
    }

    override fun displayDallanexError(error: String) {
        // Returns early when the fragment is detached, because requireContext below would throw.
        if (context == null) {
            return
        }

        // An error shows the invalid-PIN card, hides the registration note and switches to the
        // error border. clearDallanexError restores the border and hides the card, but it does not
        // bring the note back.
        binding.cvInvalidPIN.visibility = View.VISIBLE
        binding.cvDeviceRegistrationNote.visibility = View.GONE
        binding.txtErrorNotification.text = error
        binding.etPinEntry.setBackground(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.edittext_border_error
            )
        )
    }

    override fun clearDallanexError() {
        binding.etPinEntry.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.edittext_border_password
        )
        binding.cvInvalidPIN.visibility = View.GONE
    }

    override fun enableDeviceRegistrationNote(visibility: Boolean) {
        binding.cvDeviceRegistrationNote.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setButtonText(text: String) {
        binding.btnContinue.text = text
    }

    override fun showCancelButton() {
        binding.btnCancel.visibility = View.VISIBLE
    }

    override fun navigateToNewPinEntryScreen(userModel: DallanexUserModel?, pinFlow: PinFlow) {
        DallanexNewPinFragment.newInstance(userModel, pinFlow).display(activity, false)
    }

    companion object {

        fun newInstance(pinFlow: PinFlow): DallanexOtpEntryFragment {
            return DallanexOtpEntryFragment().apply {
                arguments = Bundle().apply {
                    // Stored under the same key that onCreate reads back.
                    putSerializable("PINFLOW_KEY", pinFlow)
                }
            }
        }
    }
}
