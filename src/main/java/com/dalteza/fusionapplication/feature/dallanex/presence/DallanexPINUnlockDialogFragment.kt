/*
 * Shows a non-cancelable dialog that asks for a PIN to unlock a BLE reader. It forwards input and
 * button taps to DallanexPINUnlockDialogPresenter and carries out what the presenter requests
 * through the Display interface. The presenter is built in onCreate with the reader model given to
 * the constructor. Its display is attached in onViewCreated and onResume and cleared in onPause,
 * so the presenter holds no display while the dialog is paused. On unlockSuccess the optional
 * DialogListener is told before the dialog closes.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.databinding.DialogDallanexPinUnlockBinding
import com.dalteza.fusionapplication.feature.dallanex.reset_pin.DallanexResetPinConfirmationDialog
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexPINUnlockDialogFragment(
    private var readerModel: KSBLEReaderModel? = null
) :
    DialogFragment(), DallanexPINUnlockDialogPresenter.Display {

    private lateinit var presenter: DallanexPINUnlockDialogPresenter
    private val binding by viewBinding(DialogDallanexPinUnlockBinding::bind)
    private var dialogListener: DialogListener? = null
    private val resourceWrapper = ResourceWrapper.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the presenter exists before onViewCreated and onResume attach the
        // display.
        presenter = DallanexPINUnlockDialogPresenter(context, readerModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_dallanex_pin_unlock, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.display = this

        // Set the dialog as not cancelable
        this.isCancelable = false

        // Initialize the views here
        readerModel?.also {
            // No description is set when the reader or its description is null. The bold range
            // starts just past the base text and its space and spans the reader name. For example,
            // a 10-character base and the name "Door A" give 11 and 6.
            it.description?.let { readerEntityName ->
                val descriptionText =
                    resourceWrapper.getString(R.string.dallanex_unlock_description) + " " + readerEntityName
                // Bold the description text
                binding.unlockDescription.setText(
                    descriptionText.bold(
                        resourceWrapper.getString(R.string.dallanex_unlock_description).length + 1,
                        readerEntityName.length
                    )
                )
            }
        }
        // Set the change listener for PIN entry
        binding.pinEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Every edit goes to the presenter. A null Editable would arrive as the string
                // "null" through Kotlin's nullable toString.
                presenter.onPINEntered(s.toString())
            }
        })

        // Set the theme attributes here
        val configurationInfo = Utility.getCbreConfig(requireContext())
        val contentFontColour =
            configurationInfo.getTheme().stylesheet_content_font_colour
        // The error text keeps its layout colour unless the theme supplies one, which is converted
        // with toInt.
        if (contentFontColour != null) {
            binding.tvErrorMsg.setTextColor(contentFontColour.toInt())
        }

        // Set onclick listeners
        binding.btnUnlock.setOnClickListener {
            // Reads the field at tap time rather than relying on the last value the watcher sent.
            presenter.onUnlockButtonClicked(binding.pinEditText.text.toString())
        }

        binding.btnForgotPin.setOnClickListener {
            presenter.onForgottenPinButtonClicked()
        }

        binding.imgClose.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden from the focused view before focus is cleared, because after
        // clearFocus there may be no focused view to hide it from.
        activity?.window?.currentFocus?.let {
            it.hideKeyboard(
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        activity?.currentFocus?.clearFocus()

        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the display that onPause cleared.
        presenter.display = this

        // Set the width of the dialog
        val attributes = dialog?.window?.attributes
        // Filled from the default display. For example, on a 1080 px wide screen where
        // getPixelFromDp returns 60 for 20 dp, the dialog is 1020 px wide.
        val metrics = DisplayMetrics()

        // Store dimensions of the screen in `metrics`
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Screen width less a 20dp margin
        attributes?.width = metrics.widthPixels - Utility.getPixelFromDp(20f, context).toInt()
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = attributes as WindowManager.LayoutParams
    }

    override fun onPause() {
        super.onPause()
        presenter.display = null
    }

    /**
     * Error border and error message always change together, so the field never shows one without
     * the other.
     */
    override fun showPinErrorMessage(visible: Boolean) {
        if (visible) {
            context?.let {
                binding.pinEditText.background =
                    AppCompatResources.getDrawable(it, R.drawable.edittext_border_error)
            }
            binding.errorMessage.visibility = View.VISIBLE
        } else {
            context?.let {
                binding.pinEditText.background =
                    AppCompatResources.getDrawable(it, R.drawable.edittext_border_password)
            }
            binding.errorMessage.visibility = View.GONE
        }
    }

    override fun hideKeyboard() {
        // Focus is requested first so that currentFocus is the PIN field when the keyboard is
        // hidden.
        binding.pinEditText.requestFocus()
        activity?.currentFocus?.let {
            it.hideKeyboard()
        }
    }

    /**
     * The listener is told before dismissal; with no listener set, the dialog just closes.
     */
    override fun unlockSuccess() {
        dialogListener?.onPinUnlockSuccess()
        this.dismiss()
    }

    override fun dismissDialog() {
        this.dismiss()
    }

    fun setDialogListener(listener: DialogListener) {
        dialogListener = listener
    }

    /**
     * Opens the reset confirmation through parentFragmentManager; this method leaves the unlock
     * dialog open beneath it.
     */
    override fun launchResetPinConfirmDialog() {
        DallanexResetPinConfirmationDialog.newInstance()
            .show(
                parentFragmentManager,
                ::DallanexResetPinConfirmationDialog.javaClass.name
            )
    }

    /**
     * Set through setDialogListener by the host that needs to react to a successful unlock.
     */
    interface DialogListener {
        fun onPinUnlockSuccess()
    }
}
