/*
 * Shows a dialog offering fingerprint or passcode as the second factor and reports the tap to
 * whoever set secondFactorListener. The layout is inflated in onCreateView and bound lazily by the
 * view-binding delegate, so the buttons are wired in onViewCreated. A tap made while no listener
 * is set is dropped.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.FragmentSecondFactorDialogBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SecondFactorDialog : CbreDialogFragment() {
    private val binding: FragmentSecondFactorDialogBinding by viewBinding(FragmentSecondFactorDialogBinding::bind)
    /**
     * A plain field that is not saved, so a recreated dialog has a null listener until the host
     * sets it again.
     */
    var secondFactorListener: SecondFactorListener? = null

    fun interface SecondFactorListener {
        fun onSelection(choice: SecondFactorChoice)
    }

    companion object {
        fun newInstance() = SecondFactorDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_second_factor_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The selection buttons do not dismiss the dialog themselves; only the cancel button does.
        binding.fingerprintBtn.setOnClickListener {
            secondFactorListener?.onSelection(SecondFactorChoice.FINGERPRINT)
        }

        binding.passcodeBtn.setOnClickListener {
            secondFactorListener?.onSelection(SecondFactorChoice.PASSCODE)
        }

        binding.cancelBtn.setOnClickListener { dismiss() }
    }

    /**
     * This app-level enum is separate from the SDK's SecondFactorAuthenticationType, which
     * onSecondFactorChosen takes.
     */
    enum class SecondFactorChoice {
        FINGERPRINT, PASSCODE
    }
}
