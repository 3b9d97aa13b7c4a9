/*
 * Shows a non-cancellable dialog where the user confirms a PIN reset, and serves as the view for
 * DallanexResetPinConfirmationPresenter. The presenter is built in onCreate. The dialog attaches
 * itself as the presenter's screen while visible and detaches in onPause, so results that arrive
 * while paused change no UI. A Reset tap goes through a network check to the presenter, which then
 * drives the loading, error and navigation methods below.
 */
package com.dalteza.fusionapplication.feature.dallanex.reset_pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.databinding.DialogDallanexResetPinConfirmationBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Confirmation dialog for resetting the Dallanex PIN. It cannot be dismissed by back press or
 * outside touch; only Cancel or a successful request closes it.
 */
class DallanexResetPinConfirmationDialog : DialogFragment(), DallanexResetPinConfirmationPresenter.Screen {

    companion object {
        fun newInstance() = DallanexResetPinConfirmationDialog()
    }

    private val binding by viewBinding(DialogDallanexResetPinConfirmationBinding::bind)

    private lateinit var presenter: DallanexResetPinConfirmationPresenter

    private val resourceWrapper = ResourceWrapper.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = false

        // The presenter is only built when a context is attached, and each dialog instance gets
        // its own interactor and repository.
        context?.let {
            presenter = DallanexResetPinConfirmationPresenter(it, DallanexResetPinConfirmationInteractor(DallanexRepository()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_dallanex_reset_pin_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.screen = this

        binding.btnResetPin.setOnClickListener {
            // The presenter is only reached through the block passed to
            // Utility.ifNetworkConnected.
            Utility.ifNetworkConnected(context) {
                presenter.onResetPinButtonClicked()
            }
        }

        binding.btnCancel.setOnClickListener {
            this.dismiss()
        }

    }

    override fun onResume() {
        super.onResume()
        presenter.screen = this
    }

    override fun onPause() {
        super.onPause()
        // Clearing the screen makes the presenter's null-safe calls skip UI work until onResume
        // attaches it again.
        presenter.screen = null
    }

    override fun showLoading() {
        binding.apply {
            // The label is blanked while the progress bar shows, and Cancel is disabled too, so
            // the dialog cannot be closed mid-request.
            btnResetPin.text = ""
            btnResetPin.isEnabled = false

            btnCancel.isEnabled = false

            progressBar.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        binding.apply {
            // Restores from the string resource the label that showLoading cleared.
            btnResetPin.text = resourceWrapper.getString(R.string.dallanex_reset_pin_title)
            btnResetPin.isEnabled = true

            btnCancel.isEnabled = true

            progressBar.visibility = View.INVISIBLE
        }
    }

    override fun displayPINResetError(message: String) {
        binding.txtErrorNotification.text = message
        binding.cvInvalidPIN.visibility = View.VISIBLE
    }

    override fun hidePINResetError() {
        binding.cvInvalidPIN.visibility = View.GONE
    }

    override fun navigateToOtpEntryScreen() {
        // The dialog is dismissed first, then the OTP screen is shown on the host activity with
        // the flow set to reset.
        dismiss()
        DallanexOtpEntryFragment.newInstance(DallanexUtils.PinFlow.RESET_PINFLOW).display(activity)
    }
}
