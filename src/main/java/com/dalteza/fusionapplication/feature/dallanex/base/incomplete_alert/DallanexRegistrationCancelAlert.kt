/*
 * Shows a two-button dialog asking whether to leave an unfinished PIN registration or reset. The
 * flow passed in is stored in the arguments and read back in onViewCreated. There the reset flow
 * swaps in its own title, description and button labels, while any other flow keeps the layout's
 * text. Continue only closes the dialog; discontinue closes it and notifies the listener. That
 * listener lives only in a field, so the owning screen must set it again after the dialog is
 * recreated.
 */
package com.dalteza.fusionapplication.feature.dallanex.base.incomplete_alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.databinding.DialogDallanexRegistrationIncompleteBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexRegistrationCancelAlert() : DialogFragment() {

    // The flow is kept in the arguments, so the framework can recreate the dialog (a turn of the phone)
    constructor(pinflow: DallanexUtils.PinFlow) : this() {
        arguments = Bundle().apply { putSerializable("PINFLOW_KEY", pinflow) }
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the dialog was built
     * with the no-argument constructor alone, since that leaves the arguments unset.
     */
    private val pinflow get() = requireArguments().getSerializable("PINFLOW_KEY") as DallanexUtils.PinFlow

    interface DialogListener {
        fun onDiscontinueClicked()
    }

    private val binding by viewBinding(DialogDallanexRegistrationIncompleteBinding::bind)
    private var dialogListener: DialogListener? = null
    private val resourceWrapper = ResourceWrapper.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_dallanex_registration_incomplete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (pinflow) {
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                binding.title.text = resourceWrapper.getString(R.string.dallanex_reset_pin_incomplete)
                binding.description.text = resourceWrapper.getString(R.string.dallanex_reset_pin_confirmation)
                binding.btnContinue.text = resourceWrapper.getString(R.string.dallanex_reset_pin_continue)
                binding.btnDisContinue.text = resourceWrapper.getString(R.string.dallanex_reset_pin_exit)
            }
            else -> {}
        }
        binding.btnContinue.setOnClickListener { dismiss() }
        binding.btnDisContinue.setOnClickListener {
            // With no listener set, the discontinue button does nothing, not even dismiss.
            // Dismissing first closes the dialog before the listener starts its navigation.
            dialogListener?.let {
                dismiss()
                it.onDiscontinueClicked()
            }
        }
    }

    fun setDialogListener(listener: DialogListener) {
        dialogListener = listener
    }
}
