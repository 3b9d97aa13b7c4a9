/*
 * Bottom sheet that shows a policy text read from its arguments, with a single accept button. The
 * caller supplies a callback through setListener, and pressing the button runs that callback
 * before dismissing the sheet.
 */
package com.dalteza.fusionapplication.feature.vms.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.FragmentVmsTermsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Shows the building's visitor policy; accepting it tells the listener and closes the sheet.
 */
class VmsTermsSheet : CustomBottomSheet() {

    private val binding by viewBinding(FragmentVmsTermsBinding::bind)

    /**
     * Held only in this instance, not in the arguments. A sheet recreated from its arguments has
     * no listener until setListener is called again, and its button then only dismisses.
     */
    private var listener: (() -> Unit)? = null

    override val rootView: CoordinatorLayout
        get() = binding.root

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_vms_terms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null policy leaves the text view empty.
        binding.termsView.text = requireArguments().getString(POLICY_KEY)
        binding.closeBtn.text = getStringFromResourceWrapper(R.string.vms_accept_terms)
        // The listener runs before dismiss, so it executes while the sheet is still shown.
        binding.closeBtn.setOnClickListener {
            listener?.invoke()
            dismiss()
        }
    }

    companion object {
        private const val POLICY_KEY = "visitorPolicy"

        fun newInstance(visitorPolicy: String?) = VmsTermsSheet().apply {
            arguments = bundleOf(POLICY_KEY to visitorPolicy)
        }
    }
}
